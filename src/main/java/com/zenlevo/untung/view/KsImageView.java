/*
 * Shows images that are stored as AES-encrypted raw resources. setImageResource reads the resource
 * bytes with getFromRaw, decrypts them with decrypt, and decodes the result into a Bitmap through
 * getBipmapFromByte. Each step turns a failure into null. A null bitmap makes the view fall back
 * to the ordinary resource path, so unencrypted drawables still display.
 */
package com.zenlevo.untung.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KsImageView extends AppCompatImageView {

    public KsImageView(Context context) {
        super(context);
    }

    public KsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        // An unencrypted resource normally fails decryption or decoding, yields null and takes the
        // fallback branch below.
        Bitmap bitmap = getBipmapFromByte(getContext(), resId);
        if (bitmap != null) {
            super.setImageBitmap(bitmap);
        } else {
            super.setImageResource(resId);
        }
    }

    public static Bitmap getBipmapFromByte(Context context, int ksImgByteRes) {
        byte[] ks_img = getFromRaw(context, ksImgByteRes);
        byte[] ks_ins = decrypt(ks_img);
        if (ks_ins != null) {
            Bitmap bmpout = BitmapFactory.decodeByteArray(ks_ins, 0, ks_ins.length);
            return bmpout;
        }
        return null;
    }

    public static byte[] getFromRaw(Context context, int rawfilename) {
        try (InputStream inputStream = context.getResources().openRawResource(rawfilename)) {
            // The buffer is sized from available() and filled by one read call; any exception,
            // such as an unknown resource id, is printed and gives null.
            int filelen = inputStream.available();
            byte temp[] = new byte[filelen];
            inputStream.read(temp);
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] decrypt(byte[] byteMi) {
        try {
            String key = "9rv9pqm8vtmztqyd";
            final byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // CBC with PKCS5 padding needs the same key and IV used at encryption; wrong data or a
            // null input throws inside this try and returns null.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            String iv = "2ajfqczmgrawb4h9";
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] decrypted = cipher.doFinal(byteMi);
            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
