package com.zenlevo.untung.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenlevo.untung.http.HttpUtils;

public class BDTextView extends TextView {

    public BDTextView(Context context) {
        super(context);
    }

    public BDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            String aesText = HttpUtils.decrypt(text.toString());
            if (!TextUtils.isEmpty(aesText)){
                super.setText(aesText, type);
            }else {
                super.setText(text, type);
            }
        } catch (Exception e) {
            super.setText(text, type);
        }
    }
}
