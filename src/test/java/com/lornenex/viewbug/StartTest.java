/*
 * Robolectric tests that drive the launcher screen and then the main screen against the test
 * server from ServerTestBase. The helpers chain along one path. launch builds StartActivity and
 * returns the Intent it started. openMain builds MainActivity from that Intent and idles the main
 * looper so the pending link, shortcut or push is acted on. afterFirstScreen answers the first
 * screen's result and reads what opens next. The tests rely on the shared started-activity record
 * being cleared before each step, so that the next read returns the screen just opened and not an
 * earlier one.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lornenex.viewbug.fragments.MainTabsFragment;
import com.lornenex.viewbug.fragments.TabContestHomeFragment;
import com.lornenex.viewbug.fragments.UploadMenuBottomSheet;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.NotificationApp;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app starts from the launcher screen, reads the server's settings and picks its first screen or the linked one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    /**
     * Clears the started-activity record first, so the read below returns the screen StartActivity
     * chose. setup() runs create, start and resume, which is where the routing happens. The
     * returned Intent is the tests' only view of that routing, and the printed class name is for
     * the test log only.
     */
    static Intent launch(Intent intent) {
        clearStarted();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Intent next = nextStarted(start);
        System.out.println("StartActivity opened: " + next.getComponent().getShortClassName());
        return next;
    }

    /** The launch when the process starts afresh: the member's session is only in the stored preferences. */
    static Intent launchAfresh(Intent intent) {
        // Dropping the in-memory basic data makes StartActivity rebuild the session from storage,
        // as after a process restart. Without it, values still held in memory from signIn would be
        // used instead.
        BaseModel.removeAllBasicData();
        return launch(intent);
    }

    /** Opens the main screen from its Intent and lets it handle what is pending; returns the tab it shows. */
    static MainActivity openMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Two seconds of main-looper time lets posted work run, including the handling of the
        // pending shortcut, link or push. Without it, the assertions on the tab or on the started
        // screen could run before that work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    /** The page the contests home shows, once the main tabs show it. */
    static int contestsHomePage(MainTabsFragment tabs) {
        // Precondition: the outer pager must be on tab 0. Otherwise the fragment registered at
        // index 0 is not the contests home on screen, and reading its inner pager would say
        // nothing.
        assertEquals(0, tabs.viewPager.getCurrentItem());
        return ((TabContestHomeFragment) tabs.adapter.getRegisteredFragment(0)).viewPager.getCurrentItem();
    }

    /** The launcher's Intent when a push is tapped while the app is closed. */
    static Intent tappedPush(String type, String value) {
        // Builds a launcher Intent carrying the extras of a tapped push. action_type picks the
        // kind of push, and action_value carries its payload, for example a JSON object with a
        // username for a follow push.
        return new Intent(Intent.ACTION_MAIN).putExtra("google.message_id", "1").putExtra("action_type", type).putExtra("action_value", value);
    }

    /** The main screen's first screen (the loading quote, or the welcome for a new member) ends; returns what opens next. */
    static Intent afterFirstScreen(MainActivity main, Class<? extends Activity> first) {
        // Reads the first screen started and expects it to be of the given class. It then clears
        // the record and feeds RESULT_OK back as if that screen had ended. The next started Intent
        // is therefore the one MainActivity opens in reply.
        Intent shown = nextStarted(main, first);
        clearStarted();
        shadowOf(main).receiveResult(shown, Activity.RESULT_OK, null);
        return nextStarted(main);
    }

    @Test
    public void loggedOutUserIsSentToTheIntroPortal() {
        // With no session stored, the plain launcher Intent leads to the onboarding screen.
        Intent next = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(OnBoardingScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheSplashStaysWithAToast() {
        // A null active NetworkInfo on the shadowed ConnectivityManager makes the device report no
        // connection.
        ConnectivityManager network = (ConnectivityManager) ViewBugApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        clearStarted();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling lets the posted network check run and show its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("There is no internet connection, please check your network", ShadowToast.getTextOfLatestToast());
        // No next screen and not finishing: the launcher stays open behind the toast.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void returningUserGoesStraightToTheMainTabs() {
        // Signs in, then wipes the in-memory data. The stored session alone must route to
        // MainActivity and restore the user name.
        signIn("carol", "carol123");
        BaseModel.removeAllBasicData();
        Intent next = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("carol", BaseModel.getGeneralUserName());
    }

    @Test
    public void shortcutPushAndAppLinksOpenTheirScreenForALoggedInUserOnly() {
        // Before sign-in, even a shortcut goes to onboarding, and no pending Flurry open is kept
        // for later.
        Intent next = launch(new Intent(Utils.SHORTCUT_ACTION_VOTE));
        assertEquals(OnBoardingScreenActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppSingleton.getInstance(ViewBugApplication.getAppContext()).hasPendingFlurryOpen());

        signIn("carol", "carol123");
        // Each launch here starts cold with launchAfresh. The Contest shortcut selects the
        // contests page inside tab 0.
        MainActivity main = openMain(launchAfresh(new Intent(Utils.SHORTCUT_ACTION_CONTEST)));
        assertEquals(TabContestHomeFragment.PAGE_CONTESTS, contestsHomePage(main.mainTabsFragment));

        main = openMain(launchAfresh(new Intent(Intent.ACTION_MAIN).putExtra("flurryDeepLink", "myprofilepage")));
        // The flurryDeepLink extra value myprofilepage selects main tab index 4.
        assertEquals(4, main.mainTabsFragment.viewPager.getCurrentItem());

        clearStarted();
        // An https app link to the notifications path makes the main screen start
        // NotificationActivity.
        main = openMain(launchAfresh(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lornenex.com/notifications"))));
        assertEquals(NotificationActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        main = openMain(launchAfresh(new Intent(Utils.SHORTCUT_ACTION_UPLOAD)));
        // The Upload shortcut shows the upload bottom sheet, with its view laid out on screen.
        assertTrue(UploadTest.shown(main.getSupportFragmentManager(), UploadMenuBottomSheet.class).getView().isShown());
    }

    @Test
    public void myStatsLinkAndNotificationsPushOpenTheirScreenOnceTheLoadingQuoteEnds() {
        signIn("carol", "carol123");
        clearStarted();
        // The linked screen waits for the loading quote. MyStatsActivity is started only after
        // MessageLoadingActivity returns RESULT_OK.
        MainActivity main = openMain(launchAfresh(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lornenex.com/mystats"))));
        assertEquals(MyStatsActivity.class.getName(), afterFirstScreen(main, MessageLoadingActivity.class).getComponent().getClassName());

        clearStarted();
        // Uses launch rather than launchAfresh, so the in-memory data stays. A notifications-page
        // push with an empty value opens NotificationActivity after the quote.
        main = openMain(launch(tappedPush(NotificationApp.kActionTypeNotificationsPageKey, "")));
        assertEquals(NotificationActivity.class.getName(), afterFirstScreen(main, MessageLoadingActivity.class).getComponent().getClassName());
        // Once handled, the push is no longer pending in AppSingleton, so a later resume does not
        // open it again.
        assertFalse(AppSingleton.getInstance(main).appHasPendingNotification());
    }

    /** A challenge link opens that challenge; an unknown name shows the app's error. */
    @Test
    public void challengeLinkOpensThatChallenge() {
        signIn("carol", "carol123");
        MainActivity main = openMain(launchAfresh(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lornenex.com/challenge/shades-of-green"))));
        Intent challenge = afterFirstScreen(main, MessageLoadingActivity.class);
        assertEquals(ChallengeDetailActivity.class.getName(), challenge.getComponent().getClassName());
        // The link slug shades-of-green resolves to the challenge titled Shades of Green, passed
        // to the detail screen as a serialized VBExplore extra.
        assertEquals("Shades of Green", ((VBExplore) challenge.getSerializableExtra(ChallengeDetailActivity.kChallengeItemSelected)).getChallengeTitle());

        MainActivity again = openMain(launchAfresh(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lornenex.com/challenge/no-such-challenge"))));
        // For an unknown slug, the quote's result is answered here, and the test then waits until
        // the latest alert shows the app's generic error string.
        shadowOf(again).receiveResult(nextStarted(again, MessageLoadingActivity.class), Activity.RESULT_OK, null);
        settle("the app's error", () -> again.getString(R.string.error_during_process_msg).equals(latestAlertText()));
    }

    /** The Vote shortcut opens the contests home on its Vote page once: another tab stays after a resume, and a later push is handled. */
    @Test
    public void voteShortcutOpensTheVoteTabOnceAndLetsALaterPushThrough() {
        signIn("carol", "carol123");
        // The ActivityController is kept so the same screen can be paused and resumed further
        // down.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, launchAfresh(new Intent(Utils.SHORTCUT_ACTION_VOTE))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainTabsFragment tabs = screen.get().mainTabsFragment;
        assertEquals(TabContestHomeFragment.PAGE_VOTE, contestsHomePage(tabs));
        // A tab's click target is two parents above its icon view. Tab 3 is tapped after the
        // shortcut has opened the Vote page.
        View explore = (View) tabs.tabLayout.getIconView(3).getParent().getParent();
        assertTrue(explore.isShown());
        explore.performClick();
        // The pause and resume cycle must not reapply the Vote shortcut. Tab 3 staying selected
        // shows the shortcut was used only once.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, tabs.viewPager.getCurrentItem());

        // A follow push sent later, with a JSON username, still opens that member's profile and
        // puts the name in ARG_USER_NAME.
        MainActivity main = openMain(launch(tappedPush(NotificationApp.kActionTypeKeyFollow, "{\"username\":\"dave\"}")));
        assertEquals("dave", afterFirstScreen(main, MessageLoadingActivity.class).getStringExtra(UserProfileActivity.ARG_USER_NAME));
    }

    /** After a rotation the main tabs drive the new screen's pager: a tab tap shows its page, and back works. */
    @Test
    public void mainTabsWorkAfterARotation() {
        signIn("carol", "carol123");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, launchAfresh(new Intent(Intent.ACTION_MAIN))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // recreate() destroys the activity and builds a new one, as a rotation does. The tabs
        // fragment is then looked up in the new screen's container, not through the old activity's
        // field.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainTabsFragment tabs = (MainTabsFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        View explore = (View) tabs.tabLayout.getIconView(3).getParent().getParent();
        assertTrue(explore.isShown());
        explore.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The pager is looked up on the recreated activity, proving that the tab tap drove the new
        // screen's pager.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) screen.get().findViewById(R.id.main_viewpager)).getCurrentItem());
        // Back on the recreated tabs must run without error.
        tabs.onBackPressed();
    }

    @Test
    public void followPushTappedOnANewMembersFirstLaunchOpensThatMember() throws Exception {
        // Signing up through the server makes erin a new member. Her first screen is therefore
        // WelcomeBoardinghActivity, not the loading quote.
        SettingsTest.post("/user/signup?output=json&username=erin&email=erin@example.org&password=erin123");
        signIn("erin", "erin123");
        clearStarted();
        // launch is used without wiping data, and the follow push for carol waits until the
        // welcome screen returns.
        MainActivity main = openMain(launch(tappedPush(NotificationApp.kActionTypeKeyFollow, "{\"username\":\"carol\"}")));
        Intent profile = afterFirstScreen(main, WelcomeBoardinghActivity.class);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("carol", profile.getStringExtra(UserProfileActivity.ARG_USER_NAME));
    }
}
