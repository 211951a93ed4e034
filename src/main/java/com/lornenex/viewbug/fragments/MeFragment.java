/*
 * Builds a member's profile screen in three stages. onCreate works out whose profile it is from
 * the arguments. onCreateView wires the header buttons and the four-page pager. requestProfile
 * then fetches the member as JSON, and showProfile fills the header from the resulting
 * UserInformation. The follow button and the menus read userInformation and mUserID, which the
 * response sets, so they do nothing, or offer less, until a profile has loaded. The isMe flag
 * decides which header actions, which menu and which menu options exist. Banner picker results and
 * the refresh flag read in onResume reload the header; avatar picker results update it directly.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.FacebookReelActivity;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.MyCoinsActivity;
import com.lornenex.viewbug.MyStatsActivity;
import com.lornenex.viewbug.ProfileUserInfoActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ReportUserActivity;
import com.lornenex.viewbug.SettingsActivity;
import com.lornenex.viewbug.UpdateBannerActivity;
import com.lornenex.viewbug.UploadAvatarActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.WizardTurnOnFollowingActionsActivity;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import okhttp3.CacheControl;

/**
 * A member's profile: the header (banner, avatar, name, counts, follow or menu button) loaded from
 * member/{name}, and the photos, awards, collections and favorites pages of the existing Me*
 * fragments. It is main tab 4 for the signed-in user (isMe) and the content of
 * UserProfileActivity for any member.
 */
public class MeFragment extends ViewBugFragment implements OnMenuMoreOptionsListener {

    /**
     * Bundle keys written by the widest newInstance and read back in onCreate, so a key changed in
     * one place must change in the other.
     */
    public static final String ARG_USER_NAME = "user_name";
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_DATA_LIST = "data_list";
    public static final String ARG_LOCAL_KEY = "local_key";
    public static final String ARG_POSITION = "position";
    public static final String ARG_IS_ME = "is_me";
    public static final String ARG_SHOW_BACK = "show_back";
    public static final String ARG_USER_ID = "user_id";

    /**
     * Shown as the banner when the loaded profile has no file; it is a mutable static shared by
     * every instance.
     */
    public static String defaultBannerURL = "https://www.photoapp.example/media/banners/default_profile_banner.jpg";

    /**
     * Copies of the arguments. mUserID starts as the passed id and is replaced by the server's id
     * once a profile loads, and that value is what the follow and report actions send.
     */
    public String mUserName, mParam2, mDataList, mLocalKey, mUserID;
    public int mPosition;
    /**
     * isMe can end up true even when the argument was false, see onCreate; showBack only controls
     * the back button.
     */
    public boolean isMe, showBack;
    /**
     * Null until the first response with a data object; followPressed and the member menu check it
     * before use.
     */
    public UserInformation userInformation;
    /**
     * The inflated root. showProfile and the avatar result look views up through it, so they rely
     * on onCreateView having run.
     */
    public View currentView;

    /** Posted when the profile (and so the avatar) has been loaded. */
    public static class MessageEvent {
        /**
         * showProfile sets only avatarURL, so messageType stays 0 in the events this class posts.
         */
        public int messageType;
        public String avatarURL;
    }

    /**
     * Shortcut with no back button and no user id.
     */
    public static MeFragment newInstance(String userName, String param2, String dataList, String localKey, int position, boolean isMe) {
        return newInstance(userName, param2, dataList, localKey, position, isMe, false, null);
    }

    public static MeFragment newInstance(String userName, String param2, String dataList, String localKey, int position, boolean isMe, boolean showBack) {
        return newInstance(userName, param2, dataList, localKey, position, isMe, showBack, null);
    }

