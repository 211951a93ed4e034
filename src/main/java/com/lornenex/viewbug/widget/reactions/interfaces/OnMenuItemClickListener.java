package com.lornenex.viewbug.widget.reactions.interfaces;

import android.view.View;

/**
 * The host of the reaction menu: told which reaction was picked, and when to put its award
 * slider back after the menu closes.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);

    void resetAwardSlider();
}
