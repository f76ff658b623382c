/*
 * A loading dialog shown through the static show helpers and dismissed by a tap outside its root
 * view when cancelable. setCancelable records the flag in mCancelable because onTouchEvent needs
 * it. mRootView is set only once onCreate has inflated the layout, which happens when the dialog
 * is first shown.
 */
package com.zenlevo.untung.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.zenlevo.untung.R;

public class LoadingDialog extends Dialog {

    private View mRootView;
    private boolean mCancelable;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn_dialog_loading_new);
        mRootView = findViewById(R.id.root);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        // Only the finger lift is checked, so a drag that ends inside the root counts as inside.
        // For example, with the root spanning x 100 to 500, a lift at x 50 is outside and
        // dismisses a cancelable dialog.
        if (action == MotionEvent.ACTION_UP) {
            final int y = (int) event.getY();
            final int x = (int) event.getX();

            boolean isOutSideTouch = !(x >= mRootView.getLeft() && x <= mRootView.getRight()
                && y >= mRootView.getTop() && y <= mRootView.getBottom());

            if (isOutSideTouch && mCancelable) {
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        mCancelable = cancelable;
    }

    public static LoadingDialog show(Activity activity, String message, boolean cancelable) {
        LoadingDialog dlg = new LoadingDialog(activity);
        // A finishing activity gets back a dialog that was never shown.
        if (activity.isFinishing()) {
            return dlg;
        }
        dlg.setCancelable(cancelable);
        dlg.show();
        return dlg;
    }

    public static LoadingDialog show(Activity activity, String message) {
        return show(activity, message, true);
    }
}
