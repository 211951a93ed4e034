/*
 * Drives the rewards store, the coin balance and history screens, the points and stats screens and
 * the stats share sheet through Robolectric, against the test server that ServerTestBase exposes
 * as server. Helpers find a shown TextView by its exact text, climb to its nearest ancestor with a
 * click listener, wait for a dialog fragment of a given class, and build an activity only after
 * checking that the started intent names it. openStore and profileMenuOption chain startApp,
 * signIn and the main tabs, so each test begins from a signed-in screen. The started-activity
 * record is cleared before each tap whose launched intent is then read.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.fragments.ShareStatsSheet;
import com.lornenex.viewbug.fragments.coins.ConfirmAwardBottomSheet;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.Security;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The coins and rewards store, my points and badges, my stats and sharing them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CoinsPointsStatsTest extends ServerTestBase {

    /**
     * Delegates to PhotoJobsTest.screen, so the pipe-separated strings expected below, such as
     * "Store||120|", must match that method's format.
     */
    static String screen(Activity activity) {
        return PhotoJobsTest.screen(activity);
    }

    /**
     * Reads the dialog's whole window, so texts outside the fragment's own layout count as well;
     * the dialog must still have its window.
     */
    static String texts(Dialog dialog) {
        return PhotoJobsTest.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the string
     * exactly, or null. isShown also checks the ancestors, so a match under a hidden parent is
     * skipped. contentEquals compares characters, so styled text with the same characters still
     * matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the nearest clickable view around the shown text. */
    static void tap(View root, String text) {
        // The text must be shown: find returns null otherwise, and the climb below then throws.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Only the manager's own fragments are searched, not child managers, so callers pass the
     * manager that adds the sheet: the store's support manager, or a fragment's child manager.
     * When several fragments match, the first one wins.
     */
    static <T extends DialogFragment> T sheet(FragmentManager fm, Class<T> type) {
        settle("a " + type.getSimpleName(), () -> fm.getFragments().stream().anyMatch(type::isInstance));
        return type.cast(fm.getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails here when a tap started some other screen, before any activity of the wrong type
        // is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the profile menu from the Me tab, as the user does, and taps one of its options. */
    static Intent profileMenuOption(String user, String password, int option) {
        MainActivity main = FeedsAndDiscoveryTest.openMainTabs(user, password);
        Fragment me = FeedsAndDiscoveryTest.tapMainTab(main, 4);
        settle("the profile", () -> me.getView().findViewById(R.id.me_menu_button) != null);
        me.getView().findViewById(R.id.me_menu_button).performClick();
        // Cleared after the main screen opens, so the nextStarted call below returns the screen
        // that the chosen option starts.
        clearStarted();
        // DialogFragment.class matches the first dialog fragment in the Me fragment's child
        // manager, which is taken to be the menu sheet; the option is a view ID inside its dialog.
        sheet(me.getChildFragmentManager(), DialogFragment.class).getDialog().findViewById(option).performClick();
        return nextStarted(main);
    }

    /** Starts the app from its launcher screen, which reads the server's settings (purchases on, upgrade screen style). */
    static void startApp() {
        clearStarted();
        // The intent that the launcher starts next is taken only to move past it, and is then
        // dropped.
        nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    static RewardsHomeActivity openStore(String user, String password) {
        startApp();
        signIn(user, password);
        RewardsHomeActivity store = open(RewardsHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RewardsHomeActivity.class));
        // "Profile spotlight" marks the store's rows as loaded; the second test below taps that
        // row.
        settle("the store", () -> screen(store).contains("Profile spotlight"));
        return store;
    }

    @Test
    public void claimsARewardAndSeesItInTheCoinsHistory() {
        RewardsHomeActivity store = openStore("alice", "alice123");
        // 120 is the balance before the claim, the same value as the "Starting balance|120|" row
        // checked in the history.
        assertTrue(screen(store), screen(store).contains("Store||120|Trending|Extra contest entry"));
        tap(store.recyclerView, "Extra contest entry");
        ConfirmAwardBottomSheet confirm = sheet(store.getSupportFragmentManager(), ConfirmAwardBottomSheet.class);
        View slider = confirm.confirm_button;
        long t = SystemClock.uptimeMillis();
        // A slide to confirm: a down near the left edge, a move to the full width 50 ms later, and
        // an up there at 100 ms. All three share the down time t, so they form one gesture.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth(), 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth(), 10, 0));
        // The claim costs 50 coins, so 120 - 50 = 70. The test checks that balance on the dialog
        // and then in the server's own record.
        settle("the claim", () -> texts(confirm.getDialog()).contains("Claimed Extra contest entry. Balance: 70 coins."));
        assertEquals(70, server.coins("alice"));
        assertTrue(texts(confirm.getDialog()).contains("99 left"));
        confirm.dismiss();
        // Once the sheet is dismissed, the store header shows the new balance in place of 120.
        assertTrue(screen(store), screen(store).startsWith("Store||70|"));

        clearStarted();
        store.findViewById(R.id.my_coins_button).performClick();
        MyCoinsActivity coins = open(MyCoinsActivity.class, nextStarted(store));
        RecyclerView list = coins.findViewById(R.id.recycler_view);
        settle("my coins", () -> screen(coins).contains("My Coins|70|"));
        // The History button is the last row, so the list is scrolled to the last adapter position
        // before the button is searched for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle("the history button", () -> find(list, "History") != null);
        clearStarted();
        tap(list, "History");
        MyCoinsHistoryActivity history = open(MyCoinsHistoryActivity.class, nextStarted(coins));
        settle("the history", () -> screen(history).contains("Reward: Extra contest entry|-50|"));
        // The history shows the -50 claim row together with the starting balance of 120.
        assertTrue(screen(history), screen(history).contains("Starting balance|120|"));
    }

    /** On a tablet the reward rows take the tablet text size, which the dimension gives in pixels. */
    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1400dp-xhdpi")
    public void tabletRewardRowsShowTheTabletTextSize() {
        RewardsHomeActivity store = openStore("alice", "alice123");
        TextView title = (TextView) find(store.recyclerView, "Extra contest entry");
        // getDimension returns pixels for the xhdpi configuration, and getTextSize is also in
        // pixels, so the two are compared directly, within 0.01.
        assertEquals(store.getResources().getDimension(R.dimen._4ssp), title.getTextSize(), 0.01f);
    }

    @Test
    public void freeUserShortOfCoinsIsOfferedTheUpgradeInstead() {
        RewardsHomeActivity store = openStore("bob", "bob123");
        tap(store.recyclerView, "Profile spotlight");
        ConfirmAwardBottomSheet confirm = sheet(store.getSupportFragmentManager(), ConfirmAwardBottomSheet.class);
        assertTrue(texts(confirm.getDialog()), texts(confirm.getDialog()).contains("Not enough SNAPSHARE coins"));
        clearStarted();
        // The upgrade button is inside the sheet's window, not the store, so the search starts
        // from the dialog's decor view.
        tap(confirm.getDialog().getWindow().getDecorView(), "Upgrade to Premium");
        assertEquals(UpgradeAccountActivity.class.getName(), nextStarted(store).getComponent().getClassName());
        // The balance stays at 40 after the upgrade offer, so nothing was claimed.
        assertEquals(40, server.coins("bob"));
    }

    @Test
    public void showsMyPointsAndBadges() {
        MyPointsActivity points = open(MyPointsActivity.class, profileMenuOption("alice", "alice123", R.id.me_menu_profile_option_points));
        settle("my points", () -> screen(points).contains("Total Points: 72"));
        // 72 points toward the 100-point level gives the "28 points to go" line: 100 - 72 = 28.
        assertTrue(screen(points), screen(points).contains("Enthusiast level|Reach 100 points| 28 points to go|"));
        assertTrue(screen(points), screen(points).contains("First Upload|Upload your first photo|First Like|"));
    }

    @Test
    public void showsMyStatsAndSharesThem() {
        MyStatsActivity stats = open(MyStatsActivity.class, profileMenuOption("carol", "carol123", R.id.me_menu_profile_option_1));
        // meTabsAdapter is null until the stats tabs are built, and getItem is called on it below,
        // so it is checked first.
        settle("the stats", () -> stats.meTabsAdapter != null && screen(stats).contains("Likes|2|Followers|1|Awards|1|"));
        assertTrue(screen(stats), screen(stats).startsWith("|All time|Month|Week|1|0|1|2|Likes|2|Followers|1|Awards|1|Popular Photographer|Dancer|"));
        // Page 0 is the All time tab, which comes first in the header.
        Fragment allTime = stats.meTabsAdapter.getItem(0);
        allTime.getView().findViewById(R.id.statsLikesButton).performClick();
        ShareStatsSheet share = sheet(allTime.getChildFragmentManager(), ShareStatsSheet.class);
        assertEquals("Share on Facebook|Share on Twitter|", texts(share.getDialog()));
        // The Facebook link is the all-time one, as the text for Twitter is.
        assertTrue(share.mParam1, share.mParam1.contains("&t=Likes&d=All+Time&"));
        // Sharing to Twitter is expected to show a dialog with the refusal;
        // ShadowDialog.getLatestDialog reads the most recently shown dialog.
        tap(share.getView(), "Share on Twitter");
        settle("the refusal", () -> texts(ShadowDialog.getLatestDialog()).contains("Could not share the tweet"));
    }

    /** The coins picker is closed before the balance arrives (none for a logged-out visitor): the balance is still kept. */
    @Test
    public void coinsPickerClosedBeforeTheBalanceArrivesKeepsTheBalance() throws Exception {
        // Logged out on the server too: the app's client drops the session cookie an earlier test left.
        Security.getSafeOkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/user/logout").build()).execute().close();
        // 40 is set first, so the final wait can tell the balance that arrives (0 for a logged-out
        // visitor) from the value already there.
        BaseModel.setRewards_coins(40);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CoinsViewFragment coins = CoinsViewFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, coins).commitNow();
        // Checks that the picker was laid out and shown before it is removed.
        assertTrue(coins.option_container_1.isShown());
        // commitNow removes the fragment at once, while its balance request can still be
        // outstanding.
        host.getSupportFragmentManager().beginTransaction().remove(coins).commitNow();
        waitFor("the balance", () -> BaseModel.getRewards_coins() == 0);
    }
}
