// Stand-in for Fast Android Networking: progress of a download (totalBytes is -1 when unknown).
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
