package com.pingan.ai.face.entity;

/**
 * Stand-in for the face SDK's frame (not served): one preview frame the detector looked at, with
 * imageFrame the frame encoded as a JPEG, upright.
 */
public class PaFaceDetectFrame {
    public int frameId;
    public int width;
    public int height;
    public byte[] imageFrame;
}
