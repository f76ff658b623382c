/*
 * A lazily created singleton over SharedPreferences that stores primitives, strings, string sets
 * and whole serializable beans. Beans such as the user, host and location are written with Java
 * serialization, Base64-encoded and saved as strings; an empty string stands for none and reads
 * back as null. Although init can register several preference files, every read and write uses
 * only the file named by sharedPreferencesName, so init must have registered that name first.
 * Before that, writes are silently dropped and reads return the given default. The public String
 * fields are key names used here and by other classes.
 */
package com.zenlevo.untung.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlevo.untung.http.bean.CheckHostBean;
import com.zenlevo.untung.http.bean.LocationBean;
import com.zenlevo.untung.http.bean.UserInfoBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;

/**
 * SharedPreferences存储工具类
 */
@SuppressWarnings("ALL")
public class MySpUtils {

    /**
     * Preference files by name, filled only by init.
     */
    private Map<String, SharedPreferences> mSharedPreferenceMap = new HashMap<>();
    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * object to other threads.
     */
    private volatile static MySpUtils sSharedPreferencesUtils;
    /**
     * The single file that all reads and writes go to.
     */
    private static String sharedPreferencesName = "CepatUntung";
    public static String USER = "user";
    public static String NEW_HOST = "new_host";
    public static String LOCATION = "location";
    public static String limitUrl = "limitUrl";
    public static String GAID = "gaid";
    public static String GUID = "guid";
    public static String SCHEME_URL = "scheme_url";

    public static String LONGITUDE = "longitude";
    public static String LATITUDE = "latitude";

    public static String DNS = "dns";
    public static String HOST = "host";
    public static String FISRT = "fisrt";
    public static String TWO = "two";
    public static String IPS = "ips";

    public static String STATU = "statu";
    // 记录安装次数
    public static String INSTALL_TIMES = "install_times";
    public static String LAUNCHER_TIME = "launcher_time";
    public static String VERSION = "version";

    private MySpUtils() {

    }

