package com.zenlevo.untung.base;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlevo.untung.R;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.view.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

/**
 * 带沉浸式状态栏的Fragment基类
 */

public abstract class BaseMainFragment extends SimpleImmersionFragment {

    public Context context;
    private Unbinder bind;
    private LinearLayout mRootBaseView;
    private LinearLayout ll_page_state_empty;
    private LinearLayout ll_page_state_error;
    private View mContentView;
    private View mStateLayout;
    //  loading框
    public LoadingDialog mLoadingDialog = null;
    public MySpUtils sp = null;

    /**
     * 初始化视图
     */
    protected abstract int setLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.activity_base, container, false);
        context = super.getContext();
        sp = MySpUtils.getInstance();
        initBaseView();
        setContentView();
        bind = ButterKnife.bind(this, mContentView);
        init();
        initView();
        initData();
        return mContentView;
    }


    private void setContentView() {
        View contentView = getLayoutInflater().inflate(setLayout(), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (mRootBaseView != null)
            mRootBaseView.addView(contentView, params);
    }

    /**
     * 在本地中缓存基础布局
     */
    private void initBaseView() {
        mRootBaseView = mContentView.findViewById(R.id.activity_gsfdgfhjytit);
        mStateLayout = mContentView.findViewById(R.id.afedsgfhdtuy);
        ll_page_state_empty = mContentView.findViewById(R.id.sdgdhgfyty);
        ll_page_state_error = mContentView.findViewById(R.id.dvxgrdyt);
    }


    /**
     * 所在的Activity, null once the fragment is detached
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initData() {
    }


    public void showToast(String message) {

        try {
            if (getLifecycleActivity() == null) {
                return;
            }
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(context);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED).navigationBarColor(R.color.color_f2f2f2).init();
    }
}
