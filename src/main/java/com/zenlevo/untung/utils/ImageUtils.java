/*
 * Converts images to and from encoded text. A bitmap becomes PNG bytes, then Base64, then passes
 * through HttpUtils.encryptedStr. The reverse path reads such text from an asset file, passes it
 * through HttpUtils.decrypt, decodes the Base64 and builds a Bitmap or Drawable. Both directions
 * must use the matching HttpUtils pair for the text to round-trip.
 */
package com.zenlevo.untung.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.zenlevo.untung.http.HttpUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ImageUtils {
    public static String BitMapToAes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
        String result = new String(encode);
        String aesCode = HttpUtils.encryptedStr(result);
        return aesCode;
    }

    public static Bitmap Base64ToBitMap(Context context, String filePath) {
        String string = "";
        try (InputStream open = context.getAssets().open(filePath)) {
            string = getString(open);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String decrypt = HttpUtils.decrypt(string);
        byte[] decode = Base64.decode(decrypt, Base64.DEFAULT);
        // Returns null when the decoded bytes are not an image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }

    private static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                // A newline follows every line, including the last, so the text ends with "\n"
                // even if the file does not.
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static Drawable getDrawable(String filePath, Context context) {
        Bitmap bitmap = ImageUtils.Base64ToBitMap(context, filePath);
        // A null bitmap from Base64ToBitMap gives an empty drawable rather than an exception.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

}
