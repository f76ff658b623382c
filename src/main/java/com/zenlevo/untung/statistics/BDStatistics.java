package com.zenlevo.untung.statistics;

import android.util.Base64;

import com.zenlevo.untung.http.UrlAdress;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BDStatistics {


    public static final String sign_key = decrypt("");
    public static final String aes_key = decrypt("");
    public static final String aes_iv = decrypt("");


    public static final String url = UrlAdress.Url.getInstance().getServiceUrl() + decrypt("");




    /**
     * 数据解密
     *
     * @param data
     * @return
     */
    public static String decrypt(String data) {
        try {
            byte[] mbase = Base64.decode(data.getBytes(), Base64.NO_WRAP);
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            SecretKeySpec skey = new SecretKeySpec("".getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skey, iv);
            byte[] original = cipher.doFinal(mbase);
            String originalString = new String(original, "UTF-8");
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
