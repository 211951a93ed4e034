/*
 * Looks up a string resource by its ID through the fragment's context.
 */
package com.lornenex.viewbug.fragments;

public final class HomeDiscoverFragmentResources {
    public static String getString(HomeDiscoverFragment context, int resid) {
        return context.getContext().getResources().getString(resid);
    }
}
