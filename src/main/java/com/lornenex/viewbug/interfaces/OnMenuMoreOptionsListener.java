package com.lornenex.viewbug.interfaces;

/**
 * Details: Simple MenuListener for Actions on MenuItem
 *
 */

public interface OnMenuMoreOptionsListener {
    /**
     * Overloaded by OnCommentsMenuMoreOptionsListener.menuOptionSelected(int, Comment);
     * implementing both requires both methods.
     */
    void menuOptionSelected(int option);
}