    /**
     * The widest factory; the shorter ones pass false for showBack and null for userId. A null
     * userId leaves mUserID null until a profile loads, and until then the follow button does
     * nothing.
     */
    public static MeFragment newInstance(String userName, String param2, String dataList, String localKey, int position, boolean isMe, boolean showBack, String userId) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME, userName);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_DATA_LIST, dataList);
        args.putString(ARG_LOCAL_KEY, localKey);
        args.putInt(ARG_POSITION, position);
        args.putBoolean(ARG_IS_ME, isMe);
        args.putBoolean(ARG_SHOW_BACK, showBack);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments isMe is false and mUserName is null, so requestProfile later returns
        // at once and the header is never filled.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        isMe = args.getBoolean(ARG_IS_ME);
        showBack = args.getBoolean(ARG_SHOW_BACK);
        // On the Me tab the first argument is the page's name: the profile is the signed-in user's.
        mUserName = isMe ? BaseModel.getGeneralUserName() : args.getString(ARG_USER_NAME);
        // Opening another member's profile by the signed-in user's own name turns it into the Me
        // view: the follow button is hidden, the banner and avatar become editable, and the
        // profile menu is used.
        if (!isMe && mUserName != null && mUserName.equals(BaseModel.getGeneralUserName())) {
            isMe = true;
        }
        mParam2 = args.getString(ARG_PARAM2);
        mDataList = args.getString(ARG_DATA_LIST);
        mLocalKey = args.getString(ARG_LOCAL_KEY);
        mPosition = args.getInt(ARG_POSITION);
        mUserID = args.getString(ARG_USER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before any listener is set, because the picker results and showProfile reach the
        // header views through it.
        currentView = inflater.inflate(R.layout.fragment_me, container, false);
        View back = currentView.findViewById(R.id.me_back_button);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // Finishes the whole hosting activity, not just this fragment; the button is visible only
        // when showBack was passed true.
        back.setOnClickListener(v -> getActivity().finish());
        currentView.findViewById(R.id.me_menu_button).setOnClickListener(v -> showMenu());
        Button follow = currentView.findViewById(R.id.me_follow_button);
        // Members cannot follow themselves, so the button is hidden on the owner's profile.
        follow.setVisibility(isMe ? View.GONE : View.VISIBLE);
        follow.setOnClickListener(v -> followPressed());
        currentView.findViewById(R.id.me_followers_count).setOnClickListener(v -> showFollowList(true));
        currentView.findViewById(R.id.me_following_count).setOnClickListener(v -> showFollowList(false));
        ((TextView) currentView.findViewById(R.id.me_username)).setText(mUserName);
        // Only the owner can change the banner and avatar; on other profiles these images have no
        // click action.
        if (isMe) {
            currentView.findViewById(R.id.me_banner).setOnClickListener(v -> bannerLaunch.launch(new Intent(getContext(), UpdateBannerActivity.class)
                    .putExtra(UpdateBannerActivity.BANNER_REQUEST_FROM, UpdateBannerActivity.BANNER_FROM_ME_DEFAULT)));
            currentView.findViewById(R.id.me_avatar).setOnClickListener(v -> avatarLaunch.launch(new Intent(getContext(), UploadAvatarActivity.class)));
        }
        // The pages need only the name, not the loaded profile, so they are set up before the
        // request is sent.
        setupPages();
        // The header shows the argument's name at once; counts, images and the follow label arrive
        // with the response.
        requestProfile();
        return currentView;
    }

    /** My banner picker saves the chosen photo on the server: the header is loaded again to show it. */
    public ActivityResultLauncher<Intent> bannerLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // A cancelled picker leaves the header unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            requestProfile();
        }
    });

    /** My avatar picker hands back a gallery avatar's URL or a new image's file: the header shows it. */
    public ActivityResultLauncher<Intent> avatarLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The returned string goes straight to Glide and, inside MainActivity, to the bottom
            // tab's profile icon.
            String avatar = result.getData().getStringExtra(UploadAvatarActivity.UPLOAD_IMAGE_AVATART_URL);
            Glide.with(this).load(avatar).circleCrop().into((ImageView) currentView.findViewById(R.id.me_avatar));
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateProfileSelection(avatar);
            }
        }
    });

    /** After an upload the header shows the new count (MePhotosFragment reloads the list and clears the flag). */
    @Override
    public void onResume() {
        super.onResume();
        // Only the owner's photo count can change through an upload, so other profiles skip the
        // check.
        if (isMe && AppSingleton.getInstance(getContext()).isNeedRefreshMePhotos()) {
            requestProfile();
        }
    }

    /** Photos, awards, collections and favorites of the member, each an existing Me* fragment. */
    public void setupPages() {
        // 260 dp converted to pixels for this screen and passed to every page as the header
        // height.
        final int headerHeight = Utils.getPixedlFromDps(260, getContext());
        // The number of titles sets the page count. Positions 1 to 3 map to awards, collections
        // and favorites, and every other position, including 0, maps to photos.
        final String[] titles = getResources().getStringArray(R.array.me_profile_tabs);
        ViewPager pager = currentView.findViewById(R.id.me_view_pager);
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // does not rebuild the lists.
        pager.setOffscreenPageLimit(titles.length);
        // The pages use the child fragment manager, so they belong to this fragment and are
        // restored with it.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return MeAwardsFragment.newInstance(mUserName, mParam2, headerHeight);
                    case 2:
                        return MeCollectionsFragment.newInstance(mUserName, mParam2, headerHeight);
                    case 3:
                        return MeFavoritesFragment.newInstance(mUserName, mParam2, headerHeight);
                    default:
                        return MePhotosFragment.newInstance(mUserName, mParam2, headerHeight);
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) currentView.findViewById(R.id.me_tabs)).setupWithViewPager(pager);
    }

    public void requestProfile() {
        // Without a name there is nothing to ask for, and the header keeps what onCreateView set.
        if (mUserName == null || mUserName.isEmpty()) {
            return;
        }
        // The name is put into the path as it is, and the authorization token goes in the th
        // parameter. Utils.getWebserviceUrlWithBase turns the whole string into the final address.
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/member/" + mUserName + "?output=json&s=android&v=2&th=" + BaseModel.getAuthorizationToken());
        // FORCE_NETWORK skips the HTTP cache, so a reload after a follow, a banner change or an
        // upload shows fresh counts.
        new ANRequest.GetRequestBuilder(url).setCacheControl(CacheControl.FORCE_NETWORK).setTag("requesUserProfile")
                .setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // A response without a data object goes to the activity's maintenance handling and
                // leaves any earlier profile in place.
                if (data == null) {
                    if (getActivity() instanceof ViewBugActivity) {
                        ((ViewBugActivity) getActivity()).responseInMaintenance(response);
                    }
                    return;
                }
                // Replaces any earlier profile; followPressed and the menus read this object from
                // now on.
                userInformation = new UserInformation(data);
                showProfile();
            }

            @Override
            public void onError(ANError anError) {
                // A failure is only logged, and the header keeps whatever it showed before.
                LogUtils.showConsoleMessage("Profile request failed: " + anError.getMessage());
            }
        });
    }

    public void showProfile() {
        // The response can arrive after the view is destroyed or the fragment is detached, and
        // Glide and getString need an attached fragment.
        if (currentView == null || !isAdded()) {
            return;
        }
        UserInformation user = userInformation;
        ((TextView) currentView.findViewById(R.id.me_username)).setText(user.getUsername() != null ? user.getUsername() : mUserName);
        ((TextView) currentView.findViewById(R.id.me_title)).setText(user.getTitle());
        ((TextView) currentView.findViewById(R.id.me_photos_count)).setText(getString(R.string.me_count_photos, count(user.getPhotos())));
        ((TextView) currentView.findViewById(R.id.me_followers_count)).setText(getString(R.string.me_count_followers, count(user.getFollowers())));
        ((TextView) currentView.findViewById(R.id.me_following_count)).setText(getString(R.string.me_count_following, count(user.getFollowing())));
        ((Button) currentView.findViewById(R.id.me_follow_button)).setText(user.isFollowing() ? R.string.me_unfollow : R.string.me_follow);
        // A profile with no file gets the default banner; otherwise the header image URL from the
        // profile is used.
        String banner = user.getFile() == null ? defaultBannerURL : user.getHeaderImageURL();
        Glide.with(this).load(banner).into((ImageView) currentView.findViewById(R.id.me_banner));
        Glide.with(this).load(user.getAvatar()).circleCrop().into((ImageView) currentView.findViewById(R.id.me_avatar));
        // The server's numeric id replaces the argument; an id of 42, for example, becomes "42".
        if (user.getId() != null) {
            mUserID = String.valueOf(user.getId());
        }
        // For the owner, the loaded avatar is saved in BaseModel and the tab icon in MainActivity
        // is refreshed from it.
        if (isMe && user.getAvatar() != null) {
            BaseModel.setmAvatar(user.getAvatar());
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateUserTabIcon();
            }
        }
        // An event is posted for every loaded profile, whether or not it is the owner's.
        MessageEvent event = new MessageEvent();
        event.avatarURL = user.getAvatar();
        EventBus.getDefault().post(event);
    }

    /**
     * Missing counts show as 0 instead of failing on unboxing.
     */
    private static int count(Integer value) {
        return value == null ? 0 : value;
    }

    public void followPressed() {
        // Needs the activity's follow calls, a known id and a loaded profile, so a tap before the
        // first response does nothing.
        if (!(getActivity() instanceof ViewBugActivity) || mUserID == null || userInformation == null) {
            return;
        }
        // The action is the opposite of the last loaded state: if isFollowing was true, an
        // unfollow is sent.
        final boolean follow = !userInformation.isFollowing();
        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The button label and follower count change only after the profile is fetched
                // again, never on the tap itself.
                requestProfile();
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Follow request failed: " + anError.getMessage());
                // The fragment may be detached by the time the error arrives, and the toast needs
                // a context.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Could not update follow status, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (follow) {
            ((ViewBugActivity) getActivity()).FollowByUserID(mUserID, listener);
        } else {
            ((ViewBugActivity) getActivity()).UnFollowByUserID(mUserID, listener);
        }
    }

    /** The profile menu for the signed-in user, the member menu for anyone else. */
    public void showMenu() {
        if (isMe) {
            // The owner's menu; what its three flags mean is decided by ProfileMenuBottomSheet.
            ProfileMenuBottomSheet sheet = ProfileMenuBottomSheet.newInstance(BaseModel.isFreeUserType(), true, false);
            sheet.moreListener = this;
            sheet.userInformation = userInformation;
            sheet.show(getChildFragmentManager(), "profileMenu");
        } else if (userInformation != null) {
            MoreMenuBottomSheet sheet = new MoreMenuBottomSheet();
            sheet.moreListener = this;
            sheet.userInformation = userInformation;
            sheet.show(getChildFragmentManager(), "moreMenu");
        }
    }

    @Override
    public void menuOptionSelected(int option) {
        // Options that open a screen set intent, and it is started once at the end; options
        // handled in place leave it null.
        Intent intent = null;
        if (isMe) {
            if (option == ProfileMenuBottomSheet.MENU_OPTION_MYSTATS_SCREEN) {
                intent = new Intent(getContext(), MyStatsActivity.class);
            } else if (option == ProfileMenuBottomSheet.MENU_OPTION_MEMBERSHIP_SCREEN) {
                ((ViewBugActivity) getActivity()).showUpgradeScreen();
            } else if (option == ProfileMenuBottomSheet.MENU_OPTION_SETTINGS_SCREEN) {
                intent = new Intent(getContext(), SettingsActivity.class);
            } else if (option == ProfileMenuBottomSheet.MENU_OPTION_FACEBOOK_REEL_SCREEN) {
                intent = new Intent(getContext(), FacebookReelActivity.class);
            } else if (option == ProfileMenuBottomSheet.MENU_OPTION_COINS_SCREEN) {
                intent = new Intent(getContext(), MyCoinsActivity.class);
            } else if (option == ProfileMenuBottomSheet.MENU_OPTION_INVITE_FRIENDS) {
                InviteBottomSheet.newInstance("", "").show(getChildFragmentManager(), "invite");
            } else if (option == ProfileMenuBottomSheet.MENU_OPTION_SHARE_PROFILE) {
                // Shares the member's page link, built from the name, through the system chooser.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "https://www.photoapp.example/member/" + mUserName);
                intent = Intent.createChooser(share, getString(R.string.me_share_profile));
            }
        }
        // The two menus number their options alike: the member menu's apply only to another member.
        if (!isMe && (option == MoreMenuBottomSheet.MENU_OPTION_FOLLOWERS || option == MoreMenuBottomSheet.MENU_OPTION_FOLLOWING)) {
            showFollowList(option == MoreMenuBottomSheet.MENU_OPTION_FOLLOWERS);
        } else if (!isMe && option == MoreMenuBottomSheet.MENU_OPTION_ABOUT_USER) {
            intent = new Intent(getContext(), ProfileUserInfoActivity.class);
            intent.putExtra(ProfileUserInfoActivity.kPassUserInformationData, userInformation);
        } else if (!isMe && option == MoreMenuBottomSheet.MENU_OPTION_TURN_USER) {
            intent = new Intent(getContext(), WizardTurnOnFollowingActionsActivity.class);
            intent.putExtra(WizardTurnOnFollowingActionsActivity.kUserInformationData, userInformation);
        } else if (!isMe && option == MoreMenuBottomSheet.MENU_OPTION_REPORT_USER) {
            // The report screen gets the name, the current mUserID and the loaded avatar URL.
            intent = new Intent(getContext(), ReportUserActivity.class);
            intent.putExtra(ReportUserActivity.ARG_USER_NAME, mUserName);
            intent.putExtra(ReportUserActivity.ARG_USER_ID, mUserID);
            intent.putExtra(ReportUserActivity.ARG_USER_AVATAR_URL, userInformation.getAvatar());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void showFollowList(boolean followers) {
        // The name-based tags keep one list per member and direction apart: followers_ or
        // following_ followed by the name.
        Fragment list = followers ? FollowersFragment.newInstance(mUserName, "followers_" + mUserName)
                : FollowingsFragment.newInstance(mUserName, "following_" + mUserName);
        // Added over the root and placed on the back stack, so Back removes the list and returns
        // to the profile.
        getChildFragmentManager().beginTransaction().add(R.id.me_fragment_root, list).addToBackStack(null).commit();
    }
}
