/*
 * Notifies the adapter, reached through its UsersParseRunnable, that the last list element was
 * just inserted, with a full-refresh fallback when avoidCrashOnItemsRecyclerView is set.
 */
package com.lornenex.viewbug.adapters;

import com.lornenex.viewbug.util.Global;

class UserInsertRunnable implements Runnable {
    private final UsersParseRunnable parent;

    UserInsertRunnable(UsersParseRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Must run right after the append, in the same main-thread job: a list that grew from 10
        // to 11 items notifies index 10.
        int i = parent.listener.adapter.mDataset.size() - 1;
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                parent.listener.adapter.notifyItemInserted(i);
            } catch (Exception e) {
                parent.listener.adapter.notifyDataSetChanged();
            }
        } else {
            parent.listener.adapter.notifyItemInserted(i);
        }
    }
}
