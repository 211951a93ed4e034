/*
 * Build-time switches and tuning values, kept as public static fields grouped by area. None of
 * them is final, so none is a compile-time constant: callers read the current value at run time
 * instead of a copy inlined into their own classes. Any code can reassign a field, and the new
 * value lasts until the process restarts, when every field starts again from the value written
 * here. Each field has its own type, so a change must respect it: a float, for instance, needs an
 * f suffix.
 */
package com.lornenex.viewbug.util;

/**
 * Build-time switches of the app: feature flags, tuning values and debug overrides. They are
 * fixed here; the run-time settings the server sends (apps/ios-settings) live in AppSettings.
 * Debug and test overrides are off, so a real session, the server's settings and the purchase
 * checks decide what a user gets.
 */
public class Global {

    // Debug and test overrides (off)
    public static boolean debug = false;
    public static boolean debug_user = false;
    public static String userDebugToken = null;
    public static String userDebugName = null;
    public static boolean debug_block_other_load_fragment = false;
    public static boolean debug_local_contest_wizard = false;
    public static boolean debug_test_specific_local_contest_wizard = false;
    public static int debug_testWizardType = 0;
    public static boolean debug_test_upgrade_initial = false;
    public static boolean debug_test_upgrade_only_premium_year = false;
    public static boolean debug_test_warning_nudity = false;
    public static boolean debug_test_wizard_display_on_contest = false;
    public static boolean debugTrialProPaidEvent = false;
    public static boolean testNewUserFreeUpgrade = false;
    public static boolean testprofileAccount = false;
    /**
     * An Integer rather than an int, so unlike the int fields it can hold null; it starts at 0.
     */
    public static Integer typeprofileAccount = 0;
    public static boolean enableTestLimitReactWizardUpgrade = false;
    public static boolean enableLogUrlRequestItems = false;

    /** The iTunes membership section is an iOS test switch; never on here. */
    public static boolean getTestItunesMembershipSection() {
        // A method that returns a literal, so unlike the fields around it, no code can turn this
        // switch on at run time.
        return false;
    }

    // Start-up and services
    public static boolean enableWsConfiguration = true;
    public static boolean enableAddAppShortcut = true;
    public static boolean enableCrashlytics = false;
    public static boolean enablePushNotificationCache = true;
    public static boolean enablePushNotificationFlurry = true;
    public static boolean isFlurryEnable = false;
    public static boolean enableAppFlyersSDk = false;
    public static boolean enableFirebaseEvents = true;
    public static boolean enableGetFacebookUserUserOnLogin = false;
    public static boolean enableLoginWithGmail = true;
    public static boolean enable_Samsung_payment = false;
    public static boolean enableDisplaySpecialMonthlyPriceinsteadYearly = false;
    public static boolean blockAccessPremiumAndProSectionForFreeUser = true;
    public static boolean showUpgradeScreenAfterSignUp = true;
    public static boolean enable_n_tour = true;
    public static boolean enable_message_loader = true;
    public static boolean remove_welcome_first_photo_wizard = false;
    public static boolean remove_fb_reel_programmatically = false;
    public static boolean enableNotificationsUpdate = true;
    public static boolean enableTranslationApp = true;
    public static boolean uv13FragmentCompat = true;
    public static boolean centralized_ws_version = true;
    /**
     * Plain string fields; any code can replace them like the flags.
     */
    public static String flurryEventUpgrade = "upgrade_trial";
    public static String flurryEventWizardSignUpNewUser = "wizard_signup_new_user";

    // Ads (Audience Network is not part of this build's services)
    public static boolean facebookAdsEnable = false;
    /**
     * These counts are ints, and each one can be changed on its own without any check against the
     * others.
     */
    public static int facebookAdsEveryTime = 10;
    public static int facebookAdsInUploadContestEveryTime = 3;
    public static int facebookAdsInVoteEveryTime = 20;
    public static int facebookAdsInVoteItemsbyReQuest = 10;
    public static String placement_id_contest = "YOUR_PLACEMENT_ID";
    public static String placement_id_following = "YOUR_PLACEMENT_ID";
    public static String placement_id_vote = "YOUR_PLACEMENT_ID";

