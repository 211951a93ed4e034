/*
 * Logs a label followed directly by a message string, with no separator.
 */
package com.lornenex.viewbug;

import com.lornenex.viewbug.util.LogUtils;

public final class LabelledStringLog {
    public static void log(String label, String message) {
        LogUtils.showConsoleMessage(label + message);
    }

}
