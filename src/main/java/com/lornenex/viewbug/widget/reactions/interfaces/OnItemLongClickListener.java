package com.lornenex.viewbug.widget.reactions.interfaces;

import android.view.View;

/**
 * Receives the long taps on the buttons of the reaction menu.
 */
public interface OnItemLongClickListener {
    void onLongClick(View v);
}
