/*
 * Lets the WebView load a link only when its host matches the host of the about-us address after
 * Utils.toServerUrl.
 */
package com.lornenex.viewbug.widget;

import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lornenex.viewbug.util.Utils;

public class MWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ((Uri.parse(url) != null) && (Uri.parse(url).getHost() != null)  && (Uri.parse(url).getHost().equals(Uri.parse(Utils.toServerUrl("https://www.sample-host.example/about-us")).getHost()))) {
            return false;
        }
        // True cancels the load, which covers URLs with no host or with any other host.
        return true;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return true;
    }
}
