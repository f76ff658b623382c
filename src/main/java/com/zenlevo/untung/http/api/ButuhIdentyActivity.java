package com.zenlevo.untung.http.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.api.utils.config.ConfigStore;
import com.zenlevo.untung.http.api.widget.CameraSurfaceView;
import com.zenlevo.untung.http.api.widget.RoundView;
import com.zenlevo.untung.view.BaseDialog;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 活体
 */
public class ButuhIdentyActivity extends BaseActivity implements CameraSurfaceView.PreviewCallback {
    //预览View 用于人脸框
    private FrameLayout frameLayout;
    //相机SurfaceView
    private CameraSurfaceView cameraSurfaceView;
    //人脸检测管理类
    private PaFaceDetectorManager detector;
    //应用id
    private String appid;
    private boolean cameraCanUse;
    private TextView tvBlinkTime;
    private int previewCount = 0;
    private boolean isPause = false;
    private boolean isInitSuccess;
    private int blinkTime;
    private TextView time_tv;
    // 逆时针旋转图像90度
    public static final int CV_ROTATE_90_COUNTERCLOCKWISE = 2;
    // 顺时针旋转图像90度
    public static final int CV_ROTATE_90_CLOCKWISE = 0;
    // 顺时针旋转图像180度
    public static final int CV_ROTATE_180 = 1;
    // 顺时针旋转图像360度(略)
    public static final int CV_ROTATE_360 = 3;
    // 人脸识别结果回调
    public final static int IDENTIFICATION_FINISH_CODE = 9000;
    public final static String IDENTIFICATION_FILEPATH = "identification_filepath";
    private RoundView mFaceDetectRoundView;
    private ExecutorService executorService = Executors.newCachedThreadPool();
    //多动作活检监听，需要监听所有回调
    OnPaFaceDetectorListener onPaFaceDetectorListener = new OnPaFaceDetectorListener() {
        @Override
        public void onDetectComplete(int result, PaFaceDetectFrame[] interactionEndFrames) {
            timer.cancel();
            uploadLiveData(result, "SUCCESS");
            toResultActivity(interactionEndFrames[0]);
        }

        @Override
        public void onDetectTips(int result, PaFaceDetectFrame frame) {
            super.onDetectTips(result, frame);
            if (result == 2001) {
                setBlinkTime(blinkTime);
                mFaceDetectRoundView.processDrawState(true);
            } else if (result == 2002) {
                setBlinkTime(-1);
            } else if (result == 2003) {
                setBlinkTime(-3);
            } else {
                String message = ConfigStore.getConfigs(result);
                tvBlinkTime.setText(message);
            }
        }

        @Override
        public void onDetectMotionTips(int result) {
            if (result == 1003) {
                tvBlinkTime.setText("Harap berkedip");
            } else if (result == 1002) {
                tvBlinkTime.setText("Tolong buka mulutmu");
            } else if (result == 1004){
                tvBlinkTime.setText("Tolong gelengkan kepala Anda");
            } else if (result == 1005){
                tvBlinkTime.setText("Mohon mengangguk");
            }

        }

        @Override
        public void onInterruptError(int result, List<PaFaceDetectFrame> frames) {
            super.onInterruptError(result, frames);
            if (result == 3003) {
                showErrorDialog();
                uploadLiveData(result, "TRACKING_ERROR");
            } else if (result == 3004) {
                showErrorDialog();
                uploadLiveData(result, "ACTION_ERROR");
            } else if (result == 3002) {
                showErrorDialog();
                uploadLiveData(result, "AURORA_ERROR");
            } else if (result == 3001) {
                showErrorDialog();
                uploadLiveData(result, "SILENT_ERROR");
            }
        }
    };

