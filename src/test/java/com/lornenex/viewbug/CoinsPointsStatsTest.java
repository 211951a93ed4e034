package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.fragments.ShareStatsSheet;
import com.lornenex.viewbug.fragments.coins.ConfirmAwardBottomSheet;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J1-J3: the coins and rewards store, my points and badges, my stats. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CoinsPointsStatsTest extends ServerTestBase {

    static void settle(String what, BooleanSupplier done) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Taps the nearest clickable view around the shown text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static <T extends DialogFragment> T sheet(FragmentActivity activity, Class<T> type) {
        return sheet(activity.getSupportFragmentManager(), type);
    }

    static <T extends DialogFragment> T sheet(FragmentManager fm, Class<T> type) {
        settle("a " + type.getSimpleName(), () -> fm.getFragments().stream().anyMatch(type::isInstance));
        return type.cast(fm.getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static String texts(DialogFragment sheet) {
        return PhotoJobsTest.texts(sheet.getDialog().getWindow().getDecorView());
    }

    static void slide(View slider) {
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }

    @Test
    public void claimsARewardWithCoins() {
        signIn("alice", "alice123");
        RewardsHomeActivity store = open(RewardsHomeActivity.class);
        settle("the store", () -> PhotoJobsTest.screen(store).contains("Extra contest entry"));
        System.out.println("STORE: " + PhotoJobsTest.screen(store));
        tap(store.recyclerView, "Extra contest entry");
        ConfirmAwardBottomSheet confirm = sheet(store, ConfirmAwardBottomSheet.class);
        System.out.println("SHEET: " + texts(confirm));
        slide(confirm.confirm_button);
        settle("the claim", () -> server.coins("alice") == 70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("SHEET2: " + texts(confirm));
        confirm.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("STORE2: " + PhotoJobsTest.screen(store));
        store.findViewById(R.id.my_coins_button).performClick();
        MyCoinsActivity coins = Robolectric.buildActivity(MyCoinsActivity.class, nextStarted(store)).setup().get();
        settle("my coins", () -> PhotoJobsTest.screen(coins).contains("70"));
        RecyclerView list = coins.findViewById(R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle("the history button", () -> find(list, "History") != null);
        tap(list, "History");
        MyCoinsHistoryActivity history = Robolectric.buildActivity(MyCoinsHistoryActivity.class, nextStarted(coins)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("HISTORY: " + PhotoJobsTest.screen(history));
    }

    /** Opens the profile menu from the Me tab, as the user does, and taps one of its options. */
    static Intent profileMenuOption(String user, String password, int option) {
        MainActivity main = FeedsAndDiscoveryTest.openMainTabs(user, password);
        androidx.fragment.app.Fragment me = FeedsAndDiscoveryTest.tapMainTab(main, 4);
        settle("the profile", () -> me.getView().findViewById(R.id.me_menu_button) != null);
        me.getView().findViewById(R.id.me_menu_button).performClick();
        com.lornenex.viewbug.fragments.ProfileMenuBottomSheet menu = null;
        settle("the profile menu", () -> !me.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment sheet = (DialogFragment) me.getChildFragmentManager().findFragmentByTag("profileMenu");
        System.out.println("MENU: " + texts(sheet));
        sheet.getDialog().findViewById(option).performClick();
        return nextStarted(main);
    }

    @Test
    public void showsMyPointsAndBadges() {
        Intent intent = profileMenuOption("alice", "alice123", R.id.me_menu_profile_option_points);
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("POINTS: " + PhotoJobsTest.screen(points));
    }

    @Test
    public void showsMyStatsAndSharesThem() {
        Intent intent = profileMenuOption("carol", "carol123", R.id.me_menu_profile_option_1);
        MyStatsActivity stats = Robolectric.buildActivity(MyStatsActivity.class, intent).setup().get();
        settle("the stats", () -> stats.meTabsAdapter != null && PhotoJobsTest.screen(stats).contains("Likes"));
        System.out.println("STATS: " + PhotoJobsTest.screen(stats));
        View page = stats.meTabsAdapter.getItem(0).getView();
        View likes = page.findViewById(R.id.statsLikesButton);
        System.out.println("LIKES: " + ((TextView) page.findViewById(R.id.mystatsLikesCountLabel)).getText());
        likes.performClick();
        ShareStatsSheet share = sheet(stats.meTabsAdapter.getItem(0).getChildFragmentManager(), ShareStatsSheet.class);
        System.out.println("SHARE: " + texts(share));
        share.getView().findViewById(R.id.shareStatsTwitter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ALERT: " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
