package com.lornenex.viewbug.util;

import android.app.Activity;

public class Transitions {

    /**
     * Must run right after startActivity or finish so the fade replaces the default window
     * animation.
     */
    public static void transitionFadeForActivity(Activity activity) {
        // on below line we are running transition as fade.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
