package com.zenlevo.untung.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zenlevo.untung.http.HttpUtils;

public class BDEditText extends EditText {
    public BDEditText(Context context) {
        super(context);
    }

    public BDEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        String hint = HttpUtils.decrypt(getHint().toString());
        if (!TextUtils.isEmpty(hint)){
            setHint(hint);
        }
    }

    public BDEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
