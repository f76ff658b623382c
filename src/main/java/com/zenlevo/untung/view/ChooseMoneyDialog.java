/*
 * Bottom sheet with a single-column wheel picker for choosing an amount from a list of raw values.
 * setMoneys turns each raw value into a display label, made of a decrypted prefix followed by the
 * value formatted by LoanDetailsActivity.formatPriceStr, loads the labels into the picker and
 * preselects one. The picker's change listener keeps currentPosition in step as the user scrolls.
 * On commit, the label at currentPosition goes to ChooseMoneyImpl and the sheet closes. builder()
 * must run before setMoneys, show, dismiss or isShowing.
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
import android.widget.TextView;

import cn.jeesoft.widget.pickerview.CharacterPickerView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.LoanDetailsActivity;
import com.zenlevo.untung.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseMoneyDialog implements View.OnClickListener {

    private Dialog dialog;
    private Display display;
    private Activity activity;


    private CharacterPickerView pickerView;
    private TextView tv_cancel;
    private TextView tv_commit;

    /**
     * Index into moneys. It is written both by setMoneys and by the picker's change listener.
     */
    private int currentPosition;//当前选中的position
    /**
     * Display labels in the same order as the raw list, so index i refers to the same entry in
     * both.
     */
    private List<String> moneys;
    private ChooseMoneyImpl chooseMoneyImpl;

    public ChooseMoneyDialog(Activity activity, ChooseMoneyImpl chooseMoneyImpl) {
        this.activity = activity;
        this.chooseMoneyImpl = chooseMoneyImpl;
        //获取窗口对象及参数对象
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //获取宽高
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Builds a sheet anchored to the bottom of the screen and at least as wide as the display.
     * Each call replaces the previous dialog and views.
     */
    public ChooseMoneyDialog builder() {
        // 获得dialog布局
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_item_choose, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(activity, R.style.ActionSheetDialogSweetStyle);
        dialog.setContentView(view);

        initView(view);

        // 获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 新位置X坐标
        lp.x = 0;
        // 新位置Y坐标
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    private void initView(View view) {
        pickerView = view.findViewById(R.id.view_character_picker);
        tv_cancel = view.findViewById(R.id.tv_cancel_choose);
        tv_commit = view.findViewById(R.id.tv_commit_choose);

        tv_cancel.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        // Only the first-level position is used, because the picker holds a single list.
        pickerView.setOnOptionChangedListener((position, option1, option2) -> {
            // 返回的分别是三个级别的选中位置
            currentPosition = position;
        });

        //最大字号
        pickerView.setMaxTextSize(18);
    }

    /**
     * A null or empty list returns early and leaves the previous labels and selection untouched.
     */
    public void setMoneys(List<String> origin, String selectMoney) {
        if (origin == null || origin.isEmpty()) {
            return;
        }
        List<String> moneys = new ArrayList<>();
        for (String item : origin) {
            // The prefix is decrypted again for every item, and each label is prefix plus
            // formatted price.
            moneys.add(HttpUtils.decrypt("OSM9N9W3coRuZ+bBcm7A0g==") + LoanDetailsActivity.formatPriceStr(item));
        }
        this.moneys = moneys;
        pickerView.setPicker(moneys);
        // Matches against the raw values, not the labels. If selectMoney is absent, the first
        // entry is selected, as the picker shows it. If there are duplicates, the last match wins.
        currentPosition = 0;
        for (int i = 0; i < origin.size(); i++) {
            if (origin.get(i).equals(selectMoney)) {
                currentPosition = i;
                pickerView.setSelectOptions(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_choose:
                dismiss();
                break;
            case R.id.tv_commit_choose:
                // This guard turns a commit before any successful setMoneys call into a plain
                // dismiss.
                if (chooseMoneyImpl != null && moneys != null && moneys.size() > 0) {
                    // The callback receives the display label, not the raw value from the origin
                    // list.
                    chooseMoneyImpl.onItemPosition(moneys.get(currentPosition));
                }
                dismiss();
                break;
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            dialog.show();
        }
    }

    /**
     * This dereferences dialog directly, so builder() must have run first.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * The string passed in is the prefixed, formatted label that the picker shows.
     */
    public interface ChooseMoneyImpl {
        void onItemPosition(String selectMoney);
    }
}
