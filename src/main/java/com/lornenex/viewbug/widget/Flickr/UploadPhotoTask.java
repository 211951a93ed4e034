/*
 * Runs one Flickr upload on a background thread: the caller starts it with an OAuth session,
 * doInBackground checks the session and the file and sends the file with its metadata, and
 * onPostExecute logs the photo id or null and then notifies monUploadDone.
 */
package com.lornenex.viewbug.widget.Flickr;

import android.content.Context;
import android.os.AsyncTask;

import com.googlecode.flickrjandroid.Flickr;
import com.googlecode.flickrjandroid.REST;
import com.googlecode.flickrjandroid.RequestContext;
import com.googlecode.flickrjandroid.oauth.OAuth;
import com.googlecode.flickrjandroid.uploader.UploadMetaData;
import com.lornenex.viewbug.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Uploads one photo file to the Flickr account of the given OAuth session, with a title and
 * tags. Without a session, or when Flickr can't be reached, nothing is uploaded; monUploadDone is
 * told when the task ends either way.
 */
public class UploadPhotoTask extends AsyncTask<OAuth, Void, String> {

    public interface onUploadDone {
        void onComplete();
    }

    public String apiKey = "YOUR_FLICKR_API_KEY";
    public String apiSharedSecret = "YOUR_FLICKR_API_SHARED_SECRET";

    public final Context mContext;
    public final File mFile;
    public final String mTitle;
    public final List<String> mKeywords;
    /**
     * Set this before the task finishes; it is read only in onPostExecute and is not given the
     * result.
     */
    public onUploadDone monUploadDone;

    public UploadPhotoTask(Context context, File file, String title, List<String> keywords) {
        mContext = context;
        mFile = file;
        mTitle = title;
        mKeywords = keywords;
    }

    @Override
    protected String doInBackground(OAuth... params) {
        // Starting the task with no argument is treated like a null session.
        OAuth oAuth = params.length > 0 ? params[0] : null;
        // isFile is false for a missing path or a directory.
        if (oAuth == null || !mFile.isFile()) {
            LogUtils.showConsoleMessage("Flickr upload skipped: no session or no file");
            return null;
        }
        // The stream is closed when the upload returns or throws.
        try (InputStream in = new FileInputStream(mFile)) {
            Flickr flickr = new Flickr(apiKey, apiSharedSecret, new REST());
            RequestContext.getRequestContext().setOAuth(oAuth);
            UploadMetaData metaData = new UploadMetaData();
            metaData.setTitle(mTitle);
            metaData.setTags(mKeywords);
            // Photos are uploaded as public.
            metaData.setPublicFlag(true);
            return flickr.getUploader().upload(mFile.getName(), in, metaData);
        } catch (Exception e) {
            LogUtils.showConsoleMessage("Flickr upload failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String photoId) {
        // Runs on the main thread; photoId is null after a skip or a failure, and the listener is
        // told either way.
        LogUtils.showConsoleMessage("Flickr upload result: " + photoId);
        if (monUploadDone != null) {
            monUploadDone.onComplete();
        }
    }
}
