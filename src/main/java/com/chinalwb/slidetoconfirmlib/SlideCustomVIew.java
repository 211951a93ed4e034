/*
 * Wraps an inflated layout holding two VBTextView labels inside a RelativeLayout, so callers can
 * fill both labels with one setupData call once construction has run.
 */
package com.chinalwb.slidetoconfirmlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class SlideCustomVIew extends RelativeLayout {

    public Context cContext;
    public VBTextView description_label;
    public VBTextView coins_label;

    /**
     * Each label is set only when its reference is non-null; findViewById yields null if the
     * inflated layout lacks the id, so a missing label is skipped.
     */
    public void setupData(String description, String coins){
        if (this.description_label!= null){
            this.description_label.setText(description);
        }

        if (this.coins_label != null){
            this.coins_label.setText(coins);
        }
    }

    public SlideCustomVIew(Context context) {
        this(context, null);
    }

    public SlideCustomVIew(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        cContext = context;
        // Inflating with a null parent drops the root's layout_* attributes, so addView below
        // attaches it with default parameters.
        RelativeLayout relativeLayout = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_slide_txt_view_layout, null, false);
        // description_label is bound to the my_coins_label id and coins_label to balance_label.
        this.description_label = (VBTextView) relativeLayout.findViewById(R.id.my_coins_label);
        this.coins_label = (VBTextView) relativeLayout.findViewById(R.id.balance_label);
        addView(relativeLayout);
    }
}
