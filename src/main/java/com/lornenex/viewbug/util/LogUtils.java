package com.lornenex.viewbug.util;

import android.util.Log;

/**
 * The app's console logging. Every message goes to logcat under one tag; the priority variant
 * marks the messages a developer singles out while following one flow.
 */
public final class LogUtils {

    public static final String TAG = "ViewBug";

    public static final int kPriorityOnlyDisplayDebug = 1;
    public static final int kPriorityOnlyDisplayThisLog = 2;
    public static final int kPriorityOnlyMessageWithID = 3;

    private LogUtils() {
    }

    public static void showConsoleMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void showConsoleMessageWithPriority(String message, int priority) {
        Log.println(priority == kPriorityOnlyDisplayDebug ? Log.DEBUG : Log.INFO, TAG, "[" + priority + "] " + message);
    }

    /** Logged at system level (warning), so it shows even when debug output is filtered out. */
    public static void showSystemLogMessage(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    /** Logs the message followed by its parameters, separated by spaces. */
    public static void formatMesageFormatWithParameters(String message, Object... parameters) {
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        for (Object parameter : parameters) {
            builder.append(' ').append(parameter);
        }
        showConsoleMessage(builder.toString());
    }
}
