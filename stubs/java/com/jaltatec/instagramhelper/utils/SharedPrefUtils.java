// Stand-in for InstagramHelper (jaltatec): reads the saved Instagram access token; Instagram sign-in is not rebuilt, so none is saved unless something stores one.
package com.jaltatec.instagramhelper.utils;

import android.content.Context;

public class SharedPrefUtils {

    public static final String PREFERENCES = "instagram_helper";
    public static final String KEY_TOKEN = "access_token";

    private SharedPrefUtils() {
    }

    /** The saved token, or null when there is none. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }
}
