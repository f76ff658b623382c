package com.zenlevo.untung.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.SplashScreenBean;
import com.zenlevo.untung.http.bean.UserGuidBean;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.utils.GAIDUtils;
import com.zenlevo.untung.utils.InstallService;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.utils.LocationUtils;
import com.zenlevo.untung.view.PrivacyShow;
import com.zenlevo.untung.view.PermissionDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("CheckResult")
public class LauncherActivity extends BaseActivity {

    private CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (null != tv_skip_time) {
                tv_skip_time.setText(String.valueOf(millisUntilFinished / 1000));
            }

        }

        @Override
        public void onFinish() {
            tv_skip_time.setText("0");
            startPage("");
            stopTimer();
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_launcher;
    }

    @BindView(R.id.ll_launcher)
    LinearLayout ll_launcher;
    @BindView(R.id.fl_splash)
    FrameLayout fl_splash;
    @BindView(R.id.iv_splash)
    ImageView iv_splash;
    @BindView(R.id.tv_skip_time)
    TextView tv_skip_time;

    private PermissionDialog tipsDialog, settingsDialog, gpsDialog, readingDialog;
    private String url;
    private String sid;
    private LocationUtils locationUtils;

    @Override
    protected void init() {
        int num = sp.getValueByKey(MySpUtils.LAUNCHER_TIME, 0);
        num++;
        sp.putData(MySpUtils.LAUNCHER_TIME, num);
        locationUtils = new LocationUtils(LauncherActivity.this, sp);
    }

    @Override
    protected void initData() {
        super.initData();
        getGAID();
        getUrlPolicy();
    }

    private void getUrlPolicy() {
        Intent intent = this.getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        if (uri != null && !TextUtils.isEmpty(scheme) && getString(R.string.api_scheme).equals(scheme)) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host) && getString(R.string.api_scheme_host).equals(host)) {
                // 完整的url信息
                String schemeUrl = intent.getDataString();
                sp.putData(MySpUtils.SCHEME_URL, schemeUrl);
            }
        }

        if (sp.getValueByKey(MySpUtils.FISRT, true)) {
            String content = "《Penggunaan data pribadi pengguna》";
            PrivacyShow build = new PrivacyShow(this, 0, content, () -> {
                sp.putData(MySpUtils.FISRT, false);
                getLocation();
            }, "Penggunaan data pribadi pengguna").builder();
            build.show();
        } else {
            getLocation();
        }
    }

    private void showReaPolicy() {
        if (sp.getValueByKey(MySpUtils.TWO, true)) {
            String content = "《Kebijakan Privasi》";
            PrivacyShow build = new PrivacyShow(this, 1, content, () -> {
                sp.putData(MySpUtils.TWO, false);
                getLocation();
            }, "Kebijakan Privasi").builder();
            build.show();
        } else {
            getLocation();
        }
    }

    private void getLocation() {
        requestPermissions();
    }

    private void getGAID() {
        // 谷歌广告 ID
        new Thread(() -> {
            try {
                GAIDUtils.AdInfo adInfo = GAIDUtils.getAdvertisingIdInfo(context);
                if (null == adInfo) {
                    getGuid();
                } else {
                    // 存储GAID
                    sp.putData(MySpUtils.GAID, adInfo.getId());
                    getGuid();
                }
            } catch (Exception e) {
                e.printStackTrace();
                getGuid();
            }
        }).start();
    }

    private void getGuid() {
        // 获取GUID
        String guid = sp.getValueByKey(MySpUtils.GUID, "");
        if (TextUtils.isEmpty(guid)) {
            HttpUtils.doRequest("untung-devices/uuids", null, new HttpCallback<UserGuidBean>() {
                @Override
                public void success(UserGuidBean data) {
                    // 存储GUID
                    sp.putData(MySpUtils.GUID, data.getGuid());
                    getInstall();
                }

                @Override
                public void error(Throwable e, String msg, int code) {
                    getInstall();
                }
            });
        } else {
            getInstall();
        }
    }

    private void getInstall() {
        Intent serviceIntent = null;
        try {
            serviceIntent = new Intent(LauncherActivity.this, InstallService.class);
            this.startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSplash() {
        // 获取闪屏页
        loadSplashScreen();
    }

    private void loadSplashScreen() {
        HttpUtils.doRequest("untung-splash/get-splash-screens", null, new HttpCallback<SplashScreenBean>() {
            @Override
            public void success(SplashScreenBean data) {
                if (data != null && !TextUtils.isEmpty(data.getFile_path())) {
                    url = data.getUrl();
                    sid = data.getSid();
                    ll_launcher.setVisibility(View.GONE);
                    fl_splash.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getFile_path()).error(R.color.color_E3E3E3).placeholder(R.color.color_E3E3E3).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_splash);
                    statisticSplashClick("1");
                    countDownTimer.start();
                } else {
                    startPage("");
                }

            }

            @Override
            public void error(Throwable e, String msg, int code) {
                startPage("");
            }
        });
    }

    // 闪屏页的点击统计
    private void statisticSplashClick(String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        map.put("ss_status", status);
        HttpUtils.doRequest("untung-splash/splash-screen-logs", map, new HttpCallback<SplashScreenBean>() {
            @Override
            public void success(SplashScreenBean data) {
            }

            @Override
            public void error(Throwable e, String msg, int code) {
                // 不做处理
            }
        });
    }

    @OnClick({R.id.layout_skip, R.id.iv_splash})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.layout_skip:
                startPage("");
                statisticSplashClick("3");
                stopTimer();
                break;
            case R.id.iv_splash:
                startPage(url);
                statisticSplashClick("2");
                stopTimer();
                break;
        }
    }


    private void stopTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    private void startPage(String url) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }


    private void showTipsDialog() {
        if (null == tipsDialog) {
            tipsDialog = new PermissionDialog(this);
            tipsDialog.setTitle("UzFGLqkBINtGGDlVKYwNtvE850HixCR9ACErAmikAO4=");
            tipsDialog.setContent(
                    HttpUtils.decrypt("")
                            + "\n"
                            + HttpUtils.decrypt("")
                            + "\n"
                            + HttpUtils.decrypt("")
                            + "\n"
                            + HttpUtils.decrypt("")
                            + "\n"
                            + HttpUtils.decrypt("")
                            + "\n"
                            + HttpUtils.decrypt("")
                            + "\n"
                            + HttpUtils.decrypt("")
            );
            tipsDialog.setLeftContent("RA46+Zrm5gkdlNSl//MuuQ==");
            tipsDialog.setRightContent("LHHeVUnHwuaIkIndQuXHMQ==");
            tipsDialog.setClickCallback(new PermissionDialog.OnClickCallback() {
                @Override
                public void onLeft() {
                    tipsDialog.dismiss();
                    LauncherActivity.this.finish();
                }

                @Override
                public void onRight() {
                    tipsDialog.dismiss();
                    requestPermissions();
                }
            });
        }
        tipsDialog.showDialog();
    }

    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEachCombined(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION

        ).subscribe(permission -> {
            if (permission.granted) {
                // 有权限
                boolean isOpenGPS = BaseUtils.isGpsOpen(LauncherActivity.this);
                boolean isOpenNetwork = BaseUtils.isNetworkOpen(LauncherActivity.this);
                if (isOpenGPS || isOpenNetwork) {
                    locationUtils.getLocation();
                    getSplash();
                } else {
                    showGPSDialog();
                }
            } else if (permission.shouldShowRequestPermissionRationale) {
                // 被拒绝，但仍可再次申请
                showReading();
            } else {
                // 勾选了不在提示时
                showSettingsDialog();
            }
        });
    }

    private void showReading() {
        if (null == readingDialog) {
            readingDialog = new PermissionDialog(this);
            readingDialog.setTitle("");
            readingDialog.setContent("HB1CoWvn3Ng5nG+/AuAZqLjRMvZ/KzmyIZyfxPveYAJJTRUNSvZ/24VEMl9ETl47nJDM2FUYdYUycZ0X7IXoesMiv0dp8tzqpSM5GfD2eFjyYQeeJSVREPDanKQ+MFjzQ2+55DlwMjdFCTT7ypjSJy1CcsdNYPjG/5+fr9hOAKs=");
            readingDialog.setLeftContent("");
            readingDialog.setRightContent("Kjr6QNIcHoV7BBGufKoVdA==");
            readingDialog.setClickCallback(new PermissionDialog.OnClickCallback() {
                @Override
                public void onLeft() {
                    readingDialog.dismiss();
                }

                @Override
                public void onRight() {
                    readingDialog.dismiss();
                    requestPermissions();
                }
            });
        }
        readingDialog.showDialog();
    }

    private void showGPSDialog() {
        if (null == gpsDialog) {
            gpsDialog = new PermissionDialog(this);
            gpsDialog.setTitle("3m5D+Wh3XXWdE+GN7kfuwGFkmrFALo1529PcbzU+HZU=");
            gpsDialog.setContent("fj09J2SKCKm7Rowx2+67WRdco3MRrYEys9CU9452UigD+mN0rqjsBtrXZaSBh+z3jfVak9vHirqaUlIVdOXxfVquXCKyb9P6mt5TJgX7cLY=");
            gpsDialog.setLeftContent("NQ+fz+AqWQ3XNiFG7tpvmA==");
            gpsDialog.setRightContent("ifaj2p9SjwdGph+6/M6JGQ==");
            gpsDialog.setClickCallback(new PermissionDialog.OnClickCallback() {
                @Override
                public void onLeft() {
                    gpsDialog.dismiss();
                    LauncherActivity.this.finish();
                }

                @Override
                public void onRight() {
                    gpsDialog.dismiss();
                    BaseUtils.openLocation(LauncherActivity.this, 10000);
                }
            });
        }
        gpsDialog.showDialog();
    }

    private void showSettingsDialog() {
        if (null == settingsDialog) {
            settingsDialog = new PermissionDialog(this);
            settingsDialog.setTitle("3m5D+Wh3XXWdE+GN7kfuwGFkmrFALo1529PcbzU+HZU=");
            settingsDialog.setContent(String.format(HttpUtils.decrypt(""), getString(R.string.app_name)));
            settingsDialog.setLeftContent("E9z0fOikILM1t0NFJDlqzQ==");
            settingsDialog.setRightContent("Ikeo0UrcGXwNd2vhna/dQA==");
            settingsDialog.setClickCallback(new PermissionDialog.OnClickCallback() {
                @Override
                public void onLeft() {
                    settingsDialog.dismiss();
                    LauncherActivity.this.finish();
                }

                @Override
                public void onRight() {
                    settingsDialog.dismiss();
                    goIntentSetting();
                }
            });
        }
        settingsDialog.showDialog();
    }

    /*  跳转到程序设置界面 */
    private void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        try {
            startActivityForResult(intent, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10000 == requestCode) {
            if (!isShowTips()) {
                requestPermissions();
            }
        }
    }

    private boolean isShowTips() {
        boolean isShowing = false;
        if (null != tipsDialog && tipsDialog.isShowing()) {
            isShowing = true;
        }
        return isShowing;
    }

    @Override
    protected void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (null != tipsDialog) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        if (null != settingsDialog) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        if (null != gpsDialog) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
        if (null != readingDialog) {
            readingDialog.dismiss();
            readingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 必须实现的父类方法
     */

    @Override
    protected void fetchGuid() {

    }

    @Override
    public boolean isMainToolBar() {
        return false;
    }

    @Override
    protected Object setAppTitle() {
        return null;
    }
}
