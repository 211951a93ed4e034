/*
 * Keeps process-wide state in one lazily created instance: the loaded user and profile, cached
 * collections, contests and in-app notifications, saved list states, refresh flags, dark-mode
 * tracking, and push and deep-link routing. The constructor builds a Volley queue and an image
 * loader with an entry-capped cache, while most server calls here use ANRequest builders whose
 * replies are only logged or stored. A push key sets quickAction and the open flag. While that
 * flag is on, isRequestAvailable filters URLs, and startDelayForPause calls
 * disableWorkingPushNotification after five seconds to return routing to idle. Trial validation
 * runs checkTrialUpgradeValidation, then a forced profile fetch, then, depending on the reply,
 * event logging and removal of the stored trial values. Apart from getInstance nothing is
 * synchronized, and two request types deliver their replies on a background executor, so those
 * callbacks write shared fields off the main thread.
 */
package com.lornenex.viewbug;

import com.lornenex.viewbug.util.Security;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.googlecode.flickrjandroid.oauth.OAuth;
import com.lornenex.viewbug.interfaces.SaveFileOnSystemInteface;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.BaseNotification;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.NotificationApp;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.Profile;
import com.lornenex.viewbug.model.RecommendedUser;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.model.VBCollection;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.DateTools;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.UpgradeData;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.Flickr.UploadPhotoTask;
import com.lornenex.viewbug.widget.SaveFileAsyncTask;
import com.zeroone.conceal.ConcealPrefRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSingleton {

    public enum SaveState {
        FollowingList,
        DiscoverTutorial,
        DiscoverCategories,
        DiscoverPhotoList

    }

    /**
     * Targets held by both quickAction and flurryDeepLinkOpen. FlurryDeepLinkNone means nothing is
     * pending. getDeepLinkIdentifier falls back to it for an unknown key, while
     * enableWorkingPushNotification leaves quickAction as it was.
     */
    public enum FlurryDeepLink {
        FlurryDeepLinkNone,
        FlurryDeepLinkUpload,
        FlurryDeepLinkContest,
        FlurryDeepLinkVote,
        FlurryDeepLinkMeProfile,
        FlurryDeepLinkNotificationPage,

    }

    public static int kScreenNone    = 0;
    public static int kScreenRewards = 1;

    /**
     * getInstance(Context) assigns it on its first call and nothing in this class resets it, so
     * every later caller gets that first instance.
     */
    public static AppSingleton mAppSingletonInstance;


    public RequestQueue mRequestQueue;
    public ImageLoader mImageLoader;

    /**
     * One background thread shared by sendLogInformationWithMessage and
     * updatedUserProfileInformation. Their response callbacks run on it one after another instead
     * of on the main thread, so they must not touch views.
     */
    private static final ExecutorService sResponseExecutor = Executors.newSingleThreadExecutor();



    /**
     * Static, so it outlives any single instance. The constructor assigns it before calling
     * getRequestQueue, which reads it, and setupConfigurationdata passes it on later.
     */
    public static Context mContext;

    public UserInformation userData;
    public Profile profile;

    public int indextItemSelected;

    public Photo curentPhoto;
    public JSONObject dataPhoto;

    public boolean photosNeedRefresh;
    public boolean avatarNeedRefresh;
    public boolean inspirationNeedRefresh;
    public boolean needRefreshNotifications;
    public boolean needRefreshCollectionItems;


    // Secreen per deep link
    public int open_screen;
    public int openRewardScreenDetailsIDScreen;
    public String open_deep_link = "";
    public boolean isRefreshMembershipUpdated;
    public boolean reloadNotificationAfterUpgrade;

    /**
     * Time recorded by the previous lastRequestHasDelay call made while checking was enabled. It
     * stays null until the first such call.
     */
    public Date lastDateRequest;
    public ArrayList<VBCollection> collections = new ArrayList<>();
    public boolean showMessageUpgradeSuccess;
    /**
     * Debug text built up by addLogRequest. enableWorkingPushNotification resets it to an empty
     * string.
     */
    public String                         logInfo;
    /**
     * Set to true by enableWorkingPushNotification and cleared by disableWorkingPushNotification.
     * While it is true, isRequestAvailable filters URLs according to quickAction.
     */
    public boolean isOpenPushNotification;
    /**
     * Gate for lastRequestHasDelay: while this is false, that method returns false and leaves
     * lastDateRequest untouched.
     */
    public boolean isStartCheckingDisableFlag;

    public VBCollection inspirationCollection;
    public Bitmap restoreBackgroundImage;

    public boolean isAppDarkMode = false;
    public User temporalViewProfileUser;

    public ArrayList<RecommendedUser> recommendededUserData;

    public ArrayList<VBCollection> getmCollection() {
        return mCollection;
    }

    public void setmCollection(ArrayList<VBCollection> mCollection) {
        this.mCollection = mCollection;
    }

    public ArrayList<VBCollection> mCollection    = new ArrayList<>();
    public SaveFileOnSystemInteface        fileSystemInterface;
    public Parcelable                      saveStateTemporally;
    public Parcelable                      saveStateDiscover;
    public Parcelable                      saveStateDiscoverPhotoList;
    public Parcelable                      saveStateDiscoverTutorials;
    public Parcelable                      saveStateDiscoverCategories;

    public static final int TOTAL_SAVE_STATE = 4;



    public ArrayList<BaseNotification> notificationsSaved;
    public boolean                     showForceContest;

    public ArrayList<Contest> getContestSaved() {
        return contestSaved;
    }

    public int                           nFollowingUsers;
    public int                           adCounterDisplay = 0;

    /**
     * The constructor fills it with TOTAL_SAVE_STATE nulls so that get(index) succeeds for 0 to 3.
     * The saved states themselves live in the separate saveState fields, not in this list.
     */
    public ArrayList<Parcelable> sectionSaves = new ArrayList<>(TOTAL_SAVE_STATE);

    /**
     * Section indexes accepted by the save, get and remove state methods. They line up with the
     * sectionSaves slots 0 to 3.
     */
    public static int STATE_FOLLOWING_LIST        = 0;
    public static int STATE_DISCOVER_TUTORIALS    = 1;
    public static int STATE_DISCOVER_CATEGORIES   = 2;
    public static int STATE_DISCOVER_LIST         = 3;

    public ArrayList<Contest> contestSaved = new ArrayList<>();

    public void deLeteUserData() {
        this.userData = null;
    }

    public void decreaseStatsCollections() {
        if (this.userData != null) {
            this.userData.decreaseCollections();
        }
    }

    /**
     * Returns push routing to idle: it closes the open flag, drops quickAction to None and turns
     * off the delay check. After it runs, isRequestAvailable allows every URL.
     */
    public void disableWorkingPushNotification() {
        LogUtils.showConsoleMessage("disableWorkingPushNotification Push notification parameter");
        AppSingleton.getInstance(FacebookSdk.getApplicationContext()).addLogRequest("disableWorkingPushNotification");
        isOpenPushNotification = false;
        this.quickAction = FlurryDeepLink.FlurryDeepLinkNone;
        isStartCheckingDisableFlag = false;

    }

    public boolean isOpenPushNotification() {
        if (isOpenPushNotification) {
            LogUtils.showConsoleMessage("Push Notification TRUE");
        } else {
            LogUtils.showConsoleMessage("Push Notification FALSE");
        }
        return isOpenPushNotification;
    }

    public void setOpenPushNotification(boolean openPushNotification) {
        isOpenPushNotification = openPushNotification;
    }

    public int getOpen_screen() {
        return open_screen;
    }

    public void setOpen_screen(int anOpen_screen) {
        this.open_screen = anOpen_screen;
    }

    public int getOpenRewardScreenDetailsIDScreen() {
        return openRewardScreenDetailsIDScreen;
    }

    public void setOpenRewardScreenDetailsIDScreen(int anOpenRewardScreenDetailsIDScreen) {
        this.openRewardScreenDetailsIDScreen = anOpenRewardScreenDetailsIDScreen;
    }

    public String getOpen_deep_link() {
        return open_deep_link;
    }

    public void setOpen_deep_link(String anOpen_deep_link) {
        this.open_deep_link = anOpen_deep_link;
    }

    public boolean isReloadNotificationAfterUpgrade() {
        return reloadNotificationAfterUpgrade;
    }

    public void setReloadNotificationAfterUpgrade(boolean aReloadNotificationAfterUpgrade) {
        this.reloadNotificationAfterUpgrade = aReloadNotificationAfterUpgrade;
    }

    public ArrayList<NotificationApp>      notificationsTemporal = new ArrayList<>();
    public ArrayList<com.lornenex.viewbug.model.Contest> photosInContest = new ArrayList<>();

    public int getTotalPhotosInContest() {
        return totalPhotosInContest;
    }

    public void setTotalPhotosInContest(int totalPhotosInContest) {
        this.totalPhotosInContest = totalPhotosInContest;
    }

    public int totalPhotosInContest = 0;

    public boolean openDiscoverDirectly = false;
    public boolean needRefreshMePhotos  = false;
    public boolean showAwardsTutorial = false;

    public Bitmap getRestoreBackgroundImage() {
        return restoreBackgroundImage;
    }

    public void setRestoreBackgroundImage(Bitmap restoreBackgroundImage) {
        this.restoreBackgroundImage = restoreBackgroundImage;
    }

    public boolean isNeedRefreshCollectionItems() {
        return needRefreshCollectionItems;
    }

    public void setNeedRefreshCollectionItems(boolean aNeedRefreshCollectionItems) {
        this.needRefreshCollectionItems = aNeedRefreshCollectionItems;
    }


    /**
     * Posts on the main looper, so it can be called from any thread. Five seconds later it runs
     * disableWorkingPushNotification, the same 5000 ms span that lastRequestHasDelay measures.
     */
    public void startDelayForPause() {

        /* Create handler to start at the time specified */
        Handler handlerTimer = new Handler(Looper.getMainLooper());
        handlerTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                        LogUtils.showConsoleMessage("Delay Active Disable the flag");
                        disableWorkingPushNotification();
            }
        }, 5000L);
    }

    public int lastCollectionRequestPage = 1;

    /**
     * The pending push target. enableWorkingPushNotification sets it, allowOnlyActiveURLForPush
     * and isRequestAvailable read it, and disableWorkingPushNotification resets it to None.
     */
    public FlurryDeepLink quickAction = FlurryDeepLink.FlurryDeepLinkNone;

    public boolean isAppDarkMode() {
        return isAppDarkMode;
    }

    /**
     * Reads the night bits of the application configuration's uiMode. UI_MODE_NIGHT_YES gives
     * true; NO, undefined, or a null application context give false. The result reflects the
     * device setting, not the stored isAppDarkMode.
     */
    public boolean isDarkMode() {
        boolean isDarkMode = false;
        if (FacebookSdk.getApplicationContext() != null) {
            int uiModeConfig = FacebookSdk.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            if (uiModeConfig == Configuration.UI_MODE_NIGHT_YES) {
                LogUtils.showConsoleMessage("Is Device on Dark Mode");
                isDarkMode =  true;
            } else if (uiModeConfig == Configuration.UI_MODE_NIGHT_NO) {
                isDarkMode = false;
                LogUtils.showConsoleMessage("Is Device on Normal Mode");
            } else {
                isDarkMode = false;
                LogUtils.showConsoleMessage("Is Device on Indefinied Mode");
            }

        }
        return isDarkMode;
    }

    /**
     * Stores the current device mode as the baseline for later darkModeChange calls. Until it
     * runs, that baseline is the field's default of false.
     */
    public void setupInitialDarkMode() {
        boolean isDarkMode = isDarkMode();
        setAppDarkMode(isDarkMode);
    }

    /**
     * True when the device mode differs from the stored one; e.g. stored false with the system now
     * in night mode gives true. It does not update the stored value, so it keeps returning true
     * until setAppDarkMode or setupInitialDarkMode runs.
     */
    public boolean darkModeChange() {
        boolean isDark = isDarkMode();
        return  this.isAppDarkMode() != isDark;
    }

    public void setAppDarkMode(boolean aAppDarkMode) {
        this.isAppDarkMode = aAppDarkMode;
    }



    public User getTemporalViewProfileUser() {
        return temporalViewProfileUser;
    }

    public void setTemporalViewProfileUser(User aTemporalViewProfileUser) {
        this.temporalViewProfileUser = aTemporalViewProfileUser;
    }

    public boolean isNeedRefreshNotifications() {
        return needRefreshNotifications;
    }

    public void setNeedRefreshNotifications(boolean aNeedRefreshNotifications) {
        this.needRefreshNotifications = aNeedRefreshNotifications;
    }

    public boolean isShowAwardsTutorial() {
        return showAwardsTutorial;
    }

    public void setShowAwardsTutorial(boolean aShowAwardsTutorial) {
        this.showAwardsTutorial = aShowAwardsTutorial;
    }

    public boolean isNeedRefreshMePhotos() {
        return needRefreshMePhotos;
    }

    public void setNeedRefreshMePhotos(boolean aNeedRefreshMePhotos) {
        this.needRefreshMePhotos = aNeedRefreshMePhotos;
    }

    public void setOpenDiscoverDirectly(boolean aOpenDiscoverDirectly) {
        this.openDiscoverDirectly = aOpenDiscoverDirectly;
    }

    public boolean isOpenDiscoverDirectly() {
        return openDiscoverDirectly;
    }


    public void incrementalAdCounter() {
        adCounterDisplay += 1;
        LogUtils.showConsoleMessage("Incremental ad counter: " + adCounterDisplay);
    }

    public void resetAllCounter() {
        adCounterDisplay = 0;
        LogUtils.showConsoleMessage("Reset all ad counter: " + adCounterDisplay);
    }

    /**
     * Tests for equality, not for a multiple. With the Global setting at 3, counts 1 and 2 give
     * false, 3 gives true, and 4 onward give false again, so only resetAllCounter lets the ad come
     * up again.
     */
    public boolean showBannerDisplay() {
        // Change that value to show ad every time or every 2, 3, 10 u need.
        return  adCounterDisplay == Global.facebookAdsInUploadContestEveryTime;
    }


    public int getnFollowingUsers() {
        return nFollowingUsers;
    }

    public void setnFollowingUsers(int aNFollowingUsers) {
        this.nFollowingUsers = aNFollowingUsers;
    }

    public ArrayList<RecommendedUser> getRecommendededUserData() {
        return recommendededUserData;
    }

    public void setRecommendededUserData(ArrayList<RecommendedUser> recommendededUserData) {
        this.recommendededUserData = recommendededUserData;
    }

    public boolean isAvatarNeedRefresh() {
        return avatarNeedRefresh;
    }

    public void setAvatarNeedRefresh(boolean anAvatarNeedRefresh) {
        this.avatarNeedRefresh = anAvatarNeedRefresh;
    }

    public Parcelable getSaveStateTemporally() {
        return saveStateTemporally;
    }

    /**
     * Maps a STATE_ index to its field. Index 0 reads saveStateTemporally, the same field
     * saveParcelableTemporally writes, and any index outside 0 to 3 returns null.
     */
    public Parcelable getSaveStateTemporallyForSection(int savingSection) {
        LabelledIntLog.log("get state temporally for section: ", savingSection);
        if (savingSection == STATE_FOLLOWING_LIST)                      return saveStateTemporally;
        if (savingSection == STATE_DISCOVER_TUTORIALS)                  return saveStateDiscoverTutorials;
        if (savingSection == STATE_DISCOVER_CATEGORIES)                 return saveStateDiscoverCategories;
        if (savingSection == STATE_DISCOVER_LIST)                       return saveStateDiscoverPhotoList;
        return null;
    }

    public void removeSaveStateTemporally() {

        LogUtils.showConsoleMessage("remove state temporally");
        this.saveStateTemporally = null;
    }

    /**
     * Clears only the matching slot and ignores unknown indexes. A slot must be cleared here
     * before saveParcelableTemporallyFor can store a new state in it.
     */
    public void removeSaveStateTemporallyForSection(int savingSection) {

        LabelledIntLog.log("remove state temporally for section: ", savingSection);
        if (savingSection == STATE_FOLLOWING_LIST)                      saveStateTemporally = null;
        else if (savingSection == STATE_DISCOVER_TUTORIALS)             saveStateDiscoverTutorials = null;
        else if (savingSection == STATE_DISCOVER_CATEGORIES)            saveStateDiscoverCategories = null;
        else if (savingSection == STATE_DISCOVER_LIST)                  saveStateDiscoverPhotoList = null;
    }

    /**
     * Same index-to-field mapping as getSaveStateTemporallyForSection, without the log line.
     */
    public final Parcelable getParceableSection(int savingSection) {
        if (savingSection == STATE_FOLLOWING_LIST)                      return this.saveStateTemporally;
        else if (savingSection == STATE_DISCOVER_TUTORIALS)             return saveStateDiscoverTutorials;
        else if (savingSection == STATE_DISCOVER_CATEGORIES)            return saveStateDiscoverCategories;
        else if (savingSection == STATE_DISCOVER_LIST)                  return saveStateDiscoverPhotoList;

        return null;
    }

    /**
     * Stores the state only while its slot is still null. The first saved state wins, and later
     * calls are dropped until removeSaveStateTemporallyForSection clears the slot.
     */
    public void saveParcelableTemporallyFor(int saveValue, Parcelable state) {
        LabelledIntLog.log("save on variable : ",saveValue);
        // sectionSaves holds exactly four entries, so a saveValue outside 0 to 3 throws
        // IndexOutOfBoundsException here, before any slot is examined.
        Parcelable savingDate = sectionSaves.get(saveValue);

        if (saveValue == STATE_FOLLOWING_LIST) {

            if (this.saveStateTemporally == null) this.saveStateTemporally = state;
        }

        else if (saveValue == STATE_DISCOVER_TUTORIALS) {

            if (saveStateDiscoverTutorials == null) saveStateDiscoverTutorials = state;
        }

        else if (saveValue == STATE_DISCOVER_CATEGORIES) {

            if (saveStateDiscoverCategories == null) saveStateDiscoverCategories = state;
        }
        else if (saveValue == STATE_DISCOVER_LIST) {

            if (saveStateDiscoverPhotoList == null) saveStateDiscoverPhotoList = state;
        }
    }

    /**
     * Applies the same first-write-wins rule to the following-list slot. Index
     * STATE_FOLLOWING_LIST of the section methods reads and clears this same field.
     */
    public void saveParcelableTemporally(Parcelable state) {
        try {
            LogUtils.showConsoleMessage("Save temporally State singleton");
            if (this.saveStateTemporally == null)this.saveStateTemporally = state;
        } catch (Exception ex) {

            LogUtils.showConsoleMessage("Save State Exception e: " + ex.getLocalizedMessage());
        }

    }

    public Photo getCurentPhoto() {
        return curentPhoto;
    }

    public void setCurentPhoto(Photo aCurentPhoto) {
        this.curentPhoto = aCurentPhoto;
    }

    public JSONObject getDataPhoto() {
        return dataPhoto;
    }

    public void setDataPhoto(JSONObject dataPhoto) {
        this.dataPhoto = dataPhoto;
    }


    public boolean isPhotosNeedRefresh() {
        return photosNeedRefresh;
    }

    public void setPhotosNeedRefresh(boolean aPhotosNeedRefresh) {
        this.photosNeedRefresh = aPhotosNeedRefresh;
    }

    public int getIndextItemSelected() {
        return indextItemSelected;
    }

    public void setIndextItemSelected(int anIndextItemSelected) {
        this.indextItemSelected = anIndextItemSelected;
    }


    public UserInformation getUserData() {
        return userData;
    }

    public Profile getProfile() {
        return profile;
    }


    public boolean isInspirationNeedRefresh() {
        return inspirationNeedRefresh;
    }

    public void setInspirationNeedRefresh(boolean anInspirationNeedRefresh) {
        this.inspirationNeedRefresh = anInspirationNeedRefresh;
    }

    public void disableShowContest() { showForceContest = false;}

    public void enableShowContest() { showForceContest = true;}

    public boolean getStatusShowContest() { return showForceContest;}

    public void deleteProfileData() {
        profile = null;
    }

    public VBCollection getInspiratonCollection() {
        return inspirationCollection;
    }


    public boolean isShowMessageUpgradeSuccess() {
        return showMessageUpgradeSuccess;
    }

    public void setShowMessageUpgradeSuccess(boolean aShowMessageUpgradeSuccess) {
        this.showMessageUpgradeSuccess = aShowMessageUpgradeSuccess;
    }





    /**
     * Runs once per process through getInstance. mContext is set first because getRequestQueue
     * reads it to build the Volley queue, and the ImageLoader needs that queue.
     */
    public AppSingleton(Context context) {
        LogUtils.showConsoleMessage("App Singleton created");
        mContext = context;
        mRequestQueue = getRequestQueue();

        mImageLoader = new ImageLoader(mRequestQueue,
                new ImageLoader.ImageCache() {
                    // An LruCache without a sizeOf override counts entries, so at most 20 bitmaps
                    // are kept, keyed by URL, and the least recently used is evicted first.
                    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });

        // Pre-fills four null slots so the index-based get in saveParcelableTemporallyFor does not
        // throw.
        for (int i=0; i < TOTAL_SAVE_STATE; i++) sectionSaves.add(null);
    }

    /**
     * Creates the instance lazily under synchronization. Only the first call's context is used;
     * later contexts are ignored and the same instance is returned.
     */
    public static synchronized AppSingleton getInstance(Context context) {
        if (mAppSingletonInstance == null) {
            mAppSingletonInstance = new AppSingleton(context);
        }
        return mAppSingletonInstance;
    }

    /**
     * Passes the application context, so creating the instance through this call keeps no Activity
     * in the static fields.
     */
    public static AppSingleton getInstance() {
        return getInstance(ViewBugApplication.getAppContext());
    }

    /** Reports a screen event to the debug log. */
    public void showActivityReportMsg(String msg) {
        LogUtils.showConsoleMessage(msg);
    }

    /**
     * Once the constructor has run, the queue exists and later calls return that same queue. Its
     * requests go through the HTTP stack supplied by Security.getServerHttpStack.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext(), Security.getServerHttpStack());
        }
        return mRequestQueue;
    }

    /**
     * Tags the request before queuing it so that cancelPendingRequests can cancel it. Volley
     * matches tags by identity, so the same tag object must be passed to cancelPendingRequests.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }


    /**
     * Removes from collections the first entry whose ID equals aCollection's ID. Because matching
     * is by ID, a different instance carrying the same ID also works.
     */
    public void removePhoto(VBCollection aCollection) {
        int collectionID = aCollection.getCollectionID();


        if (this.collections != null) {
            int index = -1;
            for (VBCollection collection : collections) {
                index += 1;
                if (collection.getCollectionID() == collectionID) {
                    LabelledIntLog.log("Remove Index: ", index);
                    // The break right after the removal ends the for-each loop before its iterator
                    // sees the change; continuing the loop would throw
                    // ConcurrentModificationException.
                    this.collections.remove(collection);
                    break;

                }
            }
        }
    }

    public void addCollection(VBCollection aCollection) {

        this.collections.add(aCollection);
        CollectionSizeLog.log(this.collections, new StringBuilder("Collection added total items saved : "));
    }

    public void addMoreCollectionFromArray(ArrayList<VBCollection> addMoreCollections) {

        this.collections.addAll(addMoreCollections);
        CollectionSizeLog.log(this.collections, new StringBuilder("Collection added total items saved : "));
    }

    /**
     * Replaces the list's contents instead of appending, unlike addMoreCollectionFromArray. The
     * list object itself is kept, so references obtained from getCollections stay valid.
     */
    public void addCollectionFromArray(ArrayList<VBCollection> addCollections) {

        this.collections.clear();
        this.collections.addAll(addCollections);
        CollectionSizeLog.log(this.collections, new StringBuilder("Collection added total items saved : "));
    }

    /**
     * Adds the photo to the stored collection with the same ID rather than to aCollection itself,
     * so the singleton's copy is the one changed. Nothing happens if no ID matches.
     */
    public void addPhotoOnCollection(VBCollection aCollection, com.lornenex.viewbug.model.Photo photo) {
        int collectionID = aCollection.getCollectionID();


        if (this.collections != null) {
            int index = -1;
            for (VBCollection collection : collections) {
                index += 1;
                if (collection.getCollectionID() == collectionID) {
                    LogUtils.showConsoleMessage("Photo added on Collection Index: " + index);

                    collection.addPhoto(photo);

                    break;

                }
            }
        }
    }

    /**
     * Removes the photo from the stored collection with the same ID, found the same way as in
     * addPhotoOnCollection, and does nothing when no ID matches.
     */
    public void removePhotoOnCollection(VBCollection aCollection, com.lornenex.viewbug.model.Photo photo) {
        int collectionID = aCollection.getCollectionID();


        if (this.collections != null) {
            int index = -1;
            for (VBCollection collection : collections) {
                index += 1;
                if (collection.getCollectionID() == collectionID) {
                    LogUtils.showConsoleMessage("Photo remove photo on Collection Index: " + index);

                    collection.removePhoto(photo);

                    break;

                }
            }
        }
    }

    public ArrayList<VBCollection> getCollections() {
        return collections;
    }


    public void addInpirationCollection(VBCollection aCollection) {
        this.inspirationCollection = aCollection;
    }

    public ArrayList<BaseNotification> getNotificationsSaved() {
        return notificationsSaved;
    }

    public void setNotificationsSaved(ArrayList<BaseNotification> notificationsSaved) {
        this.notificationsSaved = notificationsSaved;
    }

    public void saveLastCollectionRequestPage(int aLastCollectionRequestPage) {

        this.lastCollectionRequestPage = aLastCollectionRequestPage;

        LogUtils.showConsoleMessage("Last page Request");
    }

    /**
     * Matches the key case-insensitively; e.g. "VotePage" becomes FlurryDeepLinkVote. An unknown
     * key leaves quickAction unchanged but still turns the open flag on, while a null key returns
     * after only resetting logInfo.
     */
    public void enableWorkingPushNotification(String quickAction) {
        this.logInfo = "";

        if (quickAction == null) return;
        if (quickAction.toLowerCase().equals("uploadpage")) {
            this.quickAction = FlurryDeepLink.FlurryDeepLinkUpload;

        }
        else if (quickAction.toLowerCase().equals("contestpage")) {
            this.quickAction = FlurryDeepLink.FlurryDeepLinkContest;

        }
        else if (quickAction.toLowerCase().equals("votepage")) {
            this.quickAction = FlurryDeepLink.FlurryDeepLinkVote;

        }
        else if (quickAction.toLowerCase().equals("myprofilepage")) {
            this.quickAction = FlurryDeepLink.FlurryDeepLinkMeProfile;

        }
        else if (quickAction.toLowerCase().equals("notificationpage")) {
            this.quickAction = FlurryDeepLink.FlurryDeepLinkNotificationPage;

        }

        LogUtils.showConsoleMessage("Enable push notification parameter");
        isOpenPushNotification = true;
        AppSingleton.getInstance(FacebookSdk.getApplicationContext()).addLogRequest("enableWorkingPushNotification");
    }


    /**
     * Skips a null notification but logs the list size in every case.
     */
    public void addAppNotification(NotificationApp aNotification) {

        if (notificationsTemporal != null && aNotification != null) {
            notificationsTemporal.add(aNotification);

        }
        CollectionSizeLog.log(notificationsTemporal, new StringBuilder("notification added / total: "));
    }

    public void addContestToSingleton(Contest aContest) {
        contestSaved.add(aContest);
    }

    /**
     * Returns a random saved contest other than the one with this id, or null when no other
     * contest exists. For example, with three saved contests and one matching id, each of the
     * other two is picked with equal chance.
     */
    public Contest getContestSavedWithoutContestWithID(String id) {
        ArrayList tmpCollections = new ArrayList<Contest>();
        for (Contest contest: contestSaved) {
            LogUtils.showConsoleMessage("Contest saved id: " + contest.getID() + " Current id: " + id);
            if (contest.getID().equals(id) == false) {
                tmpCollections.add(contest);
            }
        }
        Contest tmpContest = null;
        if (CollectionSizeCount.count(tmpCollections, new StringBuilder("temporal total elements: ")) > 0) {
            int index = new Random().nextInt(tmpCollections.size());
            tmpContest = (Contest) tmpCollections.get(index);
            String test = tmpContest.getID();
            String testMame = tmpContest.getName();
        }

        return tmpContest;
    }

    public boolean appHasPendingNotification() {
        if (notificationsTemporal != null && notificationsTemporal.size() > 0) return true;

        return false;

    }

    /**
     * notificationsTemporal works as a stack: this method reads the most recently added item and
     * removeLastNotification drops it. On an empty list both do nothing, and this one returns
     * null.
     */
    public NotificationApp getLastNotification() {
        int lastIndex = notificationsTemporal.size() - 1;
        if (notificationsTemporal.size() > 0  && lastIndex >= 0) {
            return notificationsTemporal.get(lastIndex);
        }

        return null;
    }

        public void removeLastNotification() {
        int lastIndex = notificationsTemporal.size() - 1;
        if (notificationsTemporal.size() > 0  && lastIndex >= 0) {
            notificationsTemporal.remove(lastIndex);
        }
    }

    public void removeAllAppNotifications() {
        notificationsTemporal.clear();
    }



    public boolean isRefreshMembershipUpdated() {
        return isRefreshMembershipUpdated;
    }

    public void setRefreshMembershipUpdated(boolean aRefreshMembershipUpdated) {
        this.isRefreshMembershipUpdated = aRefreshMembershipUpdated;
    }

    /**
     * Reports whether more than 5000 ms have passed since the previous call, and records the
     * current time for the next one. Example: a previous call at 10.0 s and this one at 16.2 s
     * give 6200 ms, so true; a call 1 s later gives false. While lastDateRequest is null, the call
     * only records the time and returns false.
     */
    public boolean lastRequestHasDelay() {

        if (isStartCheckingDisableFlag == false) {
            LogUtils.showConsoleMessage("Flag checking Disable is FALSE");
            return false;
        }
        boolean hasDelay = false;
        if (lastDateRequest != null) {
            Date currentNow = new Date();
            long different = currentNow.getTime() - lastDateRequest.getTime();
            LogUtils.showConsoleMessage(">>> Seconds :" + TimeUnit.MILLISECONDS.toSeconds(different));
            hasDelay = different > 5000;
            lastDateRequest = currentNow;

            AppSingleton.getInstance(FacebookSdk.getApplicationContext()).addLogRequest("different time: " + different);

        } else {
            lastDateRequest = new Date();
        }


        return hasDelay;
    }

    /**
     * Returns the relative endpoint for the pending quickAction; Upload and None both give an
     * empty string. The profile path uses the current user name from BaseModel, as member/
     * followed by the name.
     */
    public String allowOnlyActiveURLForPush() {
        String url = "";

        LogUtils.showConsoleMessage("quickAction: " + quickAction);
        if (this.quickAction == FlurryDeepLink.FlurryDeepLinkContest) {
            url ="photo-contests?output=json";
        }
        else if (this.quickAction == FlurryDeepLink.FlurryDeepLinkVote) {
            url = "vote?output=json";

        }

        else if (this.quickAction == FlurryDeepLink.FlurryDeepLinkMeProfile) {
            String profileName = BaseModel.getGeneralUserName();
            url = "member/" + BaseModel.getGeneralUserName();

        }
        else if (this.quickAction == FlurryDeepLink.FlurryDeepLinkNotificationPage) {
            url = "user/notifications/all";

        }
        return url;
    }

    /**
     * Allows every URL when no push is open. Otherwise, every action except None refuses URLs
     * containing the notifications, ios-settings or push-id paths, checked in that order.
     */
    public boolean isRequestAvailable(String url) {
        boolean isAvailable = true;
        if (isOpenPushNotification() == false) return true;

        switch (this.quickAction) {
            case FlurryDeepLinkNone:

                break;
            case FlurryDeepLinkUpload :

                if (url.contains("notifications")) isAvailable = false;
                else if (url.contains("apps/ios-settings")) isAvailable = false;
                else if (url.contains("user/settings/pushnotificationsid")) isAvailable = false;

                break;
            case FlurryDeepLinkContest :
                if (url.contains("notifications")) isAvailable = false;
                else if (url.contains("apps/ios-settings")) isAvailable = false;
                else if (url.contains("user/settings/pushnotificationsid")) isAvailable = false;
                else if (url.contains("user/settings/pushnotificationsid")) isAvailable = false;

                break;

            case FlurryDeepLinkVote :

                if (url.contains("notifications")) isAvailable = false;
                else if (url.contains("apps/ios-settings")) isAvailable = false;
                else if (url.contains("user/settings/pushnotificationsid")) isAvailable = false;
                else if (url.contains("user/settings/pushnotificationsid")) isAvailable = false;
                break;

            case FlurryDeepLinkMeProfile:

                if (url.contains("notifications")) isAvailable = false;
                else if (url.contains("apps/ios-settings")) isAvailable = false;
                else if (url.contains("user/settings/pushnotificationsid")) isAvailable = false;
                else if (url.contains("user/settings/pushnotificationsid")) isAvailable = false;

                break;


            // This case checks the narrower "user/notifications?output=json". As a result, the
            // "user/notifications/all" path that allowOnlyActiveURLForPush returns for this action
            // still passes, while every other action refuses it because it contains
            // "notifications".
            case FlurryDeepLinkNotificationPage :

                if (url.contains("user/notifications?output=json")) isAvailable = false;
                else if (url.contains("apps/ios-settings")) isAvailable = false;
                else if (url.contains("user/settings/pushnotificationsid")) isAvailable = false;
                else if (url.contains("user/settings/pushnotificationsid")) isAvailable = false;


                break;

        }

        return  isAvailable;
    }




    /**
     * Joins each new entry to logInfo with a blank line between entries.
     */
    public void addLogRequest(String aLogInfo) {
        logInfo = logInfo + "\n\n" +  aLogInfo;
    }


    public String getLogInfo() {
        return logInfo;
    }

    public boolean isStartCheckingDisableFlag() {
        return isStartCheckingDisableFlag;
    }

    public void setStartCheckingDisableFlag(boolean aStartCheckingDisableFlag) {
        this.isStartCheckingDisableFlag = aStartCheckingDisableFlag;
    }

    /**
     * Builds and sends the request on a new thread. The token goes as the id body field of a POST
     * whose URL passes through Utils.getWebserviceUrlWithBase. Network errors and exceptions are
     * both dropped, so the caller gets no result.
     */
    public void sendTokenToServer(String token) {

        Thread tThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.showConsoleMessage("User update with token: " + token);

                    String URL = "https://www.service.example/user/settings/pushnotificationsid?output=json";
                    URL = Utils.getWebserviceUrlWithBase(URL);
                    ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(URL);
                    builder.setTag("requestCancelMembershipInformation");
                    builder.setPriority(Priority.IMMEDIATE);
                    final String pushToken = token;
                    builder.addBodyParameter("id", pushToken);

                    ANRequest an = builder.build();
                    an.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LabelledJsonLog.log("update device  token response: ", response);

                        }

                        @Override
                        public void onError(ANError error) {

                        }
                    });

                }
                catch (Exception ex) {

                }

            }
        });

        tThread.start();

    }


    /**
     * Replaces userData with a freshly built object, so earlier local changes such as a new avatar
     * are discarded.
     */
    public void saveUserInformation(JSONObject dataUser) {

        this.userData = new UserInformation(dataUser);
    }

    /**
     * Creates an empty UserInformation when none exists, so stats are applied even before
     * saveUserInformation has run.
     */
    public void updateMainStatsForCurrentUser(JSONObject dataUser) {

        if (this.userData == null) {

            this.userData = new UserInformation();
        }
        this.userData.updateMainStats(dataUser);
    }

    public void updateFulltatsForCurrentUser(JSONObject dataUser) {

        if (this.userData == null) {

            this.userData = new UserInformation();
        }
        this.userData.updateCompleteStats(dataUser);
    }

    public void setNewAvatarUrl(String newAvatarUrl) {
        if (this.userData != null) {
            LabelledStringLog.log("Set new Avatar: ", newAvatarUrl);
            this.userData.setAvatar(newAvatarUrl);
        }
    }

    public void saveUserInformationDirectObject(UserInformation user) {
        this.userData  = user;
    }

    /**
     * Dereferences userData without a null check, so it requires a loaded user. setNewAvatarUrl,
     * by contrast, ignores the call when userData is null.
     */
    public void setCircleURL(String avatar_circle_url, String avatar_circle) {
        this.userData.setAvatar_circle(avatar_circle);
        this.userData.setAvatar_circle_url(avatar_circle_url);
    }

    /**
     * Writes the role to both userData and BaseModel, and for any positive role copies
     * UpgradeData.purchaseSource into BaseModel.lastPayment. With no userData nothing changes,
     * BaseModel included.
     */
    public void updateUserInformationRole(int rolId) {
        LabelledIntLog.log("updateUserInformationRole: ",rolId);
        if (this.userData != null) {
            int previousRol = userData.getRole();
            userData.setRole(rolId);
            int currentRol = userData.getRole();

            BaseModel.setRole(rolId);

            if (rolId > 0) {
                BaseModel.lastPayment = UpgradeData.purchaseSource;
            }
        }
    }

    /**
     * Only the first call builds a profile; later calls are ignored until deleteProfileData clears
     * it. A JSONException leaves profile null, so the next call tries again.
     */
    public void saveProfileInformation(JSONObject dataUser) {
        if (this.profile == null) {
            try {
                this.profile = new Profile(dataUser);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends nothing for a null or empty photoID. Otherwise it posts a form-encoded request to the
     * like endpoint and only logs the response.
     */
    public void likePhoto(String photoID) {
        if (photoID == null || photoID.length() == 0) return;
        boolean sendFlurryEvent = Global.isFlurryEnable;
        String URL = "https://www.service.example/photo/like/" + photoID + "?output=json";
        URL = Utils.getWebserviceUrlWithBase(URL);
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(URL);
        builder.setContentType("application/x-www-form-urlencoded");
        builder.setTag("test");
        builder.setPriority(Priority.MEDIUM);

        ANRequest an = builder.build();
        an.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                String success = response.optString("success");

                LogUtils.showConsoleMessage("Response lijke photo: " + response);

            }

            @Override
            public void onError(ANError error) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
            }
        });

    }

    /**
     * Uses 1024-based units with integer division, so results are truncated: 1536 gives "1 KB" and
     * 5,000,000 gives "4 MB". Negative input falls through to the last branch; e.g. -5 gives "-5
     * Bytes".
     */
    public final String bytesIntoHumanReadable(long bytes) {
        long kilobyte = 1024;
        long megabyte = kilobyte * 1024;
        long gigabyte = megabyte * 1024;
        long terabyte = gigabyte * 1024;

        if ((bytes >= 0) && (bytes < kilobyte)) {
            return bytes + " B";

        } else if ((bytes >= kilobyte) && (bytes < megabyte)) {
            return (bytes / kilobyte) + " KB";

        } else if ((bytes >= megabyte) && (bytes < gigabyte)) {
            return (bytes / megabyte) + " MB";

        } else if ((bytes >= gigabyte) && (bytes < terabyte)) {
            return (bytes / gigabyte) + " GB";

        } else if (bytes >= terabyte) {
            return (bytes / terabyte) + " TB";

        } else {
            return bytes + " Bytes";
        }
    }



    /**
     * recycle frees the pixel memory and leaves the bitmap unusable, so the field is nulled right
     * after to keep getRestoreBackgroundImage from returning it.
     */
    public void deleteBitmapBackgroundImage() {

        if (this.restoreBackgroundImage != null) {
            this.restoreBackgroundImage.recycle();
            this.restoreBackgroundImage = null;
        }
    }


    /**
     * new Handler() binds to the calling thread's Looper and throws without one, so this must be
     * called from a thread such as the main thread. The save starts 500 ms later.
     */
    public void saveBitmapOnSystem(final Bitmap aCurrentBitmap,final  String aCurrentFileName) {
        // save file asynchronous
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                starSavingBitmapOnSystem(aCurrentBitmap, aCurrentFileName);
            }
        }, 500);
    }

    /**
     * Writes the bitmap through SaveFileAsyncTask. Only success is reported, as true, and only to
     * a fileSystemInterface that is registered when the write finishes.
     */
    public void starSavingBitmapOnSystem(Bitmap aCurrentBitmap, String aCurrentFileName) {

        SaveFileAsyncTask saveFileAsync;
        saveFileAsync = new SaveFileAsyncTask(aCurrentFileName,aCurrentBitmap, new SaveFileAsyncTask.onResquestResponseWriteBitmap() {
            @Override
            public void onResponseSuccessWriteBitmapWithFile(File file) {
                LogUtils.showConsoleMessage("Finish Saving Step Finish saving file on path: " + file.getAbsolutePath());
                if (fileSystemInterface != null) {
                    fileSystemInterface.savingBitmapFinishedWithStatus(true);
                }


            }
        },FacebookSdk.getApplicationContext());

        saveFileAsync.execute("");

    }

    public SaveFileOnSystemInteface getFileSystemInterface() {
        return fileSystemInterface;
    }

    public void setFileSystemInterface(SaveFileOnSystemInteface fileSystemInterface) {
        this.fileSystemInterface = fileSystemInterface;
    }

    /**
     * Posts nv=0 to the popup setting endpoint. The reply is only logged, and an error prints a
     * fixed marker line.
     */
    public void upgradePopWasShowedSuccess() {

        String URL = "https://www.service.example/user/settings/popupupgradenexttime?output=json";
        URL = Utils.getWebserviceUrlWithBase(URL);
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(URL);
        builder.addBodyParameter("nv",  "0");
        builder.setContentType("application/x-www-form-urlencoded");
        builder.setTag("getConfigurationServerData");
        builder.setPriority(Priority.IMMEDIATE);

        ANRequest an = builder.build();
        an.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LabelledJsonLog.log("Response upgradePopWasShowedSuccess: ", response);

            }

            @Override
            public void onError(ANError error) {

                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");


            }
        });


    }


    /**
     * Applies the server configuration only when success is 1. optInt yields 0 for a missing key,
     * so a reply without success is ignored just like a failure.
     */
    public void getConfigurationSettings() {

        String URL = "https://www.service.example/apps/ios-settings?output=json";
        URL = Utils.getWebserviceUrlWithBase(URL);
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(URL);
        builder.setContentType("application/x-www-form-urlencoded");
        builder.setTag("getConfigurationServerData");
        builder.setPriority(Priority.IMMEDIATE);

        ANRequest an = builder.build();
        an.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                int success = response.optInt("success");
                LabelledJsonLog.log("Response configuration photo: ", response);
                if (success == 1) {
                    setupConfigurationdata(response);
                }

            }

            @Override
            public void onError(ANError error) {

                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");


            }
        });
    }

    /**
     * Parses with the static mContext set by the constructor, not with any caller's context.
     */
    public void setupConfigurationdata(JSONObject data) {
        AppSettings.parseWebserviceConfiguraton(data, mContext);

    }

    /**
     * form_id is the empty caseID followed by the user ID, so user 42 gives "42". The auth token
     * travels in the th query parameter, and the reply is only logged.
     */
    public void requestUpdateUsername(final Context tmpContext, final AppCompatActivity activity, final String username) {

        final String caseID = "";

        String token = BaseModel.getAuthorizationToken();
        int userId = BaseModel.mUserID;
        String value = "";
        value = caseID + userId;
        LogUtils.showConsoleMessage("Form ID to update Username: " + userId);
        String URL = "https://www.service.example/user/setting/profile/changeusername?output=json&th=" + token;
        URL = Utils.getWebserviceUrlWithBase(URL);
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(URL);
        builder.addBodyParameter("new_username", username);
        builder.addBodyParameter("form_id", value);
        builder.setTag("requestUpdateUsername");
        builder.setPriority(Priority.HIGH);

        ANRequest an = builder.build();
        an.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    LabelledJsonLog.log("Respuesta de Update " +
                            " Screen Reposne: ", response.optJSONObject("data"));



                }
            }

            @Override
            public void onError(ANError error) {
                Log.i(ViewBugSignInActivity.TAG, "UserModel: error getting info : " + error);
            }
        });

    }

    /**
     * Returns false whenever Global.enablePushNotificationFlurry is off, even if a deep link is
     * stored. Otherwise it returns true for any target other than None.
     */
    public boolean hasPendingFlurryOpen() {
        boolean hasPending = false;

        if (Global.enablePushNotificationFlurry == false) {
            hasPending = false;
            return hasPending;
        }

        if (this.flurryDeepLinkOpen != FlurryDeepLink.FlurryDeepLinkNone) {
            hasPending = true;
        }
        return hasPending;
    }

    public void clearFlurryDeepLinks(){
        flurryDeepLinkOpen = FlurryDeepLink.FlurryDeepLinkNone;
    }



    /**
     * Kept separate from quickAction: setFlurryDeepLink sets it, clearFlurryDeepLinks resets it,
     * and the isDeepLink checks read it.
     */
    public FlurryDeepLink flurryDeepLinkOpen = FlurryDeepLink.FlurryDeepLinkNone;



    /**
     * Accepts the same case-insensitive keys as enableWorkingPushNotification, but a null or
     * unknown key gives FlurryDeepLinkNone. setFlurryDeepLink with such a key therefore clears any
     * stored link.
     */
    public final FlurryDeepLink getDeepLinkIdentifier(String deepLinkKey) {
        FlurryDeepLink deepLinkOpen = FlurryDeepLink.FlurryDeepLinkNone;

        if (deepLinkKey == null) return deepLinkOpen;
        if (deepLinkKey.toLowerCase().equals("uploadpage")) {
            deepLinkOpen = FlurryDeepLink.FlurryDeepLinkUpload;

        }
        else if (deepLinkKey.toLowerCase().equals("contestpage")) {
            deepLinkOpen = FlurryDeepLink.FlurryDeepLinkContest;

        }
        else if (deepLinkKey.toLowerCase().equals("votepage")) {
            deepLinkOpen = FlurryDeepLink.FlurryDeepLinkVote;

        }
        else if (deepLinkKey.toLowerCase().equals("myprofilepage")) {
            deepLinkOpen = FlurryDeepLink.FlurryDeepLinkMeProfile;

        }
        else if (deepLinkKey.toLowerCase().equals("notificationpage")) {
            deepLinkOpen = FlurryDeepLink.FlurryDeepLinkNotificationPage;

        }

        return deepLinkOpen;
    }


    public void setFlurryDeepLink(String deeplink) {
        this.flurryDeepLinkOpen = this.getDeepLinkIdentifier(deeplink); ;
    }

    public boolean isDeepLinkContestPage() {
        FlurryDeepLink flurryResult = this.flurryDeepLinkOpen ;

        return flurryResult == FlurryDeepLink.FlurryDeepLinkContest;
    }

    public boolean isDeepLinkVotePage() {
        FlurryDeepLink flurryResult = this.flurryDeepLinkOpen ;

        return flurryResult == FlurryDeepLink.FlurryDeepLinkVote;
    }

    public boolean isDeepLinkUploadPage() {
        FlurryDeepLink flurryResult = this.flurryDeepLinkOpen ;

        return flurryResult == FlurryDeepLink.FlurryDeepLinkUpload;
    }

    public boolean isDeepLinkMeProfilePage() {
        FlurryDeepLink flurryResult = this.flurryDeepLinkOpen ;

        return flurryResult == FlurryDeepLink.FlurryDeepLinkMeProfile;
    }

    public boolean isDeepLinkNotificationPage() {
        FlurryDeepLink flurryResult = this.flurryDeepLinkOpen ;

        return flurryResult == FlurryDeepLink.FlurryDeepLinkNotificationPage;
    }


    /**
     * Replaces a null path with an empty string because the File constructor throws
     * NullPointerException on null. The Flickr OAuth token, read through Utils from the given
     * preference store, is the task's execute argument, and completion is only logged.
     */
    public void uploadFileToFlick(ConcealPrefRepository tmpSystem, String photoURL, String title_uploaded, List<String> keywords) {
        OAuth tmpToken = Utils.getOAuthTokenForFlickr(tmpSystem);

        if (photoURL == null) photoURL = "";
        LogUtils.showConsoleMessage("Upload photo to flickr photoURL: " + photoURL);

        UploadPhotoTask uploadPhotoTask = new UploadPhotoTask(null, new File(photoURL),title_uploaded, keywords);

        uploadPhotoTask.monUploadDone = new UploadPhotoTask.onUploadDone() {
            @Override
            public void onComplete() {
                LogUtils.showConsoleMessage("Upload finished");
            }
        };

        uploadPhotoTask.execute(tmpToken);
    }



    /**
     * Returns at once when there is no network connection. The FCM token arrives asynchronously: a
     * failed task is logged, and only a non-null, non-empty token is sent on through
     * sendTokenToServer.
     */
    public void getPusnNotificationsToken(Activity aContext) {

        if (Utils.isNetworkConnected(aContext) == false) {

            LogUtils.showConsoleMessage("There is no internet connection cant check gt the fir");
            return;
        }


        try {



            // The try covers only starting the token request; the completion callback runs later,
            // outside it.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w(ViewBugSignInActivity.TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();


                            if (token != null) {
                                LogUtils.showConsoleMessageWithPriority("Get the token : " + token,LogUtils.kPriorityOnlyDisplayThisLog);
                                if (!token.isEmpty()) {
                                    sendTokenToServer(token);

                                }
                            }


                        }
                    });



            } catch (Exception ex) {
            LogUtils.showConsoleMessage("Crash firebase gettin token");
        }
    }



    /**
     * Makes no request when there is no auth token. Otherwise it fetches the profile while
     * bypassing the HTTP cache, and the reply decides which trial event, if any, is sent.
     */
    public void validateUserTrialMembershipProfileData(final ViewBugActivity tmpActivity) {
        String tokenAPI = BaseModel.getAuthorizationToken();
        if (tokenAPI == null) {
            LogUtils.showConsoleMessage("NO user availables");
            return;
        }
        LogUtils.showConsoleMessage("Get user information request");
        String URL = "https://www.service.example/user/profile/get-info?output=json&th=" + tokenAPI;
        URL = Utils.getWebserviceUrlWithBase(URL);
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(URL);

        builder.setCacheControl(CacheControl.FORCE_NETWORK);
        builder.setPriority(Priority.HIGH);


        ANRequest an = builder.build();
        an.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = LabelledJsonField.get("Response to get the user information Validate data: ", response, "data");

                if (data == null) return;


                boolean isTrialPayment     = data.optBoolean("last_purchase_is_trial");
                String lastPurchase         = data.optString("last_purchase");
                boolean  isAndroidBillingPayment = lastPurchase.equals("AndroidBillingPayment");
                boolean needReportPaidPro = false;

                JSONObject tmpUser = data.optJSONObject("user");
                if (tmpUser != null ) {

                    int type = tmpUser.optInt("account_type");

                    // Paid Pro means a non-trial last purchase, account_type 3, and a last
                    // purchase of AndroidBillingPayment. For example, trial false, type 3 and
                    // AndroidBillingPayment send Trial_Pro_Paid.
                    if (isTrialPayment == false && type == 3 && isAndroidBillingPayment) {

                        needReportPaidPro = true;
                    }
                }

                // Forces the paid branch whatever the server data says.
                if (Global.debugTrialProPaidEvent) {
                    isTrialPayment = false;
                    needReportPaidPro = true;
                }

                // Either event also calls clearTrialProValidationFlags. When the last purchase is
                // still a trial, neither branch runs and the stored trial values are kept.
                if (needReportPaidPro) {
                    sendEventLog("Trial_Pro_Paid", tmpActivity);
                    clearTrialProValidationFlags();
                }
                else if (isTrialPayment == false) {
                    sendEventLog("Trial_Pro_No_Paid", tmpActivity);
                    clearTrialProValidationFlags();
                }




            }

            @Override
            public void onError(ANError error) {
                ErrorLog.log(error, new StringBuilder("Response to get the user anError: "));
            }
        });
    }



    /**
     * The mContext parameter shadows the static field of the same name. Only a ViewBugActivity
     * receives the Firebase event; any other activity leads to null, leaving only the AppsFlyer
     * call. The request runs when trial validation is on, both dates are stored, and
     * DateTools.isAfterDay reports that the current date is past the saved expiration date.
     */
    public void checkTrialUpgradeValidation(Context mContext, Activity  activity) {
        ViewBugActivity tmpActivity;

        if (activity instanceof ViewBugActivity) {
            tmpActivity = (ViewBugActivity)activity;
            LogUtils.showConsoleMessage("Trial validtion to ViewbugActivity");
        }
        else tmpActivity = null;
        // Check if the membership is trial one
        if (mContext != null && AppConfiguration.getTrialValidationStatus(mContext)) {
            Date upgradeDate = AppConfiguration.getUpgradingTrialProDate(mContext);
            Date currentUpgradeDate = AppConfiguration.getExpirationTrialProDate(mContext);
            Date currentDate = new Date();

            if (currentUpgradeDate == null || upgradeDate == null ) return;

            LogUtils.showConsoleMessage("Current Date: " + currentDate.toString() + " Saved Date: " + currentUpgradeDate.toString());

            boolean isAfterDate = DateTools.isAfterDay(currentDate, currentUpgradeDate);
            if (isAfterDate == true) {
                // Active trial validations

                validateUserTrialMembershipProfileData(tmpActivity);



            }

        }

    }





    /**
     * Responses arrive on a shared single-thread executor. The response is only logged and errors are
     * ignored.
     */
    public void sendLogInformationWithMessage(String log) {
        LogUtils.showConsoleMessage("Send Log Information the data: " + log);
        String userName = BaseModel.getGeneralUserName();
        String auth = BaseModel.getAuthorizationToken();




                    // Puts the message into the e query parameter of a GET that bypasses the HTTP
                    // cache.
                    String URL = "https://www.service.example/pushnotifications/appevents?output=json&s=android&v=2&";
                    URL += "&e="+log;

                    ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(URL);
                    builder.setCacheControl(CacheControl.FORCE_NETWORK);
                    builder.setTag("logEvent");
                    builder.setPriority(Priority.MEDIUM);
                    builder.setExecutor(sResponseExecutor);
                   ANRequest an = builder.build();
        an.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LabelledJsonLog.log("LOg Daata url:",response.optJSONObject("data"));

            }
            @Override
            public void onError(ANError error) {
            }
        });
    }


    /**
     * AppsFlyer receives Global.flurryEventUpgrade whatever eventName is, and only when Global
     * enables that SDK. eventName itself reaches only the activity's Firebase log, which is
     * skipped for a null activity.
     */
    public final void sendEventLog(String eventName, ViewBugActivity tmpActivity) {
        Context mContext = FacebookSdk.getApplicationContext();
        if (mContext == null ) return;
        LogUtils.showConsoleMessage("Send Event to the log event ");
        if (Global.enableAppFlyersSDk) {
            AppsFlyerLib.getInstance().logEvent(mContext, Global.flurryEventUpgrade, null);
        }
        if (tmpActivity !=null) tmpActivity.sendFirebaseLog(eventName);

    }

    /**
     * Removes three stored trial values through AppConfiguration, and does nothing when there is
     * no application context.
     */
    public final void clearTrialProValidationFlags() {
        Context mContext = FacebookSdk.getApplicationContext();
        if (mContext == null ) return;
        LogUtils.showConsoleMessage("Remove validations flasg for the system");
        AppConfiguration.removeExpirationTrialProDate(mContext);
        AppConfiguration.removeTrialProValidation(mContext);
        AppConfiguration.removeUpgradingTrialProDate(mContext);
    }

    /**
     * Fetches the current user's member data while bypassing the cache. The callback runs on
     * sResponseExecutor, so userData and BaseModel are written from that background thread.
     */
    public void updatedUserProfileInformation() {

        LogUtils.showConsoleMessage("UUpdate the data information of the user");
        String URL = "https://www.service.example/member/" + BaseModel.getGeneralUserName() + "?output=json&s=android&v=2&th=" + BaseModel.getAuthorizationToken();

        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(URL);
        builder.setCacheControl(CacheControl.FORCE_NETWORK);
        builder.setTag("requesUserProfile");
        builder.setPriority(Priority.MEDIUM);
        builder.setExecutor(sResponseExecutor);
        ANRequest an = builder.build();
        an.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject userInfoObject = response.optJSONObject("data");

                if (userInfoObject == null) return;

                UserInformation userInformation = new UserInformation(userInfoObject);


                // The role is applied before userData is replaced, so BaseModel's role and
                // lastPayment update only if a user was already loaded. saveUserInformation then
                // swaps in a new UserInformation built from the same JSON.
                updateUserInformationRole(userInformation.getRole());
                updateUserInformationRole(userInformation.getRole());
                // Refresh information of the user
                saveUserInformation(userInfoObject);

            }
            @Override
            public void onError(ANError error) {
            }
        });
    }

}
