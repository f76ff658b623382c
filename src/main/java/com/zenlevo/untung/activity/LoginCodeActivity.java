/*
 * Logs a user in with a phone number and a one-time code. It requests the code, blocks resends
 * during a countdown, lets the user type or auto-fill the code, and submits it. goActivity passes
 * the mobile number, the voice flag and the code length as extras. initView reads them, caps the
 * input at code_length, sends the first SMS request and registers an SMS User Consent receiver;
 * the consent result fills the input through onActivityResult. The text watcher enables login only
 * when the input holds exactly code_length characters. A successful login stores the user, posts a
 * LoginEvent, uploads the FCM token and closes the screen.
 */
package com.zenlevo.untung.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.http.event.LoginEvent;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.view.BDEditText;
import com.zenlevo.untung.view.BDTextView;
import com.zenlevo.untung.view.BaseDialog;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginCodeActivity extends BaseActivity {


    @BindView(R.id.tv_sms_password)
    BDTextView tv_sms_password;

    @BindView(R.id.tv_voice_login_sms)
    BDTextView tv_voice_login_sms;

    @BindView(R.id.et_sms_password)
    BDEditText etSmsPassword;

    @BindView(R.id.go_login)
    TextView goLogin;

    @BindView(R.id.tv_login_code_privacy)
    TextView tv_login_code_privacy;

    @BindView(R.id.tv_login_code_title)
    BDTextView tvLoginPwdTitle;

    @BindView(R.id.tv_login_code_error)
    TextView tv_login_code_error;

    @BindView(R.id.viewCode)
    View viewCode;

    @BindView(R.id.tv_new_tips)
    LinearLayout tv_new_tips;

    /**
     * The resend countdown. onDestroy cancels whichever timer was started last.
     */
    private CountDownTimer timer;
    /**
     * False while the 60-second countdown runs and true again when it ends; until then, taps on
     * resend are ignored.
     */
    private boolean isSmsAble = true;

    private String mobile = "";//手机号
    private String code = "";//登录码
    private int is_voice;//是否显示语音登录
    private boolean isActionAble = false;//是否可用
    private int code_length = 6;//数字长度
    private SmsVerificationReceiver smsVerificationReceiver;
    /**
     * Request code that routes the consent screen's result back to onActivityResult.
     */
    public final int SMS_CONSENT_REQUEST = 6003;

    /**
     * Starts the screen with the values initView reads back. An is_voice of 1 lets the voice
     * option appear after each countdown. code_length sets both the input limit and the length
     * that enables login.
     */
    public static void goActivity(Context context, String mobile, int is_voice, int code_length) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("is_voice", is_voice);
        intent.putExtra("code_length", code_length);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Extras override the defaults. A missing code_length falls back to 6, and a missing
        // is_voice falls back to 0.
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
            is_voice = getIntent().getIntExtra("is_voice", 0);
            code_length = getIntent().getIntExtra("code_length", 6);
        }

        // Caps typed or pasted input at code_length characters, so the length check in
        // TextChangeListen can only pass at the limit. For example, with code_length 4 a fifth
        // digit is rejected.
        etSmsPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(code_length)});
        // The hint text comes from HttpUtils.decrypt and is then formatted with code_length.
        etSmsPassword.setHint(String.format(HttpUtils.decrypt("eWav9zEp/+NSsyAhL3uGTuxTXIH2voOIpKDoD3VAI/XUObrBh8nb6gdsrCZO5BH+"), code_length));

        tvLoginPwdTitle.setText(String.format(HttpUtils.decrypt("R8SwRtQaYXpOf1t84sr1Ij8aWzrizcIfkgGIikEc9lI="), getString(R.string.app_name)));

        // Type 2 marks this watcher as the code input, so every edit copies the text into code.
        etSmsPassword.addTextChangedListener(new TextChangeListen(2));

        initPrivacy(tv_login_code_privacy, 0);

        // Sends the first code as a text message as soon as the screen opens. Only a successful
        // reply starts the countdown.
        getSms(1);

        initSmsReceiver();

    }



    //短信自动验证码获取
    public void initSmsReceiver() {
        smsVerificationReceiver = new SmsVerificationReceiver();
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver SMS_RETRIEVED_ACTION to
        // this receiver. The Handler created here sets the thread onReceive runs on.
        registerReceiver(smsVerificationReceiver, filter, SmsRetriever.SEND_PERMISSION, new Handler());

        // A null sender number lets a code message from any sender trigger the consent flow. Play
        // services then broadcasts SMS_RETRIEVED_ACTION carrying a consent intent.
        SmsRetriever.getClient(this).startSmsUserConsent(null);
    }

    /**
     * The first send and every resend go through here. Only a successful reply starts the
     * countdown and disables the voice option, so a failed request leaves resend available and
     * shows the server message as a toast.
     */
    private void getSms(int type) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_type", 3);
        map.put("send_type", type);//1短信 2语音
        map.put("code_length", code_length);
        HttpUtils.doRequest("untung-sms/sms", map, new HttpCallback<Object>() {
            @Override
            public void success(Object data) {
                stopLoading();
                startCountDownTime();
                // The view may already be null if the reply arrives after unbind has cleared the
                // bindings.
                if (tv_voice_login_sms != null)
                    tv_voice_login_sms.setEnabled(false);
            }

            @Override
            public void error(Throwable e, String msg, int code) {
                stopLoading();
                showToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a user is stored, this screen closes whenever it returns to the foreground.
        if (sp.getUserInfo() != null) {
            finish();
        }
    }

    @Override
    protected Object setAppTitle() {
        return "A5+Pogi/uvdw0KXF3/uyoQ==";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_login_code;
    }

    @OnClick({R.id.tv_sms_password, R.id.go_login_pwd, R.id.go_login, R.id.tv_voice_login_sms})
    public void onViewClicked(View view) {
        // All four bound targets arrive here through the binding's debounced listeners. Login and
        // resend taps are ignored while their flags are false; the views themselves stay enabled.
        switch (view.getId()) {
            case R.id.tv_sms_password://获取验证码
                if (isSmsAble) {//可用
                    getSms(1);
                }
                break;

            case R.id.go_login_pwd://密码登录

                finish();
                break;
            case R.id.go_login://登录
                if (isActionAble) {//可用
                    goLogin();
                }
                break;
            case R.id.tv_voice_login_sms://点击语音验证码
                showVoiceDialog();
                break;
        }
    }

    /**
     * A confirm dialog comes before any voice-call code. Only the right-hand button requests the
     * call, and the dialog text embeds the mobile number through String.format.
     */
    private void showVoiceDialog() {//弹出提示语音验证码
        BaseDialog commDialog = new BaseDialog(LoginCodeActivity.this);
        commDialog.builder();
        commDialog.setTitle("wLezfStUsvnGTER31fghQbUI8Sfw0nU5+qOL7yDE3U0=");
        commDialog.setContent(String.format(HttpUtils.decrypt("WX1QibwNWVFbEwO1XLdoxASf84ORFAYQ/Wd6jsreLcWXC8ti71eq0P+TxvCZdeg9CPEmQojFZmiCNIQSx68pLWEjehrcbOH6b/Dh/NrZMLoXu8MfA6R1/c6TnwQTOzJ9"), mobile));
        commDialog.setLeftContent("ps9BHBHgp3a4G//HY4hIow==");
        commDialog.setRightContent("flEKb75R5j8fChFyBnZdXA==");
        commDialog.setClickCallback(new BaseDialog.OnClickCallback() {
            @Override
            public void onLeft() {
                commDialog.dismiss();
            }

            @Override
            public void onRight() {
                commDialog.dismiss();
                getSms(2);//语音验证码
            }
        });
        commDialog.show();
    }

    /**
     * Posts the mobile number and the typed code. This runs only when isActionAble is true, so
     * code then holds exactly code_length characters.
     */
    private void goLogin() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", 1);
        map.put("validcode", code);
        HttpUtils.doRequest("untung-login/login-index", map, new HttpCallback<UserInfoBean>() {
            @Override
            public void success(UserInfoBean bean) {
                stopLoading();
                // A null body counts as neither success nor error: the loading indicator stops and
                // the screen stays open.
                if (bean != null) {
                    saveUser(bean);
                    // An Edit_pwd of 1 also opens RegisterNewActivity in its forget-password mode,
                    // with the same mobile number, voice flag and code length. The user is already
                    // saved at this point.
                    if (bean.getEdit_pwd() == 1)
                        RegisterNewActivity.goActivity(LoginCodeActivity.this, mobile, is_voice, RegisterNewActivity.param_forget_pwd, code_length);
                    // finish runs right after the token upload starts, without waiting for it. Its
                    // callbacks only stop the loading indicator.
                    upFirebase();
                    finish();
                }
            }

            @Override
            public void error(Throwable e, String msg, int code) {
                // Login errors appear inline beside the code field rather than as a toast. The
                // next edit of the field hides them again.
                showErrorTips(tv_new_tips, msg, tv_login_code_error, viewCode);
                stopLoading();
            }
        });

    }

    /**
     * 上传FCM token
     */
    private void upFirebase() {
        // A missing token is sent as an empty string rather than left out.
        String token = FirebaseInstanceId.getInstance().getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("fcm_token", token == null ? "" : token);
        HttpUtils.doRequest("untung-fcms/get-tokens", map, new HttpCallback<Object>() {
            @Override
            public void success(Object data) {
                stopLoading();
            }

            @Override
            public void error(Throwable e, String msg, int code) {
                stopLoading();
            }
        });
    }

    /**
     * 保存到User
     */
    private void saveUser(UserInfoBean bean) {
        // The user is stored before the event is posted, so LoginEvent subscribers can already
        // read it from sp.
        sp.setUserInfo(bean);
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * 开启倒计时
     */
    private void startCountDownTime() {
        // Cleared here as well as in onTick, so resend is blocked before the first tick is
        // delivered.
        isSmsAble = false;
        // Runs 60000 ms with ticks every 1000 ms. The division truncates, so 42500 ms left shows
        // "42s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isSmsAble = false;
                long seconds = millisUntilFinished / 1000;
                tv_sms_password.setText(seconds + "s");
                tv_sms_password.setTextColor(getResources().getColor(R.color.colorMain));
                tv_sms_password.setBackgroundResource(R.color.color_00000000);
            }

            @Override
            public void onFinish() {
                // Resend opens again only once the full minute has passed. The voice option is
                // shown and enabled only when is_voice is 1.
                isSmsAble = true;
                tv_sms_password.setText("Kirim ulang kode");
                tv_sms_password.setTextColor(Color.WHITE);
                tv_sms_password.setBackgroundResource(R.drawable.bn_shape_btn_main);
                if (is_voice == 1) {
                    if (tv_voice_login_sms != null) {
                        tv_voice_login_sms.setVisibility(View.VISIBLE);
                        tv_voice_login_sms.setEnabled(true);
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered.
        // The catch keeps destruction from failing.
        try {
            if (smsVerificationReceiver != null) {
                unregisterReceiver(smsVerificationReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * input_type selects which field an edit updates; the one instance created in initView passes
     * 2, the code input.
     */
    private class TextChangeListen implements TextWatcher {
        private int input_type;

        public TextChangeListen(int input_type) {
            this.input_type = input_type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inputText = s.toString();
            if (input_type == 2) {//输入验证码
                code = inputText;
            }
            // Login turns active only at exactly code_length characters. With code_length 6,
            // "12345" leaves the button grey and "123456" enables it.
            if (code != null && code.length() == code_length) {
                isActionAble = true;
                goLogin.setBackgroundResource(R.drawable.bn_shape_btn_main);
            } else {
                isActionAble = false;
                goLogin.setBackgroundResource(R.drawable.bn_shape_btn_gary_main);
            }
            // Any edit hides the inline error left by a failed login.
            dismissErrorTips(tv_new_tips, tv_login_code_error, viewCode);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    //自动短信验证码读取
    class SmsVerificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the retrieval action is handled. A status other than SUCCESS, such as a
            // timeout, launches nothing.
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (smsRetrieverStatus != null && smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // The consent intent opens the Play services prompt that asks the user to
                    // share this one message.
                    Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    try {
                        // 启动Consent界面，结果在onActivityResult中处理
                        startActivityForResult(consentIntent, SMS_CONSENT_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted consent fills the field. A declined prompt returns another result code,
        // and nothing changes.
        if (requestCode == SMS_CONSENT_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // parseSmsCode pulls the code out of the full message text. An empty result
                    // leaves the input untouched.
                    String sms_code = BDComUtil.parseSmsCode(message);
                    if (!TextUtils.isEmpty(sms_code) && etSmsPassword != null) {
                        // Setting the text runs TextChangeListen as typing would, so a code of
                        // exactly code_length characters enables login at once.
                        etSmsPassword.setText(sms_code);
                        etSmsPassword.setSelection(sms_code.length());
                    }
                }
            }
        }
    }
}
