/*
 * Builds the bottom sheet of actions on another user: report, about, block or unblock,
 * notifications on or off, following and followers. Labels for the block and notification rows
 * come from the UserInformation set before the view is built. After a connectivity check, each row
 * forwards one MENU_OPTION code to the OnMenuMoreOptionsListener and dismisses the sheet. Building
 * the view also starts an asynchronous request for an invite link; its result fills shareInviteURL
 * and isLinkAvailable, which alertServiceNoAvailable reads. getShareIntent narrows a plain-text
 * ACTION_SEND intent to the first installed app whose package or activity name contains a given
 * string.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.LabelledJsonLog;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.List;

import org.json.JSONObject;

public class MoreMenuBottomSheet extends BottomSheetDialogFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * The codes sent by the rows are: block 1, about 2, notifications 3, following 4, followers 5
     * and report 6. They are non-final, so reassigning one changes what its row sends.
     */
    public static int MENU_OPTION_BLOCK_USER = 1;
    public static int MENU_OPTION_ABOUT_USER = 2;
    public static int MENU_OPTION_TURN_USER = 3;
    public static int MENU_OPTION_FOLLOWING = 4;
    public static int MENU_OPTION_FOLLOWERS = 5;
    public static int MENU_OPTION_REPORT_USER=6;
    public String mParam1;
    public String mParam2;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public OnMenuMoreOptionsListener moreListener;
    /**
     * Read only in onCreateView, so it must be set before the view is created. Changing it
     * afterwards does not relabel the rows.
     */
    public UserInformation userInformation;
    public CallbackManager mCallbackManager;
    public User curretUser;
    public String shareInviteURL;
    public String SHARE_MESSAGE = "";
    /**
     * Starts false and becomes true only when the invite response carries a non-empty url. No code
     * path sets it back to false.
     */
    public boolean isLinkAvailable;



    /**
     * Stores both strings in the arguments bundle, so they survive recreation and are read back in
     * onCreate.
     */
    public static MoreMenuBottomSheet newInstance(String param1, String param2) {
        MoreMenuBottomSheet fragment = new MoreMenuBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MoreMenuBottomSheet() {
        // Required empty public constructor
    }

    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    public UserInformation getUserInformation() {
        return userInformation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ViewBugFragment.OnFragmentInteractionListener, otherwise
        // attaching throws.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dismisses the dialog once the sheet reports STATE_HIDDEN.
     */
    public BottomSheetBehavior.BottomSheetCallback
            mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The six rows below are used without null checks, so this layout must contain every one
        // of their ids or building the view throws.
        View view = inflater.inflate(R.layout.fragment_more_options_bottom_sheet, container, false);

        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());


        VBTextView about_user = view.findViewById(R.id.more_menu_option_about);
        VBTextView block_user = view.findViewById(R.id.more_menu_option_block);
        VBTextView share_option = view.findViewById(R.id.more_menu_option_turn);
        VBTextView follow_option = view.findViewById(R.id.more_menu_option_following);
        VBTextView followers_option = view.findViewById(R.id.more_menu_option_followers);

        // When userInformation is null, both rows keep the text from the layout. Otherwise, a
        // blocked user gets the unblock label, and isFollowingActions true gets the turn-off
        // label, so the same code 3 means either on or off depending on that state.
        if (userInformation != null) {
            if (userInformation.isBlocked()) {
                block_user.setText(getResources().getString(R.string.menu_more_options_unblockuser_option));
            } else {
                block_user.setText(getResources().getString(R.string.menu_more_options_blockuser_option));
            }

            if (userInformation.isFollowingActions()) {
                share_option.setText(getResources().getString(R.string.menu_more_options_turnoff_option));
            } else {
                share_option.setText(getResources().getString(R.string.menu_more_options_turnon_option));
            }

        }

        VBTextView report_option = view.findViewById(R.id.more_menu_option_report);
        // The report, about and block rows do not catch exceptions, so an exception from their
        // listener reaches the caller of onClick.
        report_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }
                openReportScreen();
            }
        });
        about_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }
                openAboutScreen();
            }
        });
        block_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }
                blockUser();
            }
        });
        // These three rows catch any exception from the check or the listener and show a short
        // toast instead.
        share_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }
                    turnOnNotifications();
                }catch (Exception ex){
                    Toast.makeText(getContext(), "Please install Messenger to send private invitations.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        follow_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }
                    openFollowingScreen();
                }catch (Exception ex){
                    Toast.makeText(getContext(), "Please install Messenger to send private invitations.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        followers_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }
                    openFollowersScreen();
                }catch (Exception ex){
                    Toast.makeText(getContext(), "Please install Messenger to send private invitations.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs on every view creation, so each time the sheet is shown a new request refreshes the
        // invite link fields.
        requestInviteInformation();

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Applied before the dialog is created, which is when DialogFragment uses the style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleSolid);
    }

    /**
     * Shows a toast only while no invite link has arrived, for example before the request
     * completes or when the url came back empty.
     */
    public final void alertServiceNoAvailable() {
        if (!isLinkAvailable) {
            Toast.makeText(getContext(), getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops onButtonPressed from calling a detached host.
        mListener=null;
    }

    /**
     * Returns a share intent bound to one app, or null when nothing matches. The intent carries
     * the subject and body as EXTRA_SUBJECT and EXTRA_TEXT.
     */
    public final Intent getShareIntent(String name, String subject, String body) {
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()){
            for (ResolveInfo info : resInfo) {
                // Only the candidate names are lowercased, so name must already be lowercase. For
                // example, "mail" matches package "com.example.mail", but "Mail" matches nothing.
                // The first match in resolver order wins.
                if (info.activityInfo.packageName.toLowerCase().contains(name) ||
                        info.activityInfo.name.toLowerCase().contains(name) ) {
                    share.putExtra(Intent.EXTRA_SUBJECT,  subject);
                    share.putExtra(Intent.EXTRA_TEXT,     body);
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            // Returns null both when no candidate matches and, below, when no app accepts the
            // intent at all.
            if (!found)
                return null;

            return share;
        }
        return null;
    }

    /**
     * Each action method notifies the listener if one is set and then always dismisses. Here,
     * blocking sends 1.
     */
    public final void blockUser() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_OPTION_BLOCK_USER);
        }
        dismiss();
    }

    public final void openAboutScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_OPTION_ABOUT_USER);
        }
        dismiss();
    }

    public final void openReportScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_OPTION_REPORT_USER);
        }
        dismiss();
    }
    public final void openFollowingScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_OPTION_FOLLOWING);
        }
        dismiss();
    }

    public final void openFollowersScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_OPTION_FOLLOWERS);
        }
        dismiss();
    }

    public final void turnOnNotifications() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_OPTION_TURN_USER);
        }
        dismiss();
    }

    /**
     * Fetches the invite link as JSON with the IMMEDIATE priority and the tag "InviteUrl". The
     * result is handled on the callback, possibly after the sheet has closed.
     */
    public void requestInviteInformation() {
        String url = Utils.getWebserviceUrlWithBase("https://www.photo-community.example/invite/myinvitelink?output=json");
        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(url)
                .setTag("InviteUrl")
                .setPriority(Priority.IMMEDIATE);

        ANRequest request = getRequestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                LabelledJsonLog.log("Invite Url Ws: ", response);

                // optString yields an empty string for a missing key, so a response without "url"
                // leaves the link unavailable instead of throwing.
                if (response != null) {
                    String invite_url = response.optString("url");
                    String invite_token = response.optString("token");

                    shareInviteURL = invite_url;

                    // An empty url still overwrites shareInviteURL, but it leaves isLinkAvailable
                    // unchanged.
                    if (!shareInviteURL.isEmpty())
                        isLinkAvailable = true;
                }
            }

            // Errors are ignored, so after a failure the link fields keep whatever values they
            // already had.
            @Override
            public void onError(ANError anError) {
            }
        });
    }

    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Must be called before the sheet's view is built for the block and notification labels to
     * reflect this user.
     */
    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
