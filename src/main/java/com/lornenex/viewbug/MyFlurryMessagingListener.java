/*
 * Keeps a Context and a class-name log tag, and nothing more.
 */
package com.lornenex.viewbug;

import android.content.Context;

public class MyFlurryMessagingListener {

    public static final String LOG_TAG = MyFlurryMessagingListener.class.getName();
    public Context context;

    public MyFlurryMessagingListener(Context c) {
        this.context = c;
    }

}
