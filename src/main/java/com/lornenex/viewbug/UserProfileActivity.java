/*
 * Thin host that shows one user's profile screen. onCreate copies the user name, ID, data list,
 * local key, position and an extra param from the launching intent, then puts a MeFragment built
 * from them into the content container. finish can first cancel pending AndroidNetworking
 * requests, depending on a global flag, and then slides the screen out to the right.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.lornenex.viewbug.fragments.MeFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.util.Global;

public class UserProfileActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Request code for launching this profile screen.
     */
    public static int USER_PROFILE_REQUEST_VIEW = 2003;

    /**
     * Intent extra keys read in onCreate.
     */
    public static String ARG_USER_NAME = "user_name";
    public static String ARG_USER_ID = "user_id";
    public static String ARG_DATA_LIST = "data_list";
    public static String ARG_MY_LOCAL_KEY = "local_key";
    public static String ARG_POSITION = "position";
    public static String ARG_PARAMS_2 = "param2";
    public MeFragment userProfileFragment;
    public String mUserName, mUserID;
    public String dataList, localKey, param2;
    public int position;

    @Override
    public void finish() {

        // When the global flag is set, the tagged background request is cancelled first, then all
        // pending requests, both normally and by force, so no reply arrives after the screen
        // closes.
        if (Global.clearNudityRequestFinishActivity) {

            AndroidNetworking.cancel("requestbackgraoundNudity");
            AndroidNetworking.forceCancel("requestbackgraoundNudity");
            AndroidNetworking.cancelAll();
            AndroidNetworking.forceCancelAll();
        }


        super.finish();
        overridePendingTransition(R.anim.not_move_anim,R.anim.slide_out_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);

        Intent intent = getIntent();
        if ( intent != null ) {
            mUserName = intent.getStringExtra(ARG_USER_NAME);
            dataList = intent.getStringExtra(ARG_DATA_LIST);
            // Position defaults to 0 when the extra is missing.
            position = intent.getIntExtra(ARG_POSITION,0);
            localKey = intent.getStringExtra(ARG_MY_LOCAL_KEY);
            param2 = intent.getStringExtra(ARG_PARAMS_2);
            mUserID = intent.getStringExtra(ARG_USER_ID);
        }

        setupFragmentMargin(R.id.content_user_profile);

        // The overload that takes a user ID is used only when one was passed; otherwise the
        // fragment is built from the remaining arguments.
        if (mUserID != null)
            userProfileFragment = MeFragment.newInstance(mUserName, param2, dataList, localKey, position, false, true, mUserID);
        else
            userProfileFragment = MeFragment.newInstance(mUserName, param2, dataList, localKey, position, false, true);


        // show the profile fragment
        FragmentManager manager = getSupportFragmentManager();
        // replace swaps out any fragment already in the container.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.content_user_profile, userProfileFragment);
        transaction.commit();


    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

}
