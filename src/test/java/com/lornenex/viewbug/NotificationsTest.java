/*
 * Robolectric tests for the notifications list, for push messages handled by the messaging
 * service, and for the push and e-mail notification settings, all against the test server. One
 * account creates activity through direct server posts. Its session data is then cleared and the
 * receiving account signs in to see the result. row finds a laid-out list row by its exact text,
 * and push builds a RemoteMessage bundle the way the messaging library delivers one. Two tests run
 * work off the main thread: one calls the service from a worker thread, and one loads a web page
 * through a separate executor. Both then idle the main looper before checking.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.lornenex.viewbug.adapters.NotificationAdapter;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.VBExplore;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Notifications, pushes and their settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ServerTestBase {

    /** The row of the notifications list that shows the given text, or null. */
    private static NotificationAdapter.ViewHolder row(RecyclerView list, String text) {
        // Starts at 1 because position 0 is the inbox header row, which is a different holder
        // type. The first row whose description equals the text exactly is returned.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            // Returns null for positions that are not laid out, so rows off screen are skipped
            // rather than matched.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row instanceof NotificationAdapter.ViewHolder
                    && ((NotificationAdapter.ViewHolder) row).notificationDescriptionTextView.getText().toString().equals(text)) {
                return (NotificationAdapter.ViewHolder) row;
            }
        }
        return null;
    }

    /** carol follows dave, likes and comments on his photo; in dave's notifications each row's avatar opens carol, and the inbox row the inbox. */
    @Test
    public void myNotificationsOpenTheirScreens() throws Exception {
        signIn("carol", "carol123");
        UserProfileActivity daveProfile = Robolectric.buildActivity(UserProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserProfileActivity.class).putExtra(UserProfileActivity.ARG_USER_NAME, "dave")).setup().get();
        Button follow = daveProfile.findViewById(R.id.me_follow_button);
        // The follow tap is made only after dave's profile information has loaded.
        waitFor("dave's profile", () -> daveProfile.userProfileFragment.userInformation != null);
        follow.performClick();
        waitFor("carol follows dave", () -> server.isFollowing("carol", "dave"));
        // carol's like and comment go straight to the server with her token, not through the photo
        // screens.
        SettingsTest.post("/photo/like/1011?output=json&th=" + BaseModel.getAuthorizationToken());
        SettingsTest.post("/photo/1011/comment?output=json&comment=Lovely&th=" + BaseModel.getAuthorizationToken());
        // Clears carol's session before dave signs in, so the notifications are loaded for dave.
        BaseModel.removeAllBasicData();

        signIn("dave", "dave123");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.notifications_list);
        for (String text : new String[]{"carol started following you", "carol liked your photo Heron", "carol commented on your photo Heron"}) {
            // Rows arrive from the server asynchronously, so each text is waited for before its
            // avatar is tapped.
            waitFor("the notification " + text, () -> list.getAdapter() != null && row(list, text) != null);
            // Clearing the started activities makes nextStarted see only the screen this avatar
            // tap opens.
            clearStarted();
            row(list, text).userAvatarImageView.performClick();
            assertEquals(text, "carol", nextStarted(screen, UserProfileActivity.class).getStringExtra(UserProfileActivity.ARG_USER_NAME));
        }
        clearStarted();
        ((NotificationAdapter.ViewHolderHeaderViewInbox) list.findViewHolderForAdapterPosition(0)).buttonMyMessages.performClick();
        assertEquals(InboxControllerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** bob's photo title has a quote in it and the vote notice on it has no link: the notice still shows in his notifications. */
    @Test
    public void notificationWithAQuoteAndNoLinkShows() throws Exception {
        signIn("bob", "bob123");
        // The title is URL-encoded: "+" is a space and %22 a double quote, so the saved title is
        // Old "Tram".
        SettingsTest.post("/photo/1007/save?output=json&title=Old+%22Tram%22&th=" + BaseModel.getAuthorizationToken());
        BaseModel.removeAllBasicData();
        signIn("carol", "carol123");
        // carol votes for bob's photo 1007 in contest 502, which gives bob the vote notice.
        SettingsTest.post("/contests/city-life-photo-contest/voteApiPost?output=json&contest_id=502&media_id=1007&vote=1&th="
                + BaseModel.getAuthorizationToken());
        BaseModel.removeAllBasicData();

        signIn("bob", "bob123");
        RecyclerView list = Robolectric.buildActivity(NotificationActivity.class).setup().get().findViewById(R.id.notifications_list);
        String text = "Your photo Old \"Tram\" got a vote in City Life";
        waitFor("the notification " + text, () -> list.getAdapter() != null && row(list, text) != null);
        assertTrue(row(list, text).notificationDescriptionTextView.isShown());
    }

    /**
     * Builds a message with a notification part (the gcm.n.* keys, with body set to the title plus
     * "!") and two data fields, action_type and action_value, whose value is a JSON string naming
     * the target.
     */
    private static RemoteMessage push(String title, String type, String value) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", title + "!");
        data.putString("action_type", type);
        data.putString("action_value", value);
        return new RemoteMessage(data);
    }

    /** Pushes as the messaging service receives them: each shows (replacing the last) and its tap opens its target. */
    @Test
    public void pushOpensItsTarget() {
        // WorkManager may already be set up by an earlier test in the same process; getInstance
        // throws IllegalStateException only when it is not.
        try {
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notYet) {
            // What the platform's start-up provider does for the app (Robolectric starts no providers).
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(Runnable::run).build());
        }
        MyAndroidFirebaseMsgService service = Robolectric.setupService(MyAndroidFirebaseMsgService.class);
        // The shadow records every notification posted, so the test can read titles and tap
        // intents.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        service.onMessageReceived(push("New follower", "follow", "{\"username\":\"carol\"}"));
        // With no one signed in, the service posts nothing.
        assertEquals("logged out: nothing shows", 0, notifications.size());

        signIn("alice", "alice123");
        service.onMessageReceived(push("New follower", "follow", "{\"username\":\"carol\"}"));
        Notification shown = notifications.getNotification(0);
        assertEquals("New follower", shown.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent held inside the notification's PendingIntent, which is
        // what a tap would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(UserProfileActivity.class.getName(), tap.getComponent().getClassName());
        UserProfileActivity carol = Robolectric.buildActivity(UserProfileActivity.class, tap).setup().get();
        waitFor("carol's profile", () -> carol.userProfileFragment.userInformation != null);
        assertEquals("carol", carol.userProfileFragment.userInformation.getUsername());

        // A contest push first fetches the contest, then shows in place of the last one.
        service.onMessageReceived(push("Contest news", "contest", "{\"contestName\":\"golden-hour\"}"));
        // Compared by identity: the contest push is done once slot 0 holds a different
        // notification object.
        waitFor("the contest push", () -> notifications.getNotification(0) != shown);
        // Still one notification, so the contest push replaced the follower push instead of adding
        // a second one.
        assertEquals(1, notifications.size());
        Intent contestTap = shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent();
        assertEquals(DetailContestActivity.class.getName(), contestTap.getComponent().getClassName());
    }

    private static SwitchCompat firstPushSwitch(PushNotificationActivity push) {
        // The switches are built only after the settings load, so this waits for the first one to
        // exist.
        waitFor("the push switches", () -> push.findViewById(R.id.switch_button0) != null);
        return push.findViewById(R.id.switch_button0);
    }

    /** Settings, push notifications and e-mail notifications: the switches show the server's state and a save keeps it. */
    @Test
    public void pushAndEmailSettingsAreSaved() {
        signIn("bob", "bob123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clearStarted();
        settings.findViewById(R.id.settings_push_notifications).performClick();
        Intent pushIntent = shadowOf(settings).getNextStartedActivity();
        PushNotificationActivity push = Robolectric.buildActivity(PushNotificationActivity.class, pushIntent).setup().get();
        SwitchCompat first = firstPushSwitch(push);
        // Whatever state the server returned is flipped and saved. A fresh screen built from the
        // same intent must then show the flipped state.
        boolean before = first.isChecked();
        first.setChecked(!before);
        push.findViewById(R.id.save_push_notification_button).performClick();
        waitFor("push settings saved", push::isFinishing);
        assertEquals(!before, firstPushSwitch(Robolectric.buildActivity(PushNotificationActivity.class, pushIntent).setup().get()).isChecked());

        clearStarted();
        settings.findViewById(R.id.settings_email_notifications).performClick();
        Intent mailIntent = shadowOf(settings).getNextStartedActivity();
        EmailNotificationActivity mail = Robolectric.buildActivity(EmailNotificationActivity.class, mailIntent).setup().get();
        // The follows switch turning on is the sign that bob's e-mail settings have loaded from
        // the server.
        waitFor("the e-mail settings", () -> mail.followsNotificationSwitch.isChecked());
        mail.followsNotificationSwitch.setChecked(false);
        mail.findViewById(R.id.save_email_notification_button).performClick();
        waitFor("e-mail settings saved", mail::isFinishing);
        EmailNotificationActivity again = Robolectric.buildActivity(EmailNotificationActivity.class, mailIntent).setup().get();
        // A second switch coming on marks the reload; only then is the saved follows switch read.
        waitFor("the saved e-mail settings", () -> again.personalMessageNotificationSwitch.isChecked());
        assertTrue(!again.followsNotificationSwitch.isChecked());

        // Another account in the same run sees its own settings, not the last account's.
        BaseModel.removeAllBasicData();
        signIn("alice", "alice123");
        EmailNotificationActivity alices = Robolectric.buildActivity(EmailNotificationActivity.class, mailIntent).setup().get();
        // alice's follows switch shows on even though bob's was just turned off, so the settings
        // are not carried over from the previous account.
        waitFor("alice's e-mail settings", () -> alices.followsNotificationSwitch.isChecked());
    }

    /** A challenge to open that has no name, on the messaging worker thread where pushes are handled: the error shows. */
    @Test
    public void challengeWithoutANameShowsTheErrorFromTheWorkerThread() throws Exception {
        MyAndroidFirebaseMsgService service = Robolectric.setupService(MyAndroidFirebaseMsgService.class);
        // A VBExplore with no fields set stands for the unnamed challenge. The FutureTask runs the
        // call on a new thread, and get() blocks until it ends, rethrowing any failure wrapped in
        // an ExecutionException.
        FutureTask<Void> worker = new FutureTask<>(() -> service.openChallengeWithRequest(new VBExplore(), "Challenge", "Join"), null);
        new Thread(worker).start();
        worker.get();
        // Runs what the worker posted to the main thread, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(service.getString(R.string.error_during_process_msg), ShadowToast.getTextOfLatestToast());
    }

    /** A notification's web link that the server does not have: the page is not shown as loaded with no content. */
    @Test
    public void webLinkThatFailsToLoadIsNotShownAsLoaded() throws Exception {
        // The page fetch runs as an AsyncTask on this single-thread executor, so the test can wait
        // for it to finish.
        ExecutorService fetch = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(fetch);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.ARG_DATA_URL, "/no/such/page")).setup().get();
        WebView page = web.findViewById(R.id.webSite_webView);
        // The web view is shown straight away, before the fetch ends.
        assertTrue(page.isShown());
        // shutdown lets the queued fetch finish, and awaitTermination waits up to 60 seconds. The
        // test fails if the fetch is still running then.
        fetch.shutdown();
        assertTrue(fetch.awaitTermination(60, TimeUnit.SECONDS));
        // Delivers the fetch result that was posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // No loadDataWithBaseURL call was recorded, so an empty page was never loaded as content.
        assertNull(shadowOf(page).getLastLoadDataWithBaseURL());
    }
}
