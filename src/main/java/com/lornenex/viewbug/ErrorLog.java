/*
 * Appends a network error's localized message to the given label and logs the combined text.
 */
package com.lornenex.viewbug;

import com.androidnetworking.error.ANError;
import com.lornenex.viewbug.util.LogUtils;

public final class ErrorLog {
    public static void log(ANError anError, StringBuilder stringBuilder) {
        stringBuilder.append(anError.getLocalizedMessage());
        LogUtils.showConsoleMessage(stringBuilder.toString());
    }

}
