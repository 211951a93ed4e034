/*
 * A Button that implements the togglebuttongroup library's ToggleButton with its own checked flag.
 * The flag appears as the state_checked drawable state, switches the text between white and grey,
 * and is reported to a single listener on each change. index is stored only for callers to read
 * back.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.nex3z.togglebuttongroup.button.OnCheckedChangeListener;
import com.nex3z.togglebuttongroup.button.ToggleButton;
import com.lornenex.viewbug.R;

public class CustomToggleButton extends AppCompatButton implements ToggleButton {

    public boolean mChecked;
    public OnCheckedChangeListener mOnCheckedChangeListener;
    public boolean mBroadcasting;
    public int index;

    /**
     * Merged into the drawable state while checked, so selectors can style the checked look.
     */
    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    
    public CustomToggleButton(Context context) {
        super(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so state_checked can be merged without overflowing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so click listeners already see the new checked state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing and does not call the listener.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();

            // Avoid infinite recursions if setChecked() is called from a listener
            if (mBroadcasting) {
                // The nested call has already changed the flag; the outer call finishes the
                // listener and colour update.
                return;
            }

            mBroadcasting = true;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
            mBroadcasting = false;
            // The colour is set after the listener returns and from the final mChecked, so any
            // change the listener made is reflected.
            if (mChecked) {
                setTextColor(getResources().getColor(R.color.white));
            } else {
                setTextColor(getResources().getColor(R.color.color_vb_gray_color_190));
            }


        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so the drawable picks up the new enabled state together with the checked state.
        refreshDrawableState();

    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
