// Stand-in for AVLoadingIndicatorView: an indeterminate spinner that can fade itself out.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Shows the platform ProgressBar spinner; the library's indicatorName and indicatorColor
 * attributes are ignored.
 */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothToHide() {
        animate().alpha(0f).setDuration(300).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        });
    }
}
