/*
 * Appends a list's size to the given label, logs the text, and returns that same size.
 */
package com.lornenex.viewbug;

import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

public final class CollectionSizeCount {
    public static int count(ArrayList list, StringBuilder stringBuilder) {
        stringBuilder.append(list.size());
        LogUtils.showConsoleMessage(stringBuilder.toString());
        return list.size();
    }

}
