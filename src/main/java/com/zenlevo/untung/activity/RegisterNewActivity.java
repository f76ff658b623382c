/*
 * Code-and-password screen for sign-up or password reset that is opened already knowing the phone
 * number, the voice option and the code length (see goActivity). On start it sizes the code field,
 * shows the password view and requests an SMS code at once. It then registers a broadcast receiver
 * and starts SMS user consent, so an incoming message can be read with the user's approval and its
 * code filled in. Submitting calls the reset or register endpoint; both, on success, store the
 * returned user, post a LoginEvent, upload the push token and close. Failures appear as inline
 * error tips that clear as soon as the input changes. onDestroy releases the layout and the
 * receiver.
 */
package com.zenlevo.untung.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.http.event.LoginEvent;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.view.BaseDialog;
import com.zenlevo.untung.view.RegistLayout;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterNewActivity extends BaseActivity {

    @BindView(R.id.layout_register)
    RegistLayout layoutRegister;

    private String mobile;
    private String verType;
    /**
     * sms_type for code requests: 2 in reset mode, 1 otherwise. It is set in setAppTitle.
     */
    private int type = 0;
    /**
     * Only the value 1 lets the voice-code option appear when the countdown ends; any other value
     * keeps it hidden.
     */
    private int is_voice;
    /**
     * Number of digits expected. It is sent with each code request and also sizes the input; it is
     * 6 unless the extra says otherwise.
     */
    private int code_length = 6;
    private SmsVerificationReceiver smsVerificationReceiver;
    /**
     * from_type value that selects reset mode. Any other value, param_register included, means
     * sign-up.
     */
    public static String param_forget_pwd = "forget_pwd";
    public static String param_register = "regitser";

    /**
     * Packs the four extras that setAppTitle and initData read back. type should be
     * param_forget_pwd or param_register.
     */
    public static void goActivity(Context context,String mobile,int is_voice,String type,int code_length){
        Intent intent = new Intent(context, RegisterNewActivity.class);
        intent.putExtra("mobile",mobile);
        intent.putExtra("is_voice",is_voice);
        intent.putExtra("from_type",type);
        intent.putExtra("code_length",code_length);
        context.startActivity(intent);
    }

    @Override
    protected Object setAppTitle() {
        verType = getIntent().getStringExtra("from_type");
        if (param_forget_pwd.equals(verType)) {
            type = 2;
            return "Lupa kata sandi";
        }
        // Privacy-link setup runs only in sign-up mode, because reset mode returns before reaching
        // it.
        initPrivacy(layoutRegister.tv_regist_privacy,1);
        type = 1;
        return "Daftar";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_registers_new;
    }

    @Override
    protected void initData() {
        super.initData();

        // Without an intent the fields keep their defaults: null mobile, no voice option and 6
        // digits.
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
            is_voice = getIntent().getIntExtra("is_voice",0);
            code_length = getIntent().getIntExtra("code_length",6);
        }
        layoutRegister.setSmsPassword(code_length);

        layoutRegister.showPasswordView(mobile, true);

        // The first code is requested immediately with send_type 1, so no phone step comes before
        // this screen.
        sendSmsCode(1);

        layoutRegister.setSmsCallback(()-> {
            sendSmsCode(1);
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
                if (param_forget_pwd.equals(verType)) {
                    forgot(validCode,pwd);
                } else {
                    register(validCode,pwd);
                }
            }
        });

        layoutRegister.setTextChangListener(new RegistLayout.TextChangListener() {
            @Override
            public void change() {
                // Any edit hides the error tip left by a failed submit.
                if (layoutRegister != null)
                dismissErrorTips(layoutRegister.tv_new_tips,layoutRegister.tv_register_error,layoutRegister.viewRegister);
            }

            @Override
            public void codefinish() {
                if (layoutRegister != null) {
                    // When the countdown ends the voice button is shown and enabled, but only if
                    // the caller allowed voice. sendSmsCode disables it again after each
                    // successful send.
                    if (is_voice == 1) {
                        if (layoutRegister.tv_voice_register != null) {
                            layoutRegister.tv_voice_register.setVisibility(View.VISIBLE);
                            layoutRegister.tv_voice_register.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void voiceCilck() {
                if (layoutRegister != null) {
                    showVoiceDialog();
                }
            }
        });

        initSmsReceiver();
    }

    /**
     * The receiver accepts SMS_RETRIEVED_ACTION only from senders holding
     * SmsRetriever.SEND_PERMISSION, and it runs on this thread's looper through the new Handler.
     * startSmsUserConsent(null) then asks Play services to watch for one incoming message, with no
     * sender filter.
     */
    public void initSmsReceiver(){
        smsVerificationReceiver = new SmsVerificationReceiver();
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsVerificationReceiver, intentFilter,
                SmsRetriever.SEND_PERMISSION, new Handler());
        SmsRetriever.getClient(this).startSmsUserConsent(null);
    }

    class SmsVerificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a SUCCESS status opens the consent prompt carried in the broadcast; any other
            // status is ignored. The user's answer returns in onActivityResult under
            // SMS_CONSENT_REQUEST.
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (smsRetrieverStatus != null && smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // Get consent intent
                    Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    try {
                        // A failed launch is only logged, and the user can still type the code by
                        // hand.
                        startActivityForResult(consentIntent, SMS_CONSENT_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Request code that matches the consent prompt's result back to this screen.
     */
    public final int SMS_CONSENT_REQUEST = 6002;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SMS_CONSENT_REQUEST) {

            // RESULT_OK means the user allowed the message to be read. Its text goes through
            // BDComUtil.parseSmsCode, and an empty result leaves the field untouched.
            if (resultCode == RESULT_OK) {
                // Get SMS message content
                if (data != null) {
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    String code = BDComUtil.parseSmsCode(message);
                    if (!TextUtils.isEmpty(code)) {
                        if (layoutRegister != null)
                        layoutRegister.setReceivedCode(code);
                    }
                }
            }
        }
    }

    /**
     * Confirmation before switching to a voice code; its content template is formatted with the
     * mobile number. The right button dismisses and requests a code with send_type 2, while the
     * left button only dismisses.
     */
    private void showVoiceDialog(){
        BaseDialog commDialog = new BaseDialog(this);
        commDialog.builder();
        commDialog.setTitle("wLezfStUsvnGTER31fghQbUI8Sfw0nU5+qOL7yDE3U0=");
        String base = HttpUtils.decrypt("WX1QibwNWVFbEwO1XLdoxASf84ORFAYQ/Wd6jsreLcWXC8ti71eq0P+TxvCZdeg9CPEmQojFZmiCNIQSx68pLWEjehrcbOH6b/Dh/NrZMLoXu8MfA6R1/c6TnwQTOzJ9");
        commDialog.setContent(String.format(base,mobile));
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
                sendSmsCode(2);
            }
        });
        commDialog.show();
    }


    /**
     * The parameter is send_type: 1 from the first send and the resend button, 2 from the voice
     * dialog. It shadows the field, so sms_type must be read as this.type.
     */
    private void sendSmsCode(int type) {
        showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_type", this.type);
        map.put("send_type", type);
        map.put("code_length", code_length);
        HttpUtils.doRequest("untung-sms/sms", map, new HttpCallback<Object>() {
            @Override
            public void success(Object o) {
                stopLoading();
                if (layoutRegister != null) {
                    layoutRegister.showTimeDown();
                    // Each successful send disables the voice button until codefinish re-enables
                    // it at the end of the next countdown.
                    layoutRegister.tv_voice_register.setEnabled(false);
                }
            }

            @Override
            public void error(Throwable e,String msg, int code) {
                // On failure no countdown starts, so the resend control stays available for a
                // retry.
                stopLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Reset here also signs the user in: the endpoint returns a user, which is handled exactly
     * like registration. register_type is always 0 from this path.
     */
    private void forgot(String validCode, String pwd){
        Map<String,Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        map.put("validcode", validCode);
        map.put("register_type", 0);
        HttpUtils.doRequest("untung-login/ver-password-new", map, new HttpCallback<UserInfoBean>() {
            @Override
            public void success(UserInfoBean bean) {
                stopLoading();
                // A null bean stops loading but leaves the screen open with no message.
                if (bean != null) {
                    sp.setUserInfo(bean);
                    EventBus.getDefault().post(new LoginEvent());
                    upFirebase();
                    finish();
                }
            }

            @Override
            public void error(Throwable e,String msg, int code) {
                stopLoading();
                if (layoutRegister != null) {
                    showErrorTips(layoutRegister.tv_new_tips,msg,layoutRegister.tv_register_error,layoutRegister.viewRegister);
                }
            }
        });
    }

    /**
     * Same success and failure handling as forgot. head_img is sent empty.
     */
    private void register(String validCode, String pwd){
        Map<String,Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        map.put("validcode", validCode);
        map.put("head_img", "");
        HttpUtils.doRequest("untung-rgsters/get-info", map, new HttpCallback<UserInfoBean>() {
            @Override
            public void success(UserInfoBean bean) {
                stopLoading();
                if (bean != null) {
                    sp.setUserInfo(bean);
                    EventBus.getDefault().post(new LoginEvent());
                    upFirebase();
                    finish();
                }
            }

            @Override
            public void error(Throwable e,String msg, int code) {
                stopLoading();
                if (layoutRegister != null) {
                    showErrorTips(layoutRegister.tv_new_tips,msg,layoutRegister.tv_register_error,layoutRegister.viewRegister);
                }
            }
        });
    }


    /**
     * Upload of the push token whose result is not awaited; a null token is sent as an empty
     * string. Both callbacks only stop loading, which the caller has already done before
     * finishing.
     */
    private void upFirebase(){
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
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layoutRegister != null) {
            layoutRegister.onDestory();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the error is caught and logged instead of crashing teardown.
        try {
            if (smsVerificationReceiver != null) {
                unregisterReceiver(smsVerificationReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
