/*
 * Callbacks to share a photo by URL, optionally with a local file path and share type, or to open
 * the contest tab.
 */
package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for sharePhotoWithURL
 */

public interface ContestAdapterListener {

    void sharePhotoWithURL(String url, int itemIndex);
    void openContestTabScreen();
    void sharePhotoWithURLAndFilePath(String url, String filePath, int itemPosition, String typeShare);
}
