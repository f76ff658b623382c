/*
 * Prepares a local photo for upload and reports it as Base64 text with its image subtype, size in
 * KB and pixel size. asyncPutImage first shrinks a file that is over MAX_IMG_SIZE bytes or over
 * 4096 pixels on a side. It does this by decoding, scaling, rotating it by its EXIF orientation
 * and re-encoding it as JPEG into one private app file. If the result is still above clipSize KB,
 * it goes through a Luban pass. Every path ends in onCompressionSuccess or onCompressionFailed,
 * which report through OnProfileCallback. The resize step writes over the same TEMP_IMG_FILE each
 * time.
 */
package com.zenlevo.untung.http.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import com.zenlevo.untung.base.log.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageUtils {
    /**
     * The pixel limits are compared with bounds read without decoding pixels; MAX_IMG_SIZE is 1
     * MiB in bytes and is compared with File.length().
     */
    private static long MAX_IMG_HEIGHT = 4096;
    private static long MAX_IMG_WIDTH = 4096;
    public static long MAX_IMG_SIZE = 1024 * 1024;
    /**
     * The name of the file under getFilesDir() that compressImage overwrites with MODE_PRIVATE on
     * every resize.
     */
    public static final String TEMP_IMG_FILE= "img_file";
    private Context context;


    public ImageUtils(Context context) {
        this.context = context;
    }

    /**
     * The resize step runs on the caller's thread. The callback fires on this thread when no Luban
     * pass is needed, and otherwise from Luban's listener after launch(). clipSize is in KB.
     */
    public void asyncPutImage(String photoPath, int clipSize, ImageUtils.OnProfileCallback callback) {
        // 预处理图片，将过大的图片压缩为较小尺寸的图片
        File file = getResizedCompressedPhotoFileFromPath(context, photoPath);

        // This covers a missing path (null from the resize step) and an empty file. It reports an
        // empty message, where later failures report "fail".
        if (file == null || !file.exists() || file.length() == 0) {
            if (callback != null) {
                callback.onFailure("");
            }
            return;
        }

        int[] originArg = computeSize(file);
        KLog.e("originArg ->" + String.format(Locale.CHINA, "Original image parameters：%d*%d, %dk",
                originArg[0], originArg[1], file.length() >> 10));
        // Shifting right by 10 gives whole KB, truncated. For example, 300,500 bytes gives 293 KB,
        // which goes to Luban only when clipSize is below 293.
        if (file.length() >> 10 > clipSize) {
            // The filter skips empty paths and names ending in ".gif"; ignoreBy passes clipSize as
            // Luban's KB threshold.
            Luban.with(context).load(file).ignoreBy(clipSize).filter(
                    s -> !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif")
            )
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            int[] thumbArg = computeSize(file);
                            KLog.e("thumbArg ->" + String.format(Locale.CHINA, "Compressed value：%d*%d, %dk",
                                    thumbArg[0], thumbArg[1], file.length() >> 10));
                            // Luban's output gets the same existence and non-empty check as the
                            // input did.
                            if (file.exists() && file.length() != 0) {
                                onCompressionSuccess(callback, file);
                            } else {
                                onCompressionFailed(callback);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            onCompressionFailed(callback);
                        }
                    }).launch();
        } else {
            onCompressionSuccess(callback, file);
        }
    }

    /**
     * A null callback makes this a no-op, so no Base64 work is done.
     */
    private void onCompressionSuccess(OnProfileCallback callback, File result) {
        if (null != callback) {
            String mimeType = getMimeType(result.getPath());
            // A file the decoder cannot read has no type: that is a failure.
            if (mimeType == null) {
                onCompressionFailed(callback);
                return;
            }
            // HEIF/HEIC is re-encoded as a JPEG at quality 100 into heic_img.jpg next to the
            // result, so the reported type becomes that of the new file. Any exception here,
            // including a null bitmap from decodeFile, ends in onCompressionFailed.
            if (mimeType.equals("heif") || mimeType.equals("heic")) {
                try {
                    File heifFile = new File(result.getParent(), "heic_img.jpg");
                    Bitmap bitmap = BitmapFactory.decodeFile(result.getPath());
                    FileOutputStream out = new FileOutputStream(heifFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    int[] thumbArg = computeSize(heifFile);
                    String newMimeType = getMimeType(heifFile.getPath());
                    callback.onSuccess(
                            fileToBase64(heifFile),
                            newMimeType,
                            heifFile.length() >> 10,
                            thumbArg[0],
                            thumbArg[1]
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    onCompressionFailed(callback);
                }
            } else {
                // Other decodable types are sent unchanged.
                int[] thumbArg = computeSize(result);
                callback.onSuccess(
                        fileToBase64(result),
                        getMimeType(result.getPath()),
                        result.length() >> 10,
                        thumbArg[0],
                        thumbArg[1]
                );
            }
        }
    }


    private void onCompressionFailed(OnProfileCallback callback) {
        if (null != callback) {
            callback.onFailure("fail");
        }
    }

    /**
     * Reads only the header and returns {width, height} in pixels of the stored image, without
     * applying EXIF rotation.
     */
    private static int[] computeSize(File file) {
        int[] args = new int[2];

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inSampleSize = 1;

        BitmapFactory.decodeFile(file.getAbsolutePath(), onlyBoundsOptions);
        args[0] = onlyBoundsOptions.outWidth;
        args[1] = onlyBoundsOptions.outHeight;

        return args;
    }


    /**
     * Returns the original file when it is within all limits, the resized temp file when it is
     * not, or null when the path does not exist. If compressImage throws, the original file is
     * kept.
     */
    private File getResizedCompressedPhotoFileFromPath(Context context, String photoPath) {
        File tempPhotoFile = new File(photoPath);
        if (tempPhotoFile.exists()) {
            // 检查图片大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap imageBitmap = BitmapFactory.decodeFile(photoPath, options);//只读取尺寸大小，不读取图片
            int intImgWidth = options.outWidth;
            int intImgHeight = options.outHeight;
            // In bounds-only mode decodeFile does not allocate pixels, so this recycle is a guard
            // only.
            if (imageBitmap != null) {
                imageBitmap.recycle();
            }
            // 如果文件过大或者尺寸超出，则将其缩小
            if (tempPhotoFile.length() > MAX_IMG_SIZE || intImgHeight > MAX_IMG_HEIGHT || intImgWidth > MAX_IMG_WIDTH) {
                try {
                    // Quality drops 3 points per MiB, with integer truncation, and has a floor of
                    // 65. A 5 MiB file gives 15, so quality 85. A 1.5 MiB file gives 4 (from 4.5),
                    // so quality 96. A 20 MiB file gives 60, and the floor holds quality at 65.
                    int inQua = (int) (tempPhotoFile.length() * 3 / MAX_IMG_SIZE);
                    int quality = Math.max(65, 100 - inQua);
                    tempPhotoFile = compressImage(context, tempPhotoFile.getAbsolutePath(), quality);
                } catch (Throwable ignored) {
                }
            }
        } else {
            tempPhotoFile = null;
        }

        return tempPhotoFile;
    }



    /**
     * 对照片进行压缩
     */

    private File compressImage(Context context, String srcPath, int quality) throws IOException {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // The target box is 1600 wide by 1200 high, a 4:3 shape; only images exceeding it in
        // either direction are scaled.
        float hh = 1200f;//这里设置高度为1200f
        float ww = 1600f;//这里设置宽度为1600f

        float hw = (float) w / h;
        if (h > hh || w > ww) {    //超出限定尺寸时按比例缩小
            // A portrait of 3000x4000 has a ratio of 0.75, below 4/3, so its height is fixed at
            // 1200 and its width becomes 1200/4000*3000 = 900. A landscape of 4800x2700 has a
            // ratio of 1.78, so its width is fixed at 1600 and its height becomes 900.
            if (hw < 4.0f / 3) {    //高比较大,压缩高度。
                w = (int) (hh / h * w);
                h = (int) hh;
            } else if (hw > 4.0f / 3) { //宽度比较大，压缩宽度。
                h = (int) (ww / w * h);
                w = (int) ww;
            } else {
                //宽高比正好为4:3
                w = (int) ww;
                h = (int) hh;
            }
        }
        // For 3000x4000 aimed at 900x1200 this yields 3. BitmapFactory rounds a sample size down
        // to a power of two, so the decode is done at 1/2, giving 1500x2000.
        newOpts.inSampleSize = calculateInSampleSize(newOpts, w, h);
        newOpts.inJustDecodeBounds = false;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        newOpts.inTempStorage = new byte[16 * 1024];
        // After a real decode, outWidth and outHeight hold the decoded bitmap's size. This is why
        // the scale factors below use those fields, not the source size.
        Bitmap newBmp = BitmapFactory.decodeFile(srcPath, newOpts);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float scaleX = w / (float) newOpts.outWidth;
        float scaleY = h / (float) newOpts.outHeight;
        float centerX = w / 2.0f;
        float centerY = h / 2.0f;
        Matrix scaleMatrix = new Matrix();
        // The decoded bitmap is centred on the w x h canvas and scaled about that centre. In the
        // example, 900/1500 = 0.6, which makes it fill the canvas exactly.
        scaleMatrix.setScale(scaleX, scaleY, centerX, centerY);
        Canvas canvas = new Canvas(bitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(newBmp, centerX - newBmp.getWidth() / 2, centerY - newBmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // The EXIF tag is read from the source file, and the pixels are rotated to match it;
        // orientation values other than 90, 180 and 270 leave the matrix as identity.
        ExifInterface ei = new ExifInterface(srcPath);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // Opening with MODE_PRIVATE truncates and replaces the previous temp image.
        FileOutputStream fileOutputStream = context.openFileOutput(TEMP_IMG_FILE, Context.MODE_PRIVATE);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
        fileOutputStream.close();

        newBmp.recycle();
        bitmap.recycle();

        return new File(context.getFilesDir(), TEMP_IMG_FILE);
    }


    /**
     * Starts from the smaller of the rounded height and width ratios. It then raises the value
     * until the sampled pixel count is at most twice the target area. For 3000x4000 to 900x1200,
     * both ratios round to 3 and 12,000,000/9 is below the cap of 2,160,000, so 3 stands.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // 采样后的像素数不超过目标像素数的两倍
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Reads the file with a single read into a buffer sized by available(), then encodes it with
     * Base64.DEFAULT, which inserts line breaks. Returns null when opening or reading the file
     * throws an IOException.
     */
    private String fileToBase64(File file) {
        String base64 = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[inputStream.available()];
            base64 = Base64.encodeToString(buffer, 0, inputStream.read(buffer), Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return base64;
    }

    private String getMimeType(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // This returns the subtype after the slash, for example "jpeg" from "image/jpeg", or null
        // for a file that is not an image.
        if (options.outMimeType == null) {
            return null;
        }
        // The part after the slash is returned, so "image/heif" gives "heif", the value
        // onCompressionSuccess tests for.
        String[] array = options.outMimeType.split("/");
        return array[1];
    }

    /**
     * size is in KB, truncated; width and height are in pixels. base64 may be null when reading
     * fails. onFailure gets "" for no usable input and "fail" for a later error.
     */
    public interface OnProfileCallback {
        void onSuccess(String base64, String type, long size, int width, int height);

        void onFailure(String msg);
    }
}
