/*
 * Hosts the app's main tab screen and decides what opens at launch and on return. onCreate sizes
 * the status-bar spacer, empties Glide's memory cache and counts a session. It then installs
 * MainTabsFragment through a posted setupUIElements and picks the first intro screen: the welcome
 * boarding screen or the quote loader. Their result callbacks chain into handleIntroNotifications.
 * onResume either restarts the task when the restartApp preference is set or opens any pending
 * reward screen or deep link stored in AppSingleton. Most navigation helpers forward to
 * mainTabsFragment and do nothing while it is null, and onTrimMemory and onStart together detect a
 * return from the background.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.lornenex.viewbug.fragments.MainTabsFragment;
import com.lornenex.viewbug.fragments.SettingsFragment;
import com.lornenex.viewbug.fragments.TabContestHomeFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.NotificationApp;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.HandleSessions;
import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Transitions;
import com.lornenex.viewbug.util.Utils;
import com.zeroone.conceal.ConcealPrefRepository;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ViewBugActivity
        implements ViewBugFragment.OnFragmentInteractionListener {

    // Main Tabs Fragment view controler
    public MainTabsFragment mainTabsFragment;

    /**
     * Set in the shown code only from the saved state under the key MainFragment, and saved back
     * under that same key by onSaveInstanceState when not null.
     */
    public Fragment mContent;
    /**
     * Created during construction on the main thread, so it posts to the main looper; onCreate
     * uses it to run setupUIElements after onCreate has returned.
     */
    public Handler handler = new Handler ();
    public View topStatuBar;
    public InternetAvailabilityChecker mInternetAvailabilityChecker;
    public ArrayList<Integer> pageFragments = new ArrayList<Integer>();



    // New Management session
    public boolean appWasInBackground = false;
    public int activityReferences = 0;
    public boolean isActivityChangingConfigurations = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sendFirebaseLog("Open_App_Test");




        // The spacer view is optional in the layout; when it is present, its height is set to the
        // status bar height so the content starts below it.
        topStatuBar = findViewById(R.id.blackStatusBar);
        if(topStatuBar != null) {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            topStatuBar.getLayoutParams().height = statusBarHeight;
            topStatuBar.requestLayout();
        }


        LogUtils.showConsoleMessage("On Create Main Activity");
        // Raises Glide's memory category to HIGH and then empties its memory cache, so the screen
        // starts with no decoded images held in memory.
        Glide.get(getApplicationContext()).setMemoryCategory(MemoryCategory.HIGH);
        Glide.get(getApplicationContext()).clearMemory();


        //Check Session Counter
        HandleSessions.incrementSessionCounter(this,this);


        //Configuration service
        boolean enableWsConfiguration = Global.enableWsConfiguration;

        // When dark mode changed, the tab UI is always rebuilt, even after recreation, and the
        // saved MainFragment is not read. setupInitialDarkMode runs before setupUIElements,
        // because the latter is only posted.
        if(AppSingleton.getInstance(this).darkModeChange()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setupUIElements ();
                }
            });
            AppSingleton.getInstance(this).setupInitialDarkMode();
        } else {

            // On a fresh start the tab fragment is built. After recreation only mContent is looked
            // up and setupUIElements is not called, so mainTabsFragment is not assigned on this
            // path.
            if(savedInstanceState == null){
                // Setup UI general elements
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setupUIElements ();
                    }
                });
            } else {
                mContent = getSupportFragmentManager ().getFragment (savedInstanceState, "MainFragment");
            }
        }


        AppSingleton.getInstance(getBaseContext()).getPusnNotificationsToken(this);


        // Check if the Following Wizard has been completed
        if(getBaseContext() != null && !HandleWizards.getWizardStatus(getBaseContext(), HandleWizards.kFollowingWizard, this)) {
            this.requestAllRecommendedUsers();
        }



        /// MESSAGE LOADER VIEW
        if(Global.enable_n_tour) {
            // A new free user who has not yet seen the welcome screen gets the boarding screen
            // first, and the quote loader follows from the boarding result callback. Every other
            // case goes straight to the quote loader when enable_message_loader is set.
            if(BaseModel.isNewUserAndFree())
            {
                //Share Preferences intro Loader

                if(!AppConfiguration.getWelcomeMessageStatus(getBaseContext()))
                {
                    showPreviewScreen();

                    // The welcome screen is marked as shown right after it is launched, so a later
                    // create skips boarding even if the user leaves it early.
                    AppConfiguration.setWelcomeMessageScreenWasDisplayed(getBaseContext());
                }
                else if(Global.enable_message_loader)
                {
                    showMessageLoader();
                }
            }
            else if(Global.enable_message_loader)
            {
                showMessageLoader();
            }
        }
        else if(Global.enable_message_loader)
        {
            showMessageLoader();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        LogUtils.showConsoleMessage("Show Main View Activity");

        // The flag is cleared before relaunching so the new instance does not restart again.
        // NEW_TASK with CLEAR_TASK replaces the whole task with a fresh MainActivity, and the
        // return skips the notification handling below.
        if(concealPrefRepository != null && concealPrefRepository.getBoolean("restartApp")) {
            concealPrefRepository.putBoolean("restartApp", false);
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity (i);
            Transitions.transitionFadeForActivity (this);
            return;
        }


        //Check the flag to update notification screen or show other screen
        // Handle notification Open
        checkStatusPushNotification();


        //When app is loading enabling messgeloader
        if(!Global.enable_message_loader)
        {
            // With the loader disabled, the shown code reaches handleIntroNotifications only from
            // here, so it runs on every resume; with the loader enabled, it runs from the loader's
            // result callback instead.
            handleIntroNotifications();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("Restore state activity Main Activity");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // mContent is only set on the recreation path, so after a fresh start nothing is put under
        // MainFragment.
        if(mContent != null) {
            getSupportFragmentManager().putFragment(outState, "MainFragment", mContent);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        // Drops only Glide's in-memory image cache when the system reports low memory; the disk
        // cache is kept.
        Glide.get(this).clearMemory();
    }


    @Override
    public void onStart() {
        super.onStart();


        LogUtils.showConsoleMessage("App in Foreground");
        // onTrimMemory sets appWasInBackground when the UI is hidden, so this branch runs once per
        // return to the foreground. It counts a new session, asks for collection items to be
        // refreshed and reruns the trial upgrade check.
        if (appWasInBackground) {
            //Check Session status
            HandleSessions.incrementSessionCounter(this,this);


            appWasInBackground = false;
            AppSingleton.getInstance(this).setNeedRefreshCollectionItems(true);
            Toast.makeText(this,"Was on Foreground",Toast.LENGTH_LONG).show();
            AppSingleton.getInstance(this).checkTrialUpgradeValidation(this,this);
        }
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when none of the app's UI is visible any more; here it
        // marks the app as backgrounded for onStart to pick up.
        if(level == TRIM_MEMORY_UI_HIDDEN){
            LogUtils.showConsoleMessage("App In Background");
            appWasInBackground = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged (newConfig);

        int orientation = newConfig.orientation;

        // Only landscape and portrait show a toast; any other orientation value is ignored.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
        }
    }

    //Setup UI Methods
    public void setupUIElements()
    {
        // Load User information
        AppSingleton.getInstance(this);

        // Passes the Joined intent extra as a list when the launch intent carries it, otherwise
        // null; the first two arguments are empty strings.
        mainTabsFragment = MainTabsFragment.newInstance("", "", getIntent().hasExtra("Joined")? (ArrayList) getIntent().getSerializableExtra("Joined") : null);


        // commitAllowingStateLoss lets the posted call commit even if it runs after the activity
        // has saved its state, where commit would throw. replace removes any fragment already in
        // the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, mainTabsFragment).commitAllowingStateLoss();

        //check the state of the back stak with fragments
        getSupportFragmentManager().addOnBackStackChangedListener(getListener());

    }

    /**
     * Forwards the profile value to the tab fragment to update the profile tab icon; like the
     * helpers below, it does nothing until setupUIElements has assigned mainTabsFragment.
     */
    public void updateProfileSelection(String deapLinkProfile)
    {
        LogUtils.showConsoleMessage("SHow Upload screen");
        if(mainTabsFragment != null)
        {
            mainTabsFragment.updateProfileTabIcon(deapLinkProfile);
        }
    }

    public void updateUserTabIcon()
    {
        LogUtils.showConsoleMessage("SHow Upload screen");
        if(mainTabsFragment != null)
        {
            mainTabsFragment.updateProfileTabIcon();
        }
    }



    /**
     * Delegates to the tab fragment's storage permission check instead of opening the upload
     * screen directly as showUploadScree does.
     */
    public void showUploadScreenWithPermissionCheck()
    {
        LogUtils.showConsoleMessage("SHow Upload screen");
        if(mainTabsFragment != null)
        {
            //Check Permission if there are not show login, but if they are show upload
            mainTabsFragment.checkPermissionsForStorage();
        }
    }

    public void showUploadScree()
    {
        LogUtils.showConsoleMessage("SHow Upload screen");
        if(mainTabsFragment != null)
        {
            mainTabsFragment.showUploadScreen();
        }
    }

    public void showMeScreen()
    {
        LogUtils.showConsoleMessage("SHow Upload screen");
        if(mainTabsFragment != null)
        {
            mainTabsFragment.forceOpenMeSection();
        }
    }

    public void openChallenges()
    {

        if(mainTabsFragment != null)
        {
            mainTabsFragment.forceOpenChallengeScreen();
        }
    }

    public void openContestScreenDirectly()
    {
        if(mainTabsFragment != null)
        {
            mainTabsFragment.forceOpenContestSection();
        }
    }

    /**
     * Opens the contest tab on its PAGE_CONTESTS page rather than the contest section used by
     * openContestScreenDirectly.
     */
    public void openContestScreenTab()
    {
        if(mainTabsFragment != null)
        {
            mainTabsFragment.forceOpenContestTabSection(TabContestHomeFragment.PAGE_CONTESTS);
        }
    }

    public void openContestScreenTabWithPath(String viewBugScreen)
    {
        if(mainTabsFragment != null)
        {
            mainTabsFragment.forceOpenContestSectionWithPath();
        }


    }

    public void openRewardsDetailScreen(int rewardId)
    {
        openActivityWithURL("viewbug://rewards_screen/" + rewardId);
    }


    public void checkStatusPushNotification() {

        // Reads three pending-open requests from AppSingleton and serves only the first that
        // applies, in this order: screen id, reward detail id, deep link. For example, with
        // open_screen 0, reward id 7 and a non-empty link, only reward 7 opens and the link stays
        // stored for a later resume.
        String openDeepLink = AppSingleton.getInstance(this).getOpen_deep_link();
        int openScreenRewardDetail = AppSingleton.getInstance(this).getOpenRewardScreenDetailsIDScreen();
        int open_screen = AppSingleton.getInstance(this).getOpen_screen();

        // A positive open_screen other than kScreenRewards is neither handled nor cleared, and
        // while it stays set the later branches do not run.
        if(open_screen > 0) {
            if(open_screen == AppSingleton.kScreenRewards) {
                // The screen opens after 300 ms, but the request is cleared at once, so a resume
                // within that delay does not schedule it a second time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        LogUtils.showConsoleMessage("Open Rewards Screen");

                        openRewardsDetailScreen(0);


                    }
                }, 300);

                AppSingleton.getInstance(this).setOpen_screen(AppSingleton.kScreenNone);
            }
        }
        else if(openScreenRewardDetail > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    LogUtils.showConsoleMessage("Open Detail Screen with : " + openScreenRewardDetail);

                    openRewardsDetailScreen(openScreenRewardDetail);

                }
            }, 300);

            // Cleared with kScreenNone, the same reset value used for open_screen.
            AppSingleton.getInstance(this).setOpenRewardScreenDetailsIDScreen(AppSingleton.kScreenNone);
        }
        else if(!openDeepLink.isEmpty()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    LogUtils.showConsoleMessage("Open Link Deep Link Screen with : " + openDeepLink);

                    processDeeepLinkScreen(openDeepLink);

                }
            }, 300);

            // Reset to the empty string, which the check above treats as no pending link.
            AppSingleton.getInstance(this).setOpen_deep_link("");
        }

    }


    public void processDeeepLinkScreen(String deeepLinkPath)
    {

        // Only links accepted by isDeepContestURL are handled, and others are ignored. A link
        // whose last path segment is empty opens the contest tab; any other link goes to
        // openActivityWithURL.
        if(isDeepContestURL(deeepLinkPath)) {

            String path = deeepLinkPath;
            Uri uri = Uri.parse(path);
            String pathQuery = Utils.getLastPath(path);
            LogUtils.showConsoleMessage("Show push notificatioon with path: " + pathQuery);
            if(pathQuery.isEmpty())
            {
                openContestScreenTabWithPath(deeepLinkPath);
            }
            else
            {
                openActivityWithURL(deeepLinkPath);
            }

        }
    }


    public void showNotificationScreen()
    {
        Intent intent = new Intent(getBaseContext(), NotificationActivity.class);
        notification_launch.launch(intent);
    }

    public void refreshTotalUnreadData()
    {
        if(mainTabsFragment != null)
        {
            // Unread totals are refreshed by asking the tab fragment to request its upload data
            // again.
            mainTabsFragment.requesUploadData();
        }
    }


    // new way for intent
    public ActivityResultLauncher<Intent> notification_launch = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();

                }
            });


    /**
     * Launchers are registered in field initializers, which run during construction, so
     * registration happens before the activity is started, as AndroidX requires. When the boarding
     * screen returns, whatever its result code, the quote loader follows if it is enabled.
     */
    public ActivityResultLauncher<Intent> someActivityResultLauncherWelcomeBoarding = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();

                    if(Global.enable_message_loader) {
                        showMessageLoader();
                    }

                }
            });


    /**
     * Whatever the loader returns, including a skip or back press, pending notifications and the
     * discover shortcut are handled next.
     */
    public ActivityResultLauncher<Intent> someActivityResultLauncherMessageLoader = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    handleIntroNotifications();

                }
            });


    public final void showPreviewScreen()
    {
        // Its result goes to someActivityResultLauncherWelcomeBoarding, which continues the intro
        // chain.
        Intent intent = new Intent(getBaseContext(), WelcomeBoardinghActivity.class);
        someActivityResultLauncherWelcomeBoarding.launch(intent);
    }

    public final void showMessageLoader()
    {
        //Check if there is need to open the screen and just let's go

        //Show the screen when user is on free version and the indicator was not sent to the screen
        if(BaseModel.isNewUserAndFree())
        {
            // For a new free user, the first call only records that the tips were shown and opens
            // no loader, so the pending link or push is handled at once. Later calls go on to the
            // connection check.
            if(!AppConfiguration.getIntroTipsEnableStatus(getBaseContext()))
            {
                AppConfiguration.setEnableIntroTipsWasDisplayed(getBaseContext());
                handleIntroNotifications();
                return;
            }
        }


        //Check Connnection avaialable
        if(!Utils.isInternetConnectionAvailable(this))
        {
            // Offline, the loader is skipped, and so is the handleIntroNotifications call its
            // result would have triggered.
            return;
        }

        // The loader finishes itself after its fade and delay or when skip is tapped, and either
        // way someActivityResultLauncherMessageLoader fires.
        Intent intent = new Intent(this, MessageLoadingActivity.class);
        someActivityResultLauncherMessageLoader.launch(intent);
    }



    //Data for User message
    public final void handleIntroNotifications()
    {



        // While hasPendingFlurryOpen is true, neither the pending notification nor the discover
        // shortcut is handled; both wait for a later call.
        if(AppSingleton.getInstance(this).hasPendingFlurryOpen())
        {
            return;
        }


        if(AppSingleton.getInstance(this).appHasPendingNotification())
        {
            LogUtils.showConsoleMessage("Pending Notifications in the sysmtem");
            NotificationApp notification = AppSingleton.getInstance(this).getLastNotification();
            // Only the newest notification is taken. One flagged by isPushFlurryNotification stays
            // in place, neither handled nor removed; any other is handled and then removed so it
            // is not handled twice.
            if(!notification.isPushFlurryNotification())
            {
                handleNotificationApp(notification);
                // Clean the notification
                AppSingleton.getInstance(this).removeLastNotification();
            }
        }

        //Check if the user enables open discover directy
        if(AppSingleton.getInstance(this).isOpenDiscoverDirectly())
        {
            // The discover shortcut applies whether or not a notification was handled above.
            if(mainTabsFragment != null)
            {
                mainTabsFragment.forceOpenDiscoverSection();
            }
        }


    }


    /**
     * The reload flag is set in AppSingleton before the tab fragment is asked to update its
     * notification tab.
     */
    public final void forceRepleceAndReloadNotificationTab()
    {
        AppSingleton.getInstance(this).setReloadNotificationAfterUpgrade(true);
        replaceNotificationTab();
    }


    public void reloadScreenAfterUpgrade()
    {
        if(mainTabsFragment != null)
        {
            mainTabsFragment.refreshTabsAfterUpgrade();
        }
    }




    public void replaceNotificationTab()
    {
        if(mainTabsFragment != null)
        {
            mainTabsFragment.updateNotificationTab ();
        }


    }

    @Override
    public void restoreConnecction() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the upgrade screen returns RESULT_OK, the notification tab is replaced and all
        // tabs are refreshed.
        if (requestCode == SettingsFragment.CODE_REQUEST_REQUEST_UPGRADE_SCREEN) {
            if(resultCode == RESULT_OK) {

                //Show the process for clearn the notification process
                forceRepleceAndReloadNotificationTab();
                reloadScreenAfterUpgrade();
            }
        }

        // Every result, whatever its request code, is then passed to the membership fragment of
        // each MainTabsFragment the manager holds, when that membership fragment exists.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();

        for(Fragment fragment : fragmentList) {
            LogUtils.showConsoleMessage("fragment name : " + fragment);
            if (fragment instanceof MainTabsFragment) {

                MainTabsFragment mainTabsFragment1 = (MainTabsFragment) fragment;
                if(fragment != null) { //making sure the fragment loaded


                    Fragment fragment1 = mainTabsFragment1.getMembershipFragment();
                    if (fragment1 != null)
                        fragment1.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


    /*
    Methods inteaction in the fragment
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId ();
        switch (id) {
            // The toolbar home (up) button behaves like the back button; other items go to the
            // superclass.
            case android.R.id.home:

                onBackPressed ();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected (item);

    }


    public final FragmentManager.OnBackStackChangedListener getListener()
    {
        // The listener only logs. setupUIElements adds a new one each time it runs.
        FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener()
        {
            public void onBackStackChanged()
            {
                FragmentManager manager = getSupportFragmentManager();

                if (manager != null)
                {
                    LogUtils.showConsoleMessage("check the state previious");
                }
            }
        };

        return result;
    }



    // To nicer clear force glide catch
    public void clearGlide()
    {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the memory
        // part is posted back to the main thread while the disk cache is cleared in the background
        // job.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        Glide.get(getApplicationContext()).setMemoryCategory(MemoryCategory.HIGH);
                        Glide.get(getApplicationContext()).clearMemory();
                    }
                });
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        });
    }



}
