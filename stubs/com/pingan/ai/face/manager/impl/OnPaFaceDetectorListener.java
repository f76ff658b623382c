package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.util.List;

/**
 * Stand-in for the face SDK's listener (not served); every call comes on the main thread.
 * Tips: 2001 face found, 2002 no face. Motion prompt: 1003 blink. Interrupts: 3003 the face was
 * lost while tracking, 3004 the asked motion did not come.
 */
public abstract class OnPaFaceDetectorListener {

    public abstract void onDetectComplete(int result, PaFaceDetectFrame[] interactionEndFrames);

    public void onDetectTips(int result, PaFaceDetectFrame frame) {
    }

    public abstract void onDetectMotionTips(int result);

    public void onInterruptError(int result, List<PaFaceDetectFrame> frames) {
    }
}
