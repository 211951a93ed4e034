/*
 * Covers each way into an account: the intro portal and its tour, e-mail sign-up, log-in, the
 * forgotten-password panel, the sign-in sheet of a logged-out Me tab, and the Facebook and Google
 * buttons. The small helpers assert that a view is shown before typing or tapping, so a test fails
 * at a hidden view instead of acting on it. The local settle(long) moves the main clock by a fixed
 * span for animations, while the inherited waitFor loops in real time for server replies. Tests
 * that would meet the portal's endless pulse or the log-in dots keep the clock short or skip the
 * button. Outcomes are read from the started Intent, BaseModel's session statics, the app's stored
 * preferences and the replacement server's user list.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornenex.viewbug.fragments.SingInBottomSheet;
import com.lornenex.viewbug.model.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The intro portal, sign-up with e-mail, log-in, Facebook/Google, forgotten password, the sign-in sheet. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestBase {

    /** Types in a field, which must be shown. */
    static void type(Activity a, int id, String text) {
        // If the id is not in the layout, findViewById gives null and shown throws before the
        // assertion can run.
        assertTrue(shown(a, id));
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view, which must be shown. */
    static void tap(Activity a, int id) {
        assertTrue(shown(a, id));
        a.findViewById(id).performClick();
    }

    static boolean shown(Activity a, int id) {
        // isShown holds only when the view and each of its ancestors are visible and attached, so
        // a field inside a hidden panel counts as not shown.
        return a.findViewById(id).isShown();
    }

    /** Lets the screen's animations and delayed steps run. */
    static void settle(long millis) {
        // Unlike waitFor, this checks no condition: it moves the main looper's clock by the span
        // and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the link over the given words of a text. */
    static void tapLink(TextView view, String words) {
        Spanned text = (Spanned) view.getText();
        // The words must be present in the text; their start offset and length bound the span
        // lookup.
        int at = text.toString().indexOf(words);
        // Calling the first link's onClick runs the action a tap on those words would run.
        text.getSpans(at, at + words.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void rightPasswordOpensTheMainTabs() {
        // signIn drives the real log-in screen, so a right password must leave both a token and
        // the user name in the session statics.
        Intent next = signIn("alice", "alice123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(BaseModel.getAuthorizationToken());
        assertEquals("alice", BaseModel.getGeneralUserName());
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneLogsIn() {
        ViewBugLoginActivity login = Robolectric.buildActivity(ViewBugLoginActivity.class).setup().get();
        type(login, R.id.login_edittext_username_email, "bob");
        tap(login, R.id.login_login_button);
        // With the password empty, the app refuses before sending anything, so the alert is there
        // at once without a wait.
        assertEquals(login.getString(R.string.message_password_empty), latestAlertText());
        type(login, R.id.login_edittext_password, "wrong");
        tap(login, R.id.login_login_button);
        // The wrong password does reach the server, and the alert comes from its reply, hence the
        // wait.
        waitFor("the refusal", () -> latestAlertText().contains("unrecognized username or password"));
        assertNull(BaseModel.getAuthorizationToken());

        type(login, R.id.login_edittext_password, "bob123");
        clearStarted();
        tap(login, R.id.login_login_button);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("bob", BaseModel.getGeneralUserName());
        // The name is also kept in the app's preference repository, which is separate from the
        // session statics.
        assertEquals("bob", login.concealPrefRepository.getString("userName"));
    }

    @Test
    public void signUpWithEmailChecksTheFormThenOpensTheMainTabs() {
        ViewBugSignInActivity signUp = Robolectric.buildActivity(ViewBugSignInActivity.class).setup().get();
        type(signUp, R.id.signup_edittext_username, "bob");
        tap(signUp, R.id.signup_signup_button);
        // Only the name is filled in, so the form check stops at the missing e-mail.
        assertEquals(signUp.getString(R.string.message_email_empty), latestAlertText());
        type(signUp, R.id.signup_edittext_email, "erin@example.org");
        type(signUp, R.id.signup_edittext_password, "erin123");
        tap(signUp, R.id.signup_signup_button);
        // The server reports bob as taken, and no account for erin may be made from that refused
        // attempt.
        waitFor("the name check", () -> signUp.getString(R.string.message_already_exists).equals(latestAlertText()));
        assertFalse(server.hasUser("erin"));

        // Only the name changes; the e-mail and password typed above stay in their fields.
        type(signUp, R.id.signup_edittext_username, "erin");
        clearStarted();
        tap(signUp, R.id.signup_signup_button);
        assertEquals(MainActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        assertTrue(server.hasUser("erin"));
        assertEquals("erin", BaseModel.getGeneralUserName());
        // The token in the session must equal the stored one, and the user's role must be saved in
        // the viewBug preferences.
        assertEquals(BaseModel.getAuthorizationToken(), signUp.concealPrefRepository.getString("token"));
        assertTrue(signUp.getSharedPreferences("viewBug", Context.MODE_PRIVATE).contains("user_role"));
    }

    /**
     * The portal's button pulse starts 4 s after it opens and then loops without end under the
     * test clock, so this test lets less than 4 s pass in all.
     */
    @Test
    public void introPortalLeadsToSignUpWithTheChosenNameOrToLogIn() {
        OnBoardingScreenActivity portal = Robolectric.buildActivity(OnBoardingScreenActivity.class).setup().get();
        clearStarted();
        tap(portal, R.id.letsgo_btn);
        // The clock moves 400, 800, 400 and 400 ms across this test, 2 s in all, which stays under
        // the 4 s delay before the pulse starts.
        settle(400);
        Intent nameIntent = nextStarted(portal);
        UserrnameActivity name = Robolectric.buildActivity(UserrnameActivity.class, nameIntent).setup().get();
        settle(800);
        tap(name, R.id.next_btn);
        assertEquals(name.getString(R.string.message_username_empty), latestAlertText());
        type(name, R.id.username_field_edit_txt, "frank");
        clearStarted();
        tap(name, R.id.next_btn);
        settle(400);
        Intent tourIntent = nextStarted(name);
        TourMenuOptionsActivity tour = Robolectric.buildActivity(TourMenuOptionsActivity.class, tourIntent).setup().get();
        // Reached from the name step, the tour shows the sign-up form with the chosen name already
        // typed and hides the log-in fields.
        assertFalse(shown(tour, R.id.containerFieldLogin));
        assertTrue(shown(tour, R.id.signup_edittext_username));
        assertEquals("frank", ((TextView) tour.findViewById(R.id.signup_edittext_username)).getText().toString());
        type(tour, R.id.signup_edittext_email, "frank@example.org");
        type(tour, R.id.signup_edittext_password, "frank123");
        clearStarted();
        tap(tour, R.id.signup_signup_button);
        assertEquals(MainActivity.class.getName(), nextStarted(tour).getComponent().getClassName());
        assertTrue(server.hasUser("frank"));

        // Logs frank out, so the second path through the portal starts with no session, as at the
        // start of a test.
        forgetSession();
        clearStarted();
        // The portal is still alive from the first part and is tapped again, this time for log-in.
        tap(portal, R.id.btn_sign_in_login);
        settle(400);
        Intent loginIntent = nextStarted(portal);
        TourMenuOptionsActivity login = Robolectric.buildActivity(TourMenuOptionsActivity.class, loginIntent).setup().get();
        // Opened for log-in, the same tour screen hides the sign-up button.
        assertFalse(shown(login, R.id.signup_signup_button));
        type(login, R.id.login_edittext_username_email, "frank");
        type(login, R.id.login_edittext_password, "frank123");
        clearStarted();
        tap(login, R.id.login_login_button);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("frank", BaseModel.getGeneralUserName());
    }

    @Test
    public void forgottenPasswordSendsTheLinkOnlyForAKnownAddressThenBackToLogIn() {
        ViewBugSignInActivity signIn = Robolectric.buildActivity(ViewBugSignInActivity.class).setup().get();
        // Called directly with no view to switch the screen to its log-in panel, where the forgot
        // button lives.
        signIn.onLogin(null);
        tap(signIn, R.id.login_forgot_button);
        assertTrue(shown(signIn, R.id.forgotPassLayout));
        enter(signIn, "bob");
        // An entry with no address form is refused locally, with no wait.
        assertEquals(signIn.getString(R.string.message_invalid_email), latestAlertText());
        enter(signIn, "nobody@example.org");
        // A well-formed address that the server does not know is refused only after the request,
        // hence the wait.
        waitFor("the refusal", () -> signIn.getString(R.string.message_invalid_email_try_later).equals(latestAlertText()));
        enter(signIn, "bob@example.org");
        // For bob's address, the all-set panel takes the place of the text field.
        waitFor("the all-set panel", () -> shown(signIn, R.id.forgot_password_all_set_container_on_tour));
        assertFalse(shown(signIn, R.id.forgot_password_textfield_container_on_tour));
        tap(signIn, R.id.backButtonForgotPassword);
        // 2 s lets the back transition finish before the log-in panel is checked.
        settle(2000);
        assertTrue(shown(signIn, R.id.loginViewLayout));
        type(signIn, R.id.login_edittext_username_email, "bob");
        type(signIn, R.id.login_edittext_password, "bob123");
        // The log-in button shows the endless dots animation and sends this one second later; the
        // test clock can't pass that animation, so the request is sent here directly.
        clearStarted();
        signIn.requestLogin();
        assertEquals(MainActivity.class.getName(), nextStarted(signIn).getComponent().getClassName());
    }

    /** Types the address in the forgotten-password field and presses Enter. */
    static void enter(Activity a, String email) {
        type(a, R.id.forgotpassword_edittext_email_on_tour, email);
        TextView field = a.findViewById(R.id.forgotpassword_edittext_email_on_tour);
        // The field sends on Enter, so a key-down of KEYCODE_ENTER is dispatched to it instead of
        // tapping any button.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Opens the sign-in sheet from the Me tab of a logged-out user. */
    static SingInBottomSheet openSheet(MainActivity main) {
        // forceOpenMeSection switches the tabs to Me; the two settles let the tab switch and then
        // the sheet's opening run.
        main.mainTabsFragment.forceOpenMeSection();
        settle(2000);
        tap(main, R.id.log_out_sign_in_button);
        settle(2000);
        // The sheet is looked up by type among the fragments of the tabs fragment's parent
        // manager.
        for (Fragment f : main.mainTabsFragment.getParentFragmentManager().getFragments()) {
            if (f instanceof SingInBottomSheet) return (SingInBottomSheet) f;
        }
        throw new AssertionError("no sign-in sheet");
    }

    @Test
    public void signInSheetOffersFourWaysAndTheLegalPages() {
        // With no session, Me shows the logged-out sign-in button that openSheet taps.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(2000);
        SingInBottomSheet sheet = openSheet(main);
        for (int id : new int[] {R.id.btn_fb_sign_in, R.id.btn_google_sign_in, R.id.btn_email_sign_in, R.id.btn_email_login}) {
            assertTrue(sheet.getView().findViewById(id).isShown());
        }
        clearStarted();
        // The link is found by the localized terms text and must start TermsActivity from main.
        tapLink(sheet.termsAndConditions, main.getString(R.string.terms_of_use));
        Intent terms = nextStarted(main);
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        TermsActivity termsPage = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        WebView termsView = termsPage.findViewById(R.id.terms_webView);
        // Each poll moves the clock 200 ms and then checks whether the WebView has had
        // loadDataWithBaseURL called, since the page text arrives asynchronously.
        waitFor("the terms", () -> { settle(200); return shadowOf(termsView).getLastLoadDataWithBaseURL() != null; });
        assertTrue(shadowOf(termsView).getLastLoadDataWithBaseURL().data.contains("Terms of use"));
        clearStarted();
        tapLink(sheet.termsAndConditions, main.getString(R.string.upgrade_privacy_policy));
        Intent privacy = nextStarted(main);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicyActivity privacyPage = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        WebView privacyView = privacyPage.findViewById(R.id.privacy_webView);
        waitFor("the policy", () -> { settle(200); return shadowOf(privacyView).getLastLoadDataWithBaseURL() != null; });
        assertTrue(shadowOf(privacyView).getLastLoadDataWithBaseURL().data.contains("Privacy policy"));

        clearStarted();
        sheet.btnEmail.performClick();
        assertEquals(ViewBugSignInActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        clearStarted();
        // The sheet is opened afresh before the second button is tapped.
        openSheet(main).btnLogin.performClick();
        assertEquals(ViewBugLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void facebookAndGoogleSignInEndInNotAvailable() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(2000);
        openSheet(main).btnFacebook.performClick();
        assertEquals(main.getString(R.string.message_service_not_available), latestAlertText());
        // Forgets the first alert, so the next check reads the alert raised by the Google button.
        ShadowDialog.reset();
        openSheet(main).btnGoogle.performClick();
        assertEquals(main.getString(R.string.message_service_not_available), latestAlertText());
        // Neither button may leave a session token behind.
        assertNull(BaseModel.getAuthorizationToken());
    }

    /** The tour's first page shows its own colour behind its picture. */
    @Test
    public void tourPageShowsItsOwnColour() {
        TourActivity tour = Robolectric.buildActivity(TourActivity.class).setup().get();
        // The first fragment the manager holds is the first tour page, numbered 1.
        TourFragment first = (TourFragment) tour.getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, first.tourPage);
        assertTrue(first.backgroudColorView.isShown());
        // The colour view's background is a ColorDrawable, which must carry page 1's colour
        // resource.
        assertEquals(tour.getColor(R.color.tour_background_color_page_1), ((ColorDrawable) first.backgroudColorView.getBackground()).getColor());
    }
}
