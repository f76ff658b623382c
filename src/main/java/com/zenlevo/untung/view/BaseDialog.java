/*
 * Wraps an Android Dialog in a centred two-button confirmation box with a title, scrollable
 * content and left and right buttons. The constructor only records the activity and its default
 * display. builder() creates the dialog and its views, so it must run before any setter, show() or
 * dismiss(); only isShowing() tolerates a null dialog. Button taps go through onClick to the
 * OnClickCallback, and the buttons do not close the dialog themselves. Any dismissal, whether from
 * caller code, the back key or an outside touch, reaches the OnDismissListener through onDismiss.
 */
package com.zenlevo.untung.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.utils.BaseUtils;

public class BaseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Activity activity;
    private Display display;
    private Dialog dialog;

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_left;
    private TextView tv_right;

    private OnDismissListener onDismissListener;
    private NestedScrollView nv_comm_dialog;
    /**
     * Public and nullable; while it is unset, button taps do nothing and the dialog stays open.
     */
    public OnClickCallback clickCallback;

    public void setClickCallback(OnClickCallback clickCallback ) {
        this.clickCallback = clickCallback;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    /**
     * The default display is cached here so that builder() can stretch the layout to the screen
     * width.
     */
    public BaseDialog(Activity activity) {
        this.activity = activity;
        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Each call inflates a fresh layout and replaces the dialog and view fields, so text set
     * before a second call is lost. The layout comes from BaseUtils.getMainContext(), while the
     * Dialog is bound to the activity with ActionDialogStyle.
     */
    public BaseDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(BaseUtils.getMainContext()).inflate(R.layout.layout_base_dialog, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(activity, R.style.ActionDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Registering this object is what lets onDismiss relay every kind of dismissal to
        // onDismissListener.
        dialog.setOnDismissListener(this);

        // Views and click listeners are bound before builder() returns, so setters can be chained
        // right after it.
        initView(view);

        // 设置dialog位置
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // With CENTER gravity, zero x and y offsets leave the window exactly in the middle of the
        // screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标

        dialogWindow.setAttributes(lp);

        return this;
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title_comm_dialog);
        tv_content = view.findViewById(R.id.tv_content_comm_dialog);
        tv_left = view.findViewById(R.id.tv_left_comm_dialog);
        tv_right = view.findViewById(R.id.tv_right_comm_dialog);
        nv_comm_dialog =  view.findViewById(R.id.nv_comm_dialog);

        initEvent();
    }

    private void initEvent() {
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    //是否可取消
    public void setCancelAble(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    //点击空白处是否消失
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Empty or null input hides the title with INVISIBLE, which keeps its space in the layout,
     * unlike the GONE used for the content and buttons. Any earlier text stays in the hidden view.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.INVISIBLE);
        }
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        } else {
            tv_content.setVisibility(View.GONE);
        }
    }

    /**
     * The cast requires the scroll view's parent to be a LinearLayout. The height is in pixels or
     * is a LayoutParams constant; for example, 600 fixes the content area at 600 px, and longer
     * text scrolls inside it.
     */
    public void setContentHeight(int height) {
        //设置高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nv_comm_dialog.getLayoutParams();
        layoutParams.height = height;
        nv_comm_dialog.setLayoutParams(layoutParams);
    }

    /**
     * Passing empty or null removes the button with GONE, so callers can build a one-button
     * dialog.
     */
    public void setLeftContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(content);
        } else {
            tv_left.setVisibility(View.GONE);
        }
    }

    public void setRightContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(content);
        } else {
            tv_right.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Showing is skipped while the activity is finishing, which avoids attaching a window to a
     * closing activity. It is also skipped if the dialog is already visible, so repeated calls are
     * harmless.
     */
    public void show() {
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null)
            onDismissListener.onDismiss();
    }


    public interface OnDismissListener {
        void onDismiss();
    }


    @Override
    public void onClick(View view) {
        // Only the two button ids are handled; clicks from any other view fall through and are
        // ignored.
        switch (view.getId()) {
            case R.id.tv_left_comm_dialog:
                if (clickCallback != null) {
                    clickCallback.onLeft();
                }
                break;
            case R.id.tv_right_comm_dialog:
                if (clickCallback != null) {
                    clickCallback.onRight();
                }
                break;
        }
    }

    //回调接口
    public interface OnClickCallback {

        void onLeft();

        void onRight();
    }

}
