/*
 * Logs the given tag through LogUtils, then inflates the resource with the parent's context into
 * root, honouring attachToRoot.
 */
package com.lornenex.viewbug.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenex.viewbug.util.LogUtils;

public final class LoggingInflater {

    public static View inflate(String tag, ViewGroup parent, int resource, ViewGroup root,
            boolean attachToRoot) {
        LogUtils.showConsoleMessage(tag);
        return LayoutInflater.from(parent.getContext()).inflate(resource, root, attachToRoot);
    }
}
