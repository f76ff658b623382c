/*
 * Builds a centered guide dialog whose behavior depends on the type passed in. Only type 1 shows
 * the background layer, makes a tap on it open LoginActivity, and forwards the dialog's dismissal
 * to the optional OnDismissListener. builder() must run before show(), dismiss() or isShowing(),
 * because those use dialog without a null check. setCancelable is never called, so the back key
 * can also dismiss it and, for type 1, trigger the listener.
 */
package com.zenlevo.untung.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.LoginActivity;

public class NewRegisterDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Only the value 1 changes behavior; any other type shows the layout as inflated, with no
     * click or dismiss handling.
     */
    private int type = 0;
    private Dialog dialog;
    private Activity activity;
    private Display display;
    private FrameLayout fl_guide_new_register_bg;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private OnDismissListener onDismissListener;

    public NewRegisterDialog(Activity activity, int type) {
        this.activity = activity;
        this.display = ((WindowManager) activity.getSystemService(
            Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.type = type;
    }

    @SuppressLint("InflateParams")
    public NewRegisterDialog builder() {
        View view = LayoutInflater.from(activity).inflate(
            R.layout.layout_guide_register_dialog, null);
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(activity, R.style.ActionDialogStyle);
        dialog.setContentView(view);
        initView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams mLayoutParams = window.getAttributes();
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        window.setAttributes(mLayoutParams);
        return this;
    }

    private void initView(View view) {
        fl_guide_new_register_bg = view.findViewById(R.id.fl_guide_new_register_bg);

        if (type == 1) {
            fl_guide_new_register_bg.setVisibility(View.VISIBLE);
            // Setting the listener here means other types never report dismissal to
            // onDismissListener.
            dialog.setOnDismissListener(this);
            fl_guide_new_register_bg.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Login starts before dismiss(), and that dismissal then reaches onDismiss and the
        // external listener.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (null != onDismissListener) {
            onDismissListener.onDismiss();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        // A closing activity or an already visible dialog makes this a no-op.
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public interface OnDismissListener {

        void onDismiss();
    }
}
