package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import android.net.Uri;
import android.os.Environment;

import com.lornenex.viewbug.model.Contest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Share a contest entry to Instagram, a Facebook story or as a link; make a Facebook reel. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest extends ServerTestBase {

    /** As on a phone, the public Pictures folder lies on the shared storage (the FileProvider's external root). */
    @Before
    public void sharedStorage() {
        // The folder sits under java.io.tmpdir and is never emptied, so files from earlier runs
        // stay; the empty-file count is therefore compared before and after, never against zero.
        Path card = Paths.get(System.getProperty("java.io.tmpdir"), "viewbug-test-storage");
        ShadowEnvironment.setExternalStorageDirectory(card);
        // Both roots name the same folder, so the public Pictures directory lies under the
        // external storage root that the FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(card);
    }

    /** Like nextStarted, but lets the app's delayed posts run too (the main clock moves on). */
    static Intent nextStartedLater(Activity activity) {
        // The check only peeks, which leaves the Intent queued for getNextStartedActivity to take
        // once it is there.
        settle("a screen opened by " + activity.getClass().getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Empty files in the gallery folder the shares save to. */
    static long emptyGalleryFiles() {
        File[] all = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "viewbug").listFiles();
        // listFiles gives null when the viewbug folder does not exist yet, which counts as no
        // empty files.
        return all == null ? 0 : java.util.Arrays.stream(all).filter(f -> f.length() == 0).count();
    }

    @Test
    public void shareJoinedContestPhotoToInstagramFacebookAndLink() {
        // The base class already installs the chooser; these three let the Instagram send, the
        // story action on images and an https link find a screen.
        installApp("com.instagram.android", Intent.ACTION_SEND, "image/*");
        installApp("com.facebook.katana", "com.facebook.stories.ADD_TO_STORY", "image/*");
        installApp("com.android.browser", Intent.ACTION_VIEW, "https");
        signIn("alice", "alice123");
        // The wizard reads the photo id and the contest name from extras; id 1001 reappears in the
        // link checked at the end.
        Intent wizard = new Intent().putExtra(ShareWizardContestActivity.kSharePhoto, "1001")
                .putExtra(ShareWizardContestActivity.kShareContestName, "Morning Light Photo Contest");
        ShareWizardContestActivity share = Robolectric.buildActivity(ShareWizardContestActivity.class, wizard).setup().get();

        // Taken before any share, so that only files left by these shares change the count.
        long empty = emptyGalleryFiles();
        clearStarted();
        share.findViewById(R.id.wizard_popup_action_button).performClick();
        Intent instagram = nextStartedLater(share);
        assertEquals("com.instagram.android", instagram.getPackage());
        Uri image = instagram.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image reaches Instagram through the app's FileProvider authority, not as a bare file
        // path.
        assertEquals("com.lornenex.viewbug.provider", image.getAuthority());

        clearStarted();
        share.findViewById(R.id.wizard_popup_action_button_fb).performClick();
        Intent story = nextStartedLater(share);
        assertEquals("com.facebook.stories.ADD_TO_STORY", story.getAction());
        assertNotNull(story.getData());
        // Between them, the Instagram and story shares must leave no zero-length file behind.
        assertEquals("no stray empty jpg left in the gallery", empty, emptyGalleryFiles());

        clearStarted();
        share.findViewById(R.id.share_button_4).performClick();
        // The target page is URI-encoded inside the data string, so its end is compared with the
        // encoded path.
        assertTrue(nextStarted(share).getDataString().endsWith(Uri.encode("/photo/1001")));
    }

    /** The joined contest's screen (nothing in this version opens it: here given the joined contest and my entry) opens the share wizard. */
    @Test
    public void shareWizardOpensAfterJoiningAContest() {
        // Opens the Morning Light contest from alice's home list and takes the Contest object from
        // the Intent meant for its detail screen.
        Contest joined = (Contest) ContestJobsTest.clickText(ContestJobsTest.home("alice", "alice123"), "Morning Light")
                .getSerializableExtra(DetailContestActivity.kContestItemSelected);
        joined.requestGalleryJoined();
        // The request fills the joined info asynchronously; waitFor runs the main looper until it
        // is set.
        waitFor("my joined contest", () -> joined.getJoinedInfo() != null);
        // The screen reads the contest under a literal key, along with the wizard's photo extras,
        // and is given an empty photo URL.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JoinedContestDetailActivity.class).putExtra("contest_joined_info", joined)
                .putExtra(ShareWizardContestActivity.kSharePhoto, "1001").putExtra(ShareWizardContestActivity.kSharePhotoURL, "");
        JoinedContestDetailActivity screen = Robolectric.buildActivity(JoinedContestDetailActivity.class, open).setup().get();
        clearStarted();
        // The joined screen opens the wizard through a delayed post, hence nextStartedLater rather
        // than nextStarted.
        WizardShareJoinedActivity wizard = PhotoJobsTest.open(WizardShareJoinedActivity.class, nextStartedLater(screen));
        assertTrue(wizard.wizardButtonAction.isShown());
    }

    @Test
    public void facebookReelFromMyPhotosEndsCleanlyWithoutAVideoMaker() {
        signIn("alice", "alice123");
        // The write permission is granted up front, so the reel screen goes on to stitching
        // instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FacebookReelActivity reel = Robolectric.buildActivity(FacebookReelActivity.class, new Intent()).setup().get();
        // Waits for either way the screen can end: finishing itself or starting another screen.
        settle("the reel to be stitched", () -> reel.isFinishing() || shadowOf(reel).peekNextStartedActivity() != null);
        // This machine has no video maker (ffmpeg): the screen says so in its general error and closes.
        assertEquals("Almost Ready...", reel.step_label.getText().toString());
        assertEquals(reel.getString(R.string.WS_ERROR_MESSAGE_GENERAL), ShadowToast.getTextOfLatestToast());
    }
}
