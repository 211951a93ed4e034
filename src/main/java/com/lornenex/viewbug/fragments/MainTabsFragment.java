/*
 * Hosts the app's five-page bottom-tab screen: a tab bar and a pager found in the host activity's
 * layout, bound by setupUIElements after onActivityCreated posts it, and bound again when the
 * activity's pager view changes. Tab taps switch pages without animation and keep selectedTab as
 * the remembered tab, which onSaveInstanceState writes to the "viewBug" SharedPreferences file and
 * onViewStateRestored reads back. For a logged-in user the Upload tab never shows its page.
 * Instead it starts a chain of storage check, camera check, can-upload validation, upload menu,
 * gallery or upload screen, photo editor and share screen; each step is started for a result and
 * continued by request code in onActivityResult. onResume also handles pending deep links and push
 * notifications after a short delay, and an EventBus subscription held between onStart and onStop
 * refreshes the notification page.
 */
package com.lornenex.viewbug.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.lornenex.viewbug.AccessCameraActivity;
import com.lornenex.viewbug.AccessLibraryActivity;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.CantUploadMessageActivity;
import com.lornenex.viewbug.LogActivity;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.NudityWarningActivity;
import com.lornenex.viewbug.PhotoShareActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SubmitPhotoActivity;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.UpgradeFreeTrialActivity;
import com.lornenex.viewbug.UploadActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.ViewBugLoginActivity;
import com.lornenex.viewbug.ViewBugSignInActivity;
import com.lornenex.viewbug.WelcomeWizardUploadActivity;
import com.lornenex.viewbug.adapters.UploadLibraryContentAdapter;
import com.lornenex.viewbug.editor.VBPhotoEditorActivity;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Notification;
import com.lornenex.viewbug.model.NotificationApp;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.Component.Modules.SessionUpload;
import com.lornenex.viewbug.widget.TabEntity;
import com.lornenex.viewbug.widget.VBCommoTabLayout;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members inherited from ViewBugFragment, among them the context field,
 * userCanUploadPhotos, and the onBackPressed and uploadValidationUserCanUpload hooks it overrides.
 * The instance is retained across activity recreation, so its view fields outlive their activity
 * until setupUIElements replaces them.
 */
public class MainTabsFragment extends ViewBugFragment {

    public static String TAG = "MainTabsFragment";
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_PARAM3 = "param3";
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the returning screen
     * apart by these values, so each must differ from the others and from the codes taken from
     * SubmitPhotoActivity, CantUploadMessageActivity and WelcomeWizardUploadActivity.
     */
    public static int REQUEST_PICK_IMAGE_GALLERY = 800;
    public static int REQUEST_UPLOAD_MESSAGE_ACTIVITY = 701;
    public static int REQUEST_PERMISSION_ACCESS_SCREEN = 200;
    public static int REQUEST_PERMISSION_ACCESS_CAMERA_SCREEN = 201;
    public static int REQUEST_PERMISSION_ACCESS_UPLOAD_DIRECT_PHOTO = 551;

    /**
     * Filled from the arguments in onCreate. A non-null mParam3 makes the pager adapter fill every
     * page with JoinedContestFragment instead of the five tab pages.
     */
    public String mParam1;
    public String mParam2;
    public ArrayList<Contest> mParam3;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public VBCommoTabLayout tabLayout;

    public Fragment contestFragment;
    public Fragment homeFragment;
    public View topStatusBarBlack;
    public VBViewPager viewPager;
    public ViewPagerAdapter adapter;
    public Toolbar toolbar;
    public RelativeLayout pulseContainer;
    public VBImageView pulseImageView;
    public RipplePulseLayout mRipplePulseLayout;
    public RelativeLayout logButton;
    public int previewSelected = 0;
    /**
     * Bound to the looper of the thread that builds the fragment, normally the main thread, so
     * runnables posted to it run on the UI thread after the current callback returns.
     */
    public Handler handler = new Handler();
    /**
     * Index of the last tab the pager actually switched to. Upload taps and offline taps put the
     * tab bar back on this index, and the force-open methods set it before moving the pager.
     */
    public int selectedTab = 0;

    /**
     * Built in parallel by tab position: entry i of both icon arrays makes tab i, and mTabTitles
     * only sets how many tabs there are. The Upload tab uses one icon for both states.
     */
    public ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    public String[] mTabTitles = {"Home", "Contests", "Upload", "Notifications", "Me"};
    public int[] tabNormalIcons = {R.drawable.home_unselected, R.drawable.tab_discover_unselected, R.drawable.main_tab_upload_n, R.drawable.explore_unselected, R.drawable.empty_space};
    public int[] tabSelectedIcons = {R.drawable.home_selected, R.drawable.tab_discover_selected, R.drawable.main_tab_upload_n, R.drawable.explore_selected, R.drawable.empty_space};

    /**
     * Elapsed-realtime milliseconds of the last accepted Upload tap, used by the tab listener's
     * one-second debounce. Starting at zero lets the first tap through.
     */
    public long mLasClickTimne = 0L;

    public MainTabsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the arguments in a Bundle so they survive recreation. The contest list is stored as a
     * Serializable ArrayList and read back with an unchecked cast in onCreate.
     */
    public static MainTabsFragment newInstance(String param1, String param2, ArrayList<Contest> param3) {
        MainTabsFragment fragment = new MainTabsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putSerializable(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.showConsoleMessage("Main Tabs onCreate");
        // The retained instance keeps its fields, including viewPager and tabLayout, when the
        // activity is recreated. setupUIElements compares viewPager with the new activity's pager
        // to detect that.
        setRetainInstance(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = (ArrayList<Contest>) getArguments().getSerializable(ARG_PARAM3);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils.showConsoleMessage("Main Tabs onCreateView");

        View mainView = inflater.inflate(R.layout.fragment_main_tabs, container, false);

        // The log button is wired only when Global.enableLogUrlRequestItems is set. Otherwise it
        // is removed from the layout with GONE.
        logButton = (RelativeLayout) mainView.findViewById(R.id.logButtonRelativeLayout);
        if (Global.enableLogUrlRequestItems == false) {
            logButton.setVisibility(View.GONE);
        } else {
            logButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.showConsoleMessage("Click ");
                    Intent i = new Intent(getActivity(), LogActivity.class);
                    startActivity(i);
                }
            });
        }

                topStatusBarBlack = mainView.findViewById(R.id.blackStatusBar);

