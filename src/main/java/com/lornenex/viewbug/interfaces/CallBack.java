/*
 * Single callback with no arguments and no result, run on notification.
 */
package com.lornenex.viewbug.interfaces;

public interface CallBack {

    void methodToCallBack();
}
