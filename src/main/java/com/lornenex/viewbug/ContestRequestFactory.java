package com.lornenex.viewbug;

import com.androidnetworking.common.ANRequest;
import com.lornenex.viewbug.util.LogUtils;

/**
 * Returns an unconfigured builder: callers still set the tag, priority and cache policy. requested
 * is used only in the log line.
 */
public final class ContestRequestFactory {

    // Metodo que recibe una url y regresa un ANRequest.GetRequestBuilder
    public static ANRequest.GetRequestBuilder createRequestBuilder(String messageLog, String requested, String requestedUrl) {

        LogUtils.showConsoleMessage(messageLog + requested);

        return new ANRequest.GetRequestBuilder(requestedUrl);
    }
}
