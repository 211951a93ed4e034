/*
 * Logs a label followed directly by an integer, with no separator.
 */
package com.lornenex.viewbug;

import com.lornenex.viewbug.util.LogUtils;

public final class LabelledIntLog {
    public static void log(String label, int number) {
        LogUtils.showConsoleMessage(label + number);
    }

}
