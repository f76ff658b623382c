/*
 * Settings screen that shows the combined size of the app's internal cache and, when mounted, its
 * external cache, deletes both on tap, and offers logout behind a confirmation dialog. Sizes come
 * from a recursive walk of each cache tree in getFolderSize, formatted by getFormatSize into KB,
 * MB, GB or TB. Clearing deletes the trees recursively, the cache directories themselves included,
 * and reports success only if every delete succeeded. The logout row shows only while a user is
 * stored, and confirming clears that user and closes the screen.
 */
package com.zenlevo.untung.activity;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.view.BaseDialog;

import java.io.File;
import java.math.BigDecimal;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.clean_data_size_tv)
    TextView cleanDataSizeTv;
    @BindView(R.id.clean_layout)
    RelativeLayout cleanLayout;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;

    @Override
    protected void initView() {
        super.initView();
        // No stored user means there is nothing to log out of, so the row is hidden.
        if (sp.getUserInfo() == null) {
            tvLoginOut.setVisibility(View.GONE);
        } else {
            tvLoginOut.setVisibility(View.VISIBLE);
        }

        // A failure while measuring leaves the label at its layout value instead of breaking the
        // screen.
        try {
            cleanDataSizeTv.setText(getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        cleanLayout.setOnClickListener(view -> {
            // The label is reset only when clearCache reports success: every cache there is was
            // fully deleted.
            if (clearCache(this)) {
                cleanDataSizeTv.setText("0KB");
            }
        });

        tvLoginOut.setOnClickListener(view -> {
            BaseDialog dialog = new BaseDialog(SettingActivity.this);
            dialog.builder();
            dialog.setContent(String.format(HttpUtils.decrypt("asIdM6dpPrTUZmP7pygOdXqxERaLDXulCwcfkdZhqq/PNu9axuaIrCv6F0yqXLRZ"),getString(R.string.app_name)));
            dialog.setLeftContent("/KnlBbhFpZw6k4Kr8m+GkA==");
            dialog.setRightContent("ps9BHBHgp3a4G//HY4hIow==");
            // The left button confirms: it clears the stored user and closes the screen. The right
            // button only dismisses.
            dialog.setClickCallback(new BaseDialog.OnClickCallback() {
                @Override
                public void onLeft() {
                    dialog.dismiss();
                    sp.cleanUser();
                    finish();
                }

                @Override
                public void onRight() {
                    dialog.dismiss();
                }
            });

            dialog.show();
        });

    }

    public static String getCacheSize(Context context) throws Exception {
        long dataSize = getFolderSize(context.getCacheDir());
        // The external cache counts only when storage is mounted. If getExternalCacheDir returns
        // null, getFolderSize yields 0.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dataSize += getFolderSize(context.getExternalCacheDir());
        }

        return getFormatSize(dataSize);
    }

    public static boolean clearCache(Context context) {
        File dir = context.getCacheDir();
        // Success needs the internal cache deleted, and the external one too when it is mounted.
        boolean cleared = deleteDir(dir);

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dir = context.getExternalCacheDir();
            // deleteDir is called before the && check, so the external cache is still deleted even
            // when the internal one failed.
            return deleteDir(dir) && cleared;
        }
        return cleared;
    }

    /**
     * Sums file lengths recursively; directories add nothing of their own. A listing that returns
     * null adds 0, and a null file throws inside the try, so the method returns 0 for it.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit below 1024, rounding half-up to
        // two places. For example, 1536 bytes gives 1.5, printed as 1.50KB, and 3,145,728 bytes
        // gives 3.00MB. Anything under 1024 bytes returns 0K.
        double kiloByte = size / 1024;

        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the decimal as printed, such as 1.5, so rounding works on that
            // value rather than on the double's full binary expansion.
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Depth-first delete that removes children before the entry itself, because File.delete fails
     * on a non-empty directory. It stops at the first failure and leaves the remaining entries. A
     * null entry counts as success, and a plain file is simply deleted.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String aChildren : children) {
                    boolean success = deleteDir(new File(dir, aChildren));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        if(dir==null){
            return true;
        }
        return dir.delete();
    }

    @Override
    protected Object setAppTitle() {
        return "oQhzVAxWyDB7sMhbwPqVOg==";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_setting;
    }
}
