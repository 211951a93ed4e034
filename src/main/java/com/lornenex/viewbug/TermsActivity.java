/*
 * Shows the terms page. The first resume schedules showInformation, which POSTs for the page,
 * parses it with jsoup, drops the header and footer and keeps only the section elements. It then
 * rewrites some list markup, wraps the result in a styled HTML shell and loads it into the
 * WebView. isViewLoaded keeps this to one fetch per instance and is reset when the request fails,
 * and finish cancels a pending request by its tag.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.lornenex.viewbug.util.LogUtils;

import java.text.Normalizer;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TermsActivity extends ViewBugActivity {

    /**
     * Set when a fetch is scheduled; cleared only by a request error.
     */
    public boolean isViewLoaded = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
    }
    @Override
    public void finish() {
        super.finish();
        // cancel the pending terms request
        AndroidNetworking.cancel("requestTestViewPolicy");
        // The transition must be set right after finish to animate this exit as a slide to the
        // right.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }
    /**
     * Normalizes the text to NFD and removes its ASCII characters.
     */
    public static String removeCharacter(String s) {
        // For example, "café" decomposes to "cafe" plus a combining acute mark, and dropping the
        // ASCII run leaves only that mark. A null input makes Normalizer throw.
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = Pattern.compile("\\p{ASCII}+").matcher(s).replaceAll("");
        return s;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume already runs on the UI thread, so this block runs at once, and the Handler
        // posts to that thread's looper.
        runOnUiThread(() -> {
            // The flag limits the fetch to one per instance instead of one per resume, unless it
            // failed; it runs 100 ms later.
            if(!isViewLoaded) {
                // setup call to show information
                new Handler().postDelayed(this::showInformation, 100);
                isViewLoaded = true;
            }
        });
    }
    /**
     * Null content is ignored and the view keeps whatever it showed before.
     */
    public final void setupWebView(String content) {
        if(content != null) {
            WebView mWebView = (WebView) findViewById(R.id.terms_webView);
            // The regex escape matches the U+2028 line separator character, which is removed
            // before loading.
            String translated = content.replaceAll("\\u2028","");

            LogUtils.showConsoleMessage("Terms content: " + translated);
            // Enable all content

            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setLongClickable(false);

            // Relative links and resources in the fragment resolve against the given base URL.
            mWebView.loadDataWithBaseURL("https://www.photoapp.example/privacy-policy",
                    translated, "text/html", "utf-8", "");
            // Consuming the long click by returning true keeps the text-selection menu from
            // opening.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    /**
     * Sends a form-encoded POST with no fields at immediate priority.
     */
    public void showInformation()
    {
        String urlForm = "https://www.photoapp.example/terms";

        ANRequest.PostRequestBuilder postRequestBuilder = null;
        postRequestBuilder = new ANRequest.PostRequestBuilder(urlForm);
        // add additional params
        postRequestBuilder.setTag("requestTestViewPolicy");
        postRequestBuilder.setContentType("application/x-www-form-urlencoded");
        postRequestBuilder.setPriority(Priority.IMMEDIATE);

        ANRequest anrequest = postRequestBuilder.build();

        anrequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if(response != null) {
                    try {
                        Document doc = Jsoup.parse(response);
                        if(doc != null) {
                            Elements navigation = null;
                            Elements footer = null;

                            navigation = doc.getElementsByTag("header");
                            footer = doc.getElementsByTag("footer");
                            Elements main_content = doc.getElementsByClass("content");

                            // The sections are gathered before header and footer are removed, but
                            // serializing them later reflects the changed document, so a header or
                            // footer nested in a section is left out too.
                            Elements section_content = doc.getElementsByTag("section");

                            // if found remove navigation
                            if(navigation != null) {
                                navigation.remove();
                            }
                            if(footer != null) {
                                footer.remove();
                            }
                            // Drops list classes and line breaks next to list items. For example,
                            // "<br/><li>A</li><br/>" becomes "<br/><li>A</li>" after the
                            // "</li><br/>" rule and then "<li>A</li>" after the "<br/><li>" rule.
                            String correctedFrag = section_content.toString().replace("<ul class=\"ol-ol-2\">","<ul>").replace("<br /><li>","<li>").replace("<ol class=\"ol-ol\">","<ol>").replace("</li><br/>","</li>").replace("<br/><li>","<li>").replace("</ul><br/>","</ul>").replace(", Android or Windows Phone","");

                            String new_header = "<html><head><style type=\"text/css\"> body {font-family:Lato-Regular; font-size: 15.0;color: rgb(140,140,140);}  h1   {color:rgb(0,0,0); font-size: 17} span   {color:rgb(0,0,0);}</style> </head> <body>";
                            String new_footer = "</body></html>";

                            // The sections sit inside the new body, so the inline style sheet
                            // applies to them.
                            String result = new_header + correctedFrag + new_footer;

                            LogUtils.showConsoleMessage("section :" + section_content);

                            setupWebView(result);
                        }
                    } catch (Exception e) {
                        LogUtils.showConsoleMessage("Exception parse page : " + e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Terms request error : " + anError.getErrorDetail());
                // allow the terms to be requested again on the next resume
                isViewLoaded = false;
            }
        });
    }
}
