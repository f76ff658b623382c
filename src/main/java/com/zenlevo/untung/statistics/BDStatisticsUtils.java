package com.zenlevo.untung.statistics;

import android.text.TextUtils;
import android.util.Base64;

import com.zenlevo.untung.BuildConfig;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.utils.MySpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.simple.JSONObject;

public class BDStatisticsUtils {


    /**
     * 拼接所有请求信息
     *
     * @param params
     * @return
     */
    public static String createRequestData(Map<String, Object> params) {
        if (params != null) {

            UserInfoBean userInfo = MySpUtils.getInstance().getUserInfo();
            String user_id = userInfo == null ? "" : userInfo.getUid();
            String timestamp = getTimeMillis();

            params.put("app_package", BuildConfig.APPLICATION_ID);
            params.put("userid", user_id);
            params.put("sign", getRequestSign(params, timestamp));
            params.put("timestamp", timestamp);

            return getMapToString(params);

        } else {

            return "";
        }

    }

    public static String getMapToString(Map<String, Object> map) {
        try {
            return JSONObject.toJSONString(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成请求签名
     *
     * @param params
     * @return
     */
    private static String getRequestSign(Map<String, Object> params, String timestamp) {
        try {
            Map<String, Object> sortMap = sortMapByKey(params);
            String sortString = JSONObject.toJSONString(sortMap);
            String signSource = BDStatistics.sign_key + "*|*" + sortString + "@!@" + timestamp;
            String sign = encrypt(signSource);
            return encrypt(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 使用 Map按key进行排序
     *
     * @param map
     * @return
     */
    private static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, Object> sortMap = new TreeMap<String, Object>((o1, o2) -> o1.compareTo(o2));
        sortMap.putAll(map);
        return sortMap;
    }

    /*
     * MD5加密字符串
     * */
    private static String encrypt(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md5Bytes = mdTemp.digest();
            int j = md5Bytes.length;
            char[] finalChar = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = md5Bytes[i];
                finalChar[k++] = hexDigits[b >>> 4 & 0xf];
                finalChar[k++] = hexDigits[b & 0xf];
            }
            return new String(finalChar);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * gzip压缩字符串
     *
     * @param s
     * @return
     */
    public static String compressForGzip(String s) {
        ByteArrayOutputStream byteArrayOutputStream;
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(s.getBytes());
            gzipOutputStream.close();
            byte[] gzip = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            // 转为string
            return Base64.encodeToString(gzip, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return "";
    }

    /**
     * AES加密字符串
     *
     * @param str
     * @return
     */
    public static String encryptedStr(String str) {
        try {
            String key = BDStatistics.aes_key;
            String iv = BDStatistics.aes_iv;
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取当前时间戳
     */
    public static String getTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

}
