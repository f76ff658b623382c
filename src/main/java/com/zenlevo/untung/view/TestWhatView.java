package com.zenlevo.untung.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenlevo.untung.utils.BDComUtil;

/**
 * 测试额度的金额: shows an amount with dots between the thousands, e.g. "9000000" as "9.000.000".
 */
public class TestWhatView extends TextView {

    public TestWhatView(Context context) {
        super(context);
    }

    public TestWhatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(BDComUtil.formatPriceStr(content));
    }
}
