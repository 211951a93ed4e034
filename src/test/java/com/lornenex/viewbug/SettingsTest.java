/*
 * Drives the settings screen against the replacement server. Each test signs a user in, reaches
 * settings through the profile menu and taps through to a sub-screen. It then runs the main looper
 * until that screen finishes and checks the result in the UI, in the session statics or by posting
 * straight to the server. The post helper goes around the app's client and session, so the
 * server's own state, such as a changed password or a removed account, is read directly. The
 * server lives for the whole class, while the base class clears the session and the started-screen
 * list around each test.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lornenex.viewbug.model.BaseModel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings: change the password, customize interests, delete the account, connect Flickr. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SettingsTest extends ServerTestBase {

    /**
     * Signs in and picks the fourth profile-menu option; the title check in the first test shows
     * that this option opens Settings.
     */
    static SettingsActivity openSettings(String user, String password) {
        Intent intent = CoinsPointsStatsTest.profileMenuOption(user, password, R.id.me_menu_profile_option_4);
        return CoinsPointsStatsTest.open(SettingsActivity.class, intent);
    }

    /** Posts straight to the replacement server (to check or set up its state) and returns the answer. */
    static String post(String pathAndQuery) throws Exception {
        // The URL is built from the loopback address and the port the running server reports, and
        // the path carries the whole query because no body is written.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token; an empty body makes next() throw NoSuchElementException.
        return new Scanner(c.getInputStream()).useDelimiter("\\A").next();
    }

    static void tapButton(Activity activity, int text) {
        // The resource is resolved to its caption in the activity's locale, so buttons are found
        // by their visible text within the whole window.
        CoinsPointsStatsTest.tap(activity.getWindow().getDecorView(), activity.getString(text));
    }

    @Test
    public void opensSettingsAndChangesThePassword() throws Exception {
        SettingsActivity settings = openSettings("bob", "bob123");
        // The prefix fixes the title, the signed-in name and the first account options in this
        // order.
        assertTrue(CoinsPointsStatsTest.screen(settings).startsWith("Settings|bob|Account|Change password|Customize my interests|"));
        clearStarted();
        settings.findViewById(R.id.settings_change_password).performClick();
        ChangePasswordActivity change = CoinsPointsStatsTest.open(ChangePasswordActivity.class, nextStarted(settings));
        change.passwordEditText.setText("newsecret");
        // The confirmation is one letter short, so the first tap must be refused and the field
        // given the red background.
        change.confirmEditText.setText("newsecre");
        tapButton(change, R.string.act_change_password);
        assertEquals(R.drawable.change_password_edittext_red_bg, shadowOf(change.confirmEditText.getBackground()).getCreatedFromResId());
        change.confirmEditText.setText("newsecret");
        tapButton(change, R.string.act_change_password);
        // settle moves the main clock so the request's callback and any delayed close can run; the
        // screen finishing is taken as the end of the change.
        settle("the change", change::isFinishing);
        // The server itself must now accept only the new password: its reply holds the "th" key
        // for newsecret and reports bob123 as unrecognized.
        assertTrue(post("/user/login?output=json&username=bob&password=newsecret").contains("\"th\""));
        assertTrue(post("/user/login?output=json&username=bob&password=bob123").contains("unrecognized"));
    }

    @Test
    public void customizesMyInterests() {
        SettingsActivity settings = openSettings("bob", "bob123");
        clearStarted();
        settings.findViewById(R.id.settings_customize).performClick();
        Intent intent = nextStarted(settings);
        CustomizeActivity customize = CoinsPointsStatsTest.open(CustomizeActivity.class, intent);
        // Going by the counts 2, 3 and 3 below, selectPhotography counts the chosen categories
        // loaded for the user; bob starts with Street and Travel.
        settle("my categories", () -> customize.selectPhotography == 2);
        assertTrue(CoinsPointsStatsTest.screen(customize).contains("Amateur|Advanced|Professional|Abstract|Animals|"));
        tapButton(customize, R.string.act_done);
        // With only those two chosen, Done is refused with the minimum-selection toast, while
        // three are accepted below.
        assertEquals(ShadowToast.getTextOfLatestToast(), customize.getString(R.string.customize_help_min_select));
        CoinsPointsStatsTest.tap(customize.getWindow().getDecorView(), "Abstract");
        tapButton(customize, R.string.act_done);
        settle("the saved interests", customize::isFinishing);
        // Reopened with the same Intent, so the three choices must come back from the server and
        // not from the finished screen.
        CustomizeActivity again = CoinsPointsStatsTest.open(CustomizeActivity.class, intent);
        settle("my categories", () -> again.selectPhotography == 3);
        // Swapping Abstract (id 1) for Animals keeps Street (10) and Travel (11).
        CoinsPointsStatsTest.tap(again.getWindow().getDecorView(), "Abstract");
        CoinsPointsStatsTest.tap(again.getWindow().getDecorView(), "Animals");
        tapButton(again, R.string.act_done);
        settle("the saved interests", again::isFinishing);
        CustomizeActivity swapped = CoinsPointsStatsTest.open(CustomizeActivity.class, intent);
        // Still three after the swap, because one category was removed and one was added.
        settle("my categories", () -> swapped.selectPhotography == 3);

        // Another account in the same run sees and saves its own interests, not the last account's.
        BaseModel.removeAllBasicData();
        signIn("carol", "carol123");
        CustomizeActivity carols = CoinsPointsStatsTest.open(CustomizeActivity.class, intent);
        // A count of 1 shows that carol's own interests were fetched, not the three last saved for
        // bob.
        settle("carol's categories", () -> carols.selectPhotography == 1);
    }

    @Test
    public void deletesMyAccount() throws Exception {
        // erin is created on the server first, so the deletion removes an account that no other
        // test signs in with.
        assertTrue(post("/user/signup?output=json&username=erin&email=erin@example.org&password=erin123").contains("\"th\""));
        SettingsActivity settings = openSettings("erin", "erin123");
        clearStarted();
        settings.findViewById(R.id.settings_delete_account).performClick();
        Intent intent = nextStarted(settings);
        WizardDeleteAccountActivity wizard = CoinsPointsStatsTest.open(WizardDeleteAccountActivity.class, intent);
        wizard.findViewById(R.id.wizard_cancelsubcrition_ok_button).performClick();
        settle("the deletion", wizard::isFinishing);
        // The wizard reports the deletion to its caller as RESULT_OK, and the server no longer
        // knows the name.
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        assertFalse(server.hasUser("erin"));
        clearStarted();
        // Robolectric routes no result between the two screens by itself, so the result is handed
        // to settings here, which then opens StartActivity and drops the token.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, null);
        Intent next;
        do next = shadowOf(settings).getNextStartedActivity(); while (!next.getComponent().getClassName().equals(StartActivity.class.getName()));
        assertNull(BaseModel.getAuthorizationToken());
    }

    @Test
    public void flickrCannotBeReachedAndTheScreenCloses() {
        // Opened directly with an explicit Intent; with Flickr out of reach, the screen must close
        // by itself and leave the failure toast.
        LoginFlickrActivity flickr = CoinsPointsStatsTest.open(LoginFlickrActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginFlickrActivity.class));
        settle("the Flickr answer", flickr::isFinishing);
        assertEquals("Flickr authorization failed", ShadowToast.getTextOfLatestToast());
    }
}
