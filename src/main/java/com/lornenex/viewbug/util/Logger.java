package com.lornenex.viewbug.util;

/**
 * Short debug logger used by the editor utilities; writes through LogUtils.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        LogUtils.showConsoleMessage(message);
    }
}
