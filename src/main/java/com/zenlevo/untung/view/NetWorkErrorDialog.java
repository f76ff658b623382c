/*
 * Wraps a centered, non-cancelable network error dialog with a close button and a retry button.
 * builder() must run before show(), which does nothing while dialog is null; builder() inflates
 * the layout, wires both buttons and centers the window. Only the retry button reaches the
 * OnRetryClick callback. The callback may be set before or after builder() because it is read at
 * click time.
 */
package com.zenlevo.untung.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenlevo.untung.R;

public class NetWorkErrorDialog {

    private Dialog dialog;
    private Activity activity;
    private Display display;
    private OnRetryClick onRetryClick;

    public void setOnRetryClick(OnRetryClick onRetryClick) {
        this.onRetryClick = onRetryClick;
    }

    public NetWorkErrorDialog(Activity activity) {
        this.activity = activity;
        this.display = ((WindowManager) activity.getSystemService(
            Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public NetWorkErrorDialog builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_network_error, null);
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(activity, R.style.ActionSheetDialogSweetStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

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
        view.findViewById(R.id.kiv_close_error)
            .setOnClickListener(v -> dismiss());

        view.findViewById(R.id.btv_retry).setOnClickListener(v -> {
            // Dismissing before calling onRetry lets the callback show this dialog again, since
            // show() refuses while it is still showing.
            dismiss();
            // A null callback makes retry act like the close button.
            if (onRetryClick != null) {
                onRetryClick.onRetry();
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        // As in the other dialogs, a missing build, a closing activity or an open dialog makes
        // this a no-op.
        if (dialog == null || activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public interface OnRetryClick {

        void onRetry();
    }
}
