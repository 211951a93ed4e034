/*
 * Appends a networking error's message to a caller-supplied prefix builder and writes the combined
 * text to the console log.
 */
package com.lornenex.viewbug;

import com.androidnetworking.error.ANError;
import com.lornenex.viewbug.util.LogUtils;

public final class ErrorLogger {
    public static void logError(ANError error,StringBuilder builderString) {
        builderString.append(error.getMessage());
        LogUtils.showConsoleMessage(builderString.toString());
    }

}
