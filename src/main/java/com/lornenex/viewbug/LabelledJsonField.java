/*
 * Logs a label with the whole JSON response, then returns its object under key, or null when
 * absent.
 */
package com.lornenex.viewbug;

import com.lornenex.viewbug.util.LogUtils;

import org.json.JSONObject;

public final class LabelledJsonField {
    public static JSONObject get(String label, JSONObject response, String key) {
        LogUtils.showConsoleMessage(label + response);
        return response.optJSONObject(key);
    }

}
