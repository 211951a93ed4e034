// Stand-in for ChipCloud (adroitandroid): a flow of text chips the user selects (one or many, by mode), reported to the ChipListener.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {
    /**
     * This stub has only SINGLE and MULTI, while the library's ChipCloud also offers REQUIRED and
     * NONE modes.
     */
    public enum Mode { SINGLE, MULTI }

    private Mode mMode = Mode.SINGLE;
    private ChipListener mListener;
    private int mSelectedColor = 0xFF555555, mSelectedFontColor = Color.WHITE, mUnselectedColor = 0xFFE0E0E0, mUnselectedFontColor = 0xFF333333;

    public ChipCloud(Context context) {
        super(context);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChipListener(ChipListener listener) {
        mListener = listener;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        refresh();
    }

    public void setSelectedFontColor(int color) {
        mSelectedFontColor = color;
        refresh();
    }

    public void setUnselectedColor(int color) {
        mUnselectedColor = color;
        refresh();
    }

    public void setUnselectedFontColor(int color) {
        mUnselectedFontColor = color;
        refresh();
    }

    public void addChips(String[] labels) {
        for (String label : labels) {
            final int index = getChildCount();
            TextView chip = new TextView(getContext());
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            chip.setPadding(2 * pad, pad, 2 * pad, pad);
            chip.setGravity(android.view.Gravity.CENTER);
            chip.setText(label);
            chip.setOnClickListener(v -> setChipSelected(index, !v.isSelected()));
            addView(chip);
        }
        refresh();
    }

    /** Selects the chip (in single mode, alone); the listener hears only of changes. */
    public void setSelectedChip(int index) {
        setChipSelected(index, true);
    }

    private void setChipSelected(int index, boolean selected) {
        if (getChildAt(index).isSelected() == selected) return;
        if (selected && mMode == Mode.SINGLE) {
            for (int i = 0; i < getChildCount(); i++) if (i != index) setChipSelected(i, false);
        }
        getChildAt(index).setSelected(selected);
        refresh();
        if (mListener == null) return;
        if (selected) mListener.chipSelected(index); else mListener.chipDeselected(index);
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView chip = (TextView) getChildAt(i);
            chip.setBackgroundColor(chip.isSelected() ? mSelectedColor : mUnselectedColor);
            chip.setTextColor(chip.isSelected() ? mSelectedFontColor : mUnselectedFontColor);
        }
    }
}
