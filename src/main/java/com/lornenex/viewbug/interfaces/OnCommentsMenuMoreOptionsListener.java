package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Comment;

/**
 * Details:  MenuOptions callback when an action is choose for some item
 *
 */

public interface OnCommentsMenuMoreOptionsListener {
    /**
     * Overloads OnMenuMoreOptionsListener.menuOptionSelected with a Comment argument; a class
     * implementing both needs both methods.
     */
    void menuOptionSelected(int option, Comment comment);
}
