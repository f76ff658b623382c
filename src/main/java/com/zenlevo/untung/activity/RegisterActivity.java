/*
 * Screen for both sign-up and password reset, chosen by the "from_type" extra: "forget_pwd"
 * selects reset mode with sms_type 2, and any other value selects sign-up with sms_type 1. The
 * user first submits a phone number, and once the phones endpoint accepts it the layout switches
 * to code-and-password entry and an SMS code is requested. Submitting the code and password then
 * either calls the reset endpoint and closes, or registers, stores the returned user, uploads the
 * push token, posts a LoginEvent and closes. verType and type are set in setAppTitle and read
 * later by the request code.
 */
package com.zenlevo.untung.activity;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.http.event.LoginEvent;
import com.zenlevo.untung.view.RegistLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.layout_register)
    RegistLayout layoutRegister;

    /**
     * Number used by every request. It starts from the "mobile" extra and is replaced by whatever
     * the user submits in the phone step.
     */
    String mobile;

    /**
     * sms_type sent with each code request: 2 in reset mode, 1 otherwise. It stays 0 until
     * setAppTitle runs.
     */
    private int type = 0;
    private String verType;

    @Override
    protected Object setAppTitle() {
        verType = getIntent().getStringExtra("from_type");
        if ("forget_pwd".equals(verType)) {
            type = 2;
            return "Lupa kata sandi";
        }
        type = 1;
        return "Daftar";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_registers;
    }

    @Override
    protected void initData() {
        super.initData();

        // A passed-in number only pre-fills the phone field; the phone step is still shown and
        // must still be submitted.
        mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            layoutRegister.initMobileNum(mobile);
        }

        // the SMS request below sends no code_length, so the code has the server's default length
        layoutRegister.setSmsPassword(6);
        layoutRegister.showPhoneView();

        layoutRegister.setPhoneCallback(mobile -> {
            showLoading();
            // Kept on the activity field rather than only in the lambda parameter, because
            // sendSmsCode and the final submit both read this.mobile.
            this.mobile = mobile;

            Map<String,Object> map = new HashMap<>();
            map.put("mobile", this.mobile);
            map.put("bind_api_type", verType);
            // The number is joined with the current time in milliseconds before hashing, so
            // sms_sign differs on every tap even for the same number.
            map.put("sms_sign", HttpUtils.MD5encrypt(this.mobile + System.currentTimeMillis()));
            HttpUtils.doRequest("untung-rgsters/phones", map, new HttpCallback<Object>() {
                @Override
                public void success(Object o) {
                    // Loading is left on here; sendSmsCode shows it again, and its own callbacks
                    // are what stop it.
                    layoutRegister.showPasswordView(RegisterActivity.this.mobile, true);
                    sendSmsCode();
                }

                @Override
                public void error(Throwable e,String msg, int code) {
                    stopLoading();
                    showToast(msg);
                }
            });
        });

        // Resend reuses the stored mobile and type, so it repeats the last request exactly.
        layoutRegister.setSmsCallback(()-> {
            sendSmsCode();
        });

        layoutRegister.setPrivacyCallback(()-> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", "BDpolicy.html");
            startActivity(intent);
        });

        layoutRegister.setClickCallback(new RegistLayout.OnPasswordCallback() {
            @Override
            public void onCallback(String validCode, String pwd) {
                showLoading();
                // Mode is decided again at submit time from verType, the same value that chose the
                // title.
                if ("forget_pwd".equals(verType)) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("mobile", mobile);
                    map.put("pwd", pwd);
                    map.put("validcode", validCode);
                    HttpUtils.doRequest("untung-logins/ver-password", map, new HttpCallback<Object>() {
                        @Override
                        public void success(Object o) {
                            stopLoading();
                            showToast("Pergantian password berhasil, silahkan login kembali");
                            // A reset stores no user; the screen simply closes and the user has to
                            // log in with the new password.
                            finish();
                        }

                        @Override
                        public void error(Throwable e,String msg, int code) {
                            showToast(msg);
                            stopLoading();
                        }
                    });
                } else {
                    Map<String,Object> map = new HashMap<>();
                    map.put("mobile", mobile);
                    map.put("pwd", pwd);
                    map.put("validcode", validCode);
                    map.put("head_img", "");
                    HttpUtils.doRequest("untung-rgsters/get-info", map, new HttpCallback<UserInfoBean>() {
                        @Override
                        public void success(UserInfoBean bean) {
                            // On sign-up the returned user is stored first, then the push token is
                            // uploaded; a null token is sent as an empty string.
                            sp.setUserInfo(bean);
                            String fcm_token = FirebaseInstanceId.getInstance().getToken();
                            Map<String,Object> map = new HashMap<>();
                            map.put("fcm_token",fcm_token == null ? "":fcm_token);
                            HttpUtils.doRequest("untung-fcms/get-tokens", map, new HttpCallback<Object>() {
                                @Override
                                public void success(Object o) {
                                    stopLoading();
                                }

                                @Override
                                public void error(Throwable e,String msg, int code) {
                                    stopLoading();
                                }
                            });
                            // The event and finish run at once, without waiting for the token
                            // upload, whose callbacks only stop the loading indicator.
                            EventBus.getDefault().post(new LoginEvent());
                            finish();
                        }

                        @Override
                        public void error(Throwable e,String msg, int code) {
                            stopLoading();
                            showToast(msg);
                        }
                    });
                }
            }
        });

    }

    /**
     * Requests a code for the stored mobile with the current sms_type. On success the layout
     * starts its countdown; on failure the server message is toasted and the current view stays as
     * it was.
     */
    final void sendSmsCode() {
        showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_type", type);
        HttpUtils.doRequest("untung-sms/sms", map, new HttpCallback<Object>() {
            @Override
            public void success(Object o) {
                stopLoading();
                layoutRegister.showTimeDown();
            }

            @Override
            public void error(Throwable e,String msg, int code) {
                stopLoading();
                showToast(msg);
            }
        });
    }

    private void initRetriever() {
    }

}
