package com.lornenex.viewbug.widget.Flickr;

import android.os.AsyncTask;

import com.googlecode.flickrjandroid.Flickr;
import com.googlecode.flickrjandroid.REST;
import com.googlecode.flickrjandroid.auth.Permission;
import com.googlecode.flickrjandroid.oauth.OAuthInterface;
import com.googlecode.flickrjandroid.oauth.OAuthToken;
import com.lornenex.viewbug.LoginFlickrActivity;
import com.lornenex.viewbug.util.LogUtils;

/**
 * First step of the Flickr sign-in: asks Flickr for a request token, keeps its secret, and opens
 * Flickr's authorization page in the activity's WebView, which returns to REDIRECT_URL. When
 * Flickr can't be reached, the activity reports the failure and closes.
 */
public class OAuthTask extends AsyncTask<Void, Void, String> {
    public final LoginFlickrActivity mActivity;

    public OAuthTask(LoginFlickrActivity activity) {
        mActivity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Flickr flickr = new Flickr(mActivity.consumerKey, mActivity.consumerSecret, new REST());
            OAuthInterface oAuthInterface = flickr.getOAuthInterface();
            OAuthToken requestToken = oAuthInterface.getRequestToken(LoginFlickrActivity.REDIRECT_URL);
            mActivity.saveOAuthToken(null, null, requestToken.getOauthToken(), requestToken.getOauthTokenSecret());
            return oAuthInterface.buildAuthenticationUrl(Permission.WRITE, requestToken).toString();
        } catch (Exception e) {
            LogUtils.showConsoleMessage("Flickr request token failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String url) {
        if (mActivity.isFinishing()) {
            return;
        }
        if (url != null) {
            mActivity.onResquestLoginPageURL(url);
        } else {
            mActivity.onOAuthDone(null);
            mActivity.finish();
        }
    }
}
