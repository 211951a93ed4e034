/*
 * Tells the adapter its last row was just inserted, with a full refresh as fallback when
 * avoidCrashOnItemsRecyclerView is set.
 */
package com.lornenex.viewbug.adapters;

import com.lornenex.viewbug.util.Global;

class UsersInsertedNotifier implements Runnable {


    final UsersParseTask parseTask;


    UsersInsertedNotifier(UsersParseTask taskOwner) {
        this.parseTask = taskOwner;
    }

    @Override
    public void run() {

        // Correct only when run right after the append on the UI thread, as UsersParseTask does.
        int position = parseTask.listener.adapter.mDataset.size()-1;

        if(Global.avoidCrashOnItemsRecyclerView){
            try {
                parseTask.listener.adapter.notifyItemInserted(position);
            } catch (Exception e) {
                parseTask.listener.adapter.notifyDataSetChanged();
            }
        }else {
            parseTask.listener.adapter.notifyItemInserted(position);
        }

    }
}
