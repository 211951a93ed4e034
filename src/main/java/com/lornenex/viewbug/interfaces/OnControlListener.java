package com.lornenex.viewbug.interfaces;

import android.content.Intent;
import android.os.Bundle;

/**
 * Details:  Callback to open flow of upload with intent selected
 *
 */

public interface OnControlListener {

    /**
     * The Intent and Bundle are passed by reference; changes the implementer makes are seen by the
     * caller.
     */
    void callIntentOnFragment(Intent intentCurrent);
    void callFlowOnFragmentWithBundle(Bundle dataBundleScreen);
}
