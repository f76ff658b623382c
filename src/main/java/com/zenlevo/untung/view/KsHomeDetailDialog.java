/*
 * Centred dialog that shows a loan product's details: logo, name, amount, term, interest, amount
 * received, amount to repay and due date, plus an action button. builder() inflates and binds the
 * views. showDetail fills them from a DaDaListBean row and a KsHomeDetailBean and wires the action
 * button, which dismisses the dialog before handing the row to OnDetailDialogClickListener. Unlike
 * the other dialogs, dismiss, show and isShowing check for a null dialog, so calling them before
 * builder() does nothing. setBtnText maps a numeric color code to a text color and background
 * drawable.
 */
package com.zenlevo.untung.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.http.bean.DaDaListBean;
import com.zenlevo.untung.http.bean.KsHomeDetailBean;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.utils.KsGlideUtil;

public class KsHomeDetailDialog {

    private Dialog dialog;
    private Display display;
    private Activity activity;

    private ImageView iv_detail_logo;
    private TextView tv_detail_name;
    private TextView tv_detail_amount;
    private TextView tv_detail_loan_duration;
    private TextView tv_detail_flower;
    private TextView tv_detail_amount_received;
    private TextView tv_detail_amount_tobe_paid;
    private TextView tv_detail_payment_date;
    private TextView tv_action_detail;
    private LinearLayout ll_detail_close;

    private OnDetailDialogClickListener onDetailDialogClickListener;

    /**
     * Stores the activity and caches the default display, which builder() uses for the minimum
     * width.
     */
    public KsHomeDetailDialog(Activity activity) {
        this.activity = activity;
        //获取窗口对象及参数对象
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //获取宽高
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Each call inflates a new layout and replaces every view field, so showDetail must follow the
     * builder() call it belongs to.
     */
    public KsHomeDetailDialog builder() {
        // 获得dialog布局
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_home_detail, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(activity, R.style.ActionSheetDialogSweetStyle);
        dialog.setContentView(view);

        initView(view);

        // 获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 新位置X坐标
        lp.x = 0;
        // 新位置Y坐标
        lp.y = 0;

        dialogWindow.setAttributes(lp);

        return this;
    }

    private void initView(View view) {

        iv_detail_logo = view.findViewById(R.id.iv_detail_logo);
        tv_detail_name = view.findViewById(R.id.tv_detail_name);
        tv_detail_amount = view.findViewById(R.id.tv_detail_amount);
        tv_detail_loan_duration = view.findViewById(R.id.tv_detail_loan_duration);
        tv_detail_flower = view.findViewById(R.id.tv_detail_flower);
        tv_detail_amount_received = view.findViewById(R.id.tv_detail_amount_received);
        tv_detail_amount_tobe_paid = view.findViewById(R.id.tv_detail_amount_tobe_paid);

        tv_detail_payment_date = view.findViewById(R.id.tv_detail_payment_date);
        tv_action_detail = view.findViewById(R.id.tv_action_detail);

        ll_detail_close = view.findViewById(R.id.ll_detail_close);

        // The close area only dismisses; it does not notify the listener.
        ll_detail_close.setOnClickListener(view1 -> dismiss());


    }

    /**
     * The listener is read when the button is tapped, so it can be set before or after showDetail.
     */
    public void setOnDetailDialogClickListener(OnDetailDialogClickListener onDetailDialogClickListener) {
        this.onDetailDialogClickListener = onDetailDialogClickListener;
    }

    /**
     * Both beans must be non-null; a row without submit_info keeps the button's layout text. Amounts
     * are formatted with an "Rp " prefix, and the term gets a " Hari" suffix.
     */
    public void showDetail(DaDaListBean dadaListBean,KsHomeDetailBean detailBean){

        // The product icon is loaded into the logo view through KsGlideUtil, bound to the
        // activity.
        KsGlideUtil.displayImage(activity, dadaListBean.getIcon(), iv_detail_logo);
        tv_detail_name.setText(dadaListBean.getProduct_name());
        tv_detail_amount.setText("Rp " + BDComUtil.formatPriceStr(detailBean.getKsApplicationAmount()));
        // The term is shown as a raw number; for example, 30 becomes "30 Hari".
        tv_detail_loan_duration.setText(detailBean.getKsApplicationTerm() + " Hari");
        tv_detail_flower.setText("Rp " + BDComUtil.formatPriceStr(detailBean.getKsInterestTotalAmount()));
        tv_detail_amount_received.setText("Rp " + BDComUtil.formatPriceStr(detailBean.getKsActualAmount()));
        tv_detail_amount_tobe_paid.setText("Rp " + BDComUtil.formatPriceStr(detailBean.getKsRepayTotalAmount()));
        tv_detail_payment_date.setText(detailBean.getKsExpireDate());

        // When the row carries no submit API, the button keeps its text and style from the layout
        // or from an earlier call.
        DaDaListBean.SubmitInfoBean.ApiBean api = dadaListBean.getSubmitApi();
        if (api != null) {
            setBtnText(tv_action_detail,api.getText(),api.getColor());
        }

        // The listener is replaced on every call and captures this call's row, so a tap always
        // reports the row most recently shown.
        tv_action_detail.setOnClickListener(view -> {
            // Dismissing first means the callback runs with the dialog already closed.
            dismiss();
            if (onDetailDialogClickListener != null) {
                onDetailDialogClickListener.detailBtnClick(dadaListBean);
            }
        });



    }

    /**
     * 0-yellow
     * 1-main
     * 2-border
     * 3-gray
     */
    public void setBtnText(TextView btn, String text, int color) {
        btn.setText(text);
        // Codes outside 0 to 3 set only the text and keep the previous color and background; for
        // example, 2 gives accent-colored text on a gray-bordered shape.
        switch (color) {
            case 0://yellow
                btn.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
                btn.setBackgroundResource(R.drawable.shape_btn_yellow_r50);
                break;
            case 1://main
                btn.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
                btn.setBackgroundResource(R.drawable.shape_btn_main_r50);
                break;
            case 2://border
                btn.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                btn.setBackgroundResource(R.drawable.shape_border_gray_r50);
                break;
            case 3://gray
                btn.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
                btn.setBackgroundResource(R.drawable.shape_btn_gray_r50);
                break;
        }
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Showing requires builder() to have run, the activity to be alive and the dialog not
        // already visible.
        if (dialog != null && activity != null && !activity.isFinishing() && !isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Receives the same row that was passed to showDetail.
     */
    public interface OnDetailDialogClickListener {
        void detailBtnClick(DaDaListBean dadaListBean);
    }


}
