package com.zenlevo.untung.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.CheckMobileBean;
import com.zenlevo.untung.http.bean.KsTestUrlBean;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.http.event.LoginEvent;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.view.BDEditText;
import com.zenlevo.untung.view.BDImageView;
import com.zenlevo.untung.view.BDTextView;
import com.zenlevo.untung.view.NetWorkErrorDialog;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.show_password)
    BDImageView showPassword;

    @BindView(R.id.et_phone)
    BDEditText etPhone;
    @BindView(R.id.clean_phone)
    ImageButton cleanPhone;
    @BindView(R.id.et_password)
    BDEditText etPassword;
    @BindView(R.id.clean_password)
    ImageButton cleanPassword;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.go_login)
    TextView goLogin;
    @BindView(R.id.to_register)
    TextView toRegister;

    @BindView(R.id.llSafeData)
    LinearLayoutCompat llSafeData;

    @BindView(R.id.btvSafeData)
    BDTextView btvSafeData;

    @BindView(R.id.tv_login_title)
    BDTextView tvLoginTitle;
    @BindView(R.id.tv_login_error)
    TextView tv_login_error;
    @BindView(R.id.viewPhone)
    View viewPhone;

    @BindView(R.id.tv_login_privacy)
    TextView tvLoginPrivacy;


    private String mobile = "";
    private String pwd = "";
    private int selectPosition = 0;
    private String lastString = "";
    private boolean isActionAble = false;
    private boolean passwordStatus = false;//true：明文 false:不显示
    private final int CREDENTIAL_REQUEST = 6001;


    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected Object setAppTitle() {
        return "";
    }

    @Override
    protected void initView() {
        super.initView();

        tvLoginTitle.setText(String.format(HttpUtils.decrypt(""),getString(R.string.app_name)));
        etPhone.addTextChangedListener(new TextChangeListen(1));
        etPassword.addTextChangedListener(new TextChangeListen(2));

        initPrivacy(tvLoginPrivacy, 0);

        if (!BDComUtil.isNetworkConnected(this)) {
            showNetWork();
            return;
        }
        //获取用户手机号码
        requestPhoneNumberHint();

        getSafeData();
    }

    private void requestPhoneNumberHint() {
        //创建用户提示的请求
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        PendingIntent intent = Credentials.getClient(this).getHintPickerIntent(hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), CREDENTIAL_REQUEST, null, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREDENTIAL_REQUEST && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            //获得选择的用户账号
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            //获得所选用户的电话号码
            if (credential != null) {
                String phoneNumber = credential.getId();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (etPhone != null) {
                        etPhone.setText(phoneNumber.replace("+","").replaceAll(" ", ""));
                    }
                }
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        UserInfoBean userInfo = sp.getUserInfo();
        if (userInfo != null) {
            finish();
        }
    }

    @OnClick({R.id.show_password,  R.id.clean_phone, R.id.clean_password, R.id.forget_password, R.id.go_login, R.id.to_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_password:
                etPassword.setText("");
                passwordStatus = false;
                changePassword();
                break;
            case R.id.clean_phone:
                etPhone.setText("");
                break;
            case R.id.go_login:
                if (isActionAble) {
                    checkMobile();
                }
                break;
            case R.id.to_register:
                goRegister("register");
                break;
            case R.id.forget_password:
                goRegister("forget_pwd");
                break;
            case R.id.show_password:
                passwordStatus = !passwordStatus;
                changePassword();
                break;
        }
    }

    private void checkMobile() {
        if (!BDComUtil.isNetworkConnected(this)) {
            showNetWork();
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        HttpUtils.doRequest("untung-login/valid-mobile-reg", map, new HttpCallback<CheckMobileBean>() {
            @Override
            public void success(CheckMobileBean checkMobileBean) {
                stopLoading();
                if (checkMobileBean != null) {
                    if (checkMobileBean.getIsLogin() == 1) {
                        saveUser(checkMobileBean.getUserInfo());
                        upFirebase();
                        finish();
                    } else {
                        if (checkMobileBean.getBdStatus() == 1) {
                            LoginCodeActivity.goActivity(LoginActivity.this, mobile, checkMobileBean.getBdIsVoice(), checkMobileBean.getCodeLength());
                        } else {
                            RegisterNewActivity.goActivity(LoginActivity.this, mobile, checkMobileBean.getBdIsVoice(), RegisterNewActivity.param_register, checkMobileBean.getCodeLength());
                        }
                    }
                }

            }

            @Override
            public void error(Throwable e, String msg, int code) {
                stopLoading();
                if (e instanceof IOException) {
                    showNetWorkError();
                } else {
                    showErrorTips(null, msg, tv_login_error, viewPhone);
                }
            }
        });
    }

    private NetWorkErrorDialog netWorkErrorDialog;

    private void showNetWorkError() {
        if (netWorkErrorDialog == null) {
            netWorkErrorDialog = new NetWorkErrorDialog(this);
            netWorkErrorDialog.setOnRetryClick(() -> {
                LoginActivity.this.checkMobile();
            });
        }
        netWorkErrorDialog.builder().show();
    }

    private void upFirebase() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("fcm_token", token == null ? "" : token);
        HttpUtils.doRequest("untung-fcms/get-tokens", map, new HttpCallback<Object>() {
            @Override
            public void success(Object o) {
                stopLoading();
            }

            @Override
            public void error(Throwable e, String msg, int code) {
                stopLoading();

            }
        });
    }

    private void saveUser(UserInfoBean userInfo) {
        sp.setUserInfo(userInfo);
        EventBus.getDefault().post(new LoginEvent());
    }

    private void goRegister(String type) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("from_type", type);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
    }

    private void changePassword() {
        if (passwordStatus) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPassword.setUTImage("");
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPassword.setUTImage("");
        }

        if (pwd != null && pwd.length() > 0) {
            etPassword.setSelection(pwd.length());
        }

    }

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
            switch (input_type) {
                case 1:
                    if (inputText.length() > 0) {
                        cleanPhone.setVisibility(View.VISIBLE);
                    } else {
                        cleanPhone.setVisibility(View.GONE);
                    }

                    if (start == 0 && count > 1) {
                        if (etPhone.getSelectionStart() == 0) {
                            return;
                        }
                    }
                    String phoneString = getTextTrim(etPhone);
                    if (TextUtils.isEmpty(phoneString)) {
                        return;
                    }
                    if (before > 0 && count == 0) {
                        selectPosition = start;
                        if (TextUtils.isEmpty(lastString)) {
                            return;
                        }
                        if (phoneString.equals(lastString.replace(" ", ""))) {
                            StringBuilder result = new StringBuilder(lastString);
                            result.deleteCharAt(start - 1);
                            selectPosition = start - 1;
                            etPhone.setText(result.toString());
                        }
                    } else {
                        if ((start + count) % 5 == 0) {
                            selectPosition = start + count + 1;
                        } else {
                            selectPosition = start + count;
                        }
                    }
                    break;
                case 2:
                    pwd = inputText;
                    if (pwd.length() > 0) {
                        cleanPassword.setVisibility(View.VISIBLE);
                        showPassword.setVisibility(View.VISIBLE);
                    } else {
                        cleanPassword.setVisibility(View.GONE);
                        showPassword.setVisibility(View.GONE);
                    }
                    break;
            }

            if (inputText.length() > 5 && inputText.length() < 20) {
                isActionAble = true;
                goLogin.setBackgroundResource(R.drawable.bn_shape_btn_main);
            } else {
                isActionAble = false;
                goLogin.setBackgroundResource(R.drawable.bn_shape_btn_gary_main);
            }

            dismissErrorTips(null, tv_login_error, viewPhone);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (input_type) {
                case 1:
                    String inputText = getText(etPhone);
                    if (TextUtils.isEmpty(inputText)) {
                        return;
                    }
                    String newString = addSpaceByCredit(inputText);
                    lastString = newString;
                    if (!newString.equals(inputText)) {
                        etPhone.setText(newString);
                        etPhone.setSelection(selectPosition > newString.length() ? newString.length() : selectPosition);
                    }

                    mobile = getTextTrim(etPhone);
                    break;
                case 2:

                    break;
            }
        }
    }

    private String getTextTrim(EditText editText) {
        return editText.getText().toString().replace(" ", "");
    }

    private String getText(EditText editText) {
        return editText.getText().toString();
    }

    private String addSpaceByCredit(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String noBlankStr = s.replace(" ", "");
        if (TextUtils.isEmpty(noBlankStr)) {
            return "";
        }
        StringBuilder newStr = new StringBuilder();
        for (int i = 1; i <= noBlankStr.length(); i++) {
            if (i % 4 == 0 && i != noBlankStr.length()) {
                newStr.append(noBlankStr.charAt(i - 1) + " ");
            } else {
                newStr.append(noBlankStr.charAt(i - 1));
            }
        }
        return newStr.toString();
    }


    private void getSafeData() {
        Map<String, Object> map = new HashMap<>();
        HttpUtils.doRequest("untung-show-up/safe-data", map, new HttpCallback<KsTestUrlBean>() {
            @Override
            public void success(KsTestUrlBean ksTestUrlBean) {
                if (ksTestUrlBean != null) {

                    if (!TextUtils.isEmpty(ksTestUrlBean.getKsSafeHome())) {
                        llSafeData.setVisibility(View.VISIBLE);
                        btvSafeData.setText(ksTestUrlBean.getKsSafeHome());
                    } else {
                        llSafeData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void error(Throwable e, String msg, int code) {

            }
        });
    }

}
