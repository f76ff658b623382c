package com.zenlevo.untung.activity;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected Object setAppTitle() {
        return null;
    }
}
