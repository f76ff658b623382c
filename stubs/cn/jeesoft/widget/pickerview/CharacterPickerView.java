package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Stand-in for CharacterPickerView (not served): a one-level picker of texts over the platform's
 * NumberPicker; the listener gets the selected position as option1 (the other levels stay 0).
 */
public class CharacterPickerView extends FrameLayout {

    private final NumberPicker picker;
    private OnOptionChangedListener listener;

    public CharacterPickerView(Context context) {
        this(context, null);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener((view, oldVal, newVal) -> {
            if (listener != null) {
                listener.onOptionChanged(newVal, 0, 0);
            }
        });
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        this.listener = listener;
    }

    /** Largest text size, in sp. */
    public void setMaxTextSize(float size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        }
    }

    public void setPicker(List<String> options) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, options.size() - 1));
        picker.setDisplayedValues(options.isEmpty() ? null : options.toArray(new String[0]));
        picker.setValue(0);
    }

    public void setSelectOptions(int option1) {
        picker.setValue(option1);
    }
}
