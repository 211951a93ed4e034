/*
 * Robolectric tests for the main screen's one-time pop-ups, a few plain screens, and the request
 * log. Each test builds its activities directly, taps through them, and idles the main looper for
 * one second with settle before each check. Pop-ups are detected with started, which drains
 * MainActivity's started-activity record. A later call therefore reports only screens started
 * since the previous one, which is how each test proves that a pop-up does not come back.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.fragments.OneTimeOfferFragment;
import com.lornenex.viewbug.util.HandleWizards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tips and one-off pop-ups, the stub screens and the debug log. */
@RunWith(RobolectricTestRunner.class)
public class TipsAndPopupsTest extends ServerTestBase {

    /**
     * Runs one second of posted main-looper work, such as tab switches and activity starts, so the
     * checks that follow see their effects.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a tab of the main screen's bottom bar. */
    static void tapTab(MainActivity main, int position) {
        ((View) main.mainTabsFragment.tabLayout.getIconView(position).getParent().getParent()).performClick();
        // Settling after each tap lets the tab switch and any pop-up it triggers be posted before
        // the test reads them.
        settle();
    }

    @Test
    public void loadingQuoteAndContestTipShowOnceThenNotAgain() {
        // signIn returns the Intent for MainActivity. Clearing the record makes the first screen
        // started the loading quote.
        Intent mainIntent = signIn("dave", "dave123");
        clearStarted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        settle();
        Intent quoteIntent = nextStarted(main);
        assertEquals(MessageLoadingActivity.class.getName(), quoteIntent.getComponent().getClassName());
        MessageLoadingActivity quote = Robolectric.buildActivity(MessageLoadingActivity.class, quoteIntent).setup().get();
        // The quote must show a non-empty title before it is skipped. Skip then finishes it.
        assertFalse(quote.message_title_label.getText().toString().isEmpty());
        quote.findViewById(R.id.tap_skip_button).performClick();
        settle();
        assertTrue(quote.isFinishing());

        clearStarted();
        // The first visit to tab 1 starts the contest tip. Choosing not to see it again finishes
        // it and stores the contest wizard flag.
        tapTab(main, 1);
        Intent tipIntent = nextStarted(main);
        assertEquals(WizardContestActivity.class.getName(), tipIntent.getComponent().getClassName());
        WizardContestActivity tip = Robolectric.buildActivity(WizardContestActivity.class, tipIntent).setup().get();
        tip.findViewById(R.id.wizard_contest_not_button).performClick();
        assertTrue(tip.isFinishing());
        assertTrue(HandleWizards.getWizardStatus(main, HandleWizards.kContestWizard, main));
        // Leaving tab 1 and coming back switches the pager, but with the flag stored the tip must
        // not start again.
        tapTab(main, 0);
        tapTab(main, 1);
        assertEquals(1, main.mainTabsFragment.viewPager.getCurrentItem());
        assertFalse(started(main).contains(WizardContestActivity.class.getName()));
    }

    /** Names of the screens the main screen has started since the last call. */
    static List<String> started(MainActivity main) {
        List<String> names = new ArrayList<>();
        // Pops each pending started Intent until the record returns null. The record is empty
        // afterwards.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    @Test
    public void rateAppAsksAtTheSecondSessionOnly() {
        Intent mainIntent = signIn("bob", "bob123");
        // First session: visiting tab 1 must not ask for a rating.
        MainActivity first = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        settle();
        tapTab(first, 1);
        assertFalse(started(first).contains(WizardRateAppActivity.class.getName()));

        // A second MainActivity built with the same Intent counts as the second session. There,
        // tab 1 starts the rate screen.
        MainActivity second = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        settle();
        tapTab(second, 1);
        assertTrue(started(second).contains(WizardRateAppActivity.class.getName()));
        WizardRateAppActivity rate = Robolectric.buildActivity(WizardRateAppActivity.class).setup().get();
        // Cancelling finishes the rate screen, and a later visit to tab 1 in the same session does
        // not ask again.
        rate.findViewById(R.id.rate_button_cancel).performClick();
        assertTrue(rate.isFinishing());
        tapTab(second, 0);
        tapTab(second, 1);
        assertFalse(started(second).contains(WizardRateAppActivity.class.getName()));
    }

    @Test
    public void debugLogIsHiddenInThisBuildAndShowsTheRequestLog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // In this build the log button is GONE, yet LogActivity still lists requests added to
        // AppSingleton's log.
        assertEquals(View.GONE, main.findViewById(R.id.logButtonRelativeLayout).getVisibility());
        AppSingleton.getInstance(main).addLogRequest("GET /apps/ios-settings");
        LogActivity log = Robolectric.buildActivity(LogActivity.class, new Intent(main, LogActivity.class)).setup().get();
        assertTrue(log.textView.getText().toString().contains("GET /apps/ios-settings"));
    }

    /** The one-time offer sheet, closed by its button, leaves the next Back to the screen under it. */
    @Test
    public void oneTimeOfferClosedLeavesBackToTheScreen() {
        WebActivity screen = Robolectric.buildActivity(WebActivity.class).setup().get();
        OneTimeOfferFragment offer = OneTimeOfferFragment.newInstance("$98.99", "$49.99", "Save 50%");
        // The sheet is shown over WebActivity, and the test checks that its upgrade button is on
        // screen before tapping it.
        offer.show(screen.getSupportFragmentManager(), "offer");
        settle();
        assertTrue(offer.upgradeSubmitButton.isShown());
        offer.upgradeSubmitButton.performClick();
        settle();
        // The button removes the sheet, so the following Back reaches WebActivity and finishes it.
        assertFalse(offer.isAdded());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stubScreensOpenAndClose() {
        // Each screen must survive the whole create-to-resume setup and then finish when asked.
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(EmptyActivity.class, PhotoAlbumsActivity.class,
                ReplacingFragmentActivity.class, BaseTourActivity.class)) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            activity.finish();
            assertTrue(activity.isFinishing());
        }
    }
}
