/*
 * Declares a single onBackPressed callback that returns a boolean.
 */
package com.lornenex.viewbug.fragments;

public interface OnBackPressListener {
    boolean onBackPressed();
}
