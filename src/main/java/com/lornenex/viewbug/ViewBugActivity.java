/*
 * Shared base of the app's screens, holding what the subclasses rely on: an encrypted preferences
 * repository built in onCreate, the progress overlay and alert helpers, and the request helpers. A
 * session starts in requestUserProfile, which loads the profile for a token, writes the user's
 * name, role, id and payment details into BaseModel and the preferences, then opens MainActivity.
 * openActivityWithURL and handleNotificationApp turn a link or a notification into the matching
 * screen, some at once and some after a request that first loads the contest or challenge. A
 * contest loaded by preloadContestWithValue is kept in one slot and reused when the same name is
 * opened. The sharing helpers build send or view intents and show an alert when no app can take
 * one.
 */
package com.lornenex.viewbug;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.crypto.CryptoConfig;
import com.lornenex.viewbug.fragments.MainTabsFragment;
import com.lornenex.viewbug.fragments.PurchaseSumaryFragment;
import com.lornenex.viewbug.fragments.SettingsFragment;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.NotificationApp;
import com.lornenex.viewbug.model.ProfileActive;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.model.rewards.ItemRewardDefault;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.HandleSessions;
import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.zeroone.conceal.ConcealPrefRepository;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.models.PurchaseInfo;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import okhttp3.CacheControl;

import org.json.JSONObject;

/**
 * Base of the app's activities: the encrypted preferences (session token and user name), the
 * progress overlay and alerts, the session start (profile request), routing of app URLs and
 * notifications to their screens, the tips and upgrade screens, sharing, and the entry points of
 * the sign-in services. Facebook and Google sign-in are not available in this build and say so;
 * the store's purchase callbacks grant nothing, since the membership comes from the server.
 */
public class ViewBugActivity extends AppCompatActivity {

    /** The log tag of the screens that log without one of their own. */
    protected static final String TAG = "ViewBugActivity";

    public static final String kPurchaseTransactionTicket = "kPurchaseTransactionTicket";

    // Event codes of AwardsActivity.MessageEvent.activityID (15 and 17, which the photo adapters
    // also post, have no name).
    public static final int VIEWBUG_ACTIVITY_PHOTO_INFO = 10;
    public static final int VIEWBUG_ACTIVITY_IMAGE_VIEWER = 11;
    public static final int VIEWBUG_ACTIVITY_SHARE_PHOTO = 12;
    public static final int VIEWBUG_ACTIVITY_PHOTO_COMMENTS = 13;
    public static final int VIEWBUG_ACTIVITY_PHOTO_AWARDS = 14;
    public static final int VIEWBUG_LIKE_PHOTO = 16;
    public static final int VIEWBUG_ACTIVITY_PHOTO_LIKERS = 18;
    public static final int VIEWBUG_ACTIVITY_CONTEST_DETAIL = 19;
    public static final int VIEWBUG_ACTIVITY_PHOTO_COMMENTS_WRITE = 20;
    public static final int VIEWBUG_ACTIVITY_EMOTIONS = 21;
    public static final int VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL = 22;
    public static final int VIEWBUG_ACTIVITY_LOGINSCREEN = 23;
    public static final int VIEWBUG_ACTIVITY_MENU_PHOTO_COLLECTION = 24;
    public static final int VIEWBUG_ACTIVITY_MENU_PHOTO_OPTIONS = 25;
    public static final int VIEWBUG_ACTIVITY_PHOTO_PRINT = 26;
    public static final int VIEWBUG_ACTIVITY_DIALOG_POPUP_TUTORIAL = 27;

    /**
     * Has to match the authority the FileProvider is declared with in the manifest, or
     * FileProvider.getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.lornenex.viewbug.provider";

    /**
     * Built in onCreate right after super.onCreate, so it is null for any call made before that;
     * requestUserProfile checks for null before writing.
     */
    public ConcealPrefRepository concealPrefRepository;
    public RelativeLayout fakeLayout;
    /** While set, the back key is ignored (a screen is in the middle of a request). */
    public boolean blockBackInteraction = false;

