/*
 * Handles incoming Firebase push messages and turns them into system notifications whose tap opens
 * a screen chosen from the message's action_type and action_value data. onMessageReceived queues a
 * WorkManager job for any data payload. For a signed-in user whose message has a notification
 * payload, it routes either to the deep-link builder or to sendNotification. sendNotification
 * classifies the data through NotificationApp and either posts at once or, for contests and
 * challenges, first fetches details over the network and posts from the request callback. Every
 * post uses the same channel id and notification id 0, so a new notification replaces the previous
 * one.
 */
package com.lornenex.viewbug;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.NotificationApp;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.util.Map;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {
    public static final String TAG = "MyFirebaseMsgService";

    /**
     * Entry point for each received message. The data check and the notification check are
     * independent, so a message carrying both parts queues the job and may also post a
     * notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        LogUtils.showConsoleMessage("Remove firebase message: " + remoteMessage);

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // The job is queued for every non-empty data payload, whatever the login state and
            // whether or not a notification part is present.
            scheduleJob();
        }

        remoteMessage.getData().toString();
        // The data map is read even when there is no notification payload, but it is only
        // consulted inside the notification branch below.
        Map<String, String> dataSources =  remoteMessage.getData();

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody()
                    + " title: " + remoteMessage.getNotification().getTitle()
                    + " dataSources: " + dataSources);

            // For a signed-out user nothing is posted; the message is only logged.
            if (BaseModel.userIsLogged()){
                // Missing keys fall back to empty strings, so the equals call below never sees
                // null; for example, a push with no action_type gives "" and goes to
                // sendNotification.
                String actionType = "";
                String actionValue = "";

                if (dataSources.get("action_type")!=null){
                    actionType = (dataSources.get("action_type").toString());
                }

                if (dataSources.get("action_value")!=null){
                    actionValue = (dataSources.get("action_value").toString());
                }

                // Deep-link pushes post only when the global switch is on and action_value is
                // non-empty. For action_type flurryDeepLink with action_value "", nothing is shown
                // at all, not even a plain notification.
                if (actionType.equals("flurryDeepLink")){
                    if (Global.enablePushNotificationFlurry) {
                        String body = remoteMessage.getNotification().getBody();
                        String title = remoteMessage.getNotification().getTitle();
                        if (actionValue!=null){
                            if (actionValue.length()>0) {
                                sendFirebaseFlurryNotification(body, title, actionValue);
                            }
                        }
                    }
                }else {
                    // Every other action type, including the empty one, goes through the
                    // classifying path.
                    sendNotification(remoteMessage.getNotification().getBody(),
                            remoteMessage.getNotification().getTitle(), dataSources);
                }
            }
        }else {
            BaseModel.userIsLogged();
        }
    }

    /**
     * Only writes a debug log line; does no other work.
     */
    public final void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Schedule a job using WorkManager.
     */
    public final void scheduleJob() {
        // A single unchained request for MyJobService; WorkManager keeps it queued and runs it
        // even if this service is destroyed first.
        OneTimeWorkRequest work= new OneTimeWorkRequest.Builder(MyJobService.class).build();
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }

    /**
     * Request the contest data by its name and post a notification for it
     */
    public final void getContestObjectWithContestName(String contestNameId, String messageBody ){

        // For example, contestNameId "spring" gives the path /contests/spring?output=json on the
        // fixed host, and that string is then passed through Utils.getWebserviceUrlWithBase.
        String contsetUrlStr = "/contests/" + contestNameId ;
        LogUtils.showConsoleMessage("Contest URL: " + contsetUrlStr);

        String webURLConqueryCoded = Utils.getWebserviceUrlWithBase("https://www.photoapp.example" + contsetUrlStr
                + "?output=json");
        // FORCE_NETWORK makes OkHttp fetch from the server rather than the HTTP cache, and
        // IMMEDIATE is the networking library's highest priority level.
        ANRequest.GetRequestBuilder getRequestBuilder =  new ANRequest.GetRequestBuilder<>(webURLConqueryCoded)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("contest")
                .setPriority(Priority.IMMEDIATE);

        ANRequest contestDataResponse = getRequestBuilder.build();
        // The request is asynchronous: this method returns before the response arrives, and the
        // notification is posted from the callback.
        contestDataResponse.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils.showConsoleMessage("Contest URL Data Response: " + response);

                JSONObject dataObject = response.optJSONObject("data");
                // Without a data object the contest notification is not posted.
                if (dataObject == null) {
                    return;
                }
                JSONObject contestObject = dataObject.optJSONObject("contest");

                // getBaseContext supplies the service context, because inside the anonymous
                // listener this refers to the listener itself.
                Contest itemContest = new Contest(contestObject,getBaseContext());

                /** Programming notification for send the data */
                MyAndroidFirebaseMsgService.this.programmtingNotificationForContest(itemContest, messageBody);
            }

            // A failed request posts no notification.
            @Override
            public void onError(ANError anError) {

            }
        });

    }

    /**
     * Send a notification
     *
     * @param title, @param body
     */
    public final void sendNotification(String messageBody, String title, Map<String, String> dataSources) {

        // Stays null when a matched branch lacks its required field, such as a blog push without a
        // blog name. That case still posts, but through the builder without a content intent, so
        // tapping it opens no screen.
        Intent intent = null;
        if (dataSources != null){

            String actionType = "";
            String actionValue = "";
            if (dataSources.get("action_type") != null){
                actionType = dataSources.get("action_type").toString();
            }
            if (dataSources.get("action_value") != null){
                actionValue = dataSources.get("action_value").toString();
            }

            // The two values are repacked into a Bundle because NotificationApp is built from one.
            // The is*Notification checks below are tried in order, and the first match wins.
            Bundle params = new Bundle();
            params.putString("action_type", actionType);
            params.putString("action_value", actionValue);
            NotificationApp itemNotification = new NotificationApp(params);

            if (itemNotification.isBlogNotification()) {

                String blogName = itemNotification.getBlogName();
                if (blogName != null) {

                    // Only the relative url is set on a new Blog; for example, blog name "tips"
                    // gives url "blog/tips", which BlogActivity receives as the selectedBlog
                    // extra.
                    String blogNameStr = "blog/" + blogName;
                    Blog itemBlog = new Blog();
                    itemBlog.url = blogNameStr;
                    intent = new Intent(this, BlogActivity.class);
                    intent.putExtra("selectedBlog", itemBlog);

                }

            }else if (itemNotification.isContestNotification()){

                String contesNameId = itemNotification.getContestName();

                if (contesNameId != null){
                    LogUtils.showConsoleMessage("Get contest information");
                    // Returns early because the notification is posted later by the network
                    // callback, so the builders below are skipped. A null contest name instead
                    // falls through to the notification without a tap target.
                    this.getContestObjectWithContestName(contesNameId, messageBody);
                    return;
                }

            }else if (itemNotification.isFollowerNotification()) {
                //Navigator take me to a user profile

                String username = itemNotification.getUsername();
                if (username != null) {
                    // Follower pushes and multi-photo following pushes both open the named user's
                    // profile through the same extra.
                    intent = new Intent(this, UserProfileActivity.class);
                    intent.putExtra(UserProfileActivity.ARG_USER_NAME, username);
                }

            }else if (itemNotification.isFollowingActionNotificationWithMultiplesPhoto()) {
                //Navigator to a user profile

                String username = itemNotification.getUsername();
                if (username != null) {
                    intent = new Intent(this, UserProfileActivity.class);
                    intent.putExtra(UserProfileActivity.ARG_USER_NAME, username);
                }

            }else if (itemNotification.isTopClassNotification()){

                //Navigator to the contest digest view
                intent = new Intent(this, ContestDigestActivity.class);

            }else if (itemNotification.isLikeAwardNotification()){

                // Like-award pushes take the photo from getPhotoID, while single-photo following
                // pushes use getMediaID; both open PhotoImageActivity keyed by kItemPhotoID.
                String photoID = itemNotification.getPhotoID();
                if (photoID != null) {
                    //Photo id
                    LogUtils.showConsoleMessage("Photo id: " + photoID);
                    intent = new Intent(this, PhotoImageActivity.class);
                    intent.putExtra(PhotoImageActivity.kItemPhotoID, photoID);
                }

            }else if (itemNotification.isFollowingActionNotificationWithOnePhoto()) {

                String photoID = itemNotification.getMediaID();
                if (photoID != null) {
                    LogUtils.showConsoleMessage("Photo id: " + photoID);
                    intent = new Intent(this, PhotoImageActivity.class);
                    intent.putExtra(PhotoImageActivity.kItemPhotoID, photoID);
                }

            }else if (itemNotification.isOpenChallengeNotification()){

                // The path name is not null-checked here; a missing name reaches
                // openChallengeWithRequest, which shows an error toast instead of a notification.
                // This branch always returns early.
                String challengePathName = itemNotification.getChallengePathName();

                VBExplore objExplore =  new VBExplore();
                objExplore.challengeName = challengePathName;
                this.openChallengeWithRequest(objExplore,title,messageBody);
                return;

            }else {
                // Unrecognised action types, and a null data map, both fall back to opening
                // StartActivity.
                intent = new Intent(this, StartActivity.class);
            }
        }else {
            intent = new Intent(this, StartActivity.class);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getString(R.string.default_notification_channel_id);
        if (intent != null){

            // CLEAR_TOP reuses an existing instance of the target activity in the task and
            // finishes the activities above it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This path uses FLAG_IMMUTABLE, while the other post methods use FLAG_ONE_SHOT, which
            // lets their pending intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_stat_ic_notification)
                            .setColor(this.getResources().getColor(R.color.color_push_notification_title))
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a channel must exist before notify, so it is registered before each
                // post; registering an id that already exists does not add a second channel.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // Notification id 0 is shared by every post method in this class, so each post
            // replaces whatever this app last showed under that id.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }else {

            // The fallback builder matches the one above except that it sets no content intent.
            Uri _defaultSoundUri = defaultSoundUri;
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_stat_ic_notification)
                            .setColor(this.getResources().getColor(R.color.color_push_notification_title))
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(_defaultSoundUri);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }

    }

    public final void sendFirebaseFlurryNotification(String messageBody, String title, String actionValue) {

        // The tap opens StartActivity with action_type and action_value as extras, leaving the
        // deep link to be resolved there.
        String actionType = "flurryDeepLink";

        Bundle params = new Bundle();
        params.putString("action_type", actionType);
        params.putString("action_value", actionValue != null ? actionValue : "");
        new NotificationApp(params);

        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra("action_value", actionValue);
        intent.putExtra("action_type", actionType);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getString(R.string.default_notification_channel_id);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be sent once, which matches the auto-cancel on
        // tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setColor(this.getResources().getColor(R.color.color_push_notification_title))
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }

    /**
     * Send flurry notification
     *
     * **/
    public final void sendFlurryNotification(String messageBody, String title, String actionValue ){

        // Differs from sendFirebaseFlurryNotification only in its extras: StartActivity gets the
        // deep link under the flurryDeepLink key and no action_type extra.
        String actionType = "";

        Bundle params = new Bundle();
        params.putString("action_type", actionType);
        params.putString("action_value", actionValue != null ? actionValue : "");
        new NotificationApp(params);

        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra("flurryDeepLink", actionValue);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getString(R.string.default_notification_channel_id);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setColor(this.getResources().getColor(R.color.color_push_notification_title))
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }

    /**
     * Log the registration token
     * **/
    public final void sendRegistrationToServer(String token) {
        Log.d(TAG, "Store token to : " + token);
    }


    @Override
    public void onNewToken(String token) {
        // Calls the base implementation first, then logs the token and passes it to
        // sendRegistrationToServer, which in turn only logs it.
        super.onNewToken(token);

        String refreshedToken = token;

        //Log the token
        Log.e("NEW_TOKEN", refreshedToken);

        boolean isFlurryEnableGlobal = Global.isFlurryEnable;

        sendRegistrationToServer(refreshedToken);

    }

    /**
     * Posts the contest notification once the contest fetch has finished. The title is fixed, only
     * the push body is reused, and a tap opens DetailContestActivity with the parsed Contest under
     * kContestItemSelected.
     */
    public final void programmtingNotificationForContest(Contest itemContest, String messageBody){

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getString(R.string.default_notification_channel_id);

        Intent intent = new Intent(this, DetailContestActivity.class);
        intent.putExtra(DetailContestActivity.kContestItemSelected, itemContest);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setColor(this.getResources().getColor(R.color.color_push_notification_title))
                        .setContentTitle("PhotoApp item")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());


    }

    /**
     * Post a notification that opens the challenge detail activity
     * **/
    public void openChallengeWithActivity(VBExplore objVBExplore,String title, String messageBody){

        Intent intent;
        // Owner status picks VBUserChallengeDetailActivity over ChallengeDetailActivity; both
        // activities get extras keyed by ChallengeDetailActivity's constants.
        if (objVBExplore.isChallengeIsOwner()) {
            intent = new Intent(this, VBUserChallengeDetailActivity.class);
        }else {
            intent = new Intent(this, ChallengeDetailActivity.class);
        }

        intent.putExtra(ChallengeDetailActivity.kChallengeItemSelected, objVBExplore);
        // The loaded flag is true because, within this class, this method is reached only after
        // openChallengeWithRequest has updated the object from the fetched data.
        intent.putExtra(ChallengeDetailActivity.kChallengeWasLoaded,true);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getString(R.string.default_notification_channel_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setColor(this.getResources().getColor(R.color.color_push_notification_title))
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }

    /**
     * Send a request for get data challenge
     * **/
    public void openChallengeWithRequest(VBExplore itemExplore, String title, String messageBody){

        // A null explore object and a null name are handled the same way: both end in the error
        // toast.
        String challegeName = null;
        if (itemExplore != null){
            challegeName = itemExplore.getChallengeName();
        }


        if (challegeName == null){
            // Pushes arrive on the messaging worker thread, which has no Looper for a Toast.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyAndroidFirebaseMsgService.this,getString(R.string.error_during_process_msg), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        LogUtils.showConsoleMessage(" requestJoinInformation challegeName Url coded: " + challegeName);

        // For example, challenge name "macro" gives /challenge/macro?output=json on the fixed
        // host, and that string is then passed through Utils.getWebserviceUrlWithBase.
        String webURLConqueryCoded = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/challenge/"
                + challegeName + "?output=json");

        // Uses MEDIUM priority, lower than the IMMEDIATE used by the contest fetch.
        ANRequest.GetRequestBuilder getRequestBuilder =  new ANRequest.GetRequestBuilder<>(webURLConqueryCoded)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("requestFullChallegeDetail")
                .setPriority(Priority.MEDIUM);

        ANRequest detailChallegeRequest = getRequestBuilder.build();
        detailChallegeRequest.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject result) {
                //Getting the required data
                JSONObject dataObject = result.optJSONObject("data");
                Log.d(TAG, "Data object Join data: " + dataObject);

                // An absent data object ends the flow with no notification.
                if (dataObject != null){

                    // The same VBExplore instance is updated in place and then handed to the
                    // notification builder.
                    itemExplore.updateWithDataResponse(dataObject);
                    MyAndroidFirebaseMsgService.this.openChallengeWithActivity(itemExplore, title, messageBody);

                }

            }

            // A failed request posts nothing.
            @Override
            public void onError(ANError anError) {

            }
        });

    }

}
