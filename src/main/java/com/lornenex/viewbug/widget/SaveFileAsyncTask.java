/*
 * Encodes a bitmap as PNG and writes it into the app's cache directory under the given file name.
 * The written File is then passed to the listener on the main thread. filePath links the
 * background write to onPostExecute: it is set only after a successful write. Without a bitmap, or
 * after a failed write, the listener is not called.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SaveFileAsyncTask extends AsyncTask<String, Void, Void> {

    public ArrayList<File> filesArrayList = new ArrayList<>();
    /**
     * Log tag borrowed from the activity's class name, so these warnings appear under that name.
     */
    public String TAG = ViewBugActivity.class.getName();
    public Bitmap photo;
    public onResquestResponseWriteBitmap sortListener;
    public String fileName;
    public Context mContext;
    public File filePath;

    public interface onResquestResponseWriteBitmap {
        void onResponseSuccessWriteBitmapWithFile(File file);
    }


    public SaveFileAsyncTask(String fileName, Bitmap photo, onResquestResponseWriteBitmap requestListener, Context context) {
        this.photo = photo;
        this.sortListener = requestListener;
        this.mContext = context;
        this.fileName = fileName;
    }

    @Override
    public Void doInBackground(String... params) {

        byte[] byteArray;
        // PNG is lossless, so the quality argument of 100 has no effect. The whole image is held
        // in memory as bytes before the file is opened.
        if (photo != null) {

            // create bytes using ByteArrayOutputStream
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // compress bitmap into byteArrayOutputStream
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);

            // create byte array from byteArrayOutputStream
            byteArray = stream.toByteArray();

            LogUtils.showConsoleMessage("Process the images for viewbug for viewbug");
            final File storageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "/viewbug");
            String mFileName = this.fileName == null ? "" : this.fileName;
            // FileOutputStream truncates an existing file, so a second save under the same name
            // replaces the first.
            File mFile = new File(this.mContext.getCacheDir(), mFileName);
            FileOutputStream resultStream = null;
            try {
                resultStream = new FileOutputStream(mFile);
                resultStream.write(byteArray);
                resultStream.close();
            } catch (IOException ex) {
                Log.w(TAG, "Cannot write to " + mFile, ex);
                // Removes the partly written file. Returning here leaves filePath null, so nothing
                // is reported.
                mFile.delete();
                return null;
            } finally {
                // Closes the stream when write threw before the first close. A second close of a
                // FileOutputStream does nothing.
                try {
                    if (resultStream != null)
                        resultStream.close();
                } catch (IOException xe) {
                }
            }
            mFile.getAbsolutePath();
            // Set only when the write succeeded. It stays null when photo is null or the write
            // failed.
            filePath = mFile;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Called only with a written file; without a bitmap or on a failed write nothing is reported.
        if (sortListener != null && filePath != null) {
            sortListener.onResponseSuccessWriteBitmapWithFile(filePath);
        }
        super.onPostExecute(result);
    }
}
