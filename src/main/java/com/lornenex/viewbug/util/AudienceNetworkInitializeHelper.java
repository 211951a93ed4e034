package com.lornenex.viewbug.util;

import android.content.Context;

/**
 * Start-up hook of the Facebook Audience Network. Ads are not part of this build (no ad service
 * is rebuilt and Global.facebookAdsEnable is off), so the network is not started; the hook only
 * records that it was asked.
 */
public final class AudienceNetworkInitializeHelper {

    private static boolean requested;

    private AudienceNetworkInitializeHelper() {
    }

    public static void initialize(Context context) {
        if (!requested) {
            requested = true;
            LogUtils.showConsoleMessage("Audience Network not started: ads are off in this build");
        }
    }
}
