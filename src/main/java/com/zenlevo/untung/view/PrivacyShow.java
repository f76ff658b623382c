package com.zenlevo.untung.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.utils.WebUtils;

import java.io.IOException;

public class PrivacyShow {

    private Activity activity;

    private Display     display;
    private Dialog dialog;

    private TextView text_type;
    private TextView text_read;

    private BDTextView first_agree;
    private BDTextView first_disagree;
    private String      web_url;
    private String      title;
    private String      content;

    private CheckBox privacy_checkbox;

    private WebView webView;
    private int type    = 0;
    private boolean consentChecked = false;

    private OnClickListener mOnClickListener;
    private TextView        tv_title_privacy_policy;
    private LinearLayout rl_privacy_policy;

    public PrivacyShow(Activity context, int type, String content, OnClickListener mOnClickListener, String title) {
        this.activity = context;
        this.type = type;
        if (type == 0) {
            web_url = "BDjrzc.html";
        } else if (type == 1) {
            web_url = "BDpolicy.html";
        }
        this.content = content;
        this.mOnClickListener = mOnClickListener;
        this.title = title;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PrivacyShow(Activity context, String web_url, String content, OnClickListener mOnClickListener) {
        this.activity = context;
        this.web_url = web_url;
        this.content = content;
        this.mOnClickListener = mOnClickListener;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PrivacyShow builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_privacy, null);
        view.setMinimumWidth(display.getWidth());
        initView(view);
        dialog = new Dialog(activity, R.style.ActionSheetDialogSweetStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window        dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp           = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
        return this;
    }

    private void initView(View view) {
        rl_privacy_policy = view.findViewById(R.id.rl_privacy_policy);
        tv_title_privacy_policy = view.findViewById(R.id.tv_title_privacy_policy);
        privacy_checkbox = view.findViewById(R.id.privacy_checkbox);
        first_agree = view.findViewById(R.id.first_agree);
        first_disagree = view.findViewById(R.id.first_disagree);

        text_type = view.findViewById(R.id.text_type);
        text_read = view.findViewById(R.id.text_read);
        if (!TextUtils.isEmpty(title)) {
           tv_title_privacy_policy.setText(title);
        }
        webView = view.findViewById(R.id.webview_privacy);

        if (type == 0) {
            text_type.setVisibility(View.GONE);
            text_read.setText("Saya telah membaca konten di atas dan menyetujui aplikasi untuk mengumpulkan informasi pribadi saya");
        } else if (type == 1) {
            text_type.setVisibility(View.VISIBLE);
            text_read.setText("Saya sudah baca");
        }

        if (web_url.equals("BDjrzc.html") || web_url.equals("BDpolicy.html")) {

            String data = "";
            try {
                data = WebUtils.readAesUrl(activity, web_url);
                data = HttpUtils.decrypt(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(web_url);
        }

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        privacy_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("onCheckedChanged: ", "" + isChecked);
                consentChecked = isChecked;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (isChecked) {
                        first_agree.setBackground(getFilletDrawable(activity));
                    } else {
                        first_agree.setBackground(getFilletGrayDrawable(activity));

                    }
                }
            }
        });
        first_agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // agreeing needs the consent box ticked
                if (!consentChecked) {
                    return;
                }
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
        first_disagree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        if (!TextUtils.isEmpty(content)) {
            text_type.setText(content);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        if ((activity != null && !activity.isFinishing()) && !isShowing()) {
            dialog.show();
        }
    }

    /**
     * 是否展示
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 颜色
     */
    public static GradientDrawable getPrivacyDrawable(Activity activity) {
        int            fillColor = activity.getResources().getColor(R.color.colorMain);//内部颜色
        GradientDrawable gd        = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(fillColor);
        return gd;
    }

    /**
     * Background
     */
    public static GradientDrawable getFilletDrawable(Activity activity) {
        int            fillColor = activity.getResources().getColor(R.color.colorMain);//内部颜色
        GradientDrawable gd        = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(fillColor);
        gd.setCornerRadius(200);
        return gd;
    }

    /**
     * Background
     */
    public static GradientDrawable getFilletGrayDrawable(Activity activity) {
        int            fillColor = activity.getResources().getColor(R.color.color_E3E3E3);//内部颜色
        GradientDrawable gd        = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(fillColor);
        gd.setCornerRadius(200);
        return gd;
    }

    public interface OnClickListener {
        void onClick();
    }
}
