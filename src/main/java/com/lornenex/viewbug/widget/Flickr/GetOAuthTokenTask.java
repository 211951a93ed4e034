package com.lornenex.viewbug.widget.Flickr;

import android.os.AsyncTask;

import com.googlecode.flickrjandroid.Flickr;
import com.googlecode.flickrjandroid.REST;
import com.googlecode.flickrjandroid.oauth.OAuth;
import com.lornenex.viewbug.LoginFlickrActivity;
import com.lornenex.viewbug.util.LogUtils;

/**
 * Last step of the Flickr sign-in: trades the authorized request token (token, secret, verifier)
 * for the access token and hands it to the activity, or null when that fails (the screen then
 * closes).
 */
public class GetOAuthTokenTask extends AsyncTask<String, Void, OAuth> {
    public final LoginFlickrActivity mActivity;

    public GetOAuthTokenTask(LoginFlickrActivity activity) {
        mActivity = activity;
    }

    @Override
    protected OAuth doInBackground(String... params) {
        try {
            Flickr flickr = new Flickr(mActivity.consumerKey, mActivity.consumerSecret, new REST());
            return flickr.getOAuthInterface().getAccessToken(params[0], params[1], params[2]);
        } catch (Exception e) {
            LogUtils.showConsoleMessage("Flickr access token failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(OAuth oAuth) {
        mActivity.onOAuthDone(oAuth);
        // A failed exchange ends the sign-in: the waiting dialog goes and the screen closes.
        if (oAuth == null) {
            if (mActivity.mProgressDialog != null) {
                mActivity.mProgressDialog.dismiss();
            }
            mActivity.finish();
        }
    }
}
