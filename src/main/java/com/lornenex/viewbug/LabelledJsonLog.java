/*
 * Logs a label followed directly by a JSON object's text; a null object prints as "null".
 */
package com.lornenex.viewbug;

import com.lornenex.viewbug.util.LogUtils;

import org.json.JSONObject;

public final class LabelledJsonLog {
    public static void log(String label, JSONObject response) {
        LogUtils.showConsoleMessage(label + response);
    }

}
