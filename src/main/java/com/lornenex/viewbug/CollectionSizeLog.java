/*
 * Appends a list's size to the given label and logs the combined text to the console.
 */
package com.lornenex.viewbug;

import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

public final class CollectionSizeLog {
    public static void log(ArrayList records, StringBuilder stringBuilder) {
        stringBuilder.append(records.size());
        LogUtils.showConsoleMessage(stringBuilder.toString());
    }

}
