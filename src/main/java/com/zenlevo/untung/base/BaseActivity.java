package com.zenlevo.untung.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.WebPrivacyActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.UserGuidBean;
import com.zenlevo.untung.utils.ActivityUtil;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.utils.screen.ScreenShotViewModel;
import com.zenlevo.untung.utils.screen.ScreentShotInfo;
import com.zenlevo.untung.view.BDTextView;
import com.zenlevo.untung.view.LoadingDialog;
import com.zenlevo.untung.view.NetWorkDialog;
import com.zenlevo.untung.view.ScreenDialog;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    private Unbinder unbinder;
    private View stateLayout;
    private LinearLayout emptyStateLayout;
    private LinearLayout errorStateLayout;
    private LinearLayoutCompat toolBar;
    private ImageView backButton;
    private BDTextView titleView;
    private View status_bar_view;
    private LinearLayout rootBaseView;
    private LoadingDialog mLoadingDialog = null;//loading框

    private NetWorkDialog netWorkDialog;
    private ScreenDialog screenDialog;
    private ScreenShotViewModel screenShotViewModel;
    public MySpUtils sp = null;



    /**
     * 设置布局,可理解为替换android默认布局.setContentView(R.layout.xxx)
     */
    protected abstract int setLayout();

    /**
     * 初始化
     */
    protected void init() {

    }

    /**
     * 初始化数据的加载
     */
    protected void initData() {

    }

    /**
     * 初始化控件信息
     */
    protected void initView() {
    }

    protected abstract Object setAppTitle();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.onCreate(BaseActivity.this);
        super.setContentView(R.layout.activity_base);
        context = this;
        sp = MySpUtils.getInstance();
        initBaseView();
        setContentView(setLayout());
        unbinder = ButterKnife.bind(this);
        setAppTitle();
        setBar(setAppTitle());
        init();
        initView();
        initData();
        //获取guid
        fetchGuid();
        //注册截屏事件监听
        registContentReceiver();
        //沉浸式
        setToolBar();
    }

    private void setToolBar() {
        if (isMainToolBar()) {
            if (isWebToolBar()) {
                ImmersionBar.with(this).statusBarView(status_bar_view).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).navigationBarColor(R.color.color_f2f2f2).init();
            } else {
                ImmersionBar.with(this).statusBarView(status_bar_view).navigationBarColor(R.color.color_f2f2f2).init();
            }
        }
    }

    public boolean isMainToolBar() {
        return true;
    }

    public boolean isWebToolBar() {
        return false;
    }

    public void setBar(Object object) {
        if (object instanceof Integer) {
            toolBar.setVisibility(View.VISIBLE);
            titleView.setText((Integer) object);
            backButton.setOnClickListener(v -> onBackPressed());
        } else if (object instanceof String) {
            toolBar.setVisibility(View.VISIBLE);
            titleView.setText((String) object);
            backButton.setOnClickListener(v -> onBackPressed());
        } else {
            toolBar.setVisibility(View.GONE);
            titleView.setText("");
            backButton.setOnClickListener(v -> onBackPressed());
        }
    }

    protected void fetchGuid() {
        if (TextUtils.isEmpty(sp.getValueByKey(MySpUtils.GUID, ""))) {
            HttpUtils.doRequest("untung-devices/uuids", null, new HttpCallback<UserGuidBean>() {
                @Override
                public void success(UserGuidBean data) {
                    sp.putData(MySpUtils.GUID, data.getGuid());
                }

                @Override
                public void error(Throwable e, String message, int code) {
                }
            });
        }
    }


    /**
     * 可理解为替换android默认布局.setContentView(resId)
     */
    @Override
    public void setContentView(int layoutResID) {

        View contentView = getLayoutInflater().inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //添加内容布局
        if (rootBaseView != null)
            rootBaseView.addView(contentView, params);
    }

    /**
     * 在本地中初始化基础布局
     */
    private void initBaseView() {
        status_bar_view = findViewById(R.id.status_bar_view);
        rootBaseView = findViewById(R.id.activity_gsfdgfhjytit);
        stateLayout = findViewById(R.id.afedsgfhdtuy);
        emptyStateLayout = findViewById(R.id.sdgdhgfyty);
        errorStateLayout = findViewById(R.id.dvxgrdyt);
        titleView = findViewById(R.id.gedfdhytuyu);
        toolBar = findViewById(R.id.saksjdjkaj);
        backButton = findViewById(R.id.tegdfhdyetdf);
    }

    public void showToast(String message) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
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
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }


    /**
     * 初始化用户协议和隐私协议
     */
    public void initPrivacy(TextView privacy, int hasLogin) {
        String text = HttpUtils.decrypt(hasLogin == 0 ? ""
                : "");
        String link = HttpUtils.decrypt("");
        privacy.setTextColor(getResources().getColor(R.color.color_666666));
        SpannableString spanableInfo = new SpannableString(text + link);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.setClickable(false);
                WebPrivacyActivity.goActivity(BaseActivity.this, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorAccent));    // 颜色
                ds.setUnderlineText(false);                  // 是否下划线
            }

        }, text.length(), text.length() + link.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacy.setText(spanableInfo);
        privacy.setHighlightColor(Color.TRANSPARENT);
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showErrorTips(View editText, String tipsStr, TextView tips, View view) {
        if (tips != null && view != null) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(tipsStr);
            view.setBackgroundColor(getResources().getColor(R.color.color_ff2f2f));
        }
        if (editText != null) {
            editText.setVisibility(View.GONE);
        }
    }

    public void dismissErrorTips(View editText, TextView tips, View view) {
        if (tips != null && view != null) {
            tips.setVisibility(View.GONE);
            view.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        }
        if (editText != null) {
            editText.setVisibility(View.VISIBLE);
        }
    }

    public void showNetWork() {
        if (netWorkDialog == null) {
            netWorkDialog = new NetWorkDialog(this);
        }
        netWorkDialog.builder().show();
    }

    private void registContentReceiver() {
        if (screenShotViewModel == null) {
            screenShotViewModel = new ScreenShotViewModel(new ScreenShotViewModel.OnScreenShotListener() {
                @Override
                public void onDataChanged(boolean historyMessage) {
                    screenShotViewModel.getLatestImage(null);
                }

                @Override
                public void onScreentShotInfo(ScreentShotInfo screentShotInfo) {
                    //截图通知
                    showScreen();
                }
            });
        }
        screenShotViewModel.registerContentObserver();
    }

    public void showScreen() {
        runOnUiThread(() -> {
            if (screenDialog == null) {
                screenDialog = new ScreenDialog(this);
                screenDialog.builder();
            }
            screenDialog.show();
        });
    }


    @Override
    protected void onDestroy() {
        stopLoading();
        ActivityUtil.onDestroy(BaseActivity.this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (screenShotViewModel != null) {
            screenShotViewModel.onDestory();
        }
        super.onDestroy();
    }


}
