/*
 * Wraps a centered, non-cancelable dialog that offers to open the Wi-Fi or mobile data settings.
 * builder() must run before show(), since show() does nothing while dialog is null. builder()
 * inflates the layout, wires the three buttons and positions the window, and returns this so calls
 * can be chained. Each button dismisses the dialog first, and back presses and outside taps are
 * disabled, so the user can close it only with its buttons.
 */
package com.zenlevo.untung.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenlevo.untung.R;

public class NetWorkDialog {

    private Dialog dialog;
    private Activity activity;
    private Display display;

    public NetWorkDialog(Activity activity) {
        this.activity = activity;
        this.display = ((WindowManager) activity.getSystemService(
            Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public NetWorkDialog builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_network, null);
        // Asks the content to be at least as wide as the display in pixels.
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(activity, R.style.ActionSheetDialogSweetStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        initView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams mLayoutParams = window.getAttributes();
        // Zero offsets keep the window exactly at the gravity position, the screen center.
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        window.setAttributes(mLayoutParams);
        return this;
    }

    private void initView(View view) {
        view.findViewById(R.id.kiv_close).setOnClickListener(v -> dismiss());

        view.findViewById(R.id.btv_network_wifi).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            activity.startActivity(intent);
        });

        view.findViewById(R.id.btv_network_data).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            activity.startActivity(intent);
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Skips showing when builder() was not called, the activity is closing, or the dialog is
        // already up, so repeated calls show only one dialog.
        if (dialog == null || activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
