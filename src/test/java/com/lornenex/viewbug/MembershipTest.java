/*
 * Robolectric tests for the membership screens, run against the local test server from the base
 * class. Each test checks both the app's own state and the server's membership record for the
 * account. Screens are opened through the CoinsPointsStatsTest helpers, and settle waits for
 * answers that arrive later. The trial test swaps in PaidStore so that a purchase completes at
 * once. It then moves the trial's end into the past and takes the main screen through a
 * hide-and-return lifecycle so that the trial check runs.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;

import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.AppConfiguration;

import java.util.Collections;
import java.util.Date;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.models.PurchaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Upgrade attempts end unpaid, stopping renewal, the trial follow-up check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MembershipTest extends ServerTestBase {

    @Test
    public void upgradeAttemptEndsUnpaidAndTheAccountStaysFree() {
        CoinsPointsStatsTest.startApp();
        Intent intent = CoinsPointsStatsTest.profileMenuOption("bob", "bob123", R.id.me_menu_profile_option_3);
        UpgradeAccountActivity upgrade = CoinsPointsStatsTest.open(UpgradeAccountActivity.class, intent);
        // The yearly price must come before the monthly one. The whole screen text is the
        // assertion message, so a failure shows what was displayed.
        assertTrue(CoinsPointsStatsTest.screen(upgrade), CoinsPointsStatsTest.screen(upgrade).contains("$98.99|per year|$8.99|per month|"));
        upgrade.mUpgradeButton.performClick();
        // The billing answer is asynchronous, so this waits until the latest dialog's text begins
        // with the error message.
        settle("the store's refusal", () -> ShadowDialog.getLatestDialog() != null
                && CoinsPointsStatsTest.texts(ShadowDialog.getLatestDialog()).startsWith("An error occurred. Please try again."));
        // After the refusal, the screen stays open and its button stays enabled so the user can
        // retry.
        assertFalse(upgrade.isFinishing());
        assertTrue(upgrade.mUpgradeButton.isEnabled());
        // Nothing was paid, so the account is free both locally and on the server (role 0).
        assertTrue(BaseModel.isFreeUserType());
        assertTrue(server.membership("bob").startsWith("role 0"));
    }

    @Test
    public void restoresNothingAndStopsTheAutomaticRenewal() {
        Intent intent = CoinsPointsStatsTest.profileMenuOption("alice", "alice123", R.id.me_menu_profile_option_4);
        SettingsActivity settings = CoinsPointsStatsTest.open(SettingsActivity.class, intent);
        settings.findViewById(R.id.settings_restore_purchases).performClick();
        settle("the store's answer", () -> ShadowDialog.getLatestDialog() != null
                && CoinsPointsStatsTest.texts(ShadowDialog.getLatestDialog()).contains("No purchases were found to restore."));
        // A restore that finds nothing must leave the server record unchanged: still role 2 and
        // still renewing.
        assertEquals("role 2, renews", server.membership("alice"));
        // Clearing the started activities makes nextStarted return the wizard that this click
        // opens, not an earlier screen.
        clearStarted();
        settings.findViewById(R.id.settings_cancel_subscription).performClick();
        WizardCancelSubscriptionActivity wizard = CoinsPointsStatsTest.open(WizardCancelSubscriptionActivity.class, nextStarted(settings));
        settle("the expiry date", () -> CoinsPointsStatsTest.screen(wizard).contains("Your Premium membership will be cancelled."));
        wizard.findViewById(R.id.wizard_cancelsubcrition_ok_button).performClick();
        settle("the cancellation", wizard::isFinishing);
        // The wizard ends with RESULT_OK once the server has taken the cancellation.
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        // Cancelling keeps role 2 and only stops the renewal, so the premium role lasts until it
        // ends.
        assertEquals("role 2, ends", server.membership("alice"));
    }

    /** The billing stand-in set to paid, here in the tests only: the store takes the payment for the product asked. */
    static class PaidStore extends BillingConnector {
        /**
         * The upgrade screen whose purchase callback subscribe calls directly.
         */
        final UpgradeAccountActivity screen;

        PaidStore(UpgradeAccountActivity screen) {
            super(screen, null);
            this.screen = screen;
        }

        @Override
        public void subscribe(Activity activity, String productId) {
            // Skips the store's purchase flow and at once hands the screen a one-item list with a
            // purchase of the requested product id, as a completed payment would.
            screen.onPurchasedProductsFetched(Collections.singletonList(new PurchaseInfo(productId)));
        }
    }

    @Test
    public void boughtTrialIsSavedAndCheckedOnceItHasEnded() {
        // The main screen is kept as a controller so its lifecycle can be driven again later in
        // the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("bob", "bob123")).setup();
        Intent intent = new Intent(main.get(), UpgradeFreeTrialActivity.class).putExtra("upgrade_activity_from_secvtions", 4);
        UpgradeFreeTrialActivity upgrade = Robolectric.buildActivity(UpgradeFreeTrialActivity.class, intent).setup().get();
        // The connector is replaced after setup, so the button's click reaches PaidStore instead
        // of the store.
        upgrade.billingConnector = new PaidStore(upgrade);
        upgrade.mUpgradeButton.performClick();
        // PaidStore reports the purchase synchronously, so the screen is already finishing when
        // the click returns.
        assertTrue(upgrade.isFinishing());
        assertTrue(AppConfiguration.getTrialValidationStatus(upgrade));
        Date bought = AppConfiguration.getUpgradingTrialProDate(upgrade);
        // The saved purchase time must be within 60000 ms, one minute, of now.
        assertTrue(Math.abs(System.currentTimeMillis() - bought.getTime()) < 60000);
        // The trial lasts exactly three days: 3 × 24 × 3600 × 1000 = 259,200,000 ms after the
        // purchase. The 3L keeps the product in long arithmetic.
        assertEquals(bought.getTime() + 3L * 24 * 3600 * 1000, AppConfiguration.getExpirationTrialProDate(upgrade).getTime());

        // The trial has ended (its end moved to yesterday, as the clock can't be): back in the app, the check
        // asks the server, which knows of no payment.
        AppConfiguration.saveExpirationTrialProDate(upgrade, new Date(bought.getTime() - 24 * 3600 * 1000));
        // Reports the UI as hidden and then runs a full pause-stop-start-resume cycle, the
        // sequence of leaving the app and coming back.
        main.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        main.pause().stop().start().resume();
        // The check's result is observed through the "ViewBug" log tag, by its Trial_Pro_No_Paid
        // event.
        settle("the trial check", () -> ShadowLog.getLogsForTag("ViewBug").stream()
                .anyMatch(log -> log.msg.equals("Event: Trial_Pro_No_Paid")));
        // With no payment found, the account is free locally and has role 0 on the server.
        assertTrue(BaseModel.isFreeUserType());
        assertTrue(server.membership("bob").startsWith("role 0"));
    }
}
