/*
 * Holds a FollowingFragment and, when run, calls notifyDataSetChanged on that fragment's
 * mPhotoAdapter as it stands at run time.
 */
package com.lornenex.viewbug.fragments;

public class DataSetChangedRunnable implements Runnable {
    public final FollowingFragment fragment;
        public DataSetChangedRunnable(FollowingFragment fragmentContext) {
            this.fragment = fragmentContext;
        }
        @Override
        public void run() {
            fragment.mPhotoAdapter.notifyDataSetChanged();
        }
    }
