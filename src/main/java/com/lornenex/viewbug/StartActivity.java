/*
 * Runs the launch screen. After a network check it paints the window dark unless the new intro
 * portal is disabled, initializes networking with the client from Security, adds a home-screen
 * shortcut at most once, initializes Audience Network and preloads the logo GIF. It then turns an
 * app link, shortcut action or push extras into a queued NotificationApp or a deep-link name on
 * AppSingleton. Routing then goes either through getConfigurationSettings, whose successful
 * response calls setupConfigurationdata, or straight to checkLoginStatus. checkLoginStatus opens
 * the user flow for a stored token or the tour chain in showTourScreen, and activityMustBeKilled
 * ties push launches to onResume.
 */
package com.lornenex.viewbug;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AdSettings;
import com.facebook.internal.ServerProtocol;
import com.onesignal.OneSignal;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.NotificationApp;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.AudienceNetworkInitializeHelper;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Security;
import com.lornenex.viewbug.util.Utils;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class StartActivity extends ViewBugActivity {

    public static final String NOTIFICATION_CHANNEL_ID = "flurryChannelNot";
    public static final String NOTIFICATION_CHANNEL_NAME = "flurrychannel";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION = "psuh notification channel";
    /**
     * Set only when a push opened the app for a logged-in user; onResume then finishes this
     * activity. On the direct path it is set inside onCreate, so the first onResume after creation
     * already finishes it.
     */
    public boolean activityMustBeKilled = false;

    public RelativeLayout main_content_view;
    public View backgroundViewColor;
    public ImageView splash_animation_bg;
    public ImageView splash_animation;
    /**
     * Set to true only by setupConfigurationdata, when the configuration response parses; routing
     * does not wait on it.
     */
    public boolean dataLoaded = false;

    /**
     * Reads the public static BUILD field by reflection, so the SDK class need not be linked at
     * compile time; get(null) works because the field is static. A missing class or field, or a
     * refused access, returns null, while a present field holding null yields the text "null"
     * through String.valueOf.
     */
    public final String getFacebookSDKVersion(){

        ClassLoader classLoader = this.getClass().getClassLoader();

        try {
            Class<?> clazz = classLoader.loadClass("com.facebook.FacebookSdkVersion");
            Field field = clazz.getField("BUILD");

            return String.valueOf(field.get(null));
        }
        catch (ClassNotFoundException e) {
        }
        catch (NoSuchFieldException e) {
        }
        catch (IllegalArgumentException e) {
        }
        catch (IllegalAccessException e) {
        }

        return null;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        LogUtils.showConsoleMessage("One Signal player user id : " +  OneSignal.getDeviceState().getUserId());

        // Runs before the network check, so the dark-mode setup applies even when onCreate returns
        // early.
        AppSingleton.getInstance(this).setupInitialDarkMode();

        // With no connection the activity shows a toast and stops here. Networking is not
        // initialized and no screen is chosen in onCreate.
        if (!Utils.isNetworkConnected(this)) {
            int duration = Toast.LENGTH_SHORT;

            Context context = getApplicationContext();
            String text = "There is no internet connection, please check your network";
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
            return;
        }

        ServerProtocol.getDefaultAPIVersion();
        // Must run before the colour block below, which reads the fields it fills; without it
        // those fields stay null and every null check skips its view.
        setupConfigurationView();



        // Paints the content, background, decor view and both system bars black_full_dark. The
        // navigation and status bar setters exist only from Lollipop (API 21), hence the version
        // checks.
        if(!AppSettings.getStatusDisableNewIntroPortal(this)) {
            if (main_content_view != null) {
                main_content_view.setBackgroundColor(getBaseContext().getResources().getColor(R.color.black_full_dark));
            }
            if (backgroundViewColor != null) {
                backgroundViewColor.setBackgroundColor(getBaseContext().getResources().getColor(R.color.black_full_dark));
            }
            if (getWindow()!= null && getWindow().getDecorView()!= null ) {
                getWindow().getDecorView().setBackgroundColor(getBaseContext().getResources().getColor(R.color.black_full_dark));
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getBaseContext().getResources().getColor(R.color.black_full_dark));
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getWindow().getDecorView()!= null ) {
                    getWindow().getDecorView().setBackgroundColor(getBaseContext().getResources().getColor(R.color.black_full_dark));
                }
                getWindow().setStatusBarColor(getBaseContext().getResources().getColor(R.color.black_full_dark));
            }
        }



        OkHttpClient mOkHttpClient = Security.getSafeOkHttpClient();

        // Must happen before any ANRequest is built, including the one in getConfigurationSettings
        // further down.
        AndroidNetworking.initialize(getApplicationContext(), mOkHttpClient);
        if (Utils.isTablet(this)) {

        }

        // The kShortCutAdded flag makes the shortcut request run once per install. The flag is
        // also set on Android O and later, where addShortcut sends nothing, so it is not tried
        // again there.
        if(Global.enableAddAppShortcut) {
             // check if is already added
            if(!AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kShortCutAdded, this)) {
                addShortcut();
                AppConfiguration.setAppConfigurationFlag(this, AppConfiguration.kShortCutAdded, this);
            }

        }

        if (Global.enableCrashlytics) {
        }

        AudienceNetworkInitializeHelper.initialize(this);

        // In debug builds the test-device list is cleared first, so after the next block only the
        // one added entry remains.
        if(Global.debug) {
            AdSettings.clearTestDevices();
        }

        // setup the test id
        if(Global.debug) {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        }
        // Falls back to the same GIF on error, reuses animation frames, loads at immediate
        // priority and keeps both source and decoded data in the disk cache.
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.logo_gif);
        options.useAnimationPool(true);
        options.priority(com.bumptech.glide.Priority.IMMEDIATE);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        // preload decodes the GIF into Glide's caches without a view, so a later load of the same
        // resource, as in playLoadingGiftAnimation, can be served from cache.
        Glide.with(this)
                .asGif()
                .load(R.drawable.logo_gif)
                .apply(options)
                .preload();


        boolean flurryEnableLog = Global.isFlurryEnable;
        if (flurryEnableLog) {

        }

        // check if there is any push notification data
        Bundle extras = getIntent().getExtras();
        // Filled only from the push extras branch below.
        String deepLinkUrl = null;

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        String deepLinkSource = "";

        // Without a data URI deepLinkSource stays an empty string rather than null, so the
        // app-link check below receives "".
        if (data != null) {
            showMessageAlert("Link openned: " + data.toString());
            deepLinkSource = data.toString();
        }

        // Only one source is used, in this order: app link in the data URI, then shortcut action,
        // then push extras. Each branch acts only for a logged-in user; otherwise nothing is
        // queued and checkLoginStatus leads to the tour. The stored session is read first, so a
        // process started afresh knows a member who logged in before.
        BaseModel.mAuthorizationToken = concealPrefRepository.getString("token");
        if(Utils.isAppOpenAppLinks(deepLinkSource)) {
            // user open the app by Deep Link
            // if is logged
            if(BaseModel.userIsLogged()) {

                // A challenge link has no push payload, so a NotificationApp is built from null
                // extras and filled from the link itself before being queued.
                if (Utils.isAppOpenAppLinksChallengePage(deepLinkSource)) { // Challenge page
                    // simulate a notification objects
                    NotificationApp notificationApp =  new NotificationApp(null);
                    notificationApp.setupNotificationsOpenChallenge(deepLinkSource);

                    // add to the application singleton notification queue
                    AppSingleton.getInstance(this).addAppNotification(notificationApp);

                } else if (Utils.isAppOpenAppLinksMyStats(deepLinkSource)) {
                    // create the Notifications application Objects
                    NotificationApp notificationApp = new NotificationApp(null);
                    notificationApp.setupNotificationsURLMyStatsPage();
                    // add to the application singleton notification queue
                    AppSingleton.getInstance(this).addAppNotification(notificationApp);

                } else if (Utils.isAppOpenAppLinksNotificationsPage(deepLinkSource)) {

                    // The notifications page is not queued; it is recorded as a deep-link name,
                    // and also marked as the working push notification when the push cache is
                    // enabled.
                    if (Global.enablePushNotificationCache) {

                        AppSingleton.getInstance(getApplicationContext()).enableWorkingPushNotification("notificationpage");

                    }
                    AppSingleton.getInstance(getApplicationContext()).setFlurryDeepLink("notificationpage");

                }

            }
        } else if (Utils.isAppOpenByShortCut(action)) {
            // Each known shortcut action maps to one deep-link name: upload to "uploadpage",
            // contest to "contestpage", vote to "votepage". Any other action sets nothing.
            if(BaseModel.userIsLogged()) {
                if (Utils.isAppOpenByShortCutUpload(action)) {
                    AppSingleton.getInstance(getApplicationContext()).setFlurryDeepLink("uploadpage");
                } else if(Utils.isAppOpenByShortCutContest(action)) {

                    AppSingleton.getInstance(getApplicationContext()).setFlurryDeepLink("contestpage");

                } else if(Utils.isAppOpenByShortCutVote(action)) {
                    AppSingleton.getInstance(getApplicationContext()).setFlurryDeepLink("votepage");
                }
            }

        } else {
            if (BaseModel.userIsLogged()) {
                if (extras != null) {

                    // An explicit flurryDeepLink extra wins over the action pair. For example,
                    // extras with action_type "flurryDeepLink" and action_value "votepage" and no
                    // flurryDeepLink extra lead to setFlurryDeepLink("votepage").
                    deepLinkUrl = extras.getString("flurryDeepLink");

                    String notification_action_value = extras.getString("action_value");
                    String notification_action_type = extras.getString("action_type");
                    deepLinkUrl = extras.getString("flurryDeepLink");

                    if (deepLinkUrl != null) {
                        AppSingleton.getInstance(getApplicationContext()).setFlurryDeepLink(deepLinkUrl);
                    } else if ((notification_action_type != null) && (notification_action_type.equals("flurryDeepLink")) && (notification_action_value != null)) {
                        if (Global.enablePushNotificationCache) {
                            AppSingleton.getInstance(getApplicationContext()).enableWorkingPushNotification(notification_action_value);
                        }
                        AppSingleton.getInstance(getApplicationContext()).setFlurryDeepLink(notification_action_value);
                    }
                }
            }
        }

        // check google message
        String google_message_id = null;
        if(extras != null) {
            google_message_id = extras.getString("google.message_id");
        }

        // The google.message_id extra marks a launch that carries push message data. Unlike the
        // branches above, the notification is queued whether or not a user is logged in.
        if(google_message_id != null ) { // we have a Push Notification
            // try to create the object
            if(extras != null) {
                // parse in a notification Object and add to the queue
                NotificationApp notificationApp = new NotificationApp(extras);
                 // A message whose only purpose is to open the app is not queued, since the launch
                 // itself already did that.
                 if(!notificationApp.isPushOpenAppNotification()) {
                     // add only if is not a launch app message
                     AppSingleton.getInstance(this).addAppNotification(notificationApp);
                 }
            }
            // Both non-web-service branches call checkLoginStatus; they differ only in whether the
            // activity is marked to finish on resume.
            if(Global.enableWsConfiguration) {
                getConfigurationSettings(true);
            } else {
                if (BaseModel.userIsLogged()) {
                    checkLoginStatus();
                    activityMustBeKilled = true;
                } else {
                    checkLoginStatus();
                }
            }
        } else {
            // Without push data the remote configuration, when enabled, is fetched with
            // appOpenNotification false, so the activity is never marked to finish.
            if(Global.enableWsConfiguration) {
                getConfigurationSettings(false);
            } else {
                checkLoginStatus();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishing on resume keeps the splash screen from being shown again once routing is done
        // for a push launch.
        if(activityMustBeKilled) {
            finish();
        }
    }

    /**
     * findViewById returns null for an id absent from the layout, which the null checks in
     * onCreate allow for; a view of another type at one of these ids would fail the cast.
     */
    public void setupConfigurationView() {
        splash_animation_bg = (ImageView)findViewById(R.id.splash_animation_bg);
        splash_animation = (ImageView)findViewById(R.id.splash_animation);
        backgroundViewColor = findViewById(R.id.background_color_view);
        main_content_view = (RelativeLayout)findViewById(R.id.m_content_start);

    }


    /**
     * Parsing only decides dataLoaded. Routing proceeds the same way whether or not the
     * configuration parsed, with the same push rule as in onCreate.
     */
    public void setupConfigurationdata(JSONObject jResponse, boolean appOpenNotification) {

            if (AppSettings.parseWebserviceConfiguraton(jResponse, this)) {

                dataLoaded = true;
            }

        if(appOpenNotification ) {
            if (BaseModel.userIsLogged()) {
                checkLoginStatus();
                activityMustBeKilled = true;
            } else {
                checkLoginStatus();
            }
        } else {
            checkLoginStatus();
        }


    }

    /**
     * Builds a GET against the base returned by Utils.getWebserviceUrlWithBase, bypasses cached
     * responses, and tags the request "iossettings" so it can be cancelled by that tag.
     */
    public void getConfigurationSettings(boolean appOpenNotification) {

        String url = "https://www.photoapp.example/apps/ios-settings?output=json";
        url = Utils.getWebserviceUrlWithBase(url);

        ANRequest.GetRequestBuilder getRequestBuilder = null;
        // base url
        getRequestBuilder = new ANRequest.GetRequestBuilder(url);

        // pass no cache to the request
        getRequestBuilder.getResponseOnlyFromNetwork();

        // setup the tag for cancel the request
        getRequestBuilder.setTag("iossettings");
        getRequestBuilder.setPriority(Priority.MEDIUM);



        ANRequest anrequest = getRequestBuilder.build();

        anrequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jResponse) {

                int success = 0;
                // optInt returns 0 when the key is missing or not a number, so only an explicit
                // success of 1 reaches setupConfigurationdata.
                success = jResponse.optInt("success");

                LogUtils.showConsoleMessage("Response configuration photo: " + jResponse);

                // Any other value makes no further call, so no screen is opened from this
                // response.
                if (success == 1) {
                    // start display on the screen
                    setupConfigurationdata(jResponse,appOpenNotification);
                }
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                anError.getMessage();
                showErrorAlert();

            }
        });

    }
    /**
     * Re-enters routing from the start of the login check.
     */
    @Override
    public void restoreConnecction() {
        checkLoginStatus();
    }

    /**
     * Called from onCreate, from the configuration callback, from restoreConnecction and from the
     * end of the splash animation. runOnUiThread runs the block at once on the UI thread and posts
     * it from any other thread, so screens are always started on the UI thread.
     */
    public void checkLoginStatus() {

        LogUtils.showConsoleMessage("Displya facebook getFacebookSDKVersion: " + getFacebookSDKVersion());

        runOnUiThread(() -> {
            if(true) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();

                LogUtils.showConsoleMessage("metrics.densityDpi: " + metrics.densityDpi +
                        "metrics.widthPixels: " + metrics.widthPixels + "metrics.heightPixels: " + metrics.heightPixels);
            }



            // concealPrefRepository comes from ViewBugActivity; when it is null the user is
            // treated as logged out.
            if(concealPrefRepository != null) {

                String token = concealPrefRepository.getString("token");
                String userName = concealPrefRepository.getString("userName");

                // Global.debug_user replaces the stored credentials with the fixed debug ones,
                // even when nothing is stored.
                if (Global.debug_user) {
                    token = Global.userDebugToken;
                    userName = Global.userDebugName;
                }

                // A non-null token counts as a session, even an empty one, and is handed to
                // getUserInformationWithRemoveScreen; the session fields on BaseModel are then set
                // from the same values.
                if (token != null) {
                    getUserInformationWithRemoveScreen(token);
                    // set the token
                    BaseModel.setAuthorizationToken(token);
                    BaseModel.mUserName = userName;
                } else { // display tour screen

                    showTourScreen();
                }
            } else { // display tour screen

                showTourScreen();
            }
        });
    }

    public final void setupListenerAnimation() {

    }


    /**
     * Plays the logo GIF once in splash_animation and starts routing when it ends, so
     * setupConfigurationView must have run first. Returning false from both listener methods lets
     * Glide apply its normal result or error handling. A failed load registers no callback, so
     * checkLoginStatus is not reached from here.
     */
    public final void playLoadingGiftAnimation() {
        Glide.with(this)
                .asGif()
                .load(R.drawable.logo_gif)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A loop count of 1 makes onAnimationEnd fire after a single play instead
                        // of never.
                        resource.setLoopCount(1);

                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                LogUtils.showConsoleMessage("Finished animation");
                                checkLoginStatus();
                            }
                        });

                        return false;
                    }
                }).into(splash_animation);
    }

    public void showMainScreen() {
        // all is right lets display the main controller

        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    public final void showMessageLoader() {

        // Without a connection the loader screen is not opened at all.
        if (!Utils.isInternetConnectionAvailable(StartActivity.this)) {
            return;
        }

        Intent messageLoading = new Intent(StartActivity.this, MessageLoadingActivity.class);
        startActivity(messageLoading);
    }

    /**
     * Picks the first screen that applies: OnBoardingScreenActivity unless the new intro portal is
     * disabled, then TourFyltroActivity unless the special tour is disabled, then TourActivity if
     * the tour is to be displayed, otherwise MainActivity. For example, with both disabled and the
     * tour display off, the result is showMainScreen. Each path finishes this activity.
     */
    public void showTourScreen() {
        if(!AppSettings.getStatusDisableNewIntroPortal(this)) {
            Intent intent = new Intent(getBaseContext(), OnBoardingScreenActivity.class);
            startActivity(intent);
            finish();
        }  else {
            if(!AppSettings.getStatusDisableSpecialTourFyltroStyle(this)) {
                Intent intent = new Intent(getBaseContext(), TourFyltroActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (AppSettings.getDisplayTourScreen(this)) {
                    // all is right lets display the tour screen

                    Intent intent = new Intent(getBaseContext(), TourActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // first display the main content

                    showMainScreen();
                }
            }
        }

    }


    /**
     * Uses the launcher broadcast, which is sent only below Android 8.0 (O); on later versions the
     * method does nothing.
     */
    public final void addShortcut() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            //Adding shortcut for StartActivity
            //on Home screen
            Intent shortcutIntent = new Intent(getApplicationContext(),
                    StartActivity.class);

            // The shortcut starts StartActivity with ACTION_MAIN, like a launcher icon tap.
            shortcutIntent.setAction(Intent.ACTION_MAIN);

            Intent addIntent = new Intent();
            addIntent
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "PhotoApp");
            // The "duplicate" extra set to false asks the launcher not to add a second icon with
            // the same intent.
            addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                            R.mipmap.ic_launcher));

            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);
        }

    }

    /**
     * The launcher matches the shortcut to remove by the same target intent and name that
     * addShortcut used, so both must stay in step. Unlike addShortcut, this broadcast is sent on
     * every Android version.
     */
    public final void removeShortcut() {

        //Deleting shortcut for StartActivity
        //on Home screen
        Intent shortcutIntent = new Intent(getApplicationContext(),
                StartActivity.class);

        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "PhotoApp");

        addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
    }

    @Override
    public Uri getRawUri(String filename) {
        // For "intro" this builds "android.resource://" + package + "/raw/intro", since
        // pathSeparator is ":" and separator is "/" on Android.
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator + File.separator + File.separator + getPackageName() + "/raw/" + filename);
    }


}
