/*
 * Robolectric tests that drive the profile screens against the test server and check both what the
 * views show and what the server records. Each test signs in, builds the activity under test, and
 * then polls with waitFor until asynchronous loads reach the views. Activities that the app starts
 * are captured with clearStarted and nextStarted and then rebuilt by hand. The text,
 * assertLoadsAvatarOf and openMenu helpers are shared by several tests, and tests that upload
 * their own member delete it again in a finally block.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.fragments.InviteBottomSheet;
import com.lornenex.viewbug.fragments.MainTabsFragment;
import com.lornenex.viewbug.fragments.MeFragment;
import com.lornenex.viewbug.fragments.MePhotosFragment;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.RecommendedUser;
import com.lornenex.viewbug.util.Utils;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Shadows;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Profiles and people. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTestBase {

    /**
     * Reads a view's text as a String; the id must name a TextView under root, or the cast or
     * lookup throws.
     */
    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The image the app loads from an avatar URL (its placeholder hosts stand for the server) is the member's own avatar. */
    static void assertLoadsAvatarOf(String member, String url) throws Exception {
        // The URL from the app goes through Utils.toServerUrl before it is opened, and the
        // downloaded bytes must equal the stub avatar file byte for byte; the URL is the failure
        // message, and try-with-resources closes the stream even when the assertion fails.
        try (InputStream avatar = new URL(Utils.toServerUrl(url)).openStream()) {
            assertArrayEquals(url, Files.readAllBytes(new File("stubs/server/media/avatars/" + member + ".jpg").toPath()), avatar.readAllBytes());
        }
    }

    /** Signs in and opens the member's profile, then its menu: the sheet with the given tag. */
    static MeFragment openMenu(String user, String password, String member, String sheet) {
        // Each call signs in first, so the profile loads as that user; this decides whether
        // "moreMenu" (another member) or "profileMenu" (your own profile) is the tag to wait for.
        signIn(user, password);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra(UserProfileActivity.ARG_USER_NAME, member);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, open).setup().get();
        MeFragment me = profile.userProfileFragment;
        // The menu button is clicked only after the profile's userInformation has arrived from the
        // server.
        waitFor(member + "'s profile", () -> me.userInformation != null);
        profile.findViewById(R.id.me_menu_button).performClick();
        // The menu counts as open once a child fragment with the given tag exists; callers look
        // that sheet up again by the same tag.
        waitFor("the profile's menu", () -> me.getChildFragmentManager().findFragmentByTag(sheet) != null);
        return me;
    }

    /** The Me tab shows my profile header and my photos. */
    @Test
    public void meTabShowsMyProfileAndPhotos() {
        // Here the value returned by signIn serves as the launch Intent for MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("alice", "alice123")).setup().get();
        MainTabsFragment tabs = main.mainTabsFragment;
        waitFor("main tabs", () -> tabs.tabLayout != null);
        ((View) tabs.tabLayout.getIconView(4).getParent().getParent()).performClick();
        waitFor("the Me page", () -> main.findViewById(R.id.me_photos_count) != null);
        View me = main.findViewById(R.id.me_fragment_root);
        int photos = server.photoTitles("alice").size();
        // The header shows the server's photo count followed by " photos", for example "3 photos"
        // when the server lists three titles.
        waitFor("profile header", () -> text(me, R.id.me_photos_count).equals(photos + " photos"));
        assertEquals("alice", text(me, R.id.me_username));
        RecyclerView list = me.findViewById(R.id.me_fragment_photos_list);
        waitFor("my photos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The counts are only printed; the test only requires that the list is non-empty, not that
        // it shows every photo.
        System.out.println("Photos shown: " + list.getAdapter().getItemCount() + " of " + photos);
    }

    /** Another member's profile (opened as the likers list opens it); follow, then unfollow. */
    @Test
    public void otherProfileFollowAndUnfollow() {
        signIn("alice", "alice123");
        // ARG_PARAMS_2 set to "Liker" reproduces how the likers list opens a profile.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.ARG_USER_NAME, "dave").putExtra(UserProfileActivity.ARG_PARAMS_2, "Liker");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, open).setup().get();
        // The stub server gives dave two photos, so "2 photos" marks the moment the header has
        // loaded.
        waitFor("dave's header", () -> text(profile.getWindow().getDecorView(), R.id.me_photos_count).equals("2 photos"));
        Button follow = profile.findViewById(R.id.me_follow_button);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        waitFor("following dave", () -> follow.getText().toString().equals("Following"));
        assertTrue(server.isFollowing("alice", "dave"));
        // The label is checked literally, without singular handling, so one follower reads "1
        // followers".
        assertEquals("1 followers", text(profile.getWindow().getDecorView(), R.id.me_followers_count));
        // A second click on the same button toggles the follow off again.
        follow.performClick();
        waitFor("unfollowed dave", () -> follow.getText().toString().equals("Follow"));
        assertFalse(server.isFollowing("alice", "dave"));
    }

    /** Another member's menu, "Turn on notifications": the following wizard opens for that member. */
    @Test
    public void followingWizardFromAMembersMenu() {
        MeFragment member = openMenu("alice", "alice123", "dave", "moreMenu");
        View turnOn = member.getChildFragmentManager().findFragmentByTag("moreMenu").getView().findViewById(R.id.more_menu_option_turn);
        assertTrue(turnOn.isShown());
        // Clearing the recorded starts first makes nextStarted return the intent from this click
        // and not one from an earlier screen.
        clearStarted();
        turnOn.performClick();
        // Robolectric only records the started Intent, so the wizard is built from that Intent to
        // see what it shows.
        WizardTurnOnFollowingActionsActivity wizard = Robolectric.buildActivity(WizardTurnOnFollowingActionsActivity.class,
                nextStarted(member.getActivity(), WizardTurnOnFollowingActionsActivity.class)).setup().get();
        assertEquals("You will see what dave shares and does", text(wizard.getWindow().getDecorView(), R.id.notify_content_description));
    }

    /** The recommended-users wizard follows every photographer left selected, then closes. */
    @Test
    public void recommendedUsersAreFollowed() {
        signIn("dave", "dave123");
        WizardRecommenderUserActivity wizard = Robolectric.buildActivity(WizardRecommenderUserActivity.class).setup().get();
        // items also holds entries that are not RecommendedUser, which is why each loop below
        // filters with instanceof.
        waitFor("recommended users", () -> wizard.items.size() > 2);
        for (Object item : wizard.items) {
            if (item instanceof RecommendedUser) ((RecommendedUser) item).setFollowing(false);
        }
        // With every photographer deselected, Continue is refused with a toast and the wizard
        // stays open.
        wizard.continueButton.performClick();
        assertEquals("Select at least one photographer to follow", ShadowToast.getTextOfLatestToast());
        for (Object item : wizard.items) {
            if (item instanceof RecommendedUser) ((RecommendedUser) item).setFollowing(true);
        }
        wizard.continueButton.performClick();
        waitFor("wizard closed", wizard::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(wizard).getResultCode());
        // Both bob and carol must be followed, which shows each selected user was sent to the
        // server.
        assertTrue(server.isFollowing("dave", "bob") && server.isFollowing("dave", "carol"));
    }

    /**
     * On my profile my avatar is the one served; a tap on it opens the avatar picker, whose library tab returns a phone picture as
     * a new image; a tap on the banner opens my banner picker, which saves one of my photos, and my header shows it on return.
     */
    @Test
    public void avatarAndBannerChangedFromMyProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("bob", "bob123")).setup().get();
        waitFor("main tabs", () -> main.mainTabsFragment.tabLayout != null);
        ((View) main.mainTabsFragment.tabLayout.getIconView(4).getParent().getParent()).performClick();
        waitFor("my profile", () -> main.mainTabsFragment.adapter.getRegisteredFragment(4) instanceof MeFragment
                && ((MeFragment) main.mainTabsFragment.adapter.getRegisteredFragment(4)).userInformation != null);
        MeFragment me = (MeFragment) main.mainTabsFragment.adapter.getRegisteredFragment(4);
        assertLoadsAvatarOf("bob", me.userInformation.getAvatar());

        // Exactly one picture is placed in the public Pictures directory, so the library grid
        // below is expected to hold one item.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File picked = new File(pictures, "me.jpg");
        Files.copy(new File("stubs/server/media/placeholder.jpg").toPath(), picked.toPath());
        // Without this granted permission the library tab may not list the picture.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clearStarted();
        me.getView().findViewById(R.id.me_avatar).performClick();
        UploadAvatarActivity avatar = Robolectric.buildActivity(UploadAvatarActivity.class, nextStarted(main, UploadAvatarActivity.class)).setup().get();
        // Advancing the main looper by one second runs tasks that UploadAvatarActivity posts with
        // a delay before the grid fills.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the library grid", () -> avatar.uploadLibraryFragment.mGridAdapter != null
                && avatar.uploadLibraryFragment.mGridAdapter.getItemCount() == 1);
        // Choosing the item finishes the activity at once and returns the file path together with
        // the FROM_UPLOAD status.
        avatar.uploadLibraryFragment.mGridAdapter.onClickItem(picked);
        assertTrue(avatar.isFinishing());
        Intent result = Shadows.shadowOf(avatar).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(avatar).getResultCode());
        assertEquals(UploadAvatarActivity.UPLOAD_AVATAR_TYPE_FROM_UPLOAD, result.getIntExtra(UploadAvatarActivity.UPLOAD_STATUS_RESPONSE, 0));
        assertEquals(picked.toString(), result.getStringExtra(UploadAvatarActivity.UPLOAD_IMAGE_AVATART_URL));

        clearStarted();
        me.getView().findViewById(R.id.me_banner).performClick();
        Intent bannerIntent = nextStarted(main, UpdateBannerActivity.class);
        UpdateBannerActivity banner = Robolectric.buildActivity(UpdateBannerActivity.class, bannerIntent).setup().get();
        waitFor("my photos for the banner", () -> banner.mBannerListAdapter != null && banner.mBannerListAdapter.getItemCount() > 1);
        // The second photo is chosen and asserted to differ from the current banner, so the final
        // wait proves the banner really changed.
        Photo second = banner.mBannerPhotosListData.get(1);
        assertFalse(second.getFile().equals(me.userInformation.getFile()));
        banner.mBannerListAdapter.bannerSelectedClickListener.onBannerSelected(second, 1);
        waitFor("banner saved", banner::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(banner).getResultCode());
        // Robolectric does not route results between activities, so the banner's result Intent is
        // delivered to MainActivity by hand.
        Shadows.shadowOf(main).receiveResult(bannerIntent, Activity.RESULT_OK, Shadows.shadowOf(banner).getResultIntent());
        waitFor("my new banner in the header", () -> second.getFile().equals(me.userInformation.getFile()));
    }

    /** The banner's photo list scrolled while a refresh is under way: once the refresh is in, the next page still loads. */
    @Test
    public void bannerPhotosLoadTheNextPageAfterARefresh() throws Exception {
        // uploadTagged creates the member with 31 photos and returns th, which the finally block
        // uses to delete that member.
        String th = FeedsAndDiscoveryTest.uploadTagged("framer", "frame", 31);
        try {
            signIn("framer", "secret");
            UpdateBannerActivity banner = Robolectric.buildActivity(UpdateBannerActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), UpdateBannerActivity.class)).setup().get();
            // Scrolls until all 31 photos are loaded, which needs more than one page.
            FeedsAndDiscoveryTest.scrollUntil(banner, R.id.update_banner_list_photos, 31);
            // hold stalls the slideshow endpoint so the refresh is still pending while the list is
            // scrolled; release sits in a finally so a failed step never leaves the server
            // blocked.
            server.hold("user/setting/slideshow/popup");
            try {
                pullToRefresh(banner.mSwipeRefresh);
                banner.mBannerListRecycler.scrollToPosition(0);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                // Scrolling to the last item during the held refresh is the case under test, where
                // a page request may come up against the pending refresh.
                banner.mBannerListRecycler.scrollToPosition(30);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            } finally {
                server.release();
            }
            waitFor("the refresh", () -> !banner.mSwipeRefresh.isRefreshing());
            // After the refresh ends, scrolling again must still reach all 31 photos.
            FeedsAndDiscoveryTest.scrollUntil(banner, R.id.update_banner_list_photos, 31);
        } finally {
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }

    /** The banner's second page fails once for want of network: scrolled again, the list still loads that page. */
    @Test
    public void bannerPhotosLoadTheNextPageAfterANetworkError() throws Exception {
        String th = FeedsAndDiscoveryTest.uploadTagged("offline", "frame", 31);
        try {
            signIn("offline", "secret");
            // openIntoAFailedPage builds the screen and lets a page load fail; the lambda reports
            // whether that screen is still requesting data.
            UpdateBannerActivity banner = FeedsAndDiscoveryTest.openIntoAFailedPage(() -> Robolectric.buildActivity(UpdateBannerActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), UpdateBannerActivity.class)).setup().get(), R.id.update_banner_list_photos, screen -> screen.isRequestingData);
            assertTrue(banner.mBannerListRecycler.isShown());
            // The same scroll that failed must now load the rest, up to 31 photos.
            FeedsAndDiscoveryTest.scrollUntil(banner, R.id.update_banner_list_photos, 31);
        } finally {
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }

    /** A pull to refresh of the banner's photos refills the grid's list on the main thread, where the grid reads it. */
    @Test
    public void bannerPhotosRefreshOnTheMainThread() throws Exception {
        signIn("alice", "alice123");
        UpdateBannerActivity banner = Robolectric.buildActivity(UpdateBannerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateBannerActivity.class)).setup().get();
        // settle waits until the adapter reports no more pages, so the refresh starts from a fully
        // loaded list.
        settle("all my photos", () -> banner.mBannerListAdapter != null && !banner.mBannerListAdapter.isMoreDataAvailable());
        // MainThreadList wraps the loaded photos and sets changedOffMain if it is changed from any
        // thread other than the main one.
        MainThreadList<Photo> shown = new MainThreadList<>(banner.mBannerPhotosListData);
        // The wrapper is assigned to both the activity's field and the adapter's dataset, so the
        // refresh writes into the list the grid reads.
        banner.mBannerPhotosListData = banner.mBannerListAdapter.mDataset = shown;
        pullToRefresh(banner.mSwipeRefresh);
        waitFor("the refresh", () -> !banner.mSwipeRefresh.isRefreshing());
        // Four is alice's photo count on the stub server, so the refresh must leave the list full.
        assertEquals(4, shown.size());
        assertFalse("the grid's list was changed off the main thread", shown.changedOffMain);
    }

    /** My profile's menu, "invite friends", then e-mail: the mail carries my invite link from the server. */
    @Test
    public void inviteFriendsByMail() {
        MeFragment me = openMenu("carol", "carol123", "carol", "profileMenu");
        Activity profile = me.getActivity();
        View menu = me.getChildFragmentManager().findFragmentByTag("profileMenu").getView();
        // Option 2 of your own profile's menu opens the invite sheet, tagged "invite".
        menu.findViewById(R.id.me_menu_profile_option_2).performClick();
        waitFor("invite sheet", () -> me.getChildFragmentManager().findFragmentByTag("invite") != null);
        InviteBottomSheet invite = (InviteBottomSheet) me.getChildFragmentManager().findFragmentByTag("invite");
        View mailButton = invite.getView().findViewById(R.id.invite_from_email_textView);
        clearStarted();
        // The click is repeated inside the wait because the mail app is started only once the
        // invite link has come back from the server.
        waitFor("the mail app, once the invite link came", () -> mailButton.performClick()
                && Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        // The started activity is a chooser whose EXTRA_INTENT holds the SENDTO mail intent.
        Intent mail = Shadows.shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Spanned body = (Spanned) mail.getCharSequenceExtra(Intent.EXTRA_TEXT);
        // The body is Spanned, and its first URLSpan must carry carol's invite path with a t=
        // parameter.
        assertTrue(body.getSpans(0, body.length(), URLSpan.class)[0].getURL().contains("/invite/carol?t="));
    }
}
