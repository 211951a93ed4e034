/*
 * Holds upload state in one lazily created shared instance: the file chosen for upload, its
 * contest, a metadata retriever field and an upload ID. Callers set the file and contest through
 * setters and read them back anywhere via getInstance. getMetadaInfo opens the set file's EXIF
 * data and reads camera and exposure tags.
 */
package com.lornenex.viewbug.widget.Component.Modules;

import android.annotation.TargetApi;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.LogUtils;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class SessionUpload {

    public static SessionUpload sInstance = null;

    public File mFileToUpload;
    public Contest contest;
    public MediaMetadataRetriever metaRetriver;
    public String contestUploadID;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so fields
     * set by one caller stay visible to every later caller.
     */
    public static SessionUpload getInstance() {
        if (sInstance == null) {
            sInstance = new SessionUpload();
        }
        return sInstance;
    }

    public Contest getContest() {
        return contest;
    }

    public File getFileToUpload() {
        return mFileToUpload;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void getMetadaInfo() {
        // Does nothing when no file is set. If the file cannot be read, the IOException's stack
        // trace is printed and the method returns normally.
        if (mFileToUpload != null) {
            try {
                LogUtils.showConsoleMessage("Get metada data from file: " + mFileToUpload.getPath());
                ExifInterface exif = new ExifInterface(mFileToUpload.getPath());
                String cameraMaker = exif.getAttribute(ExifInterface.TAG_MAKE);
                String cameraModel = exif.getAttribute(ExifInterface.TAG_MODEL);
                String imageResolution = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                String focalLength = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
                String exposure = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setContest(Contest contest) {
        this.contest = contest;
    }

    public void setFileToUpload(File mFileToUpload) {
        this.mFileToUpload = mFileToUpload;
    }

}
