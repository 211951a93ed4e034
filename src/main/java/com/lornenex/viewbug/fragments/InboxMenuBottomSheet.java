/*
 * Bottom sheet offering two inbox filters, each reported to a registered OnMenuMoreOptionsListener
 * as MENU_OPTION_INBOX or MENU_OPTION_UNREAD before the sheet closes. A tap does nothing while
 * there is no internet connection. The listener is registered through setMoreListener; without one
 * a choice only dismisses the sheet. It also holds user data whose setter toggles the stats and
 * membership containers, and a helper that aims a text share at one installed app.
 */
package com.lornenex.viewbug.fragments;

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

import com.facebook.CallbackManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.List;

public class InboxMenuBottomSheet extends BottomSheetDialogFragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Codes passed to menuOptionSelected: 1 for the inbox choice, 2 for the unread choice.
     */
    public static int MENU_OPTION_INBOX = 1;
    public static int MENU_OPTION_UNREAD = 2;

    public Boolean enableStats;
    public Boolean enableMembership;
    public UserInformation userInformation;
    public OnMenuMoreOptionsListener moreListener;
    public User curretUser;
    public LinearLayout statsContainerView;
    public LinearLayout membershipContainerView;
    public String shareInviteURL;
    public boolean isLinkAvailable;
    public CallbackManager mCallbackManager;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public String mParam1;
    public String mParam2;
    public String SHARE_MESSAGE = "";

    public InboxMenuBottomSheet() {

    }

    /**
     * The arguments bundle is empty, so the getBoolean calls in onCreate return false for both
     * flags.
     */
    public static InboxMenuBottomSheet newInstance() {

        InboxMenuBottomSheet f = new InboxMenuBottomSheet();
        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
            // getBoolean returns false for a missing key; ARG_PARAM1 feeds the membership flag and
            // ARG_PARAM2 the stats flag.
            enableMembership = getArguments().getBoolean(ARG_PARAM1);
            enableStats = getArguments().getBoolean(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.menu_options_inbox, container, false);

        mCallbackManager = CallbackManager.Factory.create();

        VBTextView inboxOptionMyAccount = (VBTextView) contentView.findViewById(R.id.inbox_option_1);
        VBTextView inboxOptionLogout = (VBTextView) contentView.findViewById(R.id.inbox_option_2);

        // inbox_option_1 reports the inbox code and inbox_option_2 the unread code; with no
        // connection the tap returns early and the sheet stays open.
        inboxOptionMyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }
                refreshWithInbox();
            }
        });
        inboxOptionLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }
                refreshWithUnread();
            }
        });
        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Dismisses the dialog once the sheet reaches the hidden state; slide offsets are ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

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

    /**
     * Asks the package manager for every activity accepting ACTION_SEND with text/plain and takes
     * the first whose package or class name, lowercased, contains shareAppName. shareAppName
     * itself is not lowercased, so it must be given in lowercase to match. The chosen intent gets
     * the subject and message and is bound to that package. Returns null when no activity handles
     * the type or no name matches.
     */
    public final Intent getShareIntent(String shareAppName, String shareSubject, String shareMessage) {
        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(whatsappIntent, 0);
        System.out.println("resinfo: " + resInfo);

        if (!resInfo.isEmpty()) {
            boolean found = false;
            for (final ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(shareAppName) ||
                        info.activityInfo.name.toLowerCase().contains(shareAppName)) {

                    whatsappIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    whatsappIntent.setPackage(info.activityInfo.packageName);

                    found = true;
                    break;
                }
            }

            return !found ? null : whatsappIntent;
        }
        return null;
    }

    /**
     * Shows a short toast only while isLinkAvailable is false.
     */
    public final void alertServiceNoAvailable() {
        if(!isLinkAvailable) {
            Toast.makeText(getContext(), getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }
    }

    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }


    /**
     * Reports the choice before dismissing, so the listener runs while the sheet is still showing;
     * without a listener the sheet just closes.
     */
    public final void refreshWithInbox() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_OPTION_INBOX);
        }
        dismiss();
    }

    public final void refreshWithUnread() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_OPTION_UNREAD);
        }
        dismiss();
    }
    public UserInformation getUserInformation() {
        return userInformation;
    }


    /**
     * userInformation must not be null. Stats show when the user has at least one photo.
     * Membership shows for premium or free users and hides for any other type. When a container
     * view is null, only the field is stored.
     */
    public void setUserInformation(UserInformation userInformation) {

        this.userInformation = userInformation;
        if(userInformation.getPhotos() > 0) {
            if (statsContainerView != null) statsContainerView.setVisibility(View.VISIBLE);
        }else{
            if (statsContainerView != null) statsContainerView.setVisibility(View.GONE);
        }
        if(userInformation.isPremiumUser() || userInformation.isFreeUser()) {
            if (membershipContainerView != null) membershipContainerView.setVisibility(View.VISIBLE);
        }else{
            if (membershipContainerView != null) membershipContainerView.setVisibility(View.GONE);
        }
    }

    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Builds an InviteBottomSheet with the two strings stored under ARG_PARAM1 and ARG_PARAM2.
     */
    public static InviteBottomSheet newInstance(String param1, String param2) {
        InviteBottomSheet sheet = new InviteBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        sheet.setArguments(args);
        return sheet;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
