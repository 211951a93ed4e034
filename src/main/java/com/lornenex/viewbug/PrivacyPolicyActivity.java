/*
 * Fetches the privacy policy page when the screen resumes and keeps only its section elements,
 * parsed with Jsoup. It wraps them in a small HTML shell with inline CSS and shows the result in a
 * WebView. onResume schedules showInformation once per instance, guarded by isViewLoaded.
 * showInformation sends a request tagged "requestprivacypolicy" and passes the built page to
 * setupWebView. finish cancels any request still running under that tag. The WebView refuses link
 * navigation and long presses, so the user can only read and scroll.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.lornenex.viewbug.util.LogUtils;

import java.text.Normalizer;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PrivacyPolicyActivity extends ViewBugActivity {

    /**
     * Shared between onResume and the request's error callback; true means a fetch has been
     * scheduled or has already delivered.
     */
    public boolean isViewLoaded = false;

    /**
     * NFD normalization first splits accented letters into a base letter plus a combining mark,
     * then every run of ASCII characters is removed, leaving only the non-ASCII characters; for
     * "café" NFD gives "cafe" plus U+0301, and the result is just U+0301.
     */
    public static String removeCharacter(String strSource) {
        return Pattern.compile("\\p{ASCII}+")
                .matcher(Normalizer.normalize(strSource, Normalizer.Form.NFD))
                .replaceAll("");
    }

    @Override
    public void finish() {
        super.finish();
        // The tag matches the one set in showInformation, so leaving the screen cancels a policy
        // request that is still in flight.
        AndroidNetworking.cancel("requestprivacypolicy");
        // Applied after super.finish so the exit slides this screen out to the right while the
        // screen beneath stays still.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }


    @Override
    public void onResume() {
        super.onResume();

        // onResume already runs on the UI thread, so this runnable executes right away and the
        // flag check stays on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The flag limits the fetch to once per activity instance, so returning to this
                // screen later does not reload the page. A failed fetch clears it to try again.
                if (!isViewLoaded) {
                    // The no-argument Handler binds to the current thread's looper, here the main
                    // one, so showInformation starts 100 ms later on the UI thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInformation();
                        }
                    }, 100);

                    // Set when the fetch is scheduled rather than when it succeeds, so another
                    // onResume during the 100 ms delay or the request does not schedule a second
                    // fetch.
                    isViewLoaded = true;
                }
            }
        });
    }

    public final void setupWebView(String pageContent) {
        // A null page is ignored and the WebView stays empty.
        if (pageContent != null) {

            WebView webView = (WebView) findViewById(R.id.privacy_webView);
            // Strips U+2028 line separators from the HTML before it is loaded.
            final String policyString = pageContent.replaceAll("\\u2028", "");

            LogUtils.showConsoleMessage("Privcy policy content: " + policyString);

            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setLoadsImagesAutomatically(true); // Show images
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setLongClickable(false);

            // The base URL makes relative links and image paths in the markup resolve against the
            // policy page's address.
            webView.loadDataWithBaseURL("https://www.lornenex.com/privacy-policy", policyString, "text/html", "utf-8", "");


            // Block any navigation away from the loaded content
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });

            // Consuming long clicks, together with setLongClickable(false), keeps the WebView from
            // starting text selection or a context menu.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    public void showInformation() {
        // Sent as a POST with a form content type and no body fields; the response is read as a
        // raw HTML string.
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder("https://www.lornenex.com/privacy-policy");
        requestBuilder.setTag("requestprivacypolicy");
        requestBuilder.setContentType("application/x-www-form-urlencoded");
        requestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = requestBuilder.build();

        request.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    LogUtils.showConsoleMessage("Page response data: " + response);

                    try {
                        Element doc = Jsoup.parse(response);

                        if (doc != null) {
                            // Header and footer elements are removed from the parsed document, and
                            // only the section elements collected in newsHeadlines are rendered.
                            Elements headerL = doc.getElementsByTag("header");
                            Elements footerL = doc.getElementsByTag("footer");
                            Elements contentL = doc.getElementsByClass("content");
                            Elements newsHeadlines = doc.getElementsByTag("section");

                            if (headerL != null) {
                                headerL.remove();
                            }

                            if(footerL  != null){
                                footerL.remove();
                            }


                            String headCSS = "<html><head><style type=\"text/css\"> body {font-family:Lato-Regular; font-size: 15.0;color: rgb(140,140,140);}  h1   {color:rgb(0,0,0); font-size: 17} span   {color:rgb(0,0,0);}</style> </head> <body>";
                            // Serializes every section element, then drops the list classes and
                            // break tags around list items so lists render with default spacing,
                            // and removes one platform phrase from the text; these exact-string
                            // replacements match only markup written the way Jsoup prints it.
                            String bodyText =   newsHeadlines.toString().replace("<ul class=\"ol-ol-2\">", "<ul>")
                                                             .replace("<br /><li>", "<li>")
                                                             .replace("<ol class=\"ol-ol\">", "<ol>")
                                                             .replace("</li><br/>", "</li>")
                                                             .replace("<br/><li>", "<li>")
                                                             .replace("</ul><br/>", "</ul>")
                                                             .replace(", Android or Windows Phone", "");
                            String newsBody = "</body></html>";

                            // The shell sets the font and a grey body text, with black headings
                            // and spans, around the cleaned sections.
                            String finalPage = headCSS + bodyText  + newsBody;

                            String sectionText = newsHeadlines.toString();

                            setupWebView(finalPage);
                        }
                    }catch(Exception e){
                        String s = e.getLocalizedMessage();

                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Privacy policy request failed: " + anError.getErrorDetail());
                // Allow the next onResume to fetch the page again.
                isViewLoaded = false;
            }
        });
    }
}
