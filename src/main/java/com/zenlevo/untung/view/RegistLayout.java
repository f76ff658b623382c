package com.zenlevo.untung.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.http.HttpUtils;

public class RegistLayout extends FrameLayout implements View.OnClickListener {

    private int phoneLayout;
    private int passwordLayout;

    public TextChangListener textChangListener;

    public void setTextChangListener(TextChangListener textChangListener) {
        this.textChangListener = textChangListener;
    }

    public RegistLayout(Context context) {
        this(context, null);
    }

    //used to create the element from the xml
    public RegistLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RegistLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RegisterLayout, 0, 0);
        try {
            phoneLayout = ta.getResourceId(R.styleable.RegisterLayout_phoneLayout, R.layout.layout_phone);
            passwordLayout = ta.getResourceId(R.styleable.RegisterLayout_passwordLayout, R.layout.layout_password);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            phone_view = inflater.inflate(phoneLayout, this, true);
            password_view = inflater.inflate(passwordLayout, this, true);
        } finally {
            //release the resources after the TypedArray is finished. Best practice.
            ta.recycle();
        }
    }

    private View phone_view, password_view;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount() - 1; i++) {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
        initViews();
        initEvent();
    }

    /****************************************************每次执行初始化时执行初始化页面****************************************************/
    private EditText et_phone_phone;
    private ImageButton iv_clear_phone_phone, iv_clear_password_password;
    private TextView tv_next_phone, tv_sms_password, tv_phone_passwrd, tv_next_password;
    private EditText et_password_password;
    private BDImageView iv_show_password_password;
    private LinearLayout layout_privacy;
    private EditText et_sms_password;
    public TextView tv_regist_privacy;
    public View viewRegister;
    public TextView tv_register_error;
    public BDTextView tv_voice_register;
    public LinearLayout tv_new_tips;
    private LinearLayout llSms;

    private void initViews() {
        et_phone_phone = findViewById(R.id.et_phone_phone);
        iv_clear_phone_phone = findViewById(R.id.iv_clear_phone_phone);
        tv_next_phone = findViewById(R.id.tv_next_phone);
        layout_privacy = findViewById(R.id.layout_privacy);
        et_sms_password = findViewById(R.id.et_sms_password);
        tv_sms_password = findViewById(R.id.tv_sms_password);
        llSms = findViewById(R.id.ll_sms);
        et_password_password = findViewById(R.id.et_password_password);
        iv_clear_password_password = findViewById(R.id.iv_clear_password_password);
        iv_show_password_password = findViewById(R.id.iv_show_password_password);
        tv_next_password = findViewById(R.id.tv_next_password);
        tv_phone_passwrd = findViewById(R.id.tv_phone_passwrd);
        tv_regist_privacy = findViewById(R.id.tv_regist_privacy);
        viewRegister = findViewById(R.id.viewRegister);
        tv_register_error = findViewById(R.id.tv_register_error);
        tv_new_tips = findViewById(R.id.tv_new_tips);
        tv_voice_register = findViewById(R.id.tv_voice_register);
    }

    private void initEvent() {
        tv_next_phone.setOnClickListener(this);
        iv_clear_phone_phone.setOnClickListener(this);
        et_phone_phone.addTextChangedListener(new TextChangeWatcherImp(1));
        et_password_password.addTextChangedListener(new TextChangeWatcherImp(3));

        tv_sms_password.setOnClickListener(this);

        iv_clear_password_password.setOnClickListener(this);
        iv_show_password_password.setOnClickListener(this);

        tv_next_password.setOnClickListener(this);
        layout_privacy.setOnClickListener(this);
        tv_voice_register.setOnClickListener(this);
    }

    private boolean isPhoneAble = false;
    private boolean isPasswordAble = false;
    private boolean isSmsAble = true;


    private class TextChangeWatcherImp implements TextWatcher {
        private int input_type;

        public TextChangeWatcherImp(int input_type) {
            super();
            this.input_type = input_type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setInputStatus(input_type, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private int code_length = 6;

    public void setSmsPassword(int code_length) {
        this.code_length = code_length;
        if (et_sms_password != null) {
            et_sms_password.addTextChangedListener(new TextChangeWatcherImp(2));
            et_sms_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(code_length)});
            et_sms_password.setHint(String.format(HttpUtils.decrypt(""), code_length));
        }
    }

    public void setReceivedCode(String sms_code) {
        if (sms_code != null && sms_code.length() > 0) {
            et_sms_password.setText(sms_code);
            et_sms_password.setSelection(sms_code.length());
        }
    }

    private static final int sms_count = 60;

    /******************************************************添加点击事件*******************************************************/

    public OnPhoneCallback          phoneCallback;//电话号码
    public OnPasswordCallback       passwordCallback;//密码
    public OnSmsCallback            smsCallback;
    private OnSmsReceivedCallback   smsReceivedCallback;//短信接收
    public OnPrivacyCallback        privacyCallback;
    private String code, pwd, mobile;

    public void setClickCallback(OnPasswordCallback passwordCallback) {
        this.passwordCallback = passwordCallback;
    }

    public void setPhoneCallback(OnPhoneCallback phoneCallback) {
        this.phoneCallback = phoneCallback;
    }

    public void setSmsCallback(OnSmsCallback smsCallback) {
        this.smsCallback = smsCallback;
    }

    public void setSmsReceivedCallback(OnSmsReceivedCallback smsReceivedCallback) {
        this.smsReceivedCallback = smsReceivedCallback;
    }

    public void setPrivacyCallback(OnPrivacyCallback privacyCallback) {
        this.privacyCallback = privacyCallback;
    }

    public interface OnPrivacyCallback {
        void onPrivacyCallback();
    }

    public interface OnPhoneCallback {
        void onCallback(String mobile);
    }

    public interface OnPasswordCallback {
        void onCallback(String code, String password);
    }

    public interface OnSmsCallback {
        void onCallback();
    }

    public interface OnSmsReceivedCallback {
        void OnSmsReceived(String sms_code);
    }


    /*******************************************事件出来******************************************************/

    @Override
    public void onClick(View v) {
        if (v.getId() == (R.id.iv_clear_phone_phone)) {
            clearEditext(1);
        } else if (v.getId() == (R.id.iv_clear_password_password)) {
            clearEditext(2);
        } else if (v.getId() == (R.id.tv_next_phone)) {
            if (isPhoneAble) {
                if (phoneCallback != null) {
                    phoneCallback.onCallback(mobile);
                }
            }
        } else if (v.getId() == (R.id.tv_next_password)) {
            if (isPasswordAble) {
                if (passwordCallback != null) {
                    passwordCallback.onCallback(code, pwd);
                }
            }
        } else if (v.getId() == (R.id.iv_show_password_password)) {
            if (isShowPassword) {
                isShowPassword = false;
            } else if (!isShowPassword) {
                isShowPassword = true;
            }
            isShowPassword();
        } else if (v.getId() == (R.id.tv_sms_password)) {
            if (isSmsAble) {
                if (smsCallback != null) {
                    smsCallback.onCallback();
                }
            }
        } else if (v.getId() == (R.id.layout_privacy)) {
            if (privacyCallback != null) {
                privacyCallback.onPrivacyCallback();
            }
        } else if (v.getId() == (R.id.tv_voice_register)) {
            if (textChangListener != null) {
                textChangListener.voiceCilck();
            }

        }
    }

    private boolean isShowPassword = false;

    private void isShowPassword() {

        if (isShowPassword) {
            et_password_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_show_password_password.setUTImage("");
        } else {
            et_password_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_show_password_password.setUTImage("");
        }
        if (pwd != null && pwd.length() > 0) {
            et_password_password.setSelection(pwd.length());
        }
    }

    private void clearEditext(int input_type) {
        switch (input_type) {
            case 1:
                et_phone_phone.setText("");
                break;

            case 2:
                et_password_password.setText("");
                break;
        }
    }

    private CountDownTimer timer;

    private void setInputStatus(int input_type, String current_input) {
        switch (input_type) {
            case 1:
                mobile = current_input;
                if (mobile != null && mobile.length() > 0) {
                    iv_clear_phone_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_phone_phone.setVisibility(View.GONE);
                }

                if (mobile != null && mobile.length() > 5 && mobile.length() < 20) {
                    isPhoneAble = true;
                    tv_next_phone.setBackgroundResource(R.drawable.bn_shape_btn_main);
                } else {
                    isPhoneAble = false;
                    tv_next_phone.setBackgroundResource(R.drawable.bn_shape_btn_gary_main);
                }
                break;

            case 2:
            case 3:
                if (textChangListener != null) {
                    textChangListener.change();
                }
                code = et_sms_password.getText().toString().trim();
                pwd = et_password_password.getText().toString().trim();

                if (pwd != null && pwd.length() > 0) {
                    iv_clear_password_password.setVisibility(View.VISIBLE);
                    iv_show_password_password.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_password_password.setVisibility(View.GONE);
                    iv_show_password_password.setVisibility(View.GONE);
                }

                if (llSms.getVisibility() == View.VISIBLE) {
                    if ((code != null && code.length() == code_length) && (pwd != null && pwd.length() >= 8 && pwd.length() <= 16)) {
                        isPasswordAble = true;
                        tv_next_password.setBackgroundResource(R.drawable.bn_shape_btn_main);

                    } else {
                        isPasswordAble = false;
                        tv_next_password.setBackgroundResource(R.drawable.bn_shape_btn_gary_main);
                    }
                } else {
                    if ((pwd != null && pwd.length() >= 8 && pwd.length() <= 16)) {
                        isPasswordAble = true;
                        tv_next_password.setBackgroundResource(R.drawable.bn_shape_btn_main);

                    } else {
                        isPasswordAble = false;
                        tv_next_password.setBackgroundResource(R.drawable.bn_shape_btn_gary_main);
                    }
                }
                break;
        }

    }

    public void showPhoneView() {
        View view;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (i == 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showPasswordView(String phone, boolean issms) {
        View view;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (i == 1) {
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        llSms.setVisibility(issms ? View.VISIBLE : View.INVISIBLE);
        tv_phone_passwrd.setText(phone);

    }

    public void showTimeDown() {
        startCountDownTime(sms_count);
    }

    public void initMobileNum(String mobile) {
        et_phone_phone.setText(mobile);
        et_phone_phone.setSelection(mobile.length());
    }

    private void startCountDownTime(final long time) {
        isSmsAble = false;
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isSmsAble = false;
                long sec = millisUntilFinished / 1000;
                tv_sms_password.setText(sec + "s");
                tv_sms_password.setTextColor(getResources().getColor(R.color.colorMain));
                tv_sms_password.setBackgroundResource(R.color.color_00000000);
            }

            @Override
            public void onFinish() {
                isSmsAble = true;
                tv_sms_password.setText("Kirim ulang kode");
                tv_sms_password.setTextColor(Color.parseColor("#FFFFFF"));
                tv_sms_password.setBackgroundResource(R.drawable.bn_shape_btn_main);
                if (textChangListener != null) {
                    textChangListener.codefinish();
                }
            }
        }.start();
    }


    public interface TextChangListener {
        void change();

        void codefinish();

        void voiceCilck();//语音点击事件
    }

    public void onDestory() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
