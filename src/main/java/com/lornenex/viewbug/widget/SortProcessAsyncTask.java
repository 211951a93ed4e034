/*
 * Sorts a list of files off the main thread and hands the sorted copy to a listener on the main
 * thread. The input list is left unchanged. A null input yields an empty list, which is still
 * reported.
 */
package com.lornenex.viewbug.widget;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

public class SortProcessAsyncTask extends AsyncTask<String, Void, Void> {

    /**
     * Result list, filled once in doInBackground and passed to the listener.
     */
    public ArrayList<File> filesArrayList = new ArrayList<>();
    public ArrayList<File> mFiles;
    public onResquestResponseSorted sortListener;

    public interface onResquestResponseSorted {
        void onResponseSuccessSortedFiles(ArrayList<File> files);
    }

    public SortProcessAsyncTask(ArrayList<File> files, onResquestResponseSorted requestListener) {
        this.mFiles = files;
        this.sortListener = requestListener;
    }

    @Override
    public Void doInBackground(String... arg0) {
        if (mFiles != null) {
            File[] sortedFilesArray = mFiles.toArray(new File[mFiles.size()]);
            // File.compareTo compares path names as strings, so "img10.png" sorts before
            // "img2.png".
            java.util.Arrays.sort(sortedFilesArray);
            filesArrayList.addAll(java.util.Arrays.asList(sortedFilesArray));
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        if (sortListener != null) {
            sortListener.onResponseSuccessSortedFiles(filesArrayList);
        }
        super.onPostExecute(result);
    }
}
