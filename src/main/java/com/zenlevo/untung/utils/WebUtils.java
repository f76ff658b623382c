package com.zenlevo.untung.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebUtils {

    public static String readAesUrl(Context context,String inpath) throws IOException {
        if (context==null||inpath==null){
            return null;
        }
        InputStream is =context.getAssets().open(inpath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        while ((length = is.read(buffer)) != -1) {
            baos.write(buffer, 0, length);
        }
        baos.close();
        is.close();
        return baos.toString();
    }
}
