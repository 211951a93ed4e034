package com.lornenex.viewbug.widget.reactions.interfaces;

import android.view.View;

/**
 * Receives the taps on the buttons of the reaction menu, and the tap that closes it.
 */
public interface OnItemClickListener {
    void onClick(View v);

    void clickClosedView();
}
