package com.lornenex.viewbug.widget.reactions.interfaces;

import android.view.View;

/**
 * The host of the reaction menu, told which reaction was long-pressed.
 */
public interface OnMenuItemLongClickListener {
    void onMenuItemLongClick(View clickedView, int position);
}
