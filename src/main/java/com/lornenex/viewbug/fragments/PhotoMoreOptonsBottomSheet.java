/*
 * Presents a bottom-sheet menu of actions for a photo, and reports the chosen action to an
 * OnMenuMoreOptionsListener as one of the MENU_PHOTO_OPTION_* codes. onCreate reads the owner flag
 * from the arguments, and onCreateView wires each option row so that a click checks connectivity,
 * forwards the code and then dismisses the sheet. For the photo's owner it hides the likes, peer
 * awards, comments, report and block rows, leaving share and details. Besides the menu, it can
 * build a send intent aimed at one installed app and fetch an invite link, whose result sets
 * isLinkAvailable for alertServiceNoAvailable.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

/**
 * The host activity must implement ViewBugFragment.OnFragmentInteractionListener (enforced in
 * onAttach). Menu results go to moreListener instead, which callers set through setMoreListener.
 */
public class PhotoMoreOptonsBottomSheet extends BottomSheetDialogFragment {
    public static final String ARG_PARAM_OWNER = "OwnerState";
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * The codes 1 to 7 are what menuOptionSelected receives. They are public static but not final,
     * so any code can reassign them.
     */
    public static int MENU_PHOTO_OPTION_SHARE = 1;
    public static int MENU_PHOTO_OPTION_LIKES = 2;
    public static int MENU_PHOTO_OPTION_PEER_AWARDS = 3;
    public static int MENU_PHOTO_OPTION_COMMENTS = 4;
    public static int MENU_PHOTO_OPTION_DETAILS = 5;
    public static int MENU_PHOTO_OPTION_REPORT = 6;
    public static int MENU_PHOTO_OPTION_BLOCK = 7;

    public String mParam1;
    public String mParam2;
    /**
     * Filled from the arguments in onCreate and read in onCreateView to choose which rows to show.
     */
    public Boolean isPhotoOwner;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public OnMenuMoreOptionsListener moreListener;
    public UserInformation userInformation;
    /***
     * Social Login Vars
     */
    public CallbackManager mCallbackManager;

    public User curretUser;
    public String shareInviteURL;
    /**
     * Set to true by requestInviteInformation once a non-empty url arrives;
     * alertServiceNoAvailable shows its toast only while this is false.
     */
    public boolean isLinkAvailable;
    public String SHARE_MESSAGE = "";

    // Dismisses the sheet once it is hidden
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only the hidden state dismisses the dialog; dragging and other states are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public PhotoMoreOptonsBottomSheet() {

    }

