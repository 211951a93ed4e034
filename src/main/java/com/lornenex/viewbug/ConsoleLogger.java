/*
 * Appends the message to the caller's builder, which is changed in place, and passes the joined
 * text to LogUtils.showConsoleMessage.
 */
package com.lornenex.viewbug;

import com.lornenex.viewbug.util.LogUtils;

public final class ConsoleLogger {
    public static void log(StringBuilder stringBuilder, String message) {
        stringBuilder.append(message);

        LogUtils.showConsoleMessage(stringBuilder.toString());
    }
}
