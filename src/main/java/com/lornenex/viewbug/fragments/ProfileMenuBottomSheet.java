/*
 * Presents the profile menu as a bottom sheet whose rows report the user's choice to a host
 * listener and then close the sheet. newInstance packs three flags into the arguments, onCreate
 * reads them back, and onCreateView inflates the layout, decides which of the stats, membership,
 * coins, Facebook reel and share rows are visible, and wires each row's click. Every row click
 * first checks Utils.isInternetConnectionAvailable and does nothing when offline. Most rows then
 * call an open method that sends one MENU_OPTION code to moreListener and dismisses, while the
 * points row starts MyPointsActivity itself. setUserInformation can later change the stats and
 * membership rows from the user's data.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.MyPointsActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.List;

public class ProfileMenuBottomSheet
extends BottomSheetDialogFragment {
    /**
     * Bundle keys under which newInstance stores the membership, stats and debug flags and
     * onCreate reads them back; the values are assigned in the static block below.
     */
    public static final String ARG_PARAM1;
    public static final String ARG_PARAM2;
    public static final String ARG_PARAM_Debug;
    /**
     * Codes 1 to 7, assigned in the static block, are the values handed to
     * OnMenuMoreOptionsListener.menuOptionSelected, so the listener tells the menu choices apart
     * by these numbers alone.
     */
    public static int MENU_OPTION_COINS_SCREEN;
    public static int MENU_OPTION_FACEBOOK_REEL_SCREEN;
    public static int MENU_OPTION_INVITE_FRIENDS;
    public static int MENU_OPTION_MEMBERSHIP_SCREEN;
    public static int MENU_OPTION_MYSTATS_SCREEN;
    public static int MENU_OPTION_SETTINGS_SCREEN;
    public static int MENU_OPTION_SHARE_PROFILE;
    public User curretUser;
    /**
     * Boxed flags filled from the arguments in onCreate; onCreateView unboxes enableMembership and
     * enableStats, so both must already be set when the view is built, which holds when the sheet
     * is created through newInstance.
     */
    public Boolean enableMembership;
    public Boolean enableStats;
    public Boolean enable_debug_button;
    public boolean isLinkAvailable;
    public CallbackManager mCallbackManager;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public OnMenuMoreOptionsListener moreListener;
    public String mParam1;
    public String mParam2;
    /**
     * Kept as fields, unlike the other rows, so setUserInformation can change their visibility
     * after the view exists; they stay null until onCreateView assigns them.
     */
    public LinearLayout membershipContainerView;
    public LinearLayout statsContainerView;
    public String SHARE_MESSAGE = "";
    public String shareInviteURL;
    public UserInformation userInformation;

    static {
        ARG_PARAM1 = "param1";
        ARG_PARAM2 = "param2";
        ARG_PARAM_Debug = "debug";
        MENU_OPTION_MYSTATS_SCREEN = 1;
        MENU_OPTION_INVITE_FRIENDS = 2;
        MENU_OPTION_MEMBERSHIP_SCREEN = 3;
        MENU_OPTION_SETTINGS_SCREEN = 4;
        MENU_OPTION_FACEBOOK_REEL_SCREEN = 5;
        MENU_OPTION_COINS_SCREEN = 6;
        MENU_OPTION_SHARE_PROFILE = 7;
    }

    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback;

    public ProfileMenuBottomSheet() {
        this.isLinkAvailable = false;
        // Dismisses the fragment once a behavior using this callback reports STATE_HIDDEN, for
        // example after the sheet is swiped fully down; slide progress is ignored.
        this.mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback(){

            public void onSlide(@NonNull View view, float slideOffset) {
            }

            public void onStateChanged(@NonNull View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ProfileMenuBottomSheet.this.dismiss();
                }
            }
        };
    }

    /**
     * Shows a message only while isLinkAvailable is false.
     */
    public final void alertServiceNoAvailable() {
        if (this.isLinkAvailable) {
            return;
        }
        Toast.makeText(this.getContext(), this.getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
    }

    /**
     * The Boolean parameters are unboxed here, so a null argument throws NullPointerException.
     * Example: newInstance(true, false, false) shows the membership row and hides stats, unless
     * Global.enable_my_stats_button_present_all_time forces stats on.
     */
    public static ProfileMenuBottomSheet newInstance(Boolean enableMembership, Boolean enableStats, Boolean enableDebug) {
        ProfileMenuBottomSheet profileMenuBottomSheet = new ProfileMenuBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_PARAM1, enableMembership.booleanValue());
        bundle.putBoolean(ARG_PARAM2, enableStats.booleanValue());
        bundle.putBoolean(ARG_PARAM_Debug, enableDebug.booleanValue());
        profileMenuBottomSheet.setArguments(bundle);
        return profileMenuBottomSheet;
    }

    public OnMenuMoreOptionsListener getMoreListener() {
        return this.moreListener;
    }

    /*
     * Builds a plain-text share intent aimed at the first app whose package or
     * activity name contains the given filter; returns null if none matches.
     */
    public final Intent getShareIntent(String appFilter, String subject, String text) {
        boolean found = false;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // Queries every activity that accepts ACTION_SEND with text/plain; the same intent object
        // is narrowed below and returned, so the subject and text extras are only added once a
        // match is found.
        List<ResolveInfo> resolveInfos = this.getActivity().getPackageManager().queryIntentActivities(intent, 0);
        System.out.println("resinfo: " + resolveInfos);
        if (!resolveInfos.isEmpty()) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // Package and activity names are lowercased but appFilter is not, so only a
                // lowercase filter can match; for example "chat" matches package com.example.chat
                // or activity com.example.ChatShare, while "Chat" matches neither.
                if (!activityInfo.packageName.toLowerCase().contains(appFilter) && !activityInfo.name.toLowerCase().contains(appFilter)) continue;
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                intent.putExtra("android.intent.extra.TEXT", text);
                // Setting the package sends the intent straight to the matched app instead of
                // offering a chooser; the loop stops at the first match, so later matching apps
                // are never considered.
                intent.setPackage(activityInfo.packageName);
                found = true;
                break;
            }
            if (found) {
                return intent;
            }
            return null;
        }
        return null;
    }

    public UserInformation getUserInformation() {
        return this.userInformation;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the interaction listener; any other host fails here at
        // attach time with a RuntimeException naming the context.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            this.mListener = (ViewBugFragment.OnFragmentInteractionListener)context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    /**
     * Forwards the uri to the host listener, or does nothing once onDetach has cleared it.
     */
    public void onButtonPressed(Uri uri) {
        ViewBugFragment.OnFragmentInteractionListener onFragmentInteractionListener = this.mListener;
        if (onFragmentInteractionListener != null) {
            onFragmentInteractionListener.onFragmentInteraction(uri);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the three flags stay null, and onCreateView then fails when it unboxes
        // them.
        if (this.getArguments() != null) {
            this.enableMembership = this.getArguments().getBoolean(ARG_PARAM1);
            this.enableStats = this.getArguments().getBoolean(ARG_PARAM2);
            this.enable_debug_button = this.getArguments().getBoolean(ARG_PARAM_Debug);
        }
        // Only the theme is replaced.
        this.setStyle(STYLE_NORMAL, R.style.DialogStyleSolid);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_menu_bottom_sheet, viewGroup, false);
        // A new CallbackManager is created and the Facebook SDK is initialised with the fragment's
        // context each time the view is built, before any row is configured.
        this.mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(this.getContext());
        VBTextView aboutOption = (VBTextView)view.findViewById(R.id.more_menu_option_about);
        VBTextView blockOption = (VBTextView)view.findViewById(R.id.more_menu_option_block);
        VBTextView turnOption = (VBTextView)view.findViewById(R.id.more_menu_option_turn);
        LinearLayout statsOption = (LinearLayout)view.findViewById(R.id.me_menu_profile_option_1);
        LinearLayout inviteOption = (LinearLayout)view.findViewById(R.id.me_menu_profile_option_2);
        LinearLayout membershipOption = (LinearLayout)view.findViewById(R.id.me_menu_profile_option_3);
        LinearLayout settingsOption = (LinearLayout)view.findViewById(R.id.me_menu_profile_option_4);
        LinearLayout pointsOption = (LinearLayout)view.findViewById(R.id.me_menu_profile_option_points);
        LinearLayout coinsContainer = (LinearLayout)view.findViewById(R.id.me_menu_profile_option_coins_container);
        // With the global coins flag off, the row is hidden and never gets a click listener.
        if (!Global.enable_coins_sections) {
            coinsContainer.setVisibility(View.GONE);
        } else {
            ((LinearLayout)view.findViewById(R.id.me_menu_profile_option_coins)).setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    if (!Utils.isInternetConnectionAvailable(ProfileMenuBottomSheet.this.getActivity())) {
                        return;
                    }
                    ProfileMenuBottomSheet.this.openMyCoinsScreen();
                }
            });
        }
        this.statsContainerView = (LinearLayout)view.findViewById(R.id.me_menu_profile_option_1_container);
        this.membershipContainerView = (LinearLayout)view.findViewById(R.id.me_menu_profile_option_3_container);
        RelativeLayout facebookReelContainer = (RelativeLayout)view.findViewById(R.id.test_facebook_reel);
        // The reel row is optional in the layout; when present it is shown only while AppSettings
        // does not report the reel as disabled, and only then does its inner row get a click
        // listener.
        if (facebookReelContainer != null) {
            if (!AppSettings.getStatusDisableFacebookReel(this.getContext())) {
                facebookReelContainer.setVisibility(View.VISIBLE);
                ((LinearLayout)view.findViewById(R.id.me_menu_profile_option_fb)).setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        if (!Utils.isInternetConnectionAvailable(ProfileMenuBottomSheet.this.getActivity())) {
                            return;
                        }
                        ProfileMenuBottomSheet.this.openMyFacebookReel();
                    }
                });
            } else {
                facebookReelContainer.setVisibility(View.GONE);
            }
        }
        RelativeLayout shareProfileContainer = (RelativeLayout)view.findViewById(R.id.share_profile_container);
        // The share row is shown whenever the layout contains it; its click logs to the console
        // and reports MENU_OPTION_SHARE_PROFILE.
        if (shareProfileContainer != null) {
            shareProfileContainer.setVisibility(View.VISIBLE);
            ((LinearLayout)view.findViewById(R.id.me_menu_profile_option_share)).setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    if (!Utils.isInternetConnectionAvailable(ProfileMenuBottomSheet.this.getActivity())) {
                        return;
                    }
                    LogUtils.showConsoleMessage("Open Share Profile");
                    ProfileMenuBottomSheet.this.openShareProfileScreen();
                }
            });
        }
        // The membership row follows the argument flag at this point; a later setUserInformation
        // call may override it.
        if (this.enableMembership.booleanValue()) {
            this.membershipContainerView.setVisibility(View.VISIBLE);
        } else {
            this.membershipContainerView.setVisibility(View.GONE);
        }
        // The global flag takes precedence over enableStats: with it on, the stats row shows even
        // for a sheet created with enableStats false.
        if (Global.enable_my_stats_button_present_all_time) {
            this.statsContainerView.setVisibility(View.VISIBLE);
        } else if (this.enableStats.booleanValue()) {
            this.statsContainerView.setVisibility(View.VISIBLE);
        } else {
            this.statsContainerView.setVisibility(View.GONE);
        }
        // Each row click below repeats the connectivity check, so while offline a tap does nothing
        // and the sheet stays open.
        statsOption.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                if (!Utils.isInternetConnectionAvailable(ProfileMenuBottomSheet.this.getActivity())) {
                    return;
                }
                ProfileMenuBottomSheet.this.openMyStatsScreen();
            }
        });
        inviteOption.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                if (!Utils.isInternetConnectionAvailable(ProfileMenuBottomSheet.this.getActivity())) {
                    return;
                }
                ProfileMenuBottomSheet.this.openInviteScreen();
            }
        });
        membershipOption.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                if (!Utils.isInternetConnectionAvailable(ProfileMenuBottomSheet.this.getActivity())) {
                    return;
                }
                ProfileMenuBottomSheet.this.openMembershipScreen();
            }
        });
        settingsOption.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                if (!Utils.isInternetConnectionAvailable(ProfileMenuBottomSheet.this.getActivity())) {
                    return;
                }
                ProfileMenuBottomSheet.this.openSettingsScreen();
            }
        });
        pointsOption.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                if (!Utils.isInternetConnectionAvailable(ProfileMenuBottomSheet.this.getActivity())) {
                    return;
                }
                ProfileMenuBottomSheet.this.openMyPoints();
            }
        });
        return view;
    }

    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes onButtonPressed a no-op after detach instead of calling into
        // the old host.
        this.mListener = null;
    }

    /**
     * This and the other open methods that report a code dismiss the sheet even when moreListener
     * is null, so a tap that passes the connectivity check always closes the sheet.
     */
    public final void openInviteScreen() {
        if (this.moreListener != null) {
            this.moreListener.menuOptionSelected(MENU_OPTION_INVITE_FRIENDS);
        }
        this.dismiss();
    }

    public final void openMembershipScreen() {
        if (this.moreListener != null) {
            this.moreListener.menuOptionSelected(MENU_OPTION_MEMBERSHIP_SCREEN);
        }
        this.dismiss();
    }

    public final void openMyCoinsScreen() {
        if (this.moreListener != null) {
            this.moreListener.menuOptionSelected(MENU_OPTION_COINS_SCREEN);
        }
        this.dismiss();
    }

    public final void openMyFacebookReel() {
        if (this.moreListener != null) {
            this.moreListener.menuOptionSelected(MENU_OPTION_FACEBOOK_REEL_SCREEN);
        }
        this.dismiss();
    }

    /**
     * Repeats the connectivity check made by the row listener, then starts MyPointsActivity;
     * unlike the other menu actions it reports no code to moreListener and does not dismiss the
     * sheet.
     */
    public void openMyPoints() {
        if (!Utils.isInternetConnectionAvailable(this.getActivity())) {
            return;
        }
        LogUtils.showConsoleMessage("Opening My Points screen");
        Intent intent = new Intent(this.getActivity(), MyPointsActivity.class);
        this.startActivity(intent);
    }

    public final void openMyStatsScreen() {
        if (this.moreListener != null) {
            this.moreListener.menuOptionSelected(MENU_OPTION_MYSTATS_SCREEN);
        }
        this.dismiss();
    }

    public final void openSettingsScreen() {
        if (this.moreListener != null) {
            this.moreListener.menuOptionSelected(MENU_OPTION_SETTINGS_SCREEN);
        }
        this.dismiss();
    }

    public final void openShareProfileScreen() {
        if (this.moreListener != null) {
            this.moreListener.menuOptionSelected(MENU_OPTION_SHARE_PROFILE);
        }
        this.dismiss();
    }

    public void setMoreListener(OnMenuMoreOptionsListener onMenuMoreOptionsListener) {
        this.moreListener = onMenuMoreOptionsListener;
    }

    /**
     * Stores the data and overrides the row visibility chosen in onCreateView: stats shows only
     * when getPhotos() is above zero, membership only for a premium or free user. If called before
     * the view exists the container fields are null, so only the field is stored and the argument
     * flags decide later. Example: photos 0 after creation hides stats even with the global
     * always-show flag on.
     */
    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
        View container;
        if (userInformation.getPhotos() > 0) {
            container = this.statsContainerView;
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        } else {
            container = this.statsContainerView;
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
        if (this.userInformation.isPremiumUser() || this.userInformation.isFreeUser()) {
            container = this.membershipContainerView;
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        } else {
            container = this.membershipContainerView;
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shares the name with the builder above but creates an InviteBottomSheet, not this class,
     * storing two strings under the same param1 and param2 keys.
     */
    public static InviteBottomSheet newInstance(String param1, String param2) {
        InviteBottomSheet inviteBottomSheet = new InviteBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        inviteBottomSheet.setArguments(bundle);
        return inviteBottomSheet;
    }

    public static interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