    public static MySpUtils getInstance() {
        if (sSharedPreferencesUtils == null) {
            synchronized (MySpUtils.class) {
                if (sSharedPreferencesUtils == null) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    sSharedPreferencesUtils = new MySpUtils();
                }
            }
        }
        return sSharedPreferencesUtils;
    }


    public void saveLocation(LocationBean bean) {
        String info = "";
        if (bean != null) {
            // A null bean stores "", which getLocation turns back into null.
            info = setBase64Bean(bean);
        }
        sSharedPreferencesUtils.putData(LOCATION, info);
    }

    public LocationBean getLocation() {
        String locationInfo = sSharedPreferencesUtils.getValueByKey(LOCATION, "");
        if (TextUtils.isEmpty(locationInfo)) {
            return null;
        }
        // Null if the stored text no longer deserializes; a stored object of another class makes
        // this cast throw ClassCastException.
        return (LocationBean) getBase64Bean(locationInfo);
    }

    public void setUserInfo(UserInfoBean bean) {
        String userInfo = "";
        if (bean != null) {
            userInfo = setBase64Bean(bean);
        }
        sSharedPreferencesUtils.putData(USER, userInfo);
    }

    public UserInfoBean getUserInfo() {
        String userInfo = sSharedPreferencesUtils.getValueByKey(USER, "");
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        } else {
            // Also null when deserialization fails, for example after UserInfoBean changes
            // incompatibly.
            return (UserInfoBean) getBase64Bean(userInfo);
        }
    }

    public void setHostInfo(CheckHostBean bean) {
        String hostInfo = "";
        if (bean != null) {
            hostInfo = setBase64Bean(bean);
        }
        sSharedPreferencesUtils.putData(NEW_HOST, hostInfo);
    }

    public CheckHostBean getHostInfo() {
        String hostInfo = sSharedPreferencesUtils.getValueByKey(NEW_HOST, "");
        if (TextUtils.isEmpty(hostInfo)) {
            return null;
        } else {
            return (CheckHostBean) getBase64Bean(hostInfo);
        }
    }

    /**
     * 清除用户信息
     */
    public void cleanUser() {
        // Only the user entry is removed; host, location and other keys stay.
        removeValueByKey(USER);
    }

    /**
     * @param context context
     * @description 初始化MySpUtils, 默认使用名字为sharedPreferencesName的SharedPreferences存储数据
     */
    public void init(Context context) {
        List<String> names = new ArrayList<>();
        names.add(sharedPreferencesName);
        init(context, names);
    }

    public void init(Context context, List<String> preferencesName) {
        if (context == null) {
            throw new NullPointerException("初始化的Context不能为null");
        }
        if (preferencesName == null || preferencesName.isEmpty()) {
            throw new NullPointerException("SharedPreferences的集合不能为空");
        }
        for (String s : preferencesName) {
            checkNonemptyName(s);
            // Calling init again replaces the stored SharedPreferences for each name.
            mSharedPreferenceMap.put(s, context.getSharedPreferences(s, Context.MODE_PRIVATE));
        }
    }

    /**
     * @param key   键
     * @param value 值
     * @description 保存数据，建议在工作线程执行
     */
    public void putData(String key, Object value) {
        checkNonemptyName(sharedPreferencesName);
        SharedPreferences sharedPreferences = mSharedPreferenceMap.get(sharedPreferencesName);
        if (sharedPreferences == null) {
            return;
        }

        // apply writes to disk asynchronously, but the new value is visible to reads at once.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        putData(editor, key, value);
        editor.apply();
    }

    public void putDataMap(Map<String, Object> map) {
        checkNonemptyName(sharedPreferencesName);
        if (map == null || map.isEmpty()) {
            return;
        }

        SharedPreferences sharedPreferences = mSharedPreferenceMap.get(sharedPreferencesName);
        if (sharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // All entries share one editor, so a bad key or value throws before apply and none of the
        // map is saved.
        for (Map.Entry entry : map.entrySet()) {
            putData(editor, (String) entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * @param key 键
     * @description 根据Key删除指定的数据
     */
    public void removeValueByKey(String key) {
        checkNonemptyName(sharedPreferencesName);
        checkNonemptyName(key);

        SharedPreferences sharedPreferences = mSharedPreferenceMap.get(sharedPreferencesName);
        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * @description 清空SharedPreferences的所有数据
     */
    public void clearAllData() {
        checkNonemptyName(sharedPreferencesName);
        SharedPreferences sharedPreferences = mSharedPreferenceMap.get(sharedPreferencesName);
        if (sharedPreferences == null) {
            return;
        }
        // Removes every key in the file, including user, host and location.
        sharedPreferences.edit().clear().apply();
    }

    public <T> T getValueByKey(String key, T defaultValue) {
        SharedPreferences sharedPreferences = mSharedPreferenceMap.get(sharedPreferencesName);
        if (sharedPreferences == null) {
            return defaultValue;
        }

        // The branch is chosen by the default's runtime type. A null default falls through to the
        // exception at the end, and the default must match how the value was stored or
        // SharedPreferences throws ClassCastException.
        if (defaultValue instanceof Byte) {
            // Bytes and shorts are stored as int and narrowed here, so a stored 300 read with a
            // Byte default gives 44.
            byte b = (byte) sharedPreferences.getInt(key, ((Byte) defaultValue).byteValue());
            return (T) Byte.valueOf(b);
        } else if (defaultValue instanceof Short) {
            short s = (short) sharedPreferences.getInt(key, ((Short) defaultValue).shortValue());
            return (T) Short.valueOf(s);
        } else if (defaultValue instanceof Integer) {
            int i = sharedPreferences.getInt(key, (int) defaultValue);
            return (T) Integer.valueOf(i);
        } else if (defaultValue instanceof Long) {
            long l = sharedPreferences.getLong(key, (long) defaultValue);
            return (T) Long.valueOf(l);
        } else if (defaultValue instanceof Float) {
            float f = sharedPreferences.getFloat(key, (float) defaultValue);
            return (T) Float.valueOf(f);
        } else if (defaultValue instanceof Double) {
            // Double按Float存储
            float d = sharedPreferences.getFloat(key, ((Double) defaultValue).floatValue());
            // Going through String keeps the float's short decimal form, so a stored 0.1 reads
            // back as 0.1 instead of 0.10000000149011612.
            return (T) Double.valueOf(String.valueOf(d));
        } else if (defaultValue instanceof Boolean) {
            boolean b = sharedPreferences.getBoolean(key, (boolean) defaultValue);
            return (T) Boolean.valueOf(b);
        } else if (defaultValue instanceof Character) {
            String c = sharedPreferences.getString(key, String.valueOf(defaultValue));
            // Characters are stored as one-character strings; an empty stored string would make
            // charAt throw.
            return (T) Character.valueOf(c == null ? ' ' : c.charAt(0));
        } else if (defaultValue instanceof String) {
            return (T) sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Set) {
            return (T) sharedPreferences.getStringSet(key, (Set<String>) defaultValue);
        }
        throw new IllegalArgumentException("defaultValue的参数类型有误");
    }

    /**
     * @description 检查SharedPreferences的名字是否为空
     */
    private void checkNonemptyName(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("SharedPreferences的名字不能为空");
        }
    }

    private void putData(SharedPreferences.Editor editor, String key, Object value) {
        // Keys must be non-empty and values non-null; either failure throws before anything is put
        // in the editor.
        checkNonemptyName(key);
        if (value == null) {
            throw new NullPointerException("数据不能为空");
        }
        if (value instanceof Byte) {
            editor.putInt(key, (byte) value);
        } else if (value instanceof Short) {
            editor.putInt(key, (short) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Double) {
            // Doubles are narrowed to float here, matching how getValueByKey reads them back.
            editor.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Character) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            throw new IllegalArgumentException("defaultValue的参数类型有误");
        }
    }


    /**
     * 对象转成Base64编码后的String
     *
     * @param object
     * @return
     */
    public static String setBase64Bean(Object object) {
        String result = null;
        ObjectOutputStream oos;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(out);
            oos.writeObject(object);
            // Needs the object and everything it refers to to be Serializable. On failure the
            // exception is logged and null is returned, which putData then rejects with
            // NullPointerException.
            result = new String(Base64.encodeBase64(out
                    .toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Base64转对象
     *
     * @param base64Str
     * @return
     */
    public static Object getBase64Bean(String base64Str) {
        // A null argument throws here; the getters in this class check for empty text first.
        byte[] base64 = Base64.decodeBase64(base64Str.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois;
        Object dealObj = null;
        try {
            ois = new ObjectInputStream(bais);
            dealObj = ois.readObject();
        } catch (Exception e) {
            // Any failure, including an unknown class or corrupt data, returns null.
            return dealObj;
        }
        return dealObj;
    }

}
