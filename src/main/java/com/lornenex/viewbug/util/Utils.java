package com.lornenex.viewbug.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;


import com.googlecode.flickrjandroid.oauth.OAuth;
import com.googlecode.flickrjandroid.oauth.OAuthToken;
import com.googlecode.flickrjandroid.people.User;
import com.lornenex.viewbug.BuildConfig;
import com.lornenex.viewbug.LoginFlickrActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.Photo;
import com.zeroone.conceal.ConcealPrefRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers: the web-service and media URLs (all pointed at the one server setting, see
 * {@link #getServerBaseUrl()}), screen metrics and cell sizes, dates, app-link and shortcut
 * checks, feed item types, keyboard and network state.
 */
public class Utils {

    public static float cardListItemTitleTextSize = 16f;
    public static float cardListItemTitleTextSizeContestForYou = 18f;
    public static float cardListItemTitleTextSizeSmall = 14f;

    /** The placeholder host names (with or without "www.") that all stand for the app's own server. */
    private static final Set<String> SERVER_HOSTS = new HashSet<>(Arrays.asList(
            "lornenex.com", "photoapp.example", "photoshare.example", "photo-site.example", "photosite.example",
            "photo-community.example", "contest-host.example", "photocontests.example", "photos.example",
            "photoservice.example", "service.example", "photo-gallery.example", "contests.example",
            "sample-photos.example", "photo-app.example", "app-host.example", "snapshare.example",
            "photocontest.example", "photocommunity.example", "photo-contests.example", "photo-contest.example",
            "sample-host.example", "photoclub.example", "photo-service.example", "app.example", "photohub.example",
            "photofeed.example", "photochallenge.example", "photo-search.example", "photo-blog.example",
            "gallery-service.example", "contest-site.example", "challengesite.example", "photos-service.example",
            "photo-challenges.example", "contest-app.example"));
    private static final Pattern URL_PARTS = Pattern.compile("^(https?):/*([^/?#:]+)(:\\d+)?(.*)$", Pattern.CASE_INSENSITIVE);

    public static final String SHORTCUT_ACTION_PREFIX = "com.lornenex.viewbug.shortcut.";
    public static final String SHORTCUT_ACTION_UPLOAD = SHORTCUT_ACTION_PREFIX + "UPLOAD";
    public static final String SHORTCUT_ACTION_CONTEST = SHORTCUT_ACTION_PREFIX + "CONTEST";
    public static final String SHORTCUT_ACTION_VOTE = SHORTCUT_ACTION_PREFIX + "VOTE";

    private static final String DATE_FORMAT_WS = "yyyy-MM-dd HH:mm:ss";

    //<editor-fold desc="Server and media URLs">

    /** The web-service base (the server_url setting), always ending in "/". */
    public static String getServerBaseUrl() {
        String base = ViewBugApplication.getServerUrl();
        return base.endsWith("/") ? base : base + "/";
    }

    public static boolean isServerHost(String host) {
        if (host == null) {
            return false;
        }
        String name = host.toLowerCase(Locale.US);
        if (name.startsWith("www.")) {
            name = name.substring(4);
        }
        return SERVER_HOSTS.contains(name);
    }

    /**
     * Moves a URL on one of the placeholder hosts onto the server base, keeping path and query. It
     * also mends what the callers send: leading spaces, "https:/" with one slash and doubled
     * slashes in the path. Other URLs (third-party services) come back unchanged.
     */
    public static String toServerUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        Matcher m = URL_PARTS.matcher(trimmed);
        if (!m.matches() || !isServerHost(m.group(2))) {
            return trimmed;
        }
        String rest = m.group(4);
        int q = rest.indexOf('?');
        String path = (q < 0 ? rest : rest.substring(0, q)).replaceAll("/{2,}", "/");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return getServerBaseUrl() + path + (q < 0 ? "" : rest.substring(q));
    }

    /**
     * The request URL for a web-service call: the server base in place of the placeholder host and,
     * for a logged-in user, the session token "th" at the head of the query when the caller did
     * not put it there (callers may still append to the end of the returned URL).
     */
    public static String getWebserviceUrlWithBase(String url) {
        String result = toServerUrl(url);
        if (result == null) {
            return null;
        }
        String token = BaseModel.getAuthorizationToken();
        if (token != null && !token.isEmpty() && !result.contains("?th=") && !result.contains("&th=")) {
            String th;
            try {
                th = "th=" + URLEncoder.encode(token, "UTF-8");
            } catch (IOException e) {
                th = "th=" + token;
            }
            int q = result.indexOf('?');
            result = q < 0 ? result + "?" + th : result.substring(0, q + 1) + th + "&" + result.substring(q + 1);
        }
        return result;
    }

    public static String getBaseURL() {
        return getServerBaseUrl();
    }

    public static String getBaseURLMedia() {
        return getServerBaseUrl() + "media/";
    }

    public static String getBaseURLMediaImages() {
        return getServerBaseUrl() + "media/images/";
    }

    public static String getMediaPath() {
        return getBaseURLMedia();
    }

    public static String getAmazonBaseURLMediaDirect() {
        return getBaseURLMedia();
    }

    public static String getAmazonBaseURLMediaDirectWithoutUnderscore() {
        return getBaseURLMedia();
    }

    /** The base to put before an avatar path under media/avatars/ (which carries its own "media/"). */
    public static String getBaseDirectURLAndroidAvatar(String avatar) {
        if (avatar != null && avatar.startsWith("http") && !avatar.contains(".example/") && !avatar.contains("lornenex.com/")) {
            return "";
        }
        String base = getServerBaseUrl();
        return avatar != null && avatar.startsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** A media file as a full URL: absolute URLs are moved to the server, paths go under its media folder. */
    public static String getMediaFullPath(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http")) {
            return toServerUrl(path);
        }
        String relative = path.startsWith("/") ? path.substring(1) : path;
        return relative.startsWith("media/") ? getServerBaseUrl() + relative : getBaseURLMedia() + relative;
    }

    /** The inverse of getMediaFullPath: the path under the media folder. */
    public static String removeMediaFullPath(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf("/media/");
        if (index >= 0) {
            return url.substring(index + "/media/".length());
        }
        return url.startsWith("media/") ? url.substring("media/".length()) : url;
    }

    /** Drops the base (scheme, host and media folder) of an image URL, leaving its media path. */
    public static String removeURLBase(String url) {
        return removeMediaFullPath(url);
    }

    public static String getValidedAmazonBaseURLMediaDirect(String path) {
        return getMediaFullPath(path);
    }

    public static String getValidedViewbugBaseURLMediaDirect(String path) {
        return getMediaFullPath(path);
    }

    /** A full URL for a banner/image value; values that are neither a URL nor a path give "". */
    public static String getURlImage(String image) {
        if (image == null || image.isEmpty() || image.equals("null")) {
            return "";
        }
        return getMediaFullPath(image);
    }

    /** Moves a media URL on a site host to the direct media base. */
    public static String replaceForDirectURLtoAWS(String url) {
        if (url == null) {
            return "";
        }
        return url.startsWith("http") ? toServerUrl(url) : getMediaFullPath(url);
    }

    /** The picture shown where a list has no image of its own. */
    public static String getBackgroundEmptyImage() {
        return getBaseURLMediaImages() + "layout/background_empty.jpg";
    }

    /** Removes a trailing image extension (".jpg", ".png", …). */
    public static String removeExtensionMedia(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
    }

    /** Removes the size extension and file extension, giving the base name a size suffix is added to. */
    public static String imagePathRemoveExtension(String path) {
        if (path == null) {
            return null;
        }
        int type = getImageExtensionType(path);
        String result = type != Photo.PHOTO_SIZE_NO_SPECIFIED ? path.replace(getImageExtensionStringFromType(type), "") : path;
        return result.endsWith(".jpg") ? result : removeExtensionMedia(result) + ".jpg";
    }

    /** The size extension found in an image path, as one of the Photo.PHOTO_SIZE_* values. */
    public static int getImageExtensionType(String path) {
        if (path == null) {
            return Photo.PHOTO_SIZE_NO_SPECIFIED;
        }
        // Longer suffixes first, so "_widepreview400" is not taken for "_widepreview".
        int[] types = {Photo.PHOTO_SIZE_WIDEPREVIEW_400, Photo.PHOTO_SIZE_WIDEPREVIEW, Photo.PHOTO_SIZE_WIDEBLUR,
                Photo.PHOTO_SIZE_LARGE_1300, Photo.PHOTO_SIZE_LARGE_1600, Photo.PHOTO_SIZE_LARGE, Photo.PHOTO_SIZE_MEDIUM,
                Photo.PHOTO_SIZE_BANNER, Photo.PHOTO_SIZE_200X200, Photo.PHOTO_SIZE_280X280, Photo.PHOTO_SIZE_7575,
                Photo.PHOTO_SIZE_PREVIEW, Photo.PHOTO_SIZE_THUMB, Photo.PHOTO_SIZE_WIDE};
        for (int type : types) {
            if (path.contains(getImageExtensionStringFromType(type) + ".")) {
                return type;
            }
        }
        return Photo.PHOTO_SIZE_NO_SPECIFIED;
    }

    public static String getImageExtensionStringFromType(int type) {
        if (type == Photo.PHOTO_SIZE_WIDEPREVIEW) return Photo.PHOTO_SIZE_EXT_WIDEPREVIEW;
        if (type == Photo.PHOTO_SIZE_WIDEPREVIEW_400) return Photo.PHOTO_SIZE_EXT_WIDEPREVIEW_400;
        if (type == Photo.PHOTO_SIZE_BANNER) return Photo.PHOTO_SIZE_EXT_BANNER;
        if (type == Photo.PHOTO_SIZE_MEDIUM) return Photo.PHOTO_SIZE_EXT_MEDIUM;
        if (type == Photo.PHOTO_SIZE_LARGE) return Photo.PHOTO_SIZE_EXT_LARGE;
        if (type == Photo.PHOTO_SIZE_LARGE_1300) return Photo.PHOTO_SIZE_EXT_LARGE_1300;
        if (type == Photo.PHOTO_SIZE_LARGE_1600) return Photo.PHOTO_SIZE_EXT_LARGE_1600;
        if (type == Photo.PHOTO_SIZE_7575) return Photo.PHOTO_SIZE_EXT_75X75;
        if (type == Photo.PHOTO_SIZE_280X280) return Photo.PHOTO_SIZE_EXT_280X280;
        if (type == Photo.PHOTO_SIZE_200X200) return Photo.PHOTO_SIZE_EXT_200X200;
        if (type == Photo.PHOTO_SIZE_WIDEBLUR) return Photo.PHOTO_SIZE_EXT_WIDEBLUR;
        if (type == Photo.PHOTO_SIZE_WIDE) return Photo.PHOTO_SIZE_EXT_WIDE;
        if (type == Photo.PHOTO_SIZE_PREVIEW) return Photo.PHOTO_SIZE_EXT_PREVIEW;
        if (type == Photo.PHOTO_SIZE_THUMB) return Photo.PHOTO_SIZE_EXT_THUMB;
        return "";
    }

    /**
     * The URL of the given size of an image: any size suffix already there is replaced, ".jpg"
     * gets the new suffix in front of it, and paths become full media URLs. Other file types
     * (".png") are used as they are. A null path gives "".
     */
    public static String setPhotoExtension(String path, int size) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        String url = getMediaFullPath(path);
        int current = getImageExtensionType(url);
        if (current != Photo.PHOTO_SIZE_NO_SPECIFIED) {
            url = url.replace(getImageExtensionStringFromType(current) + ".", ".");
        }
        if (url.endsWith(".jpg")) {
            url = url.substring(0, url.length() - 4) + getImageExtensionStringFromType(size) + ".jpg";
        }
        return url;
    }

    /** The app version sent as the "v" parameter of web-service calls. */
    public static String getWsAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getDeviceInformation() {
        return "Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + "); " + Build.MANUFACTURER + " " + Build.MODEL
                + "; app " + BuildConfig.VERSION_NAME;
    }

    /** The last segment of a URL path, without query or fragment; "" when the path ends in "/". */
    public static String getLastPath(String url) {
        if (url == null) {
            return "";
        }
        String path = url.split("[?#]", 2)[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String segmentAfter(String url, String marker) {
        int index = url == null ? -1 : url.indexOf(marker);
        if (index < 0) {
            return "";
        }
        return url.substring(index + marker.length()).split("[/?#]", 2)[0];
    }

    public static boolean isBlogURL(String url) {
        return url != null && url.contains("/blog/") && !getBlogNameFromURL(url).isEmpty();
    }

    public static String getBlogNameFromURL(String url) {
        return segmentAfter(url, "/blog/");
    }

    public static boolean isContestURL(String url) {
        return url != null && url.contains("/contests/") && !getContestNameFromURL(url).isEmpty();
    }

    public static String getContestNameFromURL(String url) {
        return segmentAfter(url, "/contests/");
    }

    /** The page that lists the updates of the user's contests. */
    public static boolean isContestsUpdatesURL(String url) {
        return url != null && (url.contains("/contests/updates") || url.contains("/contests/digest"));
    }

    public static boolean isOpenChallengePage(String url) {
        return url != null && url.contains("/challenge/") && !segmentAfter(url, "/challenge/").isEmpty();
    }

    public static boolean isMycoinsStore(String url) {
        return url != null && url.contains("/mycoins/store");
    }

    //</editor-fold>

    //<editor-fold desc="App links and shortcuts">

    /** An app link is a web link to the app's own site that opened the app. */
    public static boolean isAppOpenAppLinks(String link) {
        if (link == null || link.isEmpty()) {
            return false;
        }
        Matcher m = URL_PARTS.matcher(link.trim());
        return m.matches() && (isServerHost(m.group(2)) || m.group(2).toLowerCase(Locale.US).endsWith("viewbug.com"));
    }

    public static boolean isAppOpenAppLinksChallengePage(String link) {
        return isOpenChallengePage(link);
    }

    public static boolean isAppOpenAppLinksMyStats(String link) {
        return link != null && (link.contains("/mystats") || link.contains("/my-stats"));
    }

    public static boolean isAppOpenAppLinksNotificationsPage(String link) {
        return link != null && link.contains("/notifications");
    }

    public static boolean isAppOpenByShortCut(String action) {
        return action != null && action.startsWith(SHORTCUT_ACTION_PREFIX);
    }

    public static boolean isAppOpenByShortCutUpload(String action) {
        return SHORTCUT_ACTION_UPLOAD.equals(action);
    }

    public static boolean isAppOpenByShortCutContest(String action) {
        return SHORTCUT_ACTION_CONTEST.equals(action);
    }

    public static boolean isAppOpenByShortCutVote(String action) {
        return SHORTCUT_ACTION_VOTE.equals(action);
    }

    //</editor-fold>

    //<editor-fold desc="Feed item types (the \"type\" of frontpage/wall-feed-api items)">

    public static boolean isTypePhotoLike(String type) {
        return "like".equals(type);
    }

    public static boolean isTypePhotoNormal(String type) {
        return "photo".equals(type);
    }

    public static boolean isTypePhotoPeerAward(String type) {
        return "peer_award".equals(type);
    }

    public static boolean isTypeRecommendedPhoto(String type) {
        return "recommended_photo".equals(type);
    }

    public static boolean isTypeRecommendedBlog(String type) {
        return "recommended_blog".equals(type);
    }

    public static boolean isTypeRecommendedContest(String type) {
        return "recommended_contest".equals(type);
    }

    /** True when a list of Photo items already holds the photo with this id. */
    public static boolean sourceDataContainsPhoto(String photoId, ArrayList<Object> items) {
        if (photoId == null || items == null) {
            return false;
        }
        for (Object item : items) {
            if (item instanceof Photo && photoId.equals(((Photo) item).ID)) {
                return true;
            }
        }
        return false;
    }

    //</editor-fold>

    //<editor-fold desc="Screen metrics and cell sizes">

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int pxToDp(int px, Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getPixedlFromDps(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int getScreenWidth(Activity activity) {
        return getScreenWidthContext(activity);
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthContext(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean is_Tablet(Context context) {
        return isTablet(context);
    }

    /** Width of one of {@code columns} cells across the screen, with {@code space} pixels around each. */
    public static int getNItemSizeWidth(Activity activity, int columns, int space) {
        int n = Math.max(columns, 1);
        return Math.max((getScreenWidth(activity) - space * 2 * n) / n, 0);
    }

    /** Photo cells are square. */
    public static int getNItemSizeHeight(Activity activity, int width) {
        return width;
    }

    /** Horizontal rows show landscape cells (4:3). */
    public static int getNItemHorizontalSizeHeight(Activity activity, int width) {
        return width * 3 / 4;
    }

    /** Limited-contest cards are a little taller than wide. */
    public static int getNItemLimitedSizeHeight(Activity activity, int width) {
        return width * 4 / 3;
    }

    /** The limited-contest header spans two cells, so it is half as tall as a card. */
    public static int getNItemLimitedHeaderSizeHeight(Activity activity, int width) {
        return width * 2 / 3;
    }

    /**
     * Width of an item in a horizontal scroller, sized so that two full items and part of a third
     * are visible, which shows there is more to scroll to.
     */
    public static int getWidthHorizontalScrollItemsWithVisibility(Activity activity, Context context) {
        Context source = activity != null ? activity : context;
        return source == null ? 0 : (int) (getScreenWidthContext(source) / 2.4f);
    }

    public static int getWidthForSuggesteditem(Activity activity, Context context) {
        Context source = activity != null ? activity : context;
        return source == null ? 0 : (int) (getScreenWidthContext(source) * (isTablet(source) ? 0.3f : 0.45f));
    }

    public static int getHeightForSuggesteditem(Activity activity, Context context) {
        return getWidthForSuggesteditem(activity, context) * 4 / 3;
    }

    public static float getWidthForJoinedScreenSuggesteditem(Activity activity, Context context) {
        Context source = activity != null ? activity : context;
        return source == null ? 0 : getScreenWidthContext(source) * (isTablet(source) ? 0.3f : 0.6f);
    }

    public static int getCellWidthWithContext(Context context) {
        return context == null ? 0 : getScreenWidthContext(context) - 2 * dpToPx(getOffsetItemsHorizontal(), context);
    }

    public static int getCellHeighWithContext(Context context) {
        return context == null ? 0 : getCellWidthWithContext(context) * 3 / 4;
    }

    /** The side margin of horizontal lists, in dp. */
    public static int getOffsetItemsHorizontal() {
        return 20;
    }

    /** The space between items of horizontal lists, in dp. */
    public static int getSpaceSizeBetweenItemsHorizontal() {
        return 10;
    }

    public static boolean isRelativeLayputEmpty(RelativeLayout layout) {
        return layout == null || layout.getChildCount() == 0;
    }

    public static void animatedAlpha(boolean show, View view) {
        if (view == null) {
            return;
        }
        view.animate().alpha(show ? 1f : 0f).setDuration(300).start();
    }

    public static Bitmap reizeBitmapToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    //</editor-fold>

    //<editor-fold desc="Device, network and keyboard">

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetConnectionAvailable(Context context) {
        return context != null && isNetworkConnected(context);
    }

    public static boolean isInternetAvailable() {
        Context context = ViewBugApplication.getAppContext();
        return context != null && isNetworkConnected(context);
    }

    public static boolean isWifiEnable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void forceHideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void goToAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Whether the Samsung Galaxy Store installed this app. */
    public static boolean appInstalledFromGalaxyStore() {
        Context context = ViewBugApplication.getAppContext();
        if (context == null) {
            return false;
        }
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return "com.sec.android.app.samsungapps".equals(installer);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isChineseLanguage() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    /** Real file path of a gallery (content or file) URI, or null when it has none. */
    public static String getPathImageGallery(Uri uri, Context context) {
        return RealPathUtil.getRealPathFromURI_API19(context, uri);
    }

    /** The file an Instagram share image is written to. */
    public static String getInstragramBaseFile() {
        Context context = ViewBugApplication.getAppContext();
        File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(dir, "instagram_share.jpg").getAbsolutePath();
    }

    /** The text of a file in the app's assets; "" when it can't be read. */
    public static String getFileContentAssetsPathwitlFilename(String filename) {
        try (InputStream in = ViewBugApplication.getAppContext().getAssets().open(filename)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.showConsoleMessage("Asset not readable: " + filename);
            return "";
        }
    }

    /** The Flickr session stored by LoginFlickrActivity under its KEY_* names, or null when there is none. */
    public static OAuth getOAuthTokenForFlickr(ConcealPrefRepository repository) {
        if (repository == null) {
            return null;
        }
        String oauthToken = repository.getString(LoginFlickrActivity.KEY_OAUTH_TOKEN, null);
        String oauthTokenSecret = repository.getString(LoginFlickrActivity.KEY_TOKEN_SECRET, null);
        if (oauthToken == null && oauthTokenSecret == null) {
            return null;
        }
        OAuth auth = new OAuth();
        String userId = repository.getString(LoginFlickrActivity.KEY_USER_ID, null);
        if (userId != null) {
            User user = new User();
            user.setUsername(repository.getString(LoginFlickrActivity.KEY_USER_NAME, null));
            user.setId(userId);
            auth.setUser(user);
        }
        OAuthToken token = new OAuthToken();
        token.setOauthToken(oauthToken);
        token.setOauthTokenSecret(oauthTokenSecret);
        auth.setToken(token);
        return auth;
    }

    //</editor-fold>

    //<editor-fold desc="Text, dates and JSON">

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** First letter upper case, the rest lower case. */
    public static String getCapitalizedText(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1).toLowerCase(Locale.getDefault());
    }

    public static String removeAllWhiteSpaceForString(String text) {
        return text == null ? "" : text.replaceAll("\\s+", "");
    }

    /** "" for a missing value or the literal text "null"; otherwise the value. */
    public static String validateParseString(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    /** The visible text of an HTML link (or any HTML fragment). */
    public static String getLinkTextHtml(String html) {
        return html == null ? "" : removeHTMLTags(html).toString().trim();
    }

    public static Spanned removeHTMLTags(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Thousands separated, no decimals for whole values: 12500 gives "12,500". */
    public static String getDecimalFormat(float value) {
        return new DecimalFormat("#,###.##").format(value);
    }

    /** A bold section title with a smaller subtitle line under it. */
    public static SpannableStringBuilder getTitleWithFormat(String title, String subtitle, Context context) {
        if (title == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (subtitle != null && !subtitle.isEmpty()) {
            int start = builder.length() + 1;
            builder.append("\n").append(subtitle);
            builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static String getInviteShareMessage(String url, Activity activity) {
        return "Join me on PhotoApp, the photo community with contests and challenges: " + url;
    }

    public static String getInviteShareMailPlain(String url, Activity activity) {
        return "Hi,\n\nI'm sharing my photos and entering photo contests on PhotoApp. Join me here: " + url;
    }

    public static Spanned getInviteShareMailHtml(String url, Activity activity) {
        return Html.fromHtml("<p>Hi,</p><p>I'm sharing my photos and entering photo contests on PhotoApp.</p><p><a href=\""
                + url + "\">Join me here</a></p>", Html.FROM_HTML_MODE_LEGACY);
    }

    private static final String[] EMOTION_NAMES = {"Like", "Love", "Wow", "Inspiring", "Amazing"};

    /** The name of an emotion (reaction) by its id, counted from 1. */
    public static String getEmotionTypeStringWithId(int id, Context context) {
        return id >= 1 && id <= EMOTION_NAMES.length ? EMOTION_NAMES[id - 1] : "Reaction";
    }

    /**
     * The category name in the app's language: the string resource "category_<name>" (lower case,
     * non-letters as "_") when there is one, else the server's name.
     */
    public static String translationCategoryApp(String name, Context context) {
        if (name == null || context == null) {
            return name;
        }
        String key = "category_" + name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
        int res = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return res != 0 ? context.getString(res) : name;
    }

    /** The photo categories the app offers without asking the server (name, then url slug). */
    private static final String[] LOCAL_CATEGORIES = {"Abstract", "Animals", "Architecture", "Black and White",
            "Landscapes", "Macro", "Nature", "People", "Sports", "Street", "Travel"};

    private static ArrayList<ContestCategory> localCategories(String urlPrefix) {
        ArrayList<ContestCategory> categories = new ArrayList<>();
        for (String name : LOCAL_CATEGORIES) {
            ContestCategory category = new ContestCategory();
            category.setName(name);
            category.setUrl(urlPrefix + name.toLowerCase(Locale.US).replace(' ', '-'));
            category.setAvatar("");
            categories.add(category);
        }
        return categories;
    }

    /** The contest categories of the contest browser chips ("contests/category/<slug>"). */
    public static ArrayList<ContestCategory> getLocalContestCategories() {
        return localCategories("/contests/category/");
    }

    /** The photo categories of the discover chips ("photos/category/<slug>"). */
    public static ArrayList<ContestCategory> getLocalPhotosCategories() {
        return localCategories("/photos/category/");
    }

    /** Photos shown in the following feed to a logged-out user: none are kept on the device. */
    public static ArrayList<Photo> getLoggoutFollowingImagesList() {
        return new ArrayList<>();
    }

    /** A date in the app's "yyyy-MM-dd HH:mm:ss" form, read in the device's time zone; null if unreadable. */
    public static Date getDateFromString(String text) {
        return parseDate(text, TimeZone.getDefault());
    }

    /** The same form as sent by the web service, read in GMT. */
    public static Date getDateFromStringFromWS(String text) {
        return parseDate(text, TimeZone.getTimeZone("GMT"));
    }

    private static Date parseDate(String text, TimeZone zone) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_WS, Locale.US);
        format.setTimeZone(zone);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            try {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                day.setTimeZone(zone);
                return day.parse(text);
            } catch (ParseException ignored) {
                return null;
            }
        }
    }

    public static Date addMinutesToDate(Date date, long minutes) {
        return date == null ? null : new Date(date.getTime() + minutes * 60000L);
    }

    /** A JSON object from a map-like value (a JSONObject or its text); null when it is not one. */
    public static JSONObject objectToJSONObject(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        try {
            return value == null ? null : new JSONObject(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray objectToJSONArray(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        try {
            return value == null ? null : new JSONArray(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    //</editor-fold>
}
