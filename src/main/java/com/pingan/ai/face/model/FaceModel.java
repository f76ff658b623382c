/*
 * Holds one eagerly created shared instance, together with fields for a motion list and an enabled
 * flag, while every behaviour, including model copying and motion setting, is declared native.
 */
package com.pingan.ai.face.model;

import android.content.Context;

import java.util.List;

/**
 * 人脸模型
 */
public class FaceModel {
    /**
     * Created at class load; the constructor is private, so no other instance can be made from
     * Java.
     */
    private static final FaceModel INSTANCE = new FaceModel();
    private List<Integer> motions;
    private boolean enabled;

    private FaceModel() {
    }

    public static native FaceModel f();

    public native void a(boolean enabled);

    public native void b(Context context);

    public native boolean copyModel(Context context, String fileName);

    public native int g();

    public native String h();

    public native void i();

    /**
     * 设置动作
     *
     * @param motions
     */
    public native void setMotions(List<Integer> motions);
}
