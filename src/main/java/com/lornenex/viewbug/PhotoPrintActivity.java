/*
 * Shows a photo's print page in a WebView. onCreate reads the Photo from the intent, builds the
 * page address from its ID, and adds the user's authorization token as a query parameter when one
 * exists. The WebView stays transparent until a page finishes loading. The client then removes
 * site navigation elements with injected script and fades the view in. Navigation is kept to the
 * server's host, and back steps through WebView history before leaving the screen.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.util.WebAppInterface;

public class PhotoPrintActivity extends ViewBugActivity {
    public WebView webView;
    /**
     * Keeps its initial value when the intent carries no Photo, and the address is built from it
     * either way.
     */
    public String photo_id = "";
    public Photo current_photo;
    /**
     * Its value is the same key that onCreate reads with a literal, so callers can put the Photo
     * under this constant.
     */
    public static String kPhotoID= "imageSelected";

    public final void displayWebView() {
        if(webView==null) return;
        // Fades from the zero alpha set in onCreate or in shouldOverrideUrlLoading up to fully
        // opaque over 500 ms.
        webView.animate().setDuration(500).alpha(1).start();
    }
    @Override
    public void onBackPressed() {
        // Back first steps through the page history and leaves the activity only when no earlier
        // page exists.
        if(webView == null) super.onBackPressed();
        else if(webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_print);
        Intent currentIntent = getIntent();
        if(currentIntent!=null) {
            current_photo = (Photo) currentIntent.getSerializableExtra("imageSelected");
            if(current_photo!=null) {
                photo_id = current_photo.getID();
            }
        }
        View blackStatusBar = findViewById(R.id.blackStatusBar);
        webView = (WebView) findViewById(R.id.webSite_webView);
        if(blackStatusBar != null) {
            // Sizes the black bar to the status bar's height, so the page content starts below it.
            int height = Utils.getStatusBarHeight(this);
            blackStatusBar.getLayoutParams().height = height;
            blackStatusBar.requestLayout();
        }
        WebSettings webSettings = webView.getSettings();
        String printLink = "https://www.photoapp.example/photo/"+photo_id+"/print";
        StringBuilder stringBuffer = new StringBuilder(printLink);
        String USER_TOKEN = BaseModel.getAuthorizationToken();
        if(USER_TOKEN!=null) {
           // The token goes only into the address that is loaded, not into printLink, which is
           // what gets logged below.
           stringBuffer.append("?th="+USER_TOKEN);
        }
        // Kept hidden so the page is not seen before the injected script removes its navigation
        // elements.
        webView.setAlpha(0);
        // The authorization token is kept out of the log
        LogUtils.showConsoleMessageWithPriority("FUll Url print = " + printLink, LogUtils.kPriorityOnlyDisplayThisLog);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(false);

        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSupportZoom(true);
        webView.setClickable(true);
        // Exposes WebAppInterface's annotated methods to page scripts as the global object named
        // Android.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The removals run in order. The first selector that matches nothing makes
                // remove() throw and ends the script, so the elements after it stay.
                webView.loadUrl("javascript:(function() { document.querySelector('.header-banner-link').remove();document.querySelector('.normalNavbar').remove();document.querySelector('.mobileNavbar').remove();document.querySelector('.share_buttons_container').remove();document.querySelector('.footer_navigation').remove(); document.querySelector('.right_container').remove(); document.getElementById('header-banner').remove(); })()");
                displayWebView();
                super.onPageFinished(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only the server's host (the print page's, through the server setting) loads
                // inside the WebView; any other host, subdomains included, is not loaded, because
                // returning true cancels it.
                String webViewHost = request.getUrl().getHost();
                if (Uri.parse(Utils.toServerUrl("https://www.photoapp.example/")).getHost().equals(webViewHost)) {
                    // Hides the view again so the next page of the same host stays invisible until
                    // its own onPageFinished fades it in.
                    webView.setAlpha(0);
                    return false;
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The final address, token included, passes through Utils.getWebserviceUrlWithBase before
        // loading, as the other activities' endpoints do.
        webView.loadUrl(Utils.getWebserviceUrlWithBase(stringBuffer.toString()));
    }
}
