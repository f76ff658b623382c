/*
 * Wraps the legacy android.hardware.Camera in a SurfaceView. openCamera picks and configures a
 * camera and records its facing, its preview size and the rotation that turns a frame upright,
 * expressed as ButuhIdentyActivity constants. startPreview routes frames to onPreviewFrame, which
 * forwards the raw bytes to the registered PreviewCallback. The surface callbacks track whether
 * the holder is live, so preview attaches whether the surface appears before or after
 * startPreview. release stops the preview and frees the camera.
 */
package com.zenlevo.untung.http.api.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zenlevo.untung.http.api.ButuhIdentyActivity;

import java.io.IOException;
import java.util.List;

/**
 * 相机预览: shows the front camera (or the first one) and hands each NV21 preview frame to the
 * PreviewCallback, with the camera's facing, how to turn the frame upright and its size.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * The chosen preview size is the supported one whose pixel count is nearest to 640×480 =
     * 307200.
     */
    private static final int WANTED_WIDTH = 640;
    private static final int WANTED_HEIGHT = 480;

    private Camera camera;
    private PreviewCallback previewCallback;
    /**
     * True between surfaceCreated and surfaceDestroyed; setPreviewDisplay needs a live surface.
     */
    private boolean surfaceReady;
    private int cameraMode;
    private int cameraOri;
    private int cameraWidth;
    private int cameraHeight;

    public interface PreviewCallback {
        void onPreviewFrame(byte[] data);
    }

    public CameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Adds this view to the frame with the given size. */
    public void initPreview(FrameLayout frameLayout, FrameLayout.LayoutParams layoutParams) {
        frameLayout.addView(this, 0, layoutParams);
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    /** False when the camera permission is missing, there is no camera or it can't be opened. */
    public boolean openCamera() {
        // If a camera is already open, calling again keeps it and its settings.
        if (camera != null) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || Camera.getNumberOfCameras() == 0) {
            return false;
        }
        // Falls back to camera 0 when no front camera is found.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        // Refills info for the chosen id, because the loop leaves it holding the last camera it
        // checked.
        Camera.getCameraInfo(id, info);
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            // Reads back the size actually applied, since that is the size the frames will have.
            Camera.Size used = camera.getParameters().getPreviewSize();
            cameraWidth = used.width;
            cameraHeight = used.height;
            cameraMode = info.facing;
            int display = displayDegrees();
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Front cameras mirror, so the display angle is added; for back cameras it is
            // subtracted. Example: a front sensor at 270 with the display at 90 gives (270+90)%360
            // = 0, and the display orientation is (360-0)%360 = 0. A back sensor at 90 with the
            // display at 0 gives 90 for both.
            int upright = front ? (info.orientation + display) % 360 : (info.orientation - display + 360) % 360;
            camera.setDisplayOrientation(front ? (360 - upright) % 360 : upright);
            // An upright angle of 0 maps to CV_ROTATE_360.
            cameraOri = upright == 90 ? ButuhIdentyActivity.CV_ROTATE_90_CLOCKWISE : upright == 180 ? ButuhIdentyActivity.CV_ROTATE_180
                    : upright == 270 ? ButuhIdentyActivity.CV_ROTATE_90_COUNTERCLOCKWISE : ButuhIdentyActivity.CV_ROTATE_360;
            return true;
        } catch (RuntimeException e) {
            release();
            return false;
        }
    }

    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            // Compares absolute pixel-count differences, and ties keep the earlier size. For
            // example, 640×480 scores 0 and beats 800×600, which scores 172800.
            if (Math.abs(size.width * size.height - WANTED_WIDTH * WANTED_HEIGHT)
                    < Math.abs(best.width * best.height - WANTED_WIDTH * WANTED_HEIGHT)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * A context that is not an activity has no window to read, so 0 is assumed.
     */
    private int displayDegrees() {
        if (!(getContext() instanceof Activity)) {
            return 0;
        }
        switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            // Without a surface, preview starts without a display; surfaceCreated then calls
            // startPreview again to attach it.
            if (surfaceReady) {
                camera.setPreviewDisplay(getHolder());
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            // Clears the callback before stopping, so no frame arrives after the stop.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /** Stops and releases the camera. */
    public void release() {
        if (camera != null) {
            stopPreview();
            camera.release();
            // Resetting to null lets openCamera open a camera again.
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewCallback != null) {
            previewCallback.onPreviewFrame(data);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera is left to stopPreview or release.
        surfaceReady = false;
    }

    /** The camera's facing (Camera.CameraInfo.CAMERA_FACING_*). */
    public int getCameraMode() {
        return cameraMode;
    }

    /** How to turn a frame upright: one of ButuhIdentyActivity's CV_ROTATE_* values. */
    public int getCameraOri() {
        return cameraOri;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }
}