    public static InviteBottomSheet newInstance(String param1, String param2) {
        InviteBottomSheet fragment = new InviteBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the owner flag, so mParam1 and mParam2 stay null for sheets made this way.
     */
    public static PhotoMoreOptonsBottomSheet newInstance(boolean isOwner) {
        PhotoMoreOptonsBottomSheet fragment = new PhotoMoreOptonsBottomSheet();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM_OWNER, isOwner);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing once an invite link has been received; until then it shows a short toast.
     */
    public final void alertServiceNoAvailable() {
        if (!isLinkAvailable) {
            Toast.makeText(getContext(), getString(R.string.share_link_no_available),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    public void setMoreListener(OnMenuMoreOptionsListener listener) {
        this.moreListener = listener;
    }

    /**
     * Returns a text/plain send intent bound to the first app whose package or activity name
     * contains type, with subject and text attached only on a match. It returns null when no app
     * handles sending or none matches. Example: type "mail" matches a package "com.example.mail".
     */
    public final Intent getShareIntent(String type, String subject, String text) {
        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Needs an attached activity, because the package manager is reached through
        // getActivity().
        PackageManager packageManager = this.getActivity().getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // Both names are lowercased before comparing, so a type with uppercase letters
                // never matches.
                if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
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

    public UserInformation getUserInformation() {
        return userInformation;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the same host interface as PhotoImageFragment, and throws when the activity
        // does not provide it.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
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
            // getBoolean returns false when the key is absent, so arguments without an owner flag
            // show the full menu.
            isPhotoOwner = getArguments().getBoolean(ARG_PARAM_OWNER);
        }
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogStyleSolid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_photo_more_optons_bottom_sheet, container, false);

        // Core SDK must be initialized.
        mCallbackManager = CallbackManager.Factory.create();

        FacebookSdk.sdkInitialize(getContext());

        VBTextView shareOption = (VBTextView) rootView.findViewById(R.id.more_photo_menu_option_share);

        // The layouts map to option codes by their suffix: 1 likes, 2 peer awards, 3 comments, 4
        // details, 6 report, 7 block. Share is wired through shareOption, not through a numbered
        // layout.
        LinearLayout moreOptionsLyt1 = rootView.findViewById(R.id.menu_option_1);
        LinearLayout moreOptionsLy2 = rootView.findViewById(R.id.menu_option_2);
        LinearLayout moreOptionsLy3 = rootView.findViewById(R.id.menu_option_3);
        LinearLayout moreOptionsLy4 = rootView.findViewById(R.id.menu_option_4);
        LinearLayout moreOptionsLy6 = rootView.findViewById(R.id.menu_option_6);
        LinearLayout moreOptionsLy7 = rootView.findViewById(R.id.menu_option_7);

        LinearLayout moreOptionsContainer1 = rootView.findViewById(R.id.menu_option_container_1);
        LinearLayout moreOptionsContainer2 = rootView.findViewById(R.id.menu_option_container_2);
        LinearLayout moreOptionsContainer3 = rootView.findViewById(R.id.menu_option_container_3);
        LinearLayout moreOptionsContainer4 = rootView.findViewById(R.id.menu_option_container_4);
        LinearLayout moreOptionsContainer6 = rootView.findViewById(R.id.menu_option_container_6);
        LinearLayout moreOptionsContainer7 = rootView.findViewById(R.id.menu_option_container_7);


        // Every option listener follows the same pattern: when there is no connection the click is
        // ignored and the sheet stays open, otherwise the matching open method sends its code and
        // dismisses.
        moreOptionsLy7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                openPhotoBlockScreen();
            }
        });

        moreOptionsLy6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                openReportScreen();
            }
        });

        moreOptionsLy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                openAboutScreen();
            }
        });

        shareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                openShareScreen();
            }
        });

        moreOptionsLyt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                openLikeScreen();
            }
        });

        moreOptionsLy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                openPeerAwardsScreen();
            }
        });

        moreOptionsLy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                openCommentScreen();
            }
        });

        // These look up the same ids as moreOptionsLyt1, moreOptionsLy2 and moreOptionsLy3, so
        // they refer to the same views.
        LinearLayout likesLay = (LinearLayout) rootView.findViewById(R.id.menu_option_1);

        LinearLayout peerAwardLay = (LinearLayout) rootView.findViewById(R.id.menu_option_2);

        LinearLayout commentsLay = (LinearLayout) rootView.findViewById(R.id.menu_option_3);

        // For an owner, rows 1, 2, 3, 6 and 7 and their containers are removed from the layout,
        // while details (4) and share stay visible. Container 4 is never toggled in either branch.
        if (isPhotoOwner) {
            likesLay.setVisibility(View.GONE);
            peerAwardLay.setVisibility(View.GONE);
            commentsLay.setVisibility(View.GONE);
            moreOptionsLy6.setVisibility(View.GONE);

            moreOptionsLy7.setVisibility(View.GONE);
            moreOptionsContainer1.setVisibility(View.GONE);
            moreOptionsContainer2.setVisibility(View.GONE);
            moreOptionsContainer3.setVisibility(View.GONE);
            moreOptionsContainer6.setVisibility(View.GONE);
            moreOptionsContainer7.setVisibility(View.GONE);
        } else {
            likesLay.setVisibility(View.VISIBLE);
            peerAwardLay.setVisibility(View.VISIBLE);
            commentsLay.setVisibility(View.VISIBLE);
            moreOptionsLy6.setVisibility(View.VISIBLE);
            moreOptionsLy7.setVisibility(View.VISIBLE);

            moreOptionsContainer1.setVisibility(View.VISIBLE);
            moreOptionsContainer2.setVisibility(View.VISIBLE);
            moreOptionsContainer3.setVisibility(View.VISIBLE);
            moreOptionsContainer6.setVisibility(View.VISIBLE);
            moreOptionsContainer7.setVisibility(View.VISIBLE);
        }


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Sends MENU_PHOTO_OPTION_DETAILS (5). The sheet is dismissed even when no listener is set, so
     * a click then simply closes it; the other open methods below behave the same way with their
     * own codes.
     */
    public final void openAboutScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_DETAILS);
        }
        dismiss();
    }

    public final void openCommentScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_COMMENTS);
        }
        dismiss();
    }

    public final void openLikeScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_LIKES);
        }
        dismiss();
    }

    public final void openPeerAwardsScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_PEER_AWARDS);
        }
        dismiss();
    }

    public final void openPhotoBlockScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_BLOCK);
        }
        dismiss();
    }

    public final void openReportScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_REPORT);
        }
        dismiss();
    }

    public final void openShareScreen() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_SHARE);
        }
        dismiss();
    }


    /**
     * Fetches the invite link asynchronously through the networking library under the tag
     * "InviteUrl" with immediate priority. Nothing is returned; the result only shows up later in
     * shareInviteURL and isLinkAvailable.
     */
    public void requestInviteInformation() {
        String url = Utils.getWebserviceUrlWithBase(
                "https://www.photoshare.example/invite/myinvitelink?output=json");
        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder<>(url);
        getRequestBuilder.setTag("InviteUrl");
        getRequestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest requestInviteUrl = getRequestBuilder.build();
        requestInviteUrl.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject responseGetInviteUrl) {
                LogUtils.showConsoleMessage("Invite Url Ws: " + responseGetInviteUrl);
                if (responseGetInviteUrl == null) {
                    return;
                }
                // optString returns an empty string when "url" is missing, so in that case
                // isLinkAvailable stays as it was.
                String url = responseGetInviteUrl.optString("url");
                String tocken = responseGetInviteUrl.optString("token");

                // The stored URL is replaced on every response, but isLinkAvailable is only ever
                // set to true and never cleared here.
                shareInviteURL = url;

                if (!shareInviteURL.isEmpty()) {
                    isLinkAvailable = true;
                }
            }

            @Override
            public void onError(ANError error) {

            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
