/*
 * Shows a bottom sheet with up to two menu entries, and an options type passed in the fragment
 * arguments decides which of them stay visible. Tapping an entry first checks for an internet
 * connection, then reports a fixed option code to the listener set through setMoreListener and
 * dismisses the sheet. The host context must implement
 * ViewBugFragment.OnFragmentInteractionListener, or attaching throws. Separately,
 * requestInviteInformation fetches an invite link in the background and stores it in
 * shareInviteURL and isLinkAvailable, which alertServiceNoAvailable reads. getShareIntent builds a
 * plain-text send intent aimed at one matching installed app.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.List;

import org.json.JSONObject;

public class WinnerChallengeOptonsBottomSheet extends BottomSheetDialogFragment {

    /**
     * Values for optionsAvailablesType: 1 shows both containers, 2 only the second and 3 only the
     * first, as compared in onCreateView.
     */
    public static int MENU_WITH_ALLOPTIONS = 1;
    public static int MENU_WITH_ONLY_PEOPLE_PHOTO = 2;
    public static int MENU_WITH_ONLY_WINNER_PHOTO = 3;

    /**
     * Codes passed to menuOptionSelected: the first (about) entry sends 1 and the second (share)
     * entry sends 2.
     */
    public static int MENU_PHOTO_OPTION_WINNERPHOTO = 1;
    public static int MENU_PHOTO_OPTION_PEOPLEPHOTO = 2;

    /**
     * Receives the selected option code; while it is null, a tap only dismisses the sheet.
     */
    public OnMenuMoreOptionsListener moreListener;

    public User curretUser;
    public String SHARE_MESSAGE = "";

    /**
     * Set from the invite response; isLinkAvailable turns true only once a non-empty url arrives,
     * and nothing here sets it back to false.
     */
    public String shareInviteURL ;
    public boolean isLinkAvailable;
    public static final String ARG_PARAM_OWNER = "OwnerState";
    /**
     * Read from ARG_PARAM_OWNER in onCreate: false when arguments exist without that key, and null
     * when no arguments were set.
     */
    public Boolean isPhotoOwner;
    public UserInformation userInformation;
    /**
     * Starts at all options, but onCreate overwrites it whenever arguments exist, even if they
     * lack the options key.
     */
    public int optionsAvailablesType = MENU_WITH_ALLOPTIONS;


    public UserInformation getUserInformation() {
        return userInformation;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    public CallbackManager mCallbackManager;
    public static final String ARG_PARAM_OPTIONS_AVAILABLES = "menu_with_options_availables";
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * Host callback captured in onAttach and cleared in onDetach.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public WinnerChallengeOptonsBottomSheet() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param menuOptionsAvailables Which menu options are shown.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WinnerChallengeOptonsBottomSheet.
     */
    public static WinnerChallengeOptonsBottomSheet newInstance( int menuOptionsAvailables, String param2) {
        // This variant stores no owner flag, so after onCreate isPhotoOwner reads false.
        WinnerChallengeOptonsBottomSheet fragment = new WinnerChallengeOptonsBottomSheet();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_OPTIONS_AVAILABLES, menuOptionsAvailables);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the owner flag, so onCreate reads 0 for optionsAvailablesType. No menu constant
     * matches 0, and both containers keep the visibility given in the layout.
     */
    public static WinnerChallengeOptonsBottomSheet newInstance( boolean isOwner) {
        WinnerChallengeOptonsBottomSheet fragment = new WinnerChallengeOptonsBottomSheet();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM_OWNER, isOwner);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle getters return 0, false or null for missing keys, so each factory leaves the
        // other factory's fields at those defaults.
        if (getArguments() != null) {
            optionsAvailablesType = getArguments().getInt(ARG_PARAM_OPTIONS_AVAILABLES);
            mParam2 = getArguments().getString(ARG_PARAM2);
            isPhotoOwner = getArguments().getBoolean(ARG_PARAM_OWNER);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_winner_challenge_menu_bottom_sheet, container, false);
        // The callback manager is recreated and the SDK initialised again on every view creation,
        // before the views are bound.
        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());

        final LinearLayout option1Container = (LinearLayout) view.findViewById(R.id.container_winner_option_1);
        final LinearLayout option2Container = (LinearLayout) view.findViewById(R.id.container_winner_option_2);
        final VBTextView optionAbout = (VBTextView) view.findViewById(R.id.winner_option_1);
        final VBTextView optionShare = (VBTextView) view.findViewById(R.id.winner_option_2);

        // The checks are chained, so a type outside 1 to 3 changes no visibility.
        if(optionsAvailablesType == MENU_WITH_ALLOPTIONS){
            option1Container.setVisibility(View.VISIBLE);
            option2Container.setVisibility(View.VISIBLE);
        }else if(optionsAvailablesType == MENU_WITH_ONLY_PEOPLE_PHOTO){
            option1Container.setVisibility(View.GONE);
            option2Container.setVisibility(View.VISIBLE);
        }else if(optionsAvailablesType == MENU_WITH_ONLY_WINNER_PHOTO){

            option1Container.setVisibility(View.VISIBLE);
            option2Container.setVisibility(View.GONE);
        }


        // SET ACTION ABOUT OPTION
        optionAbout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the tap is ignored silently: the listener is not called and
                // the sheet stays open.
                if( !Utils.isInternetConnectionAvailable(getActivity()) ){
                    return;
                }
                openAboutScreen( );
            }
        });

        // SET ACTION SHARE OPTION
        optionShare.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( !Utils.isInternetConnectionAvailable(getActivity()) ){
                    return;
                }
                openShareScreen();
            }
        });
        return view;
    }

    /**
     * Forwards the Uri to the host captured in onAttach; it does nothing once onDetach has run.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that lacks the interface throws, so the host activity must
        // implement it.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Dismisses the dialog fragment when the sheet reaches STATE_HIDDEN, for example after being
     * dragged down; slide offsets are ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
    };

    /**
     * Single-method callback with the same shape as the ViewBugFragment listener held in
     * mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * The listener gets code 1 synchronously, before the dismiss is requested.
     */
    public final void openAboutScreen( ){
        if( moreListener != null ) moreListener.menuOptionSelected(MENU_PHOTO_OPTION_WINNERPHOTO);
        dismiss();
    }

    /**
     * Sends code 2 for the second entry, then dismisses.
     */
    public final void openShareScreen( ){
        if( moreListener != null ) moreListener.menuOptionSelected(MENU_PHOTO_OPTION_PEOPLEPHOTO );
        dismiss();
    }


    // GETTERS

    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    // SETTERS

    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Shows a short toast only while isLinkAvailable is false, that is, until an invite response
     * with a non-empty url has been handled.
     */
    public final void alertServiceNoAvailable(){
        if( !isLinkAvailable ) {
            Toast.makeText(getContext(), getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Queries the package manager for activities that accept a text/plain ACTION_SEND and targets
     * the first one whose lower-cased package or class name contains type. Type itself is not
     * lower-cased, so it has to be passed in lower case to match. For type "mail", an activity in
     * a package containing "mail" wins, and the intent gets subject, text and that package.
     * Returns null when no activity is found or none matches. Needs an attached activity.
     */
    public final Intent getShareIntent(String type, String subject, String text) {
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type)) {
                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(android.content.Intent.EXTRA_TEXT, text);
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found)
                return null;

            return share;
        }
        return null;
    }

    public void requestInviteInformation() {

        // The relative endpoint goes through Utils.getWebserviceUrlWithBase before the request is
        // built.
        final String myinviteWS = "https://www.photos.example/invite/myinvitelink?output=json";
        String finalBaseWS = Utils.getWebserviceUrlWithBase(myinviteWS);

        ANRequest request = new ANRequest.GetRequestBuilder(finalBaseWS)
                .setTag("InviteUrl")
                .setPriority(Priority.IMMEDIATE)
                .build();

        // The request runs asynchronously, so this method returns before shareInviteURL or
        // isLinkAvailable change.
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {

                LogUtils.showConsoleMessage("Invite Url Ws: " + response);

                if( response != null ){
                    // optString returns an empty string rather than null when url is missing, so
                    // the isEmpty check below cannot hit null, and a missing url leaves
                    // isLinkAvailable as it was.
                    String invitationUrl = response.optString("url");
                    response.optString("token");

                    shareInviteURL = invitationUrl;

                    if( !shareInviteURL.isEmpty() ){
                        isLinkAvailable = true ;
                    }


                }

            }

            // A failed request leaves shareInviteURL and isLinkAvailable unchanged.
            @Override
            public void onError(ANError anError) {
            }
        });

    }
}