        // The pulsing welcome upload button starts animating at once. Tapping it runs
        // openWelcomeWizardUpload, which stops the animation and hides the button.
        mRipplePulseLayout = (RipplePulseLayout) mainView.findViewById(R.id.layout_ripplepulse);
        mRipplePulseLayout.startRippleAnimation();
        pulseContainer = (RelativeLayout) mainView.findViewById(R.id.welcomeuploadbutton);
        pulseImageView = (VBImageView) mainView.findViewById(R.id.welcomeUploadImageIcon);
        pulseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWelcomeWizardUpload();
            }
        });

        // The button is hidden when the welcome upload wizard is already marked, which
        // openWelcomeWizardUpload does, or when no user is logged in. Either condition alone is
        // enough.
        boolean isWizardActive = HandleWizards.getWizardStatus(context, HandleWizards.kWelcomeUploadWizard, getActivity());
        if (isWizardActive) {
            pulseContainer.setVisibility(View.GONE);
        }
        if (BaseModel.userIsLogged() == false) {
            pulseContainer.setVisibility(View.GONE);
        }

        // This reset is overwritten by onViewStateRestored, which runs after view creation and
        // reads the stored tab when state is restored.
        selectedTab = 0;

        return mainView;
    }


    /**
     * Forwards the URI only while a listener is set. onDetach clears it, so calls after detaching
     * do nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.showConsoleMessage("Main Tabs onActivity Created");
        // Setup is posted to the main looper so it runs after the activity's views exist. It also
        // runs when state is restored, since a recreated activity brings new views.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupUIElements();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Main Tabs onResume : " + selectedTab);
        // The black status bar cover is hidden 500 ms after each resume. The null check skips this
        // when onCreateView has not run.
        if (topStatusBarBlack != null) {
            Handler hander1s = new Handler();
            hander1s.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topStatusBarBlack.setVisibility(View.GONE);
                }
            }, 500);
        }

        // After 500 ms a pending deep link is handled first. A pending push notification is looked
        // at only when no deep link is pending, so at most one of the two is handled per resume.
        Handler pendingEvents = new Handler();
        pendingEvents.postDelayed(new Runnable() {
            @Override
            public void run() {
                /** Check if it is flurry open **/
                if (AppSingleton.getInstance(getContext()).hasPendingFlurryOpen() == true) {
                    openFlurryDeepLink();
                } else if (AppSingleton.getInstance(getContext()).appHasPendingNotification() == true) {
                    openFlurryDeepLinkFromPushNotification();
                }
            }
        }, 500);

    }

    /**
     * Registering here delivers any sticky MessageEvent to onMessageEvent at once. The matching
     * unregister in onStop keeps registration paired with the started period, because EventBus
     * throws when the same subscriber registers twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.showConsoleMessage("Main onStart Register");
        EventBus.getDefault().register(this);

    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.showConsoleMessage("Main onStop Register");
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tab index goes to the "viewBug" SharedPreferences file under "mainTabsFragment" instead
     * of the Bundle. apply() writes it asynchronously.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        SharedPreferences.Editor editorRestore = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
        editorRestore.putInt("mainTabsFragment", selectedTab);
        editorRestore.apply();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {

        LogUtils.showConsoleMessage("on Restore Instante State Main Tabs fragment");

        SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        // The stored index is read only when the system passes saved state, so a fresh start keeps
        // tab 0 even if an older value is still in preferences. A missing key also gives 0.
        if (savedInstanceState != null) {
            selectedTab = prefs.getInt("mainTabsFragment", 0); //0 is the Tab 0 by default
        }

        super.onViewStateRestored(savedInstanceState);

    }


    /**
     * Fills the tab bar and installs its select and reselect listener. setupUIElements must set
     * adapter and tabLayout first. Any exception, such as one from a missing tab bar, is caught
     * and only its message is logged, which leaves the bar without tabs.
     */
    public final void setupTabIcons() {
        try {

            String menuHomeTab = getResources().getString(R.string.navigation_tab_section_home);
            String menuContestTab = getResources().getString(R.string.navigation_tab_section_contest);
            String menuUploadTab = getResources().getString(R.string.navigation_tab_section_upload);
            String menuNotificationTab = getResources().getString(R.string.navigation_tab_section_Notifications);
            String menuMeTab = getResources().getString(R.string.navigation_tab_section_Me);

            // Each tab gets an empty title, so the bar shows icons only. mTabEntities is cleared
            // first, so this may run again when a new activity provides new views.
            mTabEntities.clear();
            for (int i = 0; i < mTabTitles.length; i++) {
                mTabEntities.add(new TabEntity("", tabSelectedIcons[i], tabNormalIcons[i]));
            }

            tabLayout.setTabData(mTabEntities);

            boolean enableNotificationsUpdate = Global.enableNotificationsUpdate;
            // Order of a selection: debounce Upload, refuse offline taps, schedule page refresh
            // work, run the per-tab action, then move the pager. Logged-in Upload taps return
            // early, so only other tabs and a logged-out Upload tap reach the pager switch.
            this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

                public void onTabSelect(final int position) {

                    //Prevent over click on upload
                    if (position == 2) {
                        // Example: an Upload tap accepted at 5000 ms stores 5000. A tap at 5600 ms
                        // is 600 ms later and is dropped, while a tap at 6200 ms passes and stores
                        // 6200. The time is stored before the connection check, so an offline tap
                        // still starts a new window.
                        if (SystemClock.elapsedRealtime() - mLasClickTimne < 1000) {
                            LogUtils.showConsoleMessage("Resturn all time");
                            return;
                        } else {
                            LogUtils.showConsoleMessage("Click One Time");
                            mLasClickTimne = SystemClock.elapsedRealtime();
                        }
                    }

                    // Without a connection nothing else happens: the bar snaps back to selectedTab
                    // and the pager stays where it is.
                    boolean isAvailable = Utils.isInternetConnectionAvailable(getActivity());
                    if (isAvailable == false) {
                        tabLayout.setCurrentTab(selectedTab);
                        return;
                    } else {
                        LogUtils.showConsoleMessage("MainTabs Fragment Tab Seleted with postiion: " + position);

                        //Save the Date for notification mark as read.
                        SharedPreferences.Editor editorRestore = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
                        // The editor and formatter are made for every tap but written only in the
                        // logged-in Notifications branch. This pattern puts the day before the
                        // month, unlike the pattern used in getCountNotification.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy/dd/MM HH:mm:ss");
                        Date date = new Date();


                        // checkRestoreFragment is posted with zero delay, so it runs after this
                        // listener returns, by which time setCurrentItem below has moved the
                        // pager. It checks the pager's current item, so running it inline would
                        // see the old page.
                        if (adapter != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkRestoreFragment(position);
                                }
                            }, 0);
                        }

                        // Home tab: 500 ms later requesUploadData refreshes unread data if the
                        // contest home page is still the current page.
                        if (position == 0) {
                            Handler handlerHomeNotification = new Handler();
                            handlerHomeNotification.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requesUploadData();
                                }
                            }, 500);
                        }

                        // Contests tab: asks the host to show its contest wizard. A host other
                        // than ViewBugActivity gets nothing.
                        if (position == 1) {
                            FragmentActivity fragmentActivity = getActivity();
                            if (fragmentActivity instanceof ViewBugActivity) {
                                ((ViewBugActivity) fragmentActivity).showContestWizard();
                            }
                        }

                        // Logged in: the upload flow starts (the nudity warning test screen under
                        // its debug flag, otherwise the permission chain), then the bar goes back
                        // to selectedTab and the method returns, so the pager never shows page 2.
                        // Logged out: the code falls through, and page 2, LogOutUploadFragment, is
                        // shown while selectedTab keeps its old value.
                        if (position == 2) {//Upload
                            if (BaseModel.userIsLogged() == true) {
                                if (Global.debug_test_warning_nudity) {
                                    Intent in = new Intent(getActivity(), NudityWarningActivity.class);
                                    startActivityForResult(in, 80);
                                } else {
                                    checkPermissionsForStorage();
                                }
                                tabLayout.setCurrentTab(selectedTab);
                                return;
                            }
                        } else if (position == 3) {

                            // Logged in: opening Notifications clears the tab 3 badge that
                            // getCountNotification sets, and stores the current time under
                            // "DateNotification".
                            if (BaseModel.userIsLogged() == true) {
                                tabLayout.hideMsg(3);

                                editorRestore.putString("DateNotification", dateFormat.format(date));
                                editorRestore.apply();
                            }
                        } else if (position == 4) {
                            BaseModel.userIsLogged();
                        }

                        // Upload never becomes selectedTab, so later snap-backs return to the last
                        // real page. The pager moves with smoothScroll false, and then the
                        // indicator is set to the yellow color.
                        if (position != 2) {
                            selectedTab = position;
                            tabLayout.setCurrentTab(selectedTab);
                        }
                        viewPager.setCurrentItem(position, false); //Remove animation
                        tabLayout.setIndicatorColor(getResources().getColor(R.color.yellow));
                    }

                }

                // Reselecting Home scrolls the activity's my_recycler_view back to the top.
                // Reselecting any other position does nothing.
                public void onTabReselect(int position) {

                    LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@");
                    int previousSelected = selectedTab;
                    if (position == 0) {
                        adapter.getHomeFragment();

                        RecyclerView rView = (RecyclerView) getActivity().findViewById(R.id.my_recycler_view);
                        if (rView != null) {
                            // Long lists jump to row 5 first, so the smooth scroll covers at most
                            // five rows. With 40 rows and row 30 showing, the list jumps to 5 and
                            // then animates to 0. Lists of five rows or fewer jump straight to 0
                            // without animation. A found view must have an adapter, since
                            // getAdapter() is used without a null check.
                            if (rView.getAdapter().getItemCount() > 5) {
                                rView.scrollToPosition(5);
                                callUpdate();
                            } else {
                                rView.scrollToPosition(0);
                            }
                        }

                    }
                }

                // Looks the list up again in the activity and animates it to row 0. It is reached
                // only after onTabReselect has found the view.
                private void callUpdate() {
                    RecyclerView rView = (RecyclerView) getActivity().findViewById(R.id.my_recycler_view);
                    rView.smoothScrollToPosition(0);
                }

            });


        } catch (Exception e) {
            LogUtils.showConsoleMessage(e.getMessage());
        }

    }


    /**
     * Builds the upload menu sheet on the main thread and shows it 500 ms later under the tag
     * "upload_tag_selected", but only if the fragment is still attached by then. The chosen option
     * type goes to showUploadWithSection.
     */
    public final void openUploadBottomSheet() {
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                final UploadMenuBottomSheet bottomSheetDialogFragment = new UploadMenuBottomSheet();
                bottomSheetDialogFragment.moreListener = new OnMenuMoreOptionsListener() {
                    @Override
                    public void menuOptionSelected(int type) {
                        LogUtils.showConsoleMessage("Menu Selecte from :" + type);
                        //Open options
                        showUploadWithSection(type);
                    }
                };

                Handler delaOpenEdit = new Handler();
                delaOpenEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            if (fragmentManager != null) {
                                bottomSheetDialogFragment.show(fragmentManager, "upload_tag_selected");
                            }
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Shows the sign-in options sheet through this fragment's fragment manager, and the chosen
     * option type goes to processSigninOptionsWithID. With no fragment manager, as when the
     * fragment is detached, nothing is shown.
     */
    public final void openSinginOptionsMenu() {

        final SingInBottomSheet bottomSheetDialogFragment = SingInBottomSheet.newInstance(false, false);

        bottomSheetDialogFragment.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int type) {
                LogUtils.showConsoleMessage("Menu Selecte from :" + type);
                processSigninOptionsWithID(type);
            }
        });

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (transaction != null) {
                transaction.commitAllowingStateLoss();
            }
            // The sheet has not been shown yet, so getTag() can return null. In that case an empty
            // tag is used.
            String bottomSheetTag = bottomSheetDialogFragment.getTag();
            if (bottomSheetTag == null) {
                bottomSheetTag = "";
            }
            bottomSheetDialogFragment.show(fragmentManager, bottomSheetTag);
        }
    }


    /**
     * The two social sign-in types are delegated to a ViewBugActivity host, and email sign-in and
     * normal login open their own screens. Any other type, or a different host for the first two
     * types, does nothing.
     */
    public final void processSigninOptionsWithID(int singInType) {
        if (singInType == SingInBottomSheet.SIGN_IN_USING_FACEBOOK) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof ViewBugActivity) {
                ((ViewBugActivity) fragmentActivity).requestFbLogin();
            }
        } else if (singInType == SingInBottomSheet.SIGN_IN_USING_GOOGLE) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof ViewBugActivity) {
                ((ViewBugActivity) fragmentActivity).loginGoogleButtonPressed();
            }
        } else if (singInType == SingInBottomSheet.SIGN_IN_USING_EMAIL) {
            openSignInScreen();
        } else if (singInType == SingInBottomSheet.SIGN_IN_USING_NORMAL_LOGIN) {
            openLoginScreen();
        }
    }

    public final void openSignInScreen() {
        Intent signInScreen = new Intent(getContext(), ViewBugSignInActivity.class);
        startActivity(signInScreen);
    }

    public final void openLoginScreen() {
        Intent loginScreen = new Intent(getContext(), ViewBugLoginActivity.class);
        startActivity(loginScreen);
    }

    /**
     * The adapter sits on the child fragment manager, so this fragment owns its pages.
     * setEnabled(false) is called before the adapter is attached.
     */
    public final void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(this.getChildFragmentManager());

        viewPager.setEnabled(false);
        viewPager.setAdapter(adapter);
        // The offscreen limit is the page count minus one. With the fixed 5 pages it is 4, which
        // keeps all five pages alive whichever page is current, so instantiateItem lookups
        // elsewhere reach pages that are already built. Counts of 0 or 1 use 1.
        int pageCount = adapter.getCount();
        if (pageCount > 1)//Support for lower pages, 0 and 1 cases
        {
            pageCount = pageCount - 1;
        } else {
            pageCount = 1;
        }
        viewPager.setOffscreenPageLimit(pageCount);

    }

    /**
     * Returns the DATA column of the last row, or null when the cursor is null or empty.
     */
    public String getRealPathFromURI(Uri uri) {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        final String[] projection = {MediaStore.Images.Media.DATA};
        final ArrayList<String> dataST = new ArrayList<>();
        String result = null;

        // getColumnIndexOrThrow throws when the provider does not expose the DATA column, and
        // nothing here catches it. The cursor is closed after the loop.
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                result = cursor.getString(columnIndex);
                dataST.add(result);
            }
            cursor.close();
        }


        dataST.toString();
        UploadLibraryContentAdapter adapterImages = new UploadLibraryContentAdapter(dataST, getActivity());

        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        return result;
    }

    /**
     * Continues the flows started from this fragment, chosen by request code. Results come back
     * from the welcome wizard, the library and camera access screens, the can't-upload message,
     * the gallery picker, UploadActivity, the photo editor and the share screen. Apart from the
     * gallery branch, each RESULT_OK branch that reads extras needs a non-null data Intent.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A share that ends with RESULT_OK switches to the Me tab. Other results leave the tabs as
        // they are.
        if (requestCode == SubmitPhotoActivity.REQUEST_SHARE_PHOTO) { //Open Share Activity
            if (resultCode == Activity.RESULT_OK) {
                forceOpenMeSection();
            }
        } else if (requestCode == SubmitPhotoActivity.REQUEST_EDIT_PHOTO) { //Open VB Photo Editor
            if (resultCode == Activity.RESULT_OK) {
                //Upgrade Screen flag
                int showUpgradeScreen = data.getIntExtra("openUpgrade", 0);
                // An openUpgrade extra of 1 means the editor asks for the upgrade screen instead
                // of sharing. A missing extra reads as 0, and the flow goes on to the share
                // screen.
                if (showUpgradeScreen == 1) {
                    showRequestUpgradeScreen();
                } else {
                    //Open Share Screen
                    Uri imputImage = null;
                    // A missing BitmapImage extra ends the flow here without opening the share
                    // screen.
                    String uriString = data.getStringExtra("BitmapImage");
                    if (uriString != null) {
                        imputImage = Uri.parse(uriString);

                        String imagePath = null;
                        Uri regularUri = Uri.parse(uriString);
                        // Only URIs with the content scheme get the MediaStore lookup. Any
                        // other URI uses its path as the file path.
                        if ("content".equals(regularUri.getScheme())) {
                            LogUtils.showConsoleMessage("Photo Editor Edited");
                            String[] projection = {MediaStore.Images.Media.DATA};
                            // This cursor is read with moveToFirst and no checks, so the content
                            // URI must resolve to at least one row with a DATA column.
                            Cursor cursor = getActivity().getContentResolver().query(imputImage, projection, null, null, null);
                            cursor.moveToFirst();
                            int idx = cursor.getColumnIndex(projection[0]);
                            String filePath = cursor.getString(idx);
                            cursor.close();

                            if (regularUri.getPath().contains("file")) {
                                imagePath = regularUri.getPath();
                            } else if (regularUri.toString().contains("http")) {
                                imagePath = regularUri.toString();
                            } else {
                                //Check for real path url for camera // sdcard local path
                                imagePath = getRealPathFromURI(regularUri);
                            }
                            imputImage.getUserInfo();
                        } else {
                            imagePath = regularUri.getPath();
                        }

                        // The optional "icon_image" Bitmap is forwarded only when it is present.
                        // The share screen gets both the URI and the resolved path.
                        Bitmap bitmapEdited = data.getParcelableExtra("icon_image");
                        Intent shareActivity = new Intent(getActivity(), PhotoShareActivity.class);
                        shareActivity.putExtra("shareImage", imputImage);
                        shareActivity.putExtra("real_file_path", imagePath);
                        if (bitmapEdited != null) {
                            shareActivity.putExtra("icon_image", bitmapEdited);
                        }

                        // REQUEST_SHARE_PHOTO brings the result back here, and RESULT_OK then
                        // switches to the Me tab.
                        startActivityForResult(shareActivity, SubmitPhotoActivity.REQUEST_SHARE_PHOTO);
                    }

                }
            }
        } else if (requestCode == REQUEST_PICK_IMAGE_GALLERY) {
            // The picked image is resolved to a file path for SessionUpload. On success the editor
            // opens with the picked URI.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri imagenSourceUri = data.getData();

                    String pathImageUri = Utils.getPathImageGallery(imagenSourceUri, getContext());
                    if (pathImageUri != null) {
                        SessionUpload mSessionUpload = SessionUpload.getInstance();
                        mSessionUpload.setFileToUpload(new File(pathImageUri));
                        openEditorScreen(imagenSourceUri, mSessionUpload);
                    } else {
                        //Try one more time to resolve the Uri
                        String filePath = getImageUrlWithAuthority(getContext(), imagenSourceUri);
                        // Second try: getImageUrlWithAuthority copies the image into MediaStore
                        // and returns the new entry's URI, which is then resolved again. The
                        // editor still gets the picked URI, while SessionUpload gets the copy's
                        // file. Each failure point shows its own toast: no copy, an empty string,
                        // or a copy that still has no path.
                        if (filePath != null) {
                            if (filePath.isEmpty() == false) {
                                String newPathImageUri = Utils.getPathImageGallery(Uri.parse(filePath), getContext());
                                if (newPathImageUri != null) {
                                    SessionUpload mSessionUpload = SessionUpload.getInstance();
                                    mSessionUpload.setFileToUpload(new File(newPathImageUri));
                                    openEditorScreen(imagenSourceUri, mSessionUpload);
                                } else {
                                    Toast.makeText(getContext(), "Sorry, we can't handle this image at this time", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), "Sorry, we can't load this image", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Sorry, we can't process the image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else if (requestCode == CantUploadMessageActivity.REQUEST_CANT_UPLOAD_MESSAGE) {
            // Only the REQUEST_UPGRADE_SCREEN value under REQUEST_UPGRADE_SCREEN_FROM_LIMIT opens
            // the upgrade screen. Any other value, including a missing extra read as 0, does
            // nothing.
            if (resultCode == Activity.RESULT_OK) {
                //Open Upgrade Screen
                int codeUpgrade = data.getIntExtra(CantUploadMessageActivity.REQUEST_UPGRADE_SCREEN_FROM_LIMIT, 0);
                if (codeUpgrade == CantUploadMessageActivity.REQUEST_UPGRADE_SCREEN) {
                    showRequestUpgradeScreen();
                }
            }
        } else if (requestCode == WelcomeWizardUploadActivity.CODE_REQUEST_REQUEST_UPLOAD_WIZARD_WELCOME) {
            // Finishing the welcome wizard with RESULT_OK continues into the storage permission
            // check. Any other result ends the flow.
            if (resultCode == Activity.RESULT_OK) {
                checkPermissionsForStorage();
            }
        } else if (requestCode == REQUEST_PERMISSION_ACCESS_SCREEN) {

            LogUtils.showConsoleMessage("return from access screen REQUEST_PERMISSION_ACCESS_SCREEN");
            if (resultCode == Activity.RESULT_OK) {
                // Whatever the library access screen reports, the next step is the camera check.
                // Only RESULT_OK continues, so backing out of that screen ends the flow.
                int statusCodeLibrary = data.getIntExtra("access_write_status", 0);
                if (statusCodeLibrary == AccessLibraryActivity.ACCESS_LIBRARY_GRANTED) {
                    //Access granted for phone library or upload
                    checkPermissionsForCamera();
                } else {
                    checkPermissionsForCamera();
                }
            }
        } else if (requestCode == REQUEST_PERMISSION_ACCESS_CAMERA_SCREEN) {
            //Back from checking camera access
            if (resultCode == Activity.RESULT_OK) {
                // Both camera outcomes lead to showUploadScreen, and the status is only logged. A
                // cancelled camera screen ends the flow with a log line.
                int statusCodeCamera = data.getIntExtra(AccessCameraActivity.ACCESS_RESULT_STATUS_ID, 0);
                if (statusCodeCamera == AccessCameraActivity.ACCESS_CAMERA_GRANTED) {
                    /**Access Granted upload from phone library with photo capture **/
                    showUploadScreen();
                } else {
                    /**Show just upload frmo phone library **/
                    showUploadScreen();
                }
                LogUtils.showConsoleMessage("return from access screen  CAMERA RESUL OK with int: " + statusCodeCamera);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                LogUtils.showConsoleMessage("return from access screen RESULT_CANCELED");
            }
        } else if (requestCode == REQUEST_PERMISSION_ACCESS_UPLOAD_DIRECT_PHOTO) {
            // showUploadWithSection starts UploadActivity with this code, and a RESULT_OK switches
            // to the Me tab.
            if (resultCode == Activity.RESULT_OK) {
                //Go to my Photos Tab
                forceOpenMeSection();
            }
        }
    }


    /**
     * MENU_OPTION_1 goes to the system gallery picker. Every other option opens UploadActivity
     * with the type in "open_section". If UploadActivity cannot be started, the exception is
     * swallowed and nothing is shown.
     */
    public final void showUploadWithSection(final int uploadType) {
        if (uploadType == UploadMenuBottomSheet.MENU_OPTION_1) {
            openDeviceGallery();
        } else {
            try {
                Intent uploadScreen = new Intent(getActivity(), UploadActivity.class);
                uploadScreen.putExtra("open_section", uploadType);
                startActivityForResult(uploadScreen, REQUEST_PERMISSION_ACCESS_UPLOAD_DIRECT_PHOTO);
            } catch (Exception e) {
                //Activity not found!
            }
        }
    }

    public void openDeviceGallery() {
        try {
            // Picks from the external images collection, and the result comes back under
            // REQUEST_PICK_IMAGE_GALLERY. If no app handles the pick, a general error toast is
            // shown, provided a context is still available.
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickImageIntent, REQUEST_PICK_IMAGE_GALLERY);
        } catch (Exception e) {
            //Error, activity not found
            if (getContext() != null) {
                String errorMessage = getContext().getResources().getString(R.string.WS_ERROR_MESSAGE_GENERAL);
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the file back from the SessionUpload singleton that onActivityResult filled just
     * before, so the editor and the upload session share the same File.
     */
    public void openEditorScreen(Uri sourceUri, SessionUpload mSessionUpload) {
        LogUtils.showConsoleMessage("mSessionUpload.getFileToUpload() : " + mSessionUpload.getFileToUpload());
        File uploadFileCurrent = mSessionUpload.getFileToUpload();
        openViewBugPhotoEditor(sourceUri, uploadFileCurrent);
    }

    /**
     * The editor gets the URI string as "real_file_path" and the File as "single_file". Its result
     * comes back under REQUEST_EDIT_PHOTO.
     */
    public final void openViewBugPhotoEditor(Uri imageUriToEdit, File imageFileToEdit) {
        LogUtils.showConsoleMessage("Imputimage : " + imageUriToEdit);

        Intent launchEditorActivity = new Intent(getActivity(), VBPhotoEditorActivity.class);

        // The URI travels as a string and the File as a Serializable extra.
        launchEditorActivity.putExtra("real_file_path", imageUriToEdit.toString());
        launchEditorActivity.putExtra("single_file", imageFileToEdit);
        startActivityForResult(launchEditorActivity, SubmitPhotoActivity.REQUEST_EDIT_PHOTO);
    }

    /**
     * Contest and vote links open the contests home on its Contests or Vote page. Every link
     * clears all pending links after being handled, so a later resume does not replay it.
     */
    public void openFlurryDeepLink() {
        // The checks run in a fixed order: contest, profile, upload, vote, notification. The first
        // true check wins. If none matches, nothing is cleared, and the same check runs again on
        // the next resume.
        if (AppSingleton.getInstance(getContext()).isDeepLinkContestPage() == true) {
            forceOpenContestTabSection(TabContestHomeFragment.PAGE_CONTESTS);
            AppSingleton.getInstance(getContext()).clearFlurryDeepLinks();
        } else if (AppSingleton.getInstance(getContext()).isDeepLinkMeProfilePage() == true) {
            forceOpenMeSection();
            //Remove all deep links for flurry
            AppSingleton.getInstance(getContext()).clearFlurryDeepLinks();
        } else if (AppSingleton.getInstance(getContext()).isDeepLinkUploadPage() == true) {
            showUploadScreen();
            AppSingleton.getInstance(getContext()).clearFlurryDeepLinks();
        } else if (AppSingleton.getInstance(getContext()).isDeepLinkVotePage() == true) {
            forceOpenContestTabSection(TabContestHomeFragment.PAGE_VOTE);
            AppSingleton.getInstance(getContext()).clearFlurryDeepLinks();
        } else if (AppSingleton.getInstance(getContext()).isDeepLinkNotificationPage() == true) {
            forceOpenNotificationTabSection();
            AppSingleton.getInstance(getContext()).clearFlurryDeepLinks();
        }

        LogUtils.showConsoleMessage("Force open discover tab 0");
    }

    /**
     * Only a Flurry push is handled and removed here, so it is not handled again on the next
     * resume. Any other link or push stays queued for MainActivity.handleIntroNotifications.
     */
    public void openFlurryDeepLinkFromPushNotification() {
        // Only called from onResume after appHasPendingNotification() is true.
        // getLastNotification() is used without a null check, so it must return a notification at
        // that point.
        NotificationApp pushNotification = AppSingleton.getInstance(getContext()).getLastNotification();
        // A push of this type without the open-notification-screen flag is still removed, without
        // any navigation.
        if (pushNotification.isPushFlurryNotification() == true) {
            if (pushNotification.isOpenUrlFlurryNotificationScreen() == true) {
                forceOpenNotificationTabSection();
            }
            AppSingleton.getInstance(getContext()).removeLastNotification();
        }

        LogUtils.showConsoleMessage("Force open discover tab 0");
    }

    /**
     * Page 0 holds TabContestHomeFragment, so the pager moves there first and the requested page
     * opens 1000 ms later. If another page is current by then, opemTbaContest does nothing.
     */
    public void forceOpenContestTabSection(final int page) {
        LogUtils.showConsoleMessage("Force open Contestat tab 1");
        selectedTab = 0;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectedTab);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }

        Handler timerOpenContest = new Handler();
        timerOpenContest.postDelayed(new Runnable() {
            @Override
            public void run() {
                opemTbaContest(page);
            }
        }, 1000);

    }

    /**
     * Also makes Me the remembered tab, so later Upload and offline taps snap back to it. The null
     * checks let this run before setupUIElements has bound the views, and selectedTab is still set
     * in that case.
     */
    public void forceOpenMeSection() {
        LogUtils.showConsoleMessage("Force open discover tab 0");
        selectedTab = 4;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectedTab);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedTab, false);
        }
    }

    /**
     * Shown only through a MainActivity host. The tab bar and selectedTab are left unchanged.
     */
    public void forceOpenNotificationTabSection() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).showNotificationScreen();
        }
        LogUtils.showConsoleMessage("Force open discover tab 3");
    }

    /**
     * Selects page 0, which getItem fills with TabContestHomeFragment, and records it as
     * selectedTab.
     */
    public void forceOpenDiscoverSection() {
        LogUtils.showConsoleMessage("Force open discover tab 0");
        selectedTab = 0;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectedTab);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedTab, false);
        }
    }

    /**
     * After page 0 is selected, getItem(0) builds a new fragment rather than returning the shown
     * page. Here it serves only as the non-null check before enableShowContest sets its flag in
     * AppSingleton.
     */
    public void forceOpenContestSection() {
        LogUtils.showConsoleMessage("Force open Contestat tab 1");
        selectedTab = 0;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectedTab);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedTab, false);
            if (viewPager != null) {
                if (viewPager.getAdapter() != null) {
                    ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
                    if (viewPagerAdapter != null) {
                        TabContestHomeFragment homeHost = (TabContestHomeFragment) viewPagerAdapter.getItem(0);
                        if (homeHost != null) {
                            AppSingleton.getInstance(getContext()).enableShowContest();
                        }
                    }
                }
            }
        }
    }

    /**
     * Selects page 0 without animation and records it as selectedTab, as forceOpenDiscoverSection
     * does.
     */
    public void forceOpenContestSectionWithPath() {
        LogUtils.showConsoleMessage("Force open Contestat tab 1");
        selectedTab = 0;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectedTab);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedTab, false);
            if (viewPager != null) {
                if (viewPager.getAdapter() != null) {
                    ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
                    if (viewPagerAdapter != null) {
                        TabContestHomeFragment homeHost = (TabContestHomeFragment) viewPagerAdapter.getItem(0);
                    }
                }
            }
        }
    }

    /**
     * Selects page 0, then looks up the current page through instantiateItem, and shows the
     * challenge screen only if that page is the contest home. viewPager.getAdapter() and the
     * adapter field reach the same object, since setupViewPager sets both.
     */
    public void forceOpenChallengeScreen() {
        LogUtils.showConsoleMessage("Force open Contestat tab 1");
        selectedTab = 0;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectedTab);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedTab, false);
            if (viewPager != null) {
                if (viewPager.getAdapter() != null) {
                    ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
                    if (viewPagerAdapter != null) {
                        SmartFragmentStatePagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                        Object item = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                        if (item instanceof TabContestHomeFragment == true) {
                            TabContestHomeFragment homeHost = (TabContestHomeFragment) this.adapter.instantiateItem(viewPager, 0);
                            if (homeHost != null) {
                                homeHost.showChallengeScreen();
                            }
                        }
                    }
                }
            }
        }
    }

    public void forceReloadInspirationScreen() {
    }

    /**
     * Passes a page constant such as PAGE_CONTESTS or PAGE_VOTE to the contest home, but only
     * while page 0 is current. forceOpenContestTabSection calls it after its delay.
     */
    public void opemTbaContest(int page) {
        if (viewPager != null) {
            if (viewPager.getAdapter() != null) {
                ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
                if (viewPagerAdapter != null) {

                    SmartFragmentStatePagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                    Object item = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    if (item instanceof TabContestHomeFragment == true) {
                        TabContestHomeFragment homeHost = (TabContestHomeFragment) this.adapter.instantiateItem(viewPager, 0);

                        if (homeHost != null) {
                            homeHost.showPage(page);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs viewPager bound by setupUIElements, since it is read without a null check. It acts
     * only when the adapter's homeNotification is a HomeTabNotificationFragment, which it then
     * asks to replace its tab.
     */
    public void updateNotificationTab() {
        if (viewPager.getAdapter() != null) {
            LogUtils.showConsoleMessage("Notify changed in the page");
            Fragment homeFragment = ((ViewPagerAdapter) viewPager.getAdapter()).getHomeNotification();
            if (homeFragment != null && homeFragment != null && homeFragment instanceof HomeTabNotificationFragment) {
                HomeTabNotificationFragment fragmentNotification = (HomeTabNotificationFragment) homeFragment;
                fragmentNotification.replaceTab();
            }
        }

    }

    /**
     * Returns null when the pager, its adapter or the notification fragment is missing. Otherwise
     * it delegates to HomeTabNotificationFragment.getMembershipFragment.
     */
    public Fragment getMembershipFragment() {

        if (viewPager != null) {
            if (viewPager.getAdapter() != null) {
                LogUtils.showConsoleMessage("Notify changed in the page");
                Fragment homeMembership = ((ViewPagerAdapter) viewPager.getAdapter()).getHomeNotification();
                if (homeMembership != null && homeMembership instanceof HomeTabNotificationFragment) {
                    HomeTabNotificationFragment membershipFrag = (HomeTabNotificationFragment) homeMembership;
                    return membershipFrag.getMembershipFragment();
                }
            }
        }
        return null;
    }

    /**
     * Needs adapter and viewPager set. Only when the current page is the TabDiscovertHomeFragment
     * on page 1 is that page told to refresh. On any other page nothing happens.
     */
    public void refreshTabsAfterUpgrade() {
        Object item = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (item instanceof TabDiscovertHomeFragment == true) {
            TabDiscovertHomeFragment discoverHost = (TabDiscovertHomeFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (discoverHost != null) {
                discoverHost.refreshScreenAfterUpograde();
            }
        }
    }

    /**
     * The tab listener posts this call, so it runs after the pager has moved. For page 3 the
     * current item must be a TabExploreHomeFragment, and for page 1 a TabDiscovertHomeFragment;
     * that page then loads its first view. Other selections do nothing.
     */
    public void checkRestoreFragment(int selection) {

        if (selection == 3) {
            LogUtils.showConsoleMessageWithPriority("adapter.instantiateItem(viewPager, viewPager.getCurrentItem()) : " + adapter.instantiateItem(viewPager, viewPager.getCurrentItem()).getClass(), LogUtils.kPriorityOnlyDisplayThisLog);
            if (adapter.instantiateItem(viewPager, viewPager.getCurrentItem()) instanceof TabExploreHomeFragment == true) {
                TabExploreHomeFragment homeHost = (TabExploreHomeFragment) adapter.instantiateItem(viewPager, selection);
                if (homeHost != null) {
                    homeHost.loadFirstView();
                }
            }
        } else if (selection == 1) {
            if (adapter.instantiateItem(viewPager, viewPager.getCurrentItem()) instanceof TabDiscovertHomeFragment == true) {
                TabDiscovertHomeFragment homeHost = (TabDiscovertHomeFragment) adapter.instantiateItem(viewPager, selection);
                if (homeHost != null) {
                    homeHost.loadFirstView();
                }
            }
        } else if (selection == 3) {
            if (adapter.instantiateItem(viewPager, viewPager.getCurrentItem()) instanceof NotificationsFragment == true) {
                NotificationsFragment homeHost = (NotificationsFragment) adapter.instantiateItem(viewPager, selection);
                if (homeHost != null) {
                    homeHost.loadFirstTimeView();
                }
            }
        }

    }

    /**
     * Sets the shared refresh flag in AppSingleton. With no context it does nothing.
     */
    public final void setupRefreshNotification() {
        if (context != null) {
            AppSingleton.getInstance(context).setNeedRefreshNotifications(true);
        }
    }

    /**
     * Asks the server how many notifications have arrived since the previous call and shows the
     * count as a badge on tab 3. Each call stores its own time as the next call's date before the
     * request is sent, so a failed request still moves the window forward.
     */
    public void getCountNotification() {
        try {
            LogUtils.showConsoleMessage("Get last request notifications");

            SharedPreferences.Editor editorRestore = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();

            String countNotificationsApi = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/user/notifications?output=json");
            String lastRequestNotificationDateAppStored = AppConfiguration.AppConfigurationLastRequestDate(context, getActivity());
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentRequestDate = dateFormat.format(new Date());
            // The stored date is sent as it is. Only a missing or empty value is replaced by the
            // current time, so the first call covers no past period and each later call sends the
            // time of the call before it.
            String lastRequestNotificationDate = currentRequestDate;
            if (lastRequestNotificationDateAppStored != null) {
                if (lastRequestNotificationDateAppStored.isEmpty() == false) {
                    lastRequestNotificationDate = lastRequestNotificationDateAppStored;
                }
            }

            AppConfiguration.setAppConfigurationLastRequestDate(context, currentRequestDate, getActivity());

            // Parses with the same pattern that wrote the date. A stored value in another format
            // throws ParseException, which the outer catch absorbs, and no request is made. The
            // stored date has already been replaced by then.
            final Date dateRequest = dateFormat.parse(lastRequestNotificationDate);

            // Sent as a form field named "date" with medium priority. The listener runs when the
            // JSON body arrives.
            ANRequest.PostRequestBuilder requestNotification = new ANRequest.PostRequestBuilder(countNotificationsApi);
            requestNotification.addBodyParameter("date", lastRequestNotificationDate);
            requestNotification.setContentType("application/x-www-form-urlencoded");
            requestNotification.setPriority(Priority.MEDIUM);
            ANRequest httpRequest = requestNotification.build();


            httpRequest.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {

                    LogUtils.showConsoleMessage("Count Notification Response: " + response);

                    JSONArray countNotification = response.optJSONArray("items");
                    if (countNotification != null) {
                        for (int i = 0; i < countNotification.length(); i++) {
                            try {
                                JSONObject itemObj = (JSONObject) countNotification.get(i);
                                Notification itemNotification = new Notification(itemObj);
                                final long dateObjectNotification = itemNotification.dateCreated.getTime();
                                final long dateRequetLong = dateRequest.getTime();
                            } catch (JSONException jEx) {
                                jEx.printStackTrace();
                            }

                        }
                    }

                    // A missing total reads as 0 and shows nothing. A positive total sets the
                    // refresh flag and shows the badge on tab 3 with a fixed -20, 6 margin; the
                    // badge is colored only while a context is available.
                    int total = response.optInt("total");
                    if (total > 0) {

                        setupRefreshNotification();
                        if (tabLayout != null) {
                            tabLayout.showMsg(3, total);
                            tabLayout.setMsgMargin(3, -20, 6);
                            if (getContext() != null) {
                                tabLayout.getMsgView(3).setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(), R.color.viewbug_second_color, null));
                            }

                        }
                    }

                }

                // Request errors are ignored, and the badge keeps whatever it showed before.
                @Override
                public void onError(ANError anError) {

                }
            });
        } catch (Exception e) {
            //There was a parse error
        }
    }

    /**
     * Both overloads pass through to the tab bar and do nothing before setupUIElements has found
     * it.
     */
    public void updateProfileTabIcon() {
        if (tabLayout != null) {
            tabLayout.updateProfileSelection();
        }

    }

    public void updateProfileTabIcon(String iconUrlSelectedFromHome) {
        if (tabLayout != null) {
            tabLayout.updateProfileSelection(iconUrlSelectedFromHome);
        }
    }

    /**
     * A sticky event posted before registration is delivered when onStart registers. Delivery on
     * the main thread lets the handler touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpgradeAccountActivity.MessageEvent event) {
        LogUtils.showConsoleMessage("On Message content On Main Tab Fragment");
        // The check fails only when the fragment is at the same time not visible, not resumed and
        // hidden. removeAllStickyEvents clears every sticky event of any type, so this event is
        // not delivered again at the next registration.
        if (isVisible() == true || isResumed() == true || isHidden() == false) {
            if (EventBus.getDefault().isRegistered(this) == true) {
                EventBus.getDefault().removeAllStickyEvents();
                updateNotificationTab();

            }
        }
    }

    /**
     * Refreshes unread data only when the current page is the contest home on page 0. It runs 500
     * ms after a Home tab tap and needs viewPager bound.
     */
    public void requesUploadData() {
        if (viewPager.getAdapter() != null) {
            SmartFragmentStatePagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
            Object item = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (item instanceof TabContestHomeFragment == true) {

                TabContestHomeFragment fragment = (TabContestHomeFragment) this.adapter.instantiateItem(viewPager, 0);
                if (fragment != null) {
                    fragment.refreshUnreadData();
                }
            }
        }
    }

    /**
     * Returns the string of a new MediaStore entry that holds a copy of the image, or null. A URI
     * without an authority, content that cannot be decoded as an image, or a missing file gives
     * null. Only FileNotFoundException is caught, so other errors reach the caller. The finally
     * block closes the stream on every path.
     */
    public static String getImageUrlWithAuthority(Context context, Uri uri) {
        InputStream is = null;
        if (uri.getAuthority() != null) {
            try {
                is = context.getContentResolver().openInputStream(uri);
                // Decodes the whole image into memory at full size before copying it.
                Bitmap bmp = BitmapFactory.decodeStream(is);
                if (bmp == null) {
                    return null;
                }
                Uri uriImage = writeToTempImageAndGetPathUri(context, bmp);
                if (uriImage != null) {
                    return uriImage.toString();
                }
                return null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return null;
        }
    }

    /**
     * insertImage adds the bitmap as a new entry in the shared images collection, titled "IMG_"
     * followed by the current time, and nothing here removes it. The returned string is parsed as
     * a URI, and null is returned when the insert fails.
     */
    public static Uri writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String currentTime = "IMG_" + Calendar.getInstance().getTime();
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, currentTime, null);
        if (path != null) {
            return Uri.parse(path);
        } else {
            return null;
        }
    }

    /**
     * Runs while viewPager is null or belongs to an earlier activity. The views are looked up in the activity's layout, not
     * this fragment's, so the host must contain main_viewpager and main_tabs. The adapter must be
     * built before the tab listener is set, because that listener reads it.
     */
    public void setupUIElements() {
        // onActivityCreated posts this call, so it can run after detach, when there is no activity
        // to search.
        if (getActivity() == null) {
            return;
        }
        VBViewPager currentPager = (VBViewPager) getActivity().findViewById(R.id.main_viewpager);
        // Binding happens only when the pager view has changed, so a repeated post for the same
        // activity does not rebuild the adapter or install the tab listener again.
        if (viewPager == null || viewPager != currentPager) {
            viewPager = currentPager;
            setupViewPager(viewPager);
            tabLayout = (VBCommoTabLayout) getActivity().findViewById(R.id.main_tabs);
            setupTabIcons();
        }
    }

    /**
     * Passes Back to the current page as the adapter has registered it. That page must implement
     * OnBackPressListener, or the cast throws. With no registered page it returns false, so the
     * host handles Back.
     */
    @Override
    public boolean onBackPressed() {
        OnBackPressListener registeredFragment = (OnBackPressListener) adapter.getRegisteredFragment(viewPager.getCurrentItem());
        if (registeredFragment != null) {
            return registeredFragment.onBackPressed();
        }
        return false;
    }

    /**
     * Receives the can-upload answer. Under the test flag the can't-upload screen always appears.
     * Otherwise true opens the upload menu, and false shows that screen with a slide-up animation.
     * Its result comes back under REQUEST_CANT_UPLOAD_MESSAGE and can lead to the upgrade screen.
     */
    @Override
    public void uploadValidationUserCanUpload(boolean userCanUpload) {
        super.uploadValidationUserCanUpload(userCanUpload);

        if (Global.enableTestLimitReactWizardUpgrade) {
            if (getActivity() != null) {
                Intent uploadMessageScreen = new Intent(getActivity(), CantUploadMessageActivity.class);
                startActivityForResult(uploadMessageScreen, CantUploadMessageActivity.REQUEST_CANT_UPLOAD_MESSAGE);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);
                }
            }
        } else {
            LogUtils.showConsoleMessage(" response validation method : " + userCanUpload);
            if (userCanUpload == true) {
                if (getActivity() != null) {
                    openUploadBottomSheet();
                }
            } else {
                if (getActivity() != null) {
                    Intent uploadMessageScreen = new Intent(getActivity(), CantUploadMessageActivity.class);
                    startActivityForResult(uploadMessageScreen, CantUploadMessageActivity.REQUEST_CANT_UPLOAD_MESSAGE);

                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);
                    }
                }
            }
        }
    }

    /**
     * First step of the permission chain. From API level TIRAMISU it checks READ_MEDIA_IMAGES, and
     * below that WRITE_EXTERNAL_STORAGE. A granted permission, or a denial after an earlier
     * request recorded in AppConfiguration, moves on to the camera check. Only a first denial
     * shows the library access screen, whose result comes back under
     * REQUEST_PERMISSION_ACCESS_SCREEN. This method makes no system permission request itself.
     */
    public void checkPermissionsForStorage() {

        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                checkPermissionsForCamera();
            } else {
                //CHECK IF REQUESTED. If requested then open upload screen, if not requested before make request
                if (AppConfiguration.getAppConfigurationFlag(context, AppConfiguration.kDeviceAccessLibraryRequestedDenied, getActivity()) || AppConfiguration.getAppConfigurationFlag(context, AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk, getActivity())) {
                    checkPermissionsForCamera();
                } else {
                    LogUtils.showConsoleMessage("WRITE_EXTERNAL_STORAGE permission DENIED");
                    showPermissionScreen();
                }
            }
        } else {
            permissionCheck = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                checkPermissionsForCamera();
            } else {
                LogUtils.showConsoleMessage("WRITE_EXTERNAL_STORAGE permission DENIED");
                //CHECK IF REQUESTED. If requested then open upload screen, if not requested before make request
                if (AppConfiguration.getAppConfigurationFlag(context, AppConfiguration.kDeviceAccessLibraryRequestedDenied, getActivity()) || AppConfiguration.getAppConfigurationFlag(context, AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk, getActivity())) {
                    checkPermissionsForCamera();
                } else {
                    showPermissionScreen();
                }
            }
        }


    }

    /**
     * Same pattern for CAMERA: a granted permission, or a denial after an earlier recorded
     * request, continues to showUploadScreen. Otherwise the camera access screen opens, and its
     * result arrives under REQUEST_PERMISSION_ACCESS_CAMERA_SCREEN. Uploading goes ahead even
     * without camera access.
     */
    public final void checkPermissionsForCamera() {
        int permissionCheck = getActivity().checkSelfPermission(Manifest.permission.CAMERA);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            LogUtils.showConsoleMessage("CAMERA permission PERMISSION_GRANTED");
            showUploadScreen();
        } else {
            //CHECK IF REQUESTED. If requested then open upload screen, if not requested before make request
            if (AppConfiguration.getAppConfigurationFlag(context, AppConfiguration.kDeviceAccessCameraRequestedDenied, getActivity()) || AppConfiguration.getAppConfigurationFlag(context, AppConfiguration.kDeviceAccessCameraRequestedDeniedNeverAsk, getActivity())) {
                showUploadScreen();
            } else {
                showPermissionScreenCamera();
            }

            LogUtils.showConsoleMessage("CAMERA permission DENIED");

        }
    }

    public void showPermissionScreen() {
        Intent intAllow = new Intent(getActivity(), AccessLibraryActivity.class);
        startActivityForResult(intAllow, REQUEST_PERMISSION_ACCESS_SCREEN);
    }

    public void showPermissionScreenCamera() {
        Intent intAllow = new Intent(getActivity(), AccessCameraActivity.class);
        startActivityForResult(intAllow, REQUEST_PERMISSION_ACCESS_CAMERA_SCREEN);
    }

    /**
     * Only a MainActivity host can show the upgrade screen. With any other host the request is
     * dropped.
     */
    public final void showRequestUpgradeScreen() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).showUpgradeScreen();
        }
    }

    /**
     * Hands off to the inherited userCanUploadPhotos check. The upload menu itself is opened from
     * uploadValidationUserCanUpload.
     */
    public void showUploadScreen() {
        userCanUploadPhotos();
    }

    /**
     * Does nothing for a logged-in user. Otherwise AppSettings decides between the upgrade screen
     * and the sign-in options sheet.
     */
    public final void showLoginScreen() {
        if (BaseModel.userIsLogged() == false) {

            boolean includeUpgradeForFreeUser = AppSettings.getDisplayUpgradeInsteadLogin(getContext());
            if (includeUpgradeForFreeUser) {
                openUpgradeScreen();
            } else {
                openSinginOptionsMenu();
            }

        }
    }

    public final void openUpgradeScreen() {
        Intent upgradeMemberShipIntent = new Intent(getActivity(), UpgradeFreeTrialActivity.class);
        upgradeMemberShipIntent.putExtra("upgrade_activity_from_secvtions", 4);
        startActivityForResult(upgradeMemberShipIntent, SettingsFragment.CODE_REQUEST_REQUEST_UPGRADE_SCREEN);
    }


    public final void openWelcomeWizardUpload() {
        //SET WIZARD AS OPEN
        HandleWizards.setWizard(context, HandleWizards.kWelcomeUploadWizard, getActivity());

        // Marking the wizard first keeps the pulse button hidden in later onCreateView calls. The
        // animation stops and the button is hidden here. Then
        // Global.remove_welcome_first_photo_wizard decides between going straight to the storage
        // check and showing the wizard, whose RESULT_OK leads to that same check.
        if (mRipplePulseLayout != null) {
            mRipplePulseLayout.stopRippleAnimation();
        }
        if (pulseContainer != null) {
            pulseContainer.setVisibility(View.GONE);
        }


        //Open Wizard
        if (Global.remove_welcome_first_photo_wizard == true) {
            checkPermissionsForStorage();
        } else {
            Intent welcomeWizardUpload = new Intent(getActivity(), WelcomeWizardUploadActivity.class);
            startActivityForResult(welcomeWizardUpload, WelcomeWizardUploadActivity.CODE_REQUEST_REQUEST_UPLOAD_WIZARD_WELCOME);
        }
    }

    /**
     * Supplies the five tab pages, which getItem creates on demand. The two lists and
     * homeNotification are separate holders read by the getters below.
     */
    public class ViewPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();
        public HomeTabNotificationFragment homeNotification;

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Returns the first held fragment, cast to HomeHostFragment, only when one to four
         * fragments are held. An empty list, or five or more entries, gives null.
         */
        public HomeHostFragment getHomeFragment() {
            HomeHostFragment homeHost = null;
            if (mFragmentList.size() > 0) {

                if (mFragmentList.size() < 5) {
                    homeHost = (HomeHostFragment) mFragmentList.get(0);
                }
            }
            return homeHost;
        }

        /**
         * Follows the same size rule as getHomeFragment but reads index 1.
         */
        public TabDiscovertHomeFragment getDiscoverTabHomeFragment() {
            TabDiscovertHomeFragment homeUpload = null;
            if (mFragmentList.size() > 0) {

                if (mFragmentList.size() < 5) {
                    homeUpload = (TabDiscovertHomeFragment) mFragmentList.get(1);
                }
            }
            return homeUpload;
        }


        public Fragment getHomeNotification() {
            return homeNotification;
        }

        @Override
        public Fragment getItem(int position) {
            // A contest list passed to newInstance replaces every page with a
            // JoinedContestFragment for that list.
            if (mParam3 != null) {
                return JoinedContestFragment.newInstance("Joined", mParam3);
            }
            switch (position) {
                case 0:
                    return TabContestHomeFragment.newInstance("Two", "");
                case 1:
                    return TabDiscovertHomeFragment.newInstance("One", "");
                case 2:
                    return LogOutUploadFragment.newInstance("Three", "");
                case 3:
                    return TabExploreHomeFragment.newInstance("Four", "");
                // The Me page is chosen by login state at the moment the page is built.
                case 4:
                    if (BaseModel.userIsLogged() == true) {
                        return MeFragment.newInstance("Five", "", "", "", 0, true);
                    } else {
                        return LogOutProfileFragment.newInstance("", "");
                    }
            }

            return null;
        }

        /**
         * Fixed at five, matching the five tabs. setupViewPager derives the offscreen limit from
         * this count.
         */
        @Override
        public int getCount() {
            return 5;
        }


    }
}
