package cn.jeesoft.widget.pickerview;

/**
 * Stand-in for the picker library's listener (not served): the selected position of each level.
 */
public interface OnOptionChangedListener {
    void onOptionChanged(int option1, int option2, int option3);
}