    /**
     * The last contest loaded by requestContest and the name it was requested by; one slot only,
     * so each new load replaces the previous one.
     */
    private Contest preloadedContest;
    private String preloadedContestName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created right after super.onCreate, so a subclass that calls super first can use the
        // repository in the rest of its own onCreate.
        createConcreatForPreferences();
    }

    /** The encrypted preferences that hold the session token and the user name. */
    public void createConcreatForPreferences() {
        ConcealPrefRepository.PreferencesBuilder pref = new ConcealPrefRepository.PreferencesBuilder(this);
        // 256-bit key chain; the values are encrypted while the keys are left unencrypted, as the
        // next two settings say.
        pref.setKeyChain(CryptoConfig.KEY_256);
        pref.enableCryption(true);
        pref.enableKeyCryption(false);
        pref.setCryptionPassword("YOUR_CRYPTION_PASSWORD");
        // Preference file of the repository; it is a different file from the plain "viewBug"
        // preferences that hold the role, since file names are case-sensitive.
        pref.setPreferencesName("viewbug");
        pref.setOnDataChangeListener(null);
        concealPrefRepository = pref.create();
    }

    @Override
    public void onBackPressed() {
        // Set by screens during a request; the system back handling is skipped entirely, so back
        // cannot close the screen until the flag is cleared.
        if (blockBackInteraction) {
            return;
        }
        super.onBackPressed();
    }

    //<editor-fold desc="Screen helpers">

    public int getStatusBarHeight() {
        return Utils.getStatusBarHeight(this);
    }

    public Uri getRawUri(String filename) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/raw/" + filename);
    }

    /** Puts the fragment container below the status bar. */
    public void setupFragmentMargin(int containerId) {
        View container = findViewById(containerId);
        // Only containers whose layout params carry margins are changed; a missing id or other
        // params are left as they are.
        if (container != null && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).topMargin = getStatusBarHeight();
            // Changing the params object alone does not lay the view out again; requestLayout
            // makes the new margin show.
            container.requestLayout();
        }
    }

    /** Puts the fragment container between the status bar and the navigation bar. */
    public void setupFragmentMarginTopBottom(int containerId) {
        View container = findViewById(containerId);
        if (container != null && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            params.topMargin = getStatusBarHeight();
            params.bottomMargin = Utils.getNavBarHeight(this);
            container.requestLayout();
        }
    }

    public void setupScrollBounce(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Adds the vertical bounce decorator of the overscroll library; a null list is
            // skipped.
            OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        }
    }

    public void setupScrollBounce(NestedScrollView scrollView) {
        if (scrollView != null) {
            // For a NestedScrollView only the platform's overscroll mode is set; no bounce
            // decorator is added.
            scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }
    }

    /** Gives the status bar back the theme's colour after a screen has tinted it. */
    public void resetStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.black_full_dark));
    }

    public void onBackButtonPressed(View view) {
        finish();
    }

    /** Closes the screen telling the opener to reload its items. */
    public void onBackButtonPressedReloadItems(View view) {
        setResult(RESULT_OK);
        finish();
    }

    public void closeScreenMain() {
        finish();
    }

    public void updateProgressHUB(boolean show) {
        // The keyboard is hidden on every call, whether the overlay is being shown or hidden.
        Utils.forceHideKeyboard(this);
        // The overlay is found by the id phud in whatever layout the screen uses; screens without
        // it are left unchanged. Hiding uses INVISIBLE, so the rest of the layout does not shift.
        View progress = findViewById(R.id.phud);
        if (progress != null) {
            progress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void updateMainProgressHUB(boolean show) {
        updateProgressHUB(show);
    }

    public void showMessageAlert(String message) {
        // A dialog shown by a finishing activity can fail with a window token error, so none is
        // shown then.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showMessageWithText(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** The generic error, with a retry that runs restoreConnecction. */
    public void showErrorAlert() {
        if (isFinishing()) {
            return;
        }
        // Retry closes the dialog and calls restoreConnecction, which does nothing unless the
        // screen overrides it.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.error_during_process_msg))
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton("Retry", (dialog, which) -> restoreConnecction())
                .show();
    }

    public void showWsErroActivityLogin() {
        // Hides the overlay before the alert, so the screen is usable again after a failed
        // request.
        updateProgressHUB(false);
        showErrorAlert();
    }

    /** Called after a connection problem when the user asks to try again; screens that can retry override it. */
    public void restoreConnecction() {
    }

    /**
     * A web-service answer without data. When the server says it is in maintenance
     * ("maintenance": true, with "maintenance_image"), the maintenance screen is shown; any other
     * such answer is only logged, the screen keeps what it shows.
     */
    public void responseInMaintenance(JSONObject response) {
        LogUtils.showConsoleMessage("Response without data: " + response);
        // optBoolean gives false when the key is missing or not a boolean, so only an explicit
        // true opens the maintenance screen; a null response is only logged.
        if (response != null && response.optBoolean("maintenance")) {
            Intent intent = new Intent(this, MaintenanceMessageActivity.class);
            // The image path from the response is made a full media path by
            // Utils.getMediaFullPath; a missing key passes an empty string to it.
            intent.putExtra("maintenanceUrlImage", Utils.getMediaFullPath(response.optString("maintenance_image")));
            startActivity(intent);
        }
    }

    //</editor-fold>

    //<editor-fold desc="Session">

    /** Loads the profile for the token, keeps it in BaseModel and the preferences, then opens the main screen. */
    public void getUserInformation(String token) {
        requestUserProfile(token, false);
    }

    /** As getUserInformation, and this screen is closed once the main screen is open. */
    public void getUserInformationWithRemoveScreen(String token) {
        requestUserProfile(token, true);
    }

    private void requestUserProfile(String token, final boolean removeScreen) {
        // The session token is sent as the th query parameter, and the whole address goes through
        // Utils.getWebserviceUrlWithBase.
        String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/profile/get-info?output=json&th=" + token);
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        // FORCE_NETWORK skips the HTTP cache, so each session start reads the profile from the
        // server.
        request.setCacheControl(CacheControl.FORCE_NETWORK);
        request.setPriority(Priority.HIGH);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // No data object means no profile came back; responseInMaintenance decides whether
                // the server is in maintenance.
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    responseInMaintenance(response);
                    return;
                }
                ProfileActive profile = new ProfileActive(data.optJSONObject("user"));
                // A profile without a user name is treated like a missing one, so nothing of it is
                // stored and the main screen is not opened.
                if (profile.getUsername() == null) {
                    responseInMaintenance(response);
                    return;
                }
                // The name goes into the encrypted preferences only when the repository exists;
                // BaseModel gets it either way.
                if (concealPrefRepository != null) {
                    concealPrefRepository.putString("userName", profile.getUsername());
                }
                BaseModel.setGeneralUserName(profile.getUsername());
                BaseModel.setRole(profile.getRole());
                BaseModel.mUserID = profile.getUserID();
                BaseModel.isNewUserFromApp = data.optBoolean("is_signup_app");
                // A missing or empty avatar keeps the avatar BaseModel already has.
                if (profile.getAvatar() != null && !profile.getAvatar().isEmpty()) {
                    BaseModel.setmAvatar(profile.getAvatar());
                }
                // optString gives an empty string when last_purchase is missing.
                BaseModel.setLastPayment(data.optString("last_purchase"));
                BaseModel.isAutorenewAccount = profile.isRecur();
                // The role is also kept as an int in the unencrypted "viewBug" preferences, not in
                // concealPrefRepository.
                SharedPreferences.Editor editor = getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
                editor.putInt("user_role", profile.getRole());
                editor.apply();

                Intent main = new Intent(ViewBugActivity.this, MainActivity.class);
                startActivity(main);
                // Only getUserInformationWithRemoveScreen closes this screen; with
                // getUserInformation it stays under MainActivity.
                if (removeScreen) {
                    finish();
                }
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Profile request failed: " + anError.getMessage());
                // Hides the overlay and shows the generic alert with its retry.
                showWsErroActivityLogin();
            }
        });
    }

    /** Username and password sign-in happens on the sign-in screen. */
    public void requestLogin() {
        startActivity(new Intent(this, ViewBugSignInActivity.class));
    }

    public void requestFbLogin() {
        showMessageAlert(getString(R.string.message_service_not_available));
    }

    public void requestFacebookPermission() {
        showMessageAlert(getString(R.string.message_service_not_available));
    }

    public void loginGoogleButtonPressed() {
        showMessageAlert(getString(R.string.message_service_not_available));
    }

    public void requestLoginWithGoogle(String token) {
        showMessageAlert(getString(R.string.message_service_not_available));
    }

    /** Analytics events are written to the log; no analytics service is part of this build. */
    public void sendFirebaseLog(String event) {
        LogUtils.showConsoleMessage("Event: " + event);
    }

    //</editor-fold>

    //<editor-fold desc="Following">

    public void FollowByUserID(String userID, JSONObjectRequestListener listener) {
        // Follow and unfollow differ only in the path; both go through requestFollow with the user
        // id in the path.
        requestFollow("https://www.photoapp.example/user/follow/" + userID + "?output=json", listener);
    }

    public void UnFollowByUserID(String userID, JSONObjectRequestListener listener) {
        requestFollow("https://www.photoapp.example/user/unfollow/" + userID + "?output=json", listener);
    }

    /**
     * Wraps the caller's listener so that null is allowed: the request still runs and its answer
     * is dropped.
     */
    private void requestFollow(String url, final JSONObjectRequestListener listener) {
        new ANRequest.GetRequestBuilder(Utils.getWebserviceUrlWithBase(url))
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (listener != null) {
                            listener.onError(anError);
                        }
                    }
                });
    }

    /** Opens the recommended-users wizard (the following wizard). */
    public void requestAllRecommendedUsers() {
        startActivity(new Intent(this, WizardRecommenderUserActivity.class));
    }

    //</editor-fold>

    //<editor-fold desc="Navigation">

    public boolean isContestURL(String url) {
        return Utils.isContestURL(url);
    }

    /** A link into the contests section: the section itself or one contest. */
    public boolean isDeepContestURL(String url) {
        // Plain substring test: any URL with "/contests" anywhere, including a path such as
        // "/contests-archive", matches; null gives false.
        return url != null && url.contains("/contests");
    }

    /**
     * Opens the screen an app URL stands for: rewards, a member, a blog post, a challenge, a photo,
     * a contest or the contest updates; other web addresses open in the web screen.
     */
    public void openActivityWithURL(String url) {
        // Null, empty or blank links do nothing.
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        String link = url.trim();
        LogUtils.showConsoleMessage("Open activity with url: " + link);
        // The branch order decides the screen: a link that would pass several tests, such as one
        // holding "/member/" and "/photo/", takes the first matching branch.
        if (link.startsWith("viewbug://rewards_screen/")) {
            Intent intent = new Intent(this, RewardsHomeActivity.class);
            intent.putExtra(MyCoinsActivity.STORE_PATH, link);
            startActivity(intent);
        } else if (link.contains("/member/")) {
            // The user name is the path segment after "/member/", cut at the next /, ? or #:
            // ".../member/abc/photos?x=1" gives "abc".
            String userName = link.substring(link.indexOf("/member/") + "/member/".length()).split("[/?#]", 2)[0];
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra(UserProfileActivity.ARG_USER_NAME, userName);
            startActivity(intent);
        } else if (Utils.isBlogURL(link)) {
            Blog blog = new Blog();
            // Only the blog name is known here, so the blog screen gets a Blog whose url is
            // "blog/" followed by that name.
            blog.url = "blog/" + Utils.getBlogNameFromURL(link);
            Intent intent = new Intent(this, BlogActivity.class);
            intent.putExtra("selectedBlog", blog);
            startActivity(intent);
        } else if (Utils.isOpenChallengePage(link)) {
            VBExplore explore = new VBExplore();
            // Query, fragment and trailing slashes are cut off before Utils.getLastPath reads the
            // link, so none of them end up in the challenge name; the challenge is then loaded by
            // openChallengeWithRequest.
            explore.challengeName = Utils.getLastPath(link.split("[?#]", 2)[0].replaceAll("/+$", ""));
            openChallengeWithRequest(explore, this, null);
        } else if (link.contains("/photo/") && !Utils.getLastPath(link).isEmpty()) {
            openPhotoWithId(Utils.getLastPath(link));
        } else if (Utils.isContestsUpdatesURL(link)) {
            startActivity(new Intent(this, ContestDigestActivity.class));
        } else if (Utils.isContestURL(link) || link.startsWith("contests/")) {
            // A relative "contests/<name>" link takes the first segment after the prefix, so
            // "contests/abc/entries" gives "abc"; full contest URLs go through
            // Utils.getContestNameFromURL.
            String name = link.startsWith("contests/") ? link.substring("contests/".length()).split("[/?#]", 2)[0] : Utils.getContestNameFromURL(link);
            openContestWithName(name);
        } else if (Utils.isMycoinsStore(link)) {
            Intent intent = new Intent(this, MyCoinsActivity.class);
            intent.putExtra(MyCoinsActivity.STORE_PATH, link);
            startActivity(intent);
        } else if (link.startsWith("http")) {
            // Any other link starting with http opens in the in-app web screen; links that match
            // no branch are only logged.
            openWebPage(link);
        } else {
            LogUtils.showConsoleMessage("No screen for url: " + link);
        }
    }

    private void openContestWithName(final String name) {
        // An empty or null name does nothing, so a link without a contest name opens no screen.
        if (name == null || name.isEmpty()) {
            return;
        }
        // The preloaded contest is reused only when the name is the same; any other name is
        // requested, and its result then replaces the slot.
        if (preloadedContest != null && name.equals(preloadedContestName)) {
            openDetailContestWithContest(preloadedContest);
            return;
        }
        requestContest(name, true);
    }

    /** Loads a contest ahead, so that opening its link does not wait for the server. */
    public void preloadContestWithValue(String contestName) {
        if (contestName != null && !contestName.isEmpty()) {
            // A preload runs with open set to false: a failure shows nothing and a success only
            // fills the slot.
            requestContest(contestName, false);
        }
    }

    private void requestContest(final String name, final boolean open) {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/contests/" + name + "?output=json");
        new ANRequest.GetRequestBuilder(url)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("contest")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        JSONObject contestJSON = data == null ? null : data.optJSONObject("contest");
                        // Missing data or contest: an opening request hands the response to
                        // responseInMaintenance, while a preload drops it.
                        if (contestJSON == null) {
                            if (open) {
                                responseInMaintenance(response);
                            }
                            return;
                        }
                        Contest contest = new Contest(contestJSON, ViewBugActivity.this);
                        // Every loaded contest, opened or not, becomes the preloaded one, so
                        // opening the same name again needs no request.
                        preloadedContest = contest;
                        preloadedContestName = name;
                        if (open) {
                            openDetailContestWithContest(contest);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (open) {
                            // Only a request started to open the contest shows the retry alert; a
                            // failed preload stays silent.
                            showErrorAlert();
                        }
                    }
                });
    }

    public void openDetailContestWithContest(Contest contest) {
        if (contest == null) {
            return;
        }
        Intent intent = new Intent(this, DetailContestActivity.class);
        intent.putExtra(DetailContestActivity.kContestItemSelected, contest);
        // Opened for a result, so the contest detail can answer the opener under
        // REQUEST_CODE_DETAIL_CONTEST.
        startActivityForResult(intent, DetailContestActivity.REQUEST_CODE_DETAIL_CONTEST);
    }

    /** Owners get their challenge screen, everyone else the challenge detail. */
    public void openChallengeWithActivity(VBExplore challenge, Context context, Fragment fragment) {
        // With no context given, this activity builds and starts the intent.
        Context from = context != null ? context : this;
        Intent intent = new Intent(from, challenge.isChallengeIsOwner() ? VBUserChallengeDetailActivity.class : ChallengeDetailActivity.class);
        intent.putExtra(ChallengeDetailActivity.kChallengeItemSelected, challenge);
        intent.putExtra(ChallengeDetailActivity.kChallengeWasLoaded, true);
        // Started from the fragment only while it is added to an activity; otherwise the context
        // starts the screen.
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivity(intent);
        } else {
            from.startActivity(intent);
        }
    }

    /** Loads the challenge by its name, then opens it. */
    public void openChallengeWithRequest(final VBExplore challenge, final FragmentActivity activity, final Fragment fragment) {
        String name = challenge == null ? null : challenge.getChallengeName();
        // Without a name there is nothing to request, so the generic error shows as a short toast
        // and no request is sent.
        if (name == null) {
            Toast.makeText(this, getString(R.string.error_during_process_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/challenge/" + name + "?output=json");
        new ANRequest.GetRequestBuilder(url)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("requestFullChallegeDetail")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        if (data == null) {
                            responseInMaintenance(response);
                            return;
                        }
                        // The caller's VBExplore object is filled in from the response and then
                        // opened, so the caller sees the loaded data too.
                        challenge.updateWithDataResponse(data);
                        openChallengeWithActivity(challenge, activity, fragment);
                    }

                    @Override
                    public void onError(ANError anError) {
                        showErrorAlert();
                    }
                });
    }

    public void openPhotoWithId(String photoId) {
        Intent intent = new Intent(this, PhotoImageActivity.class);
        intent.putExtra(PhotoImageActivity.kItemPhotoID, photoId);
        startActivity(intent);
    }

    public void openPhotoCategoryWith(ContestCategory category) {
        Intent intent = new Intent(this, RecommendedListActivity.class);
        intent.putExtra(RecommendedListActivity.ARG_OPEN_SECTION, RecommendedListActivity.kSectionPhotoCategory);
        intent.putExtra(RecommendedListActivity.ARG_CATEGORY, category);
        startActivity(intent);
    }

    public void openRecommendedListForYou() {
        Intent intent = new Intent(this, RecommendedListActivity.class);
        intent.putExtra(RecommendedListActivity.ARG_OPEN_SECTION, RecommendedListActivity.kSectionForYou);
        startActivity(intent);
    }

    public void openRecommendedListForCurated() {
        Intent intent = new Intent(this, RecommendedListActivity.class);
        intent.putExtra(RecommendedListActivity.ARG_OPEN_SECTION, RecommendedListActivity.kSectionCurated);
        startActivity(intent);
    }

    /** The following feed: the first page of the discover tab of the main screen. */
    public void openFollowingScreen() {
        // Inside the main screen the tabs fragment switches to its discover page; any other screen
        // starts MainActivity instead.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainTabsFragment) {
                ((MainTabsFragment) fragment).forceOpenDiscoverSection();
                return;
            }
        }
        startActivity(new Intent(this, MainActivity.class));
    }

    public void openWebPage(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(WebActivity.ARG_DATA_URL, url);
        startActivity(intent);
    }

    public void openContactMail() {
        // ACTION_SENDTO with a mailto URI leaves the choice to mail apps, with the support address
        // and subject filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@photoapp.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Rewards purchase");
        startExternal(intent, "Mail");
    }

    public void openRateAppPlayStore() {
        // Tries the store app first; when no app handles the market link, the store's web page
        // opens instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startExternal(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), "Play Store");
        }
    }

    /** Opens the screen of an app notification (push, app link or shortcut) the way its type says. */
    public void handleNotificationApp(NotificationApp notification) {
        if (notification == null) {
            return;
        }
        // The type checks run in this order and the first match wins; a notification of none of
        // these types opens nothing.
        if (notification.isBlogNotification()) {
            String blogName = notification.getBlogName();
            if (blogName != null) {
                Blog blog = new Blog();
                blog.url = "blog/" + blogName;
                Intent intent = new Intent(this, BlogActivity.class);
                intent.putExtra("selectedBlog", blog);
                startActivity(intent);
            }
        } else if (notification.isContestNotification()) {
            openContestWithName(notification.getContestName());
        } else if (notification.isFollowerNotification() || notification.isFollowingActionNotificationWithMultiplesPhoto()) {
            String userName = notification.getUsername();
            if (userName != null) {
                Intent intent = new Intent(this, UserProfileActivity.class);
                intent.putExtra(UserProfileActivity.ARG_USER_NAME, userName);
                startActivity(intent);
            }
        } else if (notification.isTopClassNotification()) {
            startActivity(new Intent(this, ContestDigestActivity.class));
        } else if (notification.isLikeAwardNotification()) {
            // Like and award notifications open the photo by its photo id, following notifications
            // with one photo by their media id; a null id opens nothing.
            if (notification.getPhotoID() != null) {
                openPhotoWithId(notification.getPhotoID());
            }
        } else if (notification.isFollowingActionNotificationWithOnePhoto()) {
            if (notification.getMediaID() != null) {
                openPhotoWithId(notification.getMediaID());
            }
        } else if (notification.isOpenChallengeNotification()) {
            VBExplore explore = new VBExplore();
            // The challenge path name from the notification is the name the challenge request
            // needs.
            explore.challengeName = notification.getChallengePathName();
            openChallengeWithRequest(explore, this, null);
        } else if (notification.isOpenUrlMYStatsScreen()) {
            startActivity(new Intent(this, MyStatsActivity.class));
        } else if (notification.isOpenUrlNotificationScreen() && this instanceof MainActivity) {
            ((MainActivity) this).showNotificationScreen();
        }
    }

    //</editor-fold>

    //<editor-fold desc="Tips, pop-ups and upgrade">

    public void showContestWizard() {
        // Each wizard has its own HandleWizards key, so each one's shown state is kept apart from
        // the others.
        showWizardOnce(HandleWizards.kContestWizard, WizardContestActivity.class);
    }

    public void showDiscoverTutorialWizard() {
        showWizardOnce(HandleWizards.kDiscoverWizard, WizardDiscoverActivity.class);
    }

    public void showVoteTutorialWizard() {
        showWizardOnce(HandleWizards.kVoteWizard, WizardVoteActivity.class);
    }

    private void showWizardOnce(String key, Class<?> wizard) {
        // The wizard opens only while getWizardStatus returns false for its key.
        if (!HandleWizards.getWizardStatus(this, key, this)) {
            startActivity(new Intent(this, wizard));
        }
    }

    /** The full-screen ad between contest screens; only for free users while ads are on. */
    public void showFacebookAdWizard() {
        if (Global.facebookAdsEnable && BaseModel.isFreeUserType()) {
            startActivity(new Intent(this, WizardFacebookAdActivity.class));
        }
    }

    /** The pop-ups tied to the session count: rate the app, then the upgrade offer for free users. */
    public void showSessionPoups() {
        // The rate pop-up comes first; the upgrade offer is checked only when the rate pop-up does
        // not show, so at most one opens per call.
        if (HandleSessions.showRateAppPopUp(this, this)) {
            startActivity(new Intent(this, WizardRateAppActivity.class));
        } else if (HandleSessions.showUpgradePopup(this, this)) {
            showUpgradeScreen();
        }
    }

    /**
     * The upgrade (membership) screen the settings choose; with purchases switched off by the
     * server the user is told the service is not available.
     */
    public void showUpgradeScreen() {
        // The server's purchase switch is honoured only while Global.enableWsConfiguration is on.
        if (Global.enableWsConfiguration && !AppSettings.getIsPurchaseEnable(this)) {
            showMessageAlert(getString(R.string.message_service_not_available));
            return;
        }
        Class<?> screen;
        // Tested in order. A free user gets UpgradeFyltroStyleActivity while both the style
        // feature and the style-for-all switch are not disabled; UpgradeFreeTrialActivity is
        // reached only when the upgrade for all users and the style feature are disabled, the
        // style-for-all switch is not, and the user is free and new from the app.
        if (Utils.appInstalledFromGalaxyStore()) {
            screen = UpgradeAccountActivity.class;
        } else if (!AppSettings.getStatusDisableUpgradeFyltroStyleFeature(this) && BaseModel.isFreeUserType()
                && !AppSettings.getStatusDisableUpgradeStyleForAllUsers(this)) {
            screen = UpgradeFyltroStyleActivity.class;
        } else if (!AppSettings.getStatusDisableUpgradeForAllUsers(this)) {
            screen = UpgradeAccountActivity.class;
        } else if (BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp() && AppSettings.getStatusDisableUpgradeStyleForAllUsers(this)) {
            screen = UpgradeFyltroStyleActivity.class;
        } else if (BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp()) {
            screen = UpgradeFreeTrialActivity.class;
        } else {
            screen = UpgradeAccountActivity.class;
        }
        // Each choice opens with the same request code, so the opener handles the result the same
        // way whichever screen ran.
        startActivityForResult(new Intent(this, screen), SettingsFragment.CODE_REQUEST_REQUEST_UPGRADE_SCREEN);
    }

    /** A store purchase was reported. The membership is granted by the server only, so nothing changes here. */
    public void productPurchased(ArrayList<PurchaseInfo> purchases) {
        // A null list is logged as 0 purchases.
        LogUtils.showConsoleMessage("Store reported purchases: " + (purchases == null ? 0 : purchases.size()));
    }

    public void productPurhcasedError(ErrorType errorType) {
        LogUtils.showConsoleMessage("Store purchase error: " + errorType);
        // Each store error type shows the same generic alert with its retry.
        showErrorAlert();
    }

    /** Shows the summary of a reward bought with coins. */
    public void purchaseSummarySuccess(ItemRewardDefault item, String tag) {
        // Creation time in the device's time zone with the pattern yyyy-MM-dd HH:mm:ss and US
        // digits.
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        PurchaseSumaryFragment.newInstance(item, created).show(getSupportFragmentManager(), tag);
    }

    //</editor-fold>

    //<editor-fold desc="Sharing">

    public boolean isFacebookInstalled() {
        try {
            // Flag 0 asks for no extra package details; only whether the package is found matters.
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Every external share goes through here, so a missing app shows an alert naming appName
     * instead of throwing ActivityNotFoundException.
     */
    private void startExternal(Intent intent, String appName) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessageAlert(appName + " is not available on this device.");
        }
    }

    private Uri fileUri(File file, Uri uri) {
        // A given content URI is used as it is; otherwise the file is turned into a content URI
        // through the FileProvider.
        return uri != null ? uri : FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);
    }

    private Intent imageIntent(File file, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(file, uri));
        // Lets the receiving app read the content URI sent with this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no package any app accepting images answers; with a package only that app is asked.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    private Intent textIntent(String text, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    public void shareFileOnInstagram(File file, Uri uri) {
        startExternal(imageIntent(file, uri, "com.instagram.android"), "Instagram");
    }

    public void shareFileOnFacebookStory(File file, Uri uri) {
        Intent intent = new Intent("com.facebook.stories.ADD_TO_STORY");
        // A story intent takes the image as its data with a type, not as EXTRA_STREAM.
        intent.setDataAndType(fileUri(file, uri), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startExternal(intent, "Facebook");
    }

    public void shareFileOnWhatsapp(File file) {
        startExternal(imageIntent(file, null, "com.whatsapp"), "WhatsApp");
    }

    public void shareFileOnMore(File file) {
        // Goes through the system chooser, with no title, so the user picks the app.
        startExternal(Intent.createChooser(imageIntent(file, null, null), null), "Sharing");
    }

    public void shareLinkOnWhatsapp(String link) {
        startExternal(textIntent(link, "com.whatsapp"), "WhatsApp");
    }

    public void shareLinkOnFacebookWall(String link) {
        // The link is URI-encoded into the sharer page's u parameter and opened as a web address.
        startExternal(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link))), "Facebook");
    }

    public void shareFileOnTwitter(String text) {
        startExternal(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text))), "Twitter");
    }

    public void shareURLOnTwitter(String url) {
        // A URL is shared as the text of the post.
        shareFileOnTwitter(url);
    }

    public void shareFileOnMail(String text) {
        // An empty mailto address, so no recipient is filled in and the text goes in as the body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startExternal(intent, "Mail");
    }

    public void shareFileOnSmsWithText(String text) {
        // An empty number, so the sms: URI names no recipient.
        shareFileOnSmsWithText("", text);
    }

    public void shareFileOnSmsWithText(String number, String text) {
        // A null number is treated like an empty one.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + (number == null ? "" : number)));
        intent.putExtra("sms_body", text);
        startExternal(intent, "Messages");
    }

    public void shareFileOnClippboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast shows.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
            Toast.makeText(this, "Copied to the clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    //</editor-fold>
}
