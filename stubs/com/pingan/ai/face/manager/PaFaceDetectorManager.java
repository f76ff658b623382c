package com.pingan.ai.face.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the face SDK's detector (not served; no native library): it looks at the NV21 preview
 * frames it is given. A frame "shows a face" when the middle of the picture is neither dark nor
 * blown out and has contrast (a covered or blank camera has none). Once a face shows, it asks for a
 * blink and waits for a frame that differs from the first one (motion); that frame, encoded as an
 * upright JPEG, is the result. Losing the face meanwhile, or no motion within MOTION_FRAMES frames,
 * interrupts the check. Results are posted to the main thread.
 */
public class PaFaceDetectorManager {

    public static final int TIP_FACE_FOUND = 2001;
    public static final int TIP_NO_FACE = 2002;
    public static final int MOTION_BLINK = 1003;
    public static final int ERROR_TRACKING = 3003;
    public static final int ERROR_ACTION = 3004;
    public static final int RESULT_SUCCESS = 0;

    static final int MOTION_FRAMES = 90;
    private static final int MIN_CONTRAST = 12;
    private static final int MIN_MOTION = 8;

    private static final PaFaceDetectorManager INSTANCE = new PaFaceDetectorManager();

    private OnPaFaceDetectorListener listener;
    private boolean running;
    private boolean noFaceReported;
    private byte[] reference;
    private int waited;
    private final List<PaFaceDetectFrame> frames = new ArrayList<>();

    public static PaFaceDetectorManager getInstance() {
        return INSTANCE;
    }

    public boolean initFaceDetector(Context context) {
        return context != null;
    }

    public synchronized void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        this.listener = listener;
    }

    public synchronized void startFaceDetect() {
        running = true;
        noFaceReported = false;
        reference = null;
        waited = 0;
        frames.clear();
    }

    public synchronized void stopFaceDetect() {
        running = false;
    }

    public synchronized void release() {
        running = false;
        listener = null;
        frames.clear();
    }

    /**
     * @param cameraMode  the camera's facing (Camera.CameraInfo), kept on the frame only
     * @param cameraOri   how to turn the frame upright: 0 90° clockwise, 1 180°, 2 90° anticlockwise, 3 none
     */
    public synchronized void detectPreviewFrame(int frameId, byte[] data, int cameraMode, int cameraOri, int width, int height) {
        if (!running || data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
            return;
        }
        PaFaceDetectFrame frame = new PaFaceDetectFrame();
        frame.frameId = frameId;
        frame.width = width;
        frame.height = height;
        if (!showsFace(data, width, height)) {
            if (reference != null) {
                stop(ERROR_TRACKING);
            } else if (!noFaceReported) {
                noFaceReported = true;
                post(l -> l.onDetectTips(TIP_NO_FACE, frame));
            }
            return;
        }
        frames.add(frame);
        if (reference == null) {
            reference = data.clone();
            post(l -> l.onDetectTips(TIP_FACE_FOUND, frame));
            post(l -> l.onDetectMotionTips(MOTION_BLINK));
        } else if (difference(reference, data, width, height) >= MIN_MOTION) {
            running = false;
            frame.imageFrame = encode(data, width, height, cameraOri);
            post(l -> l.onDetectComplete(RESULT_SUCCESS, new PaFaceDetectFrame[]{frame}));
        } else if (++waited >= MOTION_FRAMES) {
            stop(ERROR_ACTION);
        }
    }

    private void stop(int error) {
        running = false;
        List<PaFaceDetectFrame> seen = Collections.unmodifiableList(new ArrayList<>(frames));
        post(l -> l.onInterruptError(error, seen));
    }

    private interface Report {
        void to(OnPaFaceDetectorListener listener);
    }

    private void post(Report report) {
        OnPaFaceDetectorListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> report.to(target));
        }
    }

    /** The middle half of the luminance plane: mean within 40..220 and standard deviation at least MIN_CONTRAST. */
    private static boolean showsFace(byte[] nv21, int width, int height) {
        long sum = 0;
        long squares = 0;
        int count = 0;
        for (int y = height / 4; y < height * 3 / 4; y += 2) {
            for (int x = width / 4; x < width * 3 / 4; x += 2) {
                int luma = nv21[y * width + x] & 0xff;
                sum += luma;
                squares += (long) luma * luma;
                count++;
            }
        }
        if (count == 0) {
            return false;
        }
        double mean = (double) sum / count;
        double deviation = Math.sqrt(Math.max(0, (double) squares / count - mean * mean));
        return mean >= 40 && mean <= 220 && deviation >= MIN_CONTRAST;
    }

    /** Mean absolute luminance difference, sampled every other pixel. */
    private static double difference(byte[] a, byte[] b, int width, int height) {
        long sum = 0;
        int count = 0;
        for (int i = 0; i < width * height; i += 2) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
            count++;
        }
        return (double) sum / count;
    }

    /** NV21 to ARGB (BT.601), turned upright and compressed as a JPEG. */
    private static byte[] encode(byte[] nv21, int width, int height, int cameraOri) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            int uvRow = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max(0, (nv21[y * width + x] & 0xff) - 16);
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
                int r = clamp((int) (1.164f * luma + 1.596f * v));
                int g = clamp((int) (1.164f * luma - 0.813f * v - 0.391f * u));
                int bl = clamp((int) (1.164f * luma + 2.018f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | bl;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        int degrees = cameraOri == 0 ? 90 : cameraOri == 1 ? 180 : cameraOri == 2 ? 270 : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
