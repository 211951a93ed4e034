/*
 * Runs an OAuth 1.0 sign-in to Flickr inside a WebView and stores the resulting credentials.
 * onResume starts an OAuthTask, and onResquestLoginPageURL loads any login page URL it is given
 * into the view. When the view starts loading a URL containing the oauth_verifier parameter, the
 * page is hidden behind a progress dialog and getRealTokenWith passes the token, a stored token
 * secret and the verifier to GetOAuthTokenTask. onOAuthDone checks an OAuth result, writes user
 * and token to concealPrefRepository through saveOAuthToken, and load closes the activity.
 * getOAuthToken rebuilds an OAuth from the same preference keys.
 */
package com.lornenex.viewbug;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.googlecode.flickrjandroid.Flickr;
import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.REST;
import com.googlecode.flickrjandroid.auth.Permission;
import com.googlecode.flickrjandroid.oauth.OAuth;
import com.googlecode.flickrjandroid.oauth.OAuthInterface;
import com.googlecode.flickrjandroid.oauth.OAuthToken;
import com.googlecode.flickrjandroid.people.User;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.Flickr.GetOAuthTokenTask;
import com.lornenex.viewbug.widget.Flickr.OAuthTask;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginFlickrActivity extends ViewBugActivity {
  public static final String PARAMETER_CONSUMER_KEY = "CONSUMER_KEY";
  public static final String PARAMETER_CONSUMER_SECRET = "CONSUMER_SECRET";

  public String FLICKR_API_KEY = "YOUR_FLICKR_API_KEY";
  public String FLICKR_API_SHARED_SECRET = "YOUR_FLICKR_API_SHARED_SECRET";

  public final String TAG = getClass().getSimpleName();
  public Flickr flickr;
  public WebView webViewSite;
  public Logger logger = LoggerFactory.getLogger(LoginFlickrActivity.class);
  public ProgressDialog mProgressDialog;
  /**
   * Instance initializers run in textual order, so FLICKR_API_KEY and FLICKR_API_SHARED_SECRET are
   * already assigned when these two fields copy them.
   */
  public String consumerKey = FLICKR_API_KEY;
  public String consumerSecret = FLICKR_API_SHARED_SECRET;

  public static final String CALLBACK_SCHEME = "flickrj-android-sample-oauth";
  public static final String REDIRECT_URL = "http://localhost/Callback";

  public static final String TEMPORARY_TOKEN_REQUEST_URL = "http://m.flickr.com/services/oauth/request_token";

  public static final String AUTHORIZATION_VERIFIER_SERVER_URL = "http://m.flickr.com/services/oauth/authorize";

  public static final String TOKEN_SERVER_URL = "http://m.flickr.com/services/oauth/access_token";

  /**
   * saveOAuthToken writes and getOAuthToken reads under these keys, so renaming one leaves values
   * stored earlier unreachable.
   */
  public static final String KEY_OAUTH_TOKEN = "flickrj-android-oauthToken";
  public static final String KEY_TOKEN_SECRET = "flickrj-android-tokenSecret";
  public static final String KEY_USER_NAME = "flickrj-android-userName";
  public static final String KEY_USER_ID = "flickrj-android-userId";

  public static final String PREFS_NAME = "flickrj-android-sample-pref";


  public LoginFlickrActivity() {

  }

  /**
   * Only logs the request token and a WRITE-permission authorization URL; it returns an empty
   * string once the client is built, even when the token request throws FlickrException or
   * IOException. It returns null only on ParserConfigurationException.
   */
  public String getFlickr() {
    try {
      Flickr f = new Flickr(this.FLICKR_API_KEY, this.FLICKR_API_SHARED_SECRET, new REST());
      OAuthInterface requestTokenInterface = f.getOAuthInterface();
      try {
        OAuthToken requestToken = requestTokenInterface.getRequestToken("your calback url");
        LogUtils.showConsoleMessage("Token: " + requestToken);
        String url = requestTokenInterface.buildAuthenticationUrl(Permission.WRITE, requestToken).toString();
        LogUtils.showConsoleMessage("Show URL to flickr:  %s" + url);
      } catch (FlickrException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }

      return "";
    } catch (
      ParserConfigurationException e)

    {
      LogUtils.showConsoleMessage("error to create flickr object: " + e.toString());
    }
    return null;
  }

  public OAuth getOAuthToken() {
    String oauthToken = concealPrefRepository.getString(KEY_OAUTH_TOKEN, null);
    String oauthTokenSecret = concealPrefRepository.getString(KEY_TOKEN_SECRET, null);
    // Null is returned only when both values are missing; if just one is stored, an OAuth is still
    // built with the other left null.
    if (oauthToken == null && oauthTokenSecret == null) {
      logger.warn("No oauth token retrieved");
      return null;
    }

    OAuth auth = new OAuth();

    String userName = concealPrefRepository.getString(KEY_USER_NAME,null);
    String userId = concealPrefRepository.getString(KEY_USER_ID, null);
    // A user is attached only when an id is stored, and its name may still be null.
    if (userId != null) {
      User user = new User();
      user.setUsername(userName);
      user.setId(userId);
      auth.setUser(user);
    }

    OAuthToken token = new OAuthToken();
    // The token is attached before its fields are set; because auth holds the same object, the
    // setters below still reach it.
    auth.setToken(token);
    token.setOauthToken(oauthToken);
    token.setOauthTokenSecret(oauthTokenSecret);
    LogUtils.showConsoleMessage("Retrieved token from preference store");
    return auth;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_flickr);
    webViewSite = (WebView) findViewById(R.id.flickr_login_web);
    webViewSite.getSettings().setLoadsImagesAutomatically(true);
    webViewSite.getSettings().setDomStorageEnabled(true);
    // JavaScript and DOM storage are enabled so the login page can run its scripts and keep
    // session data.
    webViewSite.getSettings().setJavaScriptEnabled(true);
    webViewSite.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webViewSite.getSettings().setBuiltInZoomControls(false);
    webViewSite.setWebViewClient(new WebViewClient() {
      public String authCode;

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.showConsoleMessage("url to get " + url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtils.showConsoleMessage("url to start "+url);
        // The callback URL carries the verifier once the user has authorized the app
        if (url.contains("&oauth_verifier")) {
          Uri uri = Uri.parse(url);
          // The web view is hidden and a dialog shown before the exchange starts, so the callback
          // page is never displayed.
          hideWebviewWithLoading();
          getRealTokenWith(uri);
        } else if (url.equals("https://api.flickr.com/")) {
          Toast.makeText(getApplicationContext(), getResources().getString(R.string.flickr_authorization_failed_message), Toast.LENGTH_SHORT).show();
          finish();
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The task is started on every resume, not only the first, so returning to this activity
    // starts a new request.
    managerOatuhClient();
  }

  public final void getRealTokenWith(Uri uri) {
    String query = uri.getQuery();
    LogUtils.showConsoleMessage("Returned Query: {}" + query);
    // Exactly two parameters are expected, token first and verifier second;
    // "oauth_token=abc&oauth_verifier=xyz" yields "abc" and "xyz". Any other count does nothing
    // further, leaving the dialog up and the web view hidden.
    String[] queryValues = query.split("&");
    if (queryValues != null && queryValues.length == 2) {
      String oauthToken = queryValues[0];
      // If a part has no "=", indexOf returns -1, so the substring starts at 0 and the whole part
      // is kept.
      oauthToken = oauthToken.substring(oauthToken.indexOf("=") + 1);
      String tokenVerifier = queryValues[1];
      tokenVerifier = tokenVerifier.substring(tokenVerifier.indexOf("=") + 1);
      OAuth oAuth = Utils.getOAuthTokenForFlickr(concealPrefRepository);

      // The access-token exchange needs the request-token secret; without it the dialog is
      // dismissed, a toast is shown and the activity closes.
      if (oAuth != null && oAuth.getToken() != null && oAuth.getToken().getOauthTokenSecret() != null) {
        GetOAuthTokenTask task = new GetOAuthTokenTask(this);
        // GetOAuthTokenTask receives token, token secret and verifier in this order.
        task.execute(new String[]{oauthToken, oAuth.getToken().getOauthTokenSecret(), tokenVerifier});
      } else {
        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
        }
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.flickr_authorization_failed_message), Toast.LENGTH_SHORT).show();
        finish();
      }
    }
  }

  public final void hideWebviewWithLoading() {
    if (webViewSite != null)
      webViewSite.setAlpha(0);
    // The dialog is kept in mProgressDialog so getRealTokenWith and load can dismiss it later.
    mProgressDialog = ProgressDialog.show(this, getResources().getString(R.string.flickr_text), getResources().getString(R.string.flickr_getting_token_message));
    mProgressDialog.setCanceledOnTouchOutside(true);
    mProgressDialog.setCancelable(false);

  }

  /**
   * A null result does nothing; otherwise the dialog is dismissed before finish(), and the log
   * line still runs because finish() only schedules closing.
   */
  public final void load(OAuth oAuth) {
    if (oAuth != null) {
      if (mProgressDialog != null) {
        mProgressDialog.dismiss();
      }

      finish();
      LogUtils.showConsoleMessage(" Get real token success Load the other pages required");
    }
  }

  public final void saveTokenSecrent(String verify) {
    LogUtils.showConsoleMessage("get request token");
  }


  public void managerOatuhClient() {
    new OAuthTask(this).execute();
  }

  /**
   * Success needs a user id, a token and a token secret; the user name may be null. If any
   * required value is missing, a long toast is shown and the activity stays open.
   */
  public void onOAuthDone(OAuth oAuth) {
    if (oAuth == null) {
      Toast.makeText(this, getResources().getString(R.string.flickr_authorization_failed_message), Toast.LENGTH_LONG).show();
    } else {
      User user = oAuth.getUser();
      OAuthToken requestToken = oAuth.getToken();
      if (user == null || user.getId() == null || requestToken == null || requestToken.getOauthToken() == null || requestToken.getOauthTokenSecret() == null) {
        Toast.makeText(this, getResources().getString(R.string.flickr_authorization_failed_message), Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(this, getResources().getString(R.string.flickr_access_granted_message), Toast.LENGTH_LONG).show();
        // Credentials are saved before load() so they are in the store by the time the activity
        // finishes.
        saveOAuthToken(user.getUsername(), user.getId(), requestToken.getOauthToken(), requestToken.getOauthTokenSecret());
        load(oAuth);
      }
    }
  }

  public void onResquestLoginPageURL(String url) {
    if (webViewSite != null)
      webViewSite.loadUrl(url);
  }

  public void saveOAuthToken(String userName, String userId, String token, String tokenSecret) {
    concealPrefRepository.putString(KEY_OAUTH_TOKEN,token);
    concealPrefRepository.putString(KEY_TOKEN_SECRET, tokenSecret);
    concealPrefRepository.putString(KEY_USER_NAME, userName);
    concealPrefRepository.putString(KEY_USER_ID, userId);
  }
}
