package com.lornenex.viewbug.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebAppInterface {

    public Context mContext;

    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface (Context c) {
        mContext = c;
    }

    /**
     * Show a toast from the web page
     */
    @JavascriptInterface
    public void showToast (String toast) {
        // Callable from page JavaScript because of the annotation. WebView invokes it on its own
        // background thread, not the main thread.
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

}