    // Lists, paging and loading
    public static boolean avoidCrashOnItemsRecyclerView = true;
    public static boolean avoidDuplicateImagesEntries = true;
    public static boolean avoidRefreshItemCEll = true;
    public static boolean automatically_request_ws_minimun_photos = true;
    public static boolean betterPerformance = true;
    public static boolean betterPerformanceFollowingLoading = true;
    public static boolean challengeListPreload35size = true;
    public static boolean loadScreenOnResume = true;
    public static boolean update_items_on_back_recycler_view = true;
    public static boolean refreshMePhotosAfterUpload = true;
    public static boolean useAsyncTask = true;
    public static boolean loadPhotosOnExternalDevice = true;
    public static boolean clearNudityRequestFinishActivity = true;
    public static int nRequestTotalItemsAreLess = 10;
    public static int loadMoreItemsLess = 5;
    /**
     * A long; the L suffix marks the literal as long, though an int value would also widen on
     * assignment.
     */
    public static long delayGetMoreItemsafterCheckNudity = 500L;

    // Content filters
    public static boolean enableDoubleCheckNudity = true;
    public static boolean removeNuditySectionsOnApp = true;
    /**
     * Both thresholds are doubles set to 0.5; each one is separate and can be changed without the
     * other.
     */
    public static double NudeA_Treshold = 0.5;
    public static double NudeY_Treshold = 0.5;

    // Sections and screens
    public static boolean enableDialyInspirationRecommended = true;
    public static boolean enablePhotographersRecommendedUser = true;
    public static boolean enable_add_header_contest_with_vote_submission = true;
    public static boolean enable_add_header_feed_with_vote_submission = true;
    public static boolean enable_coins_sections = true;
    public static boolean enable_moved_limited_contest = true;
    public static boolean enable_my_stats_button_present_all_time = true;
    public static boolean enable_change_instagra_bg = true;
    public static boolean enableAwardTutorial = true;
    public static boolean enableAllowUploadPNGFiles = true;
    public static boolean addClarityFilterTool = true;
    public static boolean move_wizard_vote_always_appear = true;
    public static boolean blockBackScreenOnInteraction = true;
    public static boolean usePrizeTitleAsHtml = true;
    public static boolean use_spannestring_on_header = true;
    /**
     * A mutable static String like the rest, so any code can replace it at run time.
     */
    public static String urlAwardIconFinalist = "https://www.photoapp.example/media/images/layout/controller/user/reward/finalist.png";

    // Layout and animation
    public static boolean enableTabletUI = true;
    public static boolean enableHomeShowHideTopBar = true;
    public static boolean enableTransitionAnimation = false;
    public static boolean enable_text_size_by_code = true;
    public static boolean addBorderSeparationEntries = true;
    public static boolean removeAddDecoration = false;
    public static boolean replaceDialogProgressByDots = true;
    public static boolean widthSuggestedUserItemsIsDinamyc = true;
    public static boolean useVideoOnTourScreen = false;
    /**
     * The two animation times are longs, set to 500 and 300.
     */
    public static long tourScreenAnimationTime = 500L;
    public static long fakeScreenAnimationTime = 300L;
    /**
     * An int set to 30.
     */
    public static int upload_viewbug_selected_size = 30;

    // Image loading (Glide)
    public static boolean useLastGlideVersion = true;
    public static boolean useCrossFadeAnimtationGlide = true;
    public static boolean usePlaceholderGlide = true;
    public static boolean enableCachingGlideImage = true;
    public static boolean enableFadeGlideTransitionEffect = true;
    public static boolean usePreloadImages = true;
    public static boolean userPreloadImageOnEntries = true;
    public static boolean usePreview400Entries = true;
    public static boolean useBackgroundImageSmallForEntries = true;
    public static boolean useSmallBackgoundImageBlur = true;
    /**
     * At these values the minimum, 4, is below the maximum, 6. They are separate fields, so
     * nothing keeps that order when one of them changes.
     */
    public static int maxPreloadedImages = 6;
    public static int minPreloadedImages = 4;
    public static int imageSizeMax = 1024;
    /**
     * An int, not a long, so a value above Integer.MAX_VALUE does not fit here.
     */
    public static int timeOutDelay = 30000;
    /**
     * A float field, so a new value needs the f suffix: plain 0.1 is a double and will not compile
     * here.
     */
    public static float thumbnailGlidePercentage = 0.1f;
    /**
     * A double, unlike the float above, so an assigned value needs no suffix.
     */
    public static double reduceMemoryImageResolution = 0.75;
}
