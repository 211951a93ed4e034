package com.lornenex.viewbug.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.HTMLParseAsyncTask;

/**
 * Fragment that downloads a web page and shows its content in a {@link WebView}.
 * Use the {@link WebSiteFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WebSiteFragment extends ViewBugFragment {
    /**
     * Argument key under which newInstance stores the page address that onCreate reads back.
     */
    public static final String ARG_PARAM = "href";
    public WebView webView;
    public String mParam;
    public Button backButton;
    public View statusBarBlack;

    public WebSiteFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param Address of the page to show.
     * @return A new instance of fragment WebSiteFragment.
     */
    public static WebSiteFragment newInstance(String param) {
        WebSiteFragment fragment = new WebSiteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_web_site, container, false);
        webView = v.findViewById(R.id.webSite_webView);
        final String webURL = mParam;
        LogUtils.showConsoleMessage("Web site url: " + webURL);
        // The page is downloaded by the task, and the callback passes the received content to the
        // WebView.
        new HTMLParseAsyncTask(webURL, new HTMLParseAsyncTask.onResquestResponse() {
            @Override
            public void onResponseSuccessWWithString(String value) {
                String message = "Web site content: " + value;
                LogUtils.showConsoleMessage(message);
                setupWebviewwithContent(value);
            }
        }).execute("");
        return v;
    }

    /**
     * Content arriving before the WebView exists, or with no address argument, is not shown.
     */
    public final void setupWebviewwithContent(String value) {
        if (webView != null) {
            if (this.mParam != null) {
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setBuiltInZoomControls(false);
                webView.getSettings().setJavaScriptEnabled(true);
                // The page address serves as base URL, so relative links and resources resolve
                // against it. JavaScript and DOM storage are enabled before loading, so the page's
                // scripts can run.
                webView.loadDataWithBaseURL(this.mParam, value, "text/html", "utf-8", "");
            }
        }
    }
}
