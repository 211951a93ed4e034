/*
 * Shows the Tumblr OAuth authorization page in a WebView and returns the resulting access token
 * and user secret to the calling activity. onCreate loads the page from service.getAuthorizeUrl(),
 * so service must be set before onCreate runs. complete puts both values into a result Intent
 * under "PREF_TUMBLR_ACCESS" and "PREF_TUMBLR_SECRET" with RESULT_OK and closes the activity.
 */
package com.lornenex.viewbug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lornenex.viewbug.util.androauth.oauth.OAuth10Service;
import com.lornenex.viewbug.util.androauth.oauth.OAuth10Token;

public class LoginTumblrActivity extends ViewBugActivity {

	public static final String PARAMETER_CONSUMER_KEY = "CONSUMER_KEY";
	public static final String PARAMETER_CONSUMER_SECRET = "CONSUMER_SECRET";

	public final String TAG = getClass().getSimpleName();

	public OAuth10Service service;
	public String consumerKey;
	public String consumerSecret;

	public LoginTumblrActivity() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_tumblr);
		loadWebView();
	}

	/**
	 * The caller reads both extras from the result Intent it receives; RESULT_OK marks a completed
	 * sign-in.
	 */
	public final void complete(OAuth10Token token) {
		Intent data = new Intent();
		data.putExtra("PREF_TUMBLR_ACCESS", token.getAccessToken());
		data.putExtra("PREF_TUMBLR_SECRET", token.getUserSecret());
		setResult(RESULT_OK, data);
		finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public final void loadWebView() {
		WebView webView = (WebView) findViewById(R.id.tumblr_login_web);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAllowFileAccess(true);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
		webView.loadUrl(service.getAuthorizeUrl());
	}

}