    @Override
    protected Object setAppTitle() {
        return "Ju/QcNod1GNAqILMsno4u/rgF2Bmd0H1etzFyjXBG8g=";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_identification;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) appid = getIntent().getStringExtra("appid");
        tvBlinkTime = findViewById(R.id.tv_tip);
        time_tv = findViewById(R.id.tv_time);
        frameLayout = findViewById(R.id.fl_preview);
        mFaceDetectRoundView = findViewById(R.id.detect_face_round);
    }

    @Override
    protected void initData() {
        //初始化相机
        initPreviewView(frameLayout);
        //初始化活体，启动后开始计时
        initDetector();
    }

    private void initPreviewView(FrameLayout fl) {
        //获取屏幕的宽度 是由控件自适应后的
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                point.x,
                point.x *4/3);
        cameraSurfaceView = new CameraSurfaceView(this);
        //初始化SurfaceView，并设置预览宽高
        cameraSurfaceView.initPreview(fl,layoutParams);

        cameraSurfaceView.setPreviewCallback(this);
    }

    /**
     * 初始化活检，启动时调用
     */
    private void initDetector() {
        executorService.submit(() -> {
            detector = PaFaceDetectorManager.getInstance();
            isInitSuccess = detector.initFaceDetector(ButuhIdentyActivity.this);
            detector.setOnFaceDetectorListener(onPaFaceDetectorListener);
            startFaceDetect();
        });
    }

    private void startFaceDetect() {
        runOnUiThread(() -> {
            try {
                detector.startFaceDetect();
                timer.start();
            } catch (Exception e) {
                e.printStackTrace();
                showErrorDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraSurfaceView != null) {
            cameraCanUse = cameraSurfaceView.openCamera();
            if (cameraCanUse) {
                cameraSurfaceView.startPreview();
            } else {
                showErrorDialog();
            }
        }
        if (isPause) {
            startFaceDetect();
            isPause = false;
        }
    }

    /**
     * 相机预览的数据在onPreviewFrame方法中可以处理视频流的数据做相关的图像处理
     */
    @Override
    public void onPreviewFrame(byte[] data) {
        if (cameraCanUse&&isInitSuccess) {
            previewCount++;
            detector.detectPreviewFrame(previewCount,data, cameraSurfaceView.getCameraMode(),
                    cameraSurfaceView.getCameraOri(), cameraSurfaceView.getCameraWidth(), cameraSurfaceView.getCameraHeight());
        }
    }

    /**
     * byte[]转化bitmap
     */
    public static Bitmap bytes2Bitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private void toResultActivity(PaFaceDetectFrame paFaceDetectFrame) {
        Intent intent = new Intent();
        //获得byte[]图片数据后转换成bitmap
        Bitmap bitmap = bytes2Bitmap(paFaceDetectFrame.imageFrame);
        if (bitmap == null) {
            return;
        }
        String path = saveJPGFile(this, bitmap2Bytes(bitmap), IDENTIFICATION_FILEPATH + ".jpg");
        File file = path == null ? null : new File(path);
        if (file != null && file.exists() && file.length() != 0) {
            Bundle bundle = new Bundle();
            bundle.putString(IDENTIFICATION_FILEPATH, path);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            clearAllCache(this);
            showErrorDialog();
        }

    }

    /**
     * @param blinkTime 当前的眨眼次数
     */
    private void setBlinkTime(int blinkTime) {
        if (blinkTime == -3) {
            this.blinkTime = 0;
            tvBlinkTime.setText("3BKbTOzS73hU5JNIriJvuB4Yi2hwCfdeCBKyZU2BnuE=");
            mFaceDetectRoundView.processDrawState(false);
        }  else if (blinkTime == -2){
            this.blinkTime = 0;
            tvBlinkTime.setText("P9lFDOrOuTmdpSYXRwDRBuw6yskr9ABIz9wWBst7EM0=");
            mFaceDetectRoundView.processDrawState(false);
        } else if (blinkTime == -1) {
            this.blinkTime = 0;
            tvBlinkTime.setText("VlFy1qx9SMa8shfm9iknHsljsMCtC3mZYFwnSrMPoQY=");
            mFaceDetectRoundView.processDrawState(false);
        } else if (blinkTime == 0) {
            tvBlinkTime.setText("GK5KGLeNZ+4DnFeN3rfpZJli3LnCuOUs/0Klfq5HEtg=");
        } else  {
            tvBlinkTime.setText(HttpUtils.decrypt("") + "(" + blinkTime + "/3)");
        }

    }

    private CountDownTimer timer = new CountDownTimer(30 * 1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int lastTime = (int) (millisUntilFinished/1000);
            time_tv.setText(String.valueOf(lastTime));
        }

        @Override
        public void onFinish() {
            showErrorDialog();
        }
    };


    private void showErrorDialog (){
        if (detector != null) detector.stopFaceDetect();
        tvBlinkTime.setText("SPiDZ59o0HGqdA5J2KUo9ZhhpQ+U5WFEFP3PLVMRptoxSozYS3lBFA1JF0AuqqW6");
        time_tv.setText("0");
        timer.cancel();
        BaseDialog dialog  = new BaseDialog(this).builder();
        dialog.setContent("XPvBbAPPMuL7wi1sjKmD8emiVeNI1NcbA7AsrhPjc5Q=");
        dialog.setLeftContent("h8WHuaHQexswraFpVT61Vw==");
        dialog.setRightContent("a8eNytij9j5FpNCI6SlbUg==");
        dialog.setClickCallback(new BaseDialog.OnClickCallback() {
            @Override
            public void onLeft() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onRight() {
                dialog.dismiss();
                blinkTime = 0;
                setBlinkTime(blinkTime);
                startFaceDetect();
            }
        });
        dialog.show();
    }
    private  void uploadLiveData(int code,String message){
        Map<String, Object> map = new HashMap<>();
        map.put("code",String.valueOf(code));
        map.put("appid",appid);
        map.put("client","PinganFaceVerify");
        map.put("message",message);
        map.put("request_id",getRequestId(32));
        HttpUtils.doApiRequest("bio-assay-untung/report", map, new HttpCallback<Object>() {
            @Override
            public void success(Object data) {

            }

            @Override
            public void error(Throwable e, String msg, int code) {

            }
        });
    }
    public static String getRequestId(int length){
        Random random= new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);// [0,62)

            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(number));
        }
        return sb.toString();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (isInitSuccess) {
            detector.stopFaceDetect();
            timer.cancel();
            isPause = true;
        }

        if (cameraSurfaceView != null) {

            cameraSurfaceView.stopPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (detector != null && cameraSurfaceView != null) {
            detector.release();
            cameraSurfaceView.release();
        }
    }



    //bitmap图片转换为byte数组
    private byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    private Bitmap getBitmap(int width, int height, byte[] data, int orientation) {
        Bitmap bmp = null;
        try {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
            byte[] rawImage = baos.toByteArray();
            bmp = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (bmp != null) {
            int rotateDegree = 0;
            switch (orientation) {
                case CV_ROTATE_90_CLOCKWISE:
                    rotateDegree = 90;
                    break;
                case CV_ROTATE_90_COUNTERCLOCKWISE:
                    rotateDegree = 270;
                    break;
                case CV_ROTATE_180:
                    rotateDegree = 180;
                    break;
                case CV_ROTATE_360:
                default:
                    rotateDegree = 360;
                    break;

            }
            return rotateBitmap(bmp, rotateDegree);
        } else {
            return bmp;
        }
    }


    private Bitmap rotateBitmap(Bitmap bitmap, float rotateDegree) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap newBitmap;
        Matrix matrix = new Matrix();
        matrix.setRotate(rotateDegree);
        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        if (!newBitmap.equals(bitmap)) {
            bitmap.recycle();
        }
        return newBitmap;
    }


    //存储JPG文件，缓存目录
    private String saveJPGFile(Context context, byte[] bytes, String fileName) {
        OutputStream os = null;
        BufferedOutputStream bos = null;
        if (bytes == null) return null;
        File file = new File(getLocalCacheDir(context), fileName);
        try {
            os = new FileOutputStream(file);
            bos = new BufferedOutputStream(os);
            bos.write(bytes);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取本地缓存目录
     */
    private File getLocalCacheDir(Context context) {
        File file = context.getCacheDir();
        if (!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    private void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir == null || dir.delete();
    }
}
