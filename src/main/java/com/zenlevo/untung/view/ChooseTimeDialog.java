/*
 * Bottom sheet with a single-column wheel picker for choosing a term from a list of raw strings.
 * setTimes appends a decrypted suffix to each raw string to make the display labels, loads them
 * into the picker and preselects the entry that matches the given value. The picker's change
 * listener tracks the scrolled position in currentPosition. The commit button passes the label at
 * that position to ChooseTimeImpl and then closes the sheet; cancel only closes it. builder() must
 * run before any other call.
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
import cn.jeesoft.widget.pickerview.OnOptionChangedListener;

import com.zenlevo.untung.R;
import com.zenlevo.untung.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseTimeDialog implements View.OnClickListener {

    private Dialog dialog;
    private Display display;
    private Activity activity;


    private CharacterPickerView pickerView;
    private TextView tv_cancel;
    private TextView tv_commit;

    /**
     * Shared between setTimes, the picker listener and the commit handler. It starts at 0.
     */
    private int currentPosition;//当前选中的position


    /**
     * Labels built from the raw list, index for index.
     */
    private List<String> times;
    private ChooseTimeImpl chooseTimeImpl;

    public ChooseTimeDialog(Activity activity, ChooseTimeImpl chooseTimeImpl) {
        this.activity = activity;
        this.chooseTimeImpl = chooseTimeImpl;
        //获取窗口对象及参数对象
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //获取宽高
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Each call replaces the dialog and views, so setTimes must be called again after a rebuild.
     */
    public ChooseTimeDialog builder() {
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

        // The picker reports three levels, but only options1 matters for this flat list.
        pickerView.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int options1, int option2, int options3) {
                // 返回的分别是三个级别的选中位置
                currentPosition = options1;
            }
        });

        //最大字号
        pickerView.setMaxTextSize(18);
    }

    /**
     * Null or empty input is ignored, and the previous list and position are kept.
     */
    public void setTimes(List<String> origin, String selectTime) {
        if (origin == null || origin.isEmpty()) {
            return;
        }
        List<String> times = new ArrayList<>();
        for (String item : origin) {
            // For example, a raw "7" becomes "7" followed by the decrypted suffix, and that
            // combined string is what the picker displays.
            times.add(item + HttpUtils.decrypt("Cz01tq8o9YaEEn30eAV0vw=="));
        }
        this.times = times;
        pickerView.setPicker(times);
        // The selection is matched on the raw string. No match selects the first entry, as the
        // picker shows it; with duplicates, the last one wins.
        currentPosition = 0;
        for (int i = 0; i < origin.size(); i++) {
            if (origin.get(i).equals(selectTime)) {
                currentPosition = i;
                pickerView.setSelectOptions(i);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes the sheet without calling the callback.
            case R.id.tv_cancel_choose:
                dismiss();
                break;
            case R.id.tv_commit_choose:
                // Guarded so that a commit before setTimes() only dismisses. currentPosition always
                // indexes the current list, because it is either set from this list or changed by
                // the picker.
                if (chooseTimeImpl != null && times != null && times.size() > 0) {
                    // The callback gets the suffixed label rather than the raw string.
                    chooseTimeImpl.onItemPosition(times.get(currentPosition));
                }
                dismiss();
                break;
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Showing is skipped if the activity is finishing or the sheet is already open.
     */
    public void show() {
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Receives the display label of the committed entry.
     */
    public interface ChooseTimeImpl {
        void onItemPosition(String selectTime);
    }

}
