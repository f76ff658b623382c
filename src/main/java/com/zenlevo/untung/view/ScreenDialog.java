/*
 * Wraps one Dialog per instance. builder inflates the layout, applies the style, centres the
 * window and makes the OK button dismiss. show then skips when there is no dialog yet, when the
 * activity is finishing, or when the dialog is already visible.
 */
package com.zenlevo.untung.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.zenlevo.untung.R;

/**
 * 截屏提示: shown when the user takes a screenshot. builder() must be called before show().
 */
public class ScreenDialog {

    private final Activity activity;
    private Dialog dialog;

    public ScreenDialog(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    public ScreenDialog builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_screen_dialog, null);
        dialog = new Dialog(activity, R.style.ActionDialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // OK only dismisses, so the same dialog can be shown again later.
        view.findViewById(R.id.tv_screen_ok).setOnClickListener(v -> dialog.dismiss());
        return this;
    }

    public void show() {
        // Showing on a finishing activity can fail with a bad window token, and showing twice
        // would do nothing useful.
        if (dialog == null || activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false before builder has been called.
        return dialog != null && dialog.isShowing();
    }
}
