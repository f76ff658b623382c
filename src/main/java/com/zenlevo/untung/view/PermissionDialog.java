/*
 * Builds a two-button alert dialog from an inflated layout and passes button taps to a callback
 * supplied by the caller. The constructor inflates the view and caches its four text views, so the
 * setters can be called right after construction and before showDialog. Taps on the left and right
 * views reach onClick, which forwards them to onLeft or onRight when a callback is set.
 */
package com.zenlevo.untung.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlevo.untung.R;

/**
 * <p>
 *     权限提示Dialog，提示用户允许或禁止该权限
 * </p>
 * */
public class PermissionDialog extends AlertDialog implements View.OnClickListener {

    public interface OnClickCallback{
        void onRight();
        void onLeft();
    }

    /**
     * This field is public and may stay null, and clicks are then ignored.
     */
    public OnClickCallback clickCallback;

    public void setClickCallback(OnClickCallback clickCallback){
        this.clickCallback=clickCallback;
    }

    private TextView tvTitle;

    private TextView tvUpgradeContent;

    private TextView tvUpgradeLeft;

    private TextView tvUpgradeRight;

    private Activity activity;

    /**
     * The activity is kept both as the context for inflation and so that showDialog can check it
     * is not finishing.
     */
    public PermissionDialog(Activity activity) {
        super(activity, R.style.AlertDialogTheme);
        this.activity = activity;
        initView();
    }

    private void initView() {
        // The layout is inflated with a null parent because setView attaches it to the dialog, and
        // the views below must exist before any setter runs.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_permission, null);
        setView(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvUpgradeContent = view.findViewById(R.id.tv_upgrade_content);
        tvUpgradeLeft = view.findViewById(R.id.tv_upgrade_left);
        tvUpgradeRight = view.findViewById(R.id.tv_upgrade_right);
        tvUpgradeLeft.setOnClickListener(this);
        tvUpgradeRight.setOnClickListener(this);
        // Only outside touches are blocked, and the back key keeps the dialog's default behaviour.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }


    /**
     * 设置标题，为空时隐藏
     */
    public void setTitle(String title) {
        // TextUtils.isEmpty treats null and zero-length text alike, so either hides the title
        // instead of showing a blank row.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置弹窗内容
     */
    public void setContent(int resId) {
        tvUpgradeContent.setText(resId);
    }

    /**
     * 设置弹窗内容
     */
    public void setContent(String content) {
        // Unlike the String setters for the title and the left button, this one never hides the
        // view.
        tvUpgradeContent.setText(content);
    }

    /**
     * 设置左侧按钮内容
     */
    public void setLeftContent(int resId) {
        tvUpgradeLeft.setText(resId);
    }

    /**
     * 设置左侧按钮内容，为空时隐藏
     */
    public void setLeftContent(String content) {
        // Hiding the left button leaves the right one as the only way to trigger a callback.
        if (!TextUtils.isEmpty(content)) {
            tvUpgradeLeft.setVisibility(View.VISIBLE);
            tvUpgradeLeft.setText(content);
        } else {
            tvUpgradeLeft.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧按钮内容
     */
    public void setRightContent(int resId) {
        tvUpgradeRight.setText(resId);
    }

    /**
     * 设置右侧按钮内容
     */
    public void setRightContent(String content) {
        tvUpgradeRight.setText(content);
    }

    /**
     * 展示弹窗
     */
    public void showDialog() {
        // Showing is skipped when the activity is null or finishing, or when the dialog is already
        // visible, so a repeated call does nothing.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view ID, and neither branch dismisses the dialog, so the callback must
        // close it if needed.
        switch (v.getId()) {
            case R.id.tv_upgrade_left:
                if(clickCallback!=null){
                    clickCallback.onLeft();
                }
                break;
            case R.id.tv_upgrade_right:
                if(clickCallback!=null){
                    clickCallback.onRight();
                }
                break;
            default:
                break;
        }
    }
}
