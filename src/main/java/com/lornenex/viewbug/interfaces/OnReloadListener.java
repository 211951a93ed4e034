package com.lornenex.viewbug.interfaces;

import android.os.Parcelable;

/**
 * Details: Listener for OnReload
 *
 */

public interface OnReloadListener extends Parcelable {
    /**
     * Extending Parcelable obliges implementers to write describeContents and writeToParcel, and
     * to provide a CREATOR for unparcelling.
     */
    public void reloadScreen();
}
