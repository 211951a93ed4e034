/*
 * Robolectric tests that drive the challenge screens end to end: creating a challenge, listing
 * created and joined ones, running a challenge's entries through favourite, remove, winner, invite
 * and share, refilling and paging the invite-by-tag grid, pull-to-refresh, and submitting entries
 * again. Screens are built with Robolectric.buildActivity, and the intent a click starts is read
 * back and used to build the next screen, so one test walks a chain of screens. Results are
 * checked on screen and, in places, through backend requests such as user/notifications. Static
 * helpers send raw taps, find shown views by text and find fragments by class.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.lornenex.viewbug.fragments.ChallengesDetailsFavoritesTabFragment;
import com.lornenex.viewbug.fragments.ChallengesFragment;
import com.lornenex.viewbug.fragments.ChallengesDetailsInviteTabFragment;
import com.lornenex.viewbug.fragments.ConfirmCreateChallengeFragment;
import com.lornenex.viewbug.fragments.TargetMenuOptionsFragment;
import com.lornenex.viewbug.fragments.UserChallengesDetailsEntriesTabFragment;
import com.lornenex.viewbug.fragments.ViewBugUploadSubmitItemFragment;
import com.lornenex.viewbug.fragments.WinnerChallengeOptonsBottomSheet;
import com.lornenex.viewbug.fragments.WinnerMenuOptionsFragment;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.fragments.JoinedChallengesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Create a challenge, run it, see my challenges and other people's. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest extends ServerTestBase {

    /** A finger down and up on the view, as the app's rebound taps read it. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events sit at (1,1) in the view's own coordinates and share the down time t; the up
        // follows 50 ms later, far short of a long press, so the pair reads as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The shown text view whose text is the given one, in the view tree, or null. */
    static TextView text(View v, String wanted) {
        // A match must be shown as well as equal in text, so a hidden view with the same label
        // elsewhere in the tree is passed over.
        if (v instanceof TextView && v.isShown() && wanted.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (!(v instanceof ViewGroup)) return null;
        // Depth-first in child index order: the first shown match wins, and the loop stops as soon
        // as a child's subtree returns a view.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), wanted);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Searches only the activity's top-level fragment manager.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return fragment(a.getSupportFragmentManager(), type);
    }

    /** Waits for a fragment of the type (a sheet the app shows) with its view, and returns it. */
    static <T extends Fragment> T shown(FragmentManager m, Class<T> type) {
        // Both the fragment and its view must exist; a sheet that is added but not yet created
        // would otherwise come back with a null getView.
        waitFor(type.getSimpleName(), () -> fragment(m, type) != null && fragment(m, type).getView() != null);
        return fragment(m, type);
    }

    static <T extends Fragment> T fragment(FragmentManager m, Class<T> type) {
        // Returns the first fragment in this manager's list that is an instance of the type,
        // subclasses included; fragments nested in child managers are not visited, which is why
        // some tests pass a child manager.
        for (Fragment f : m.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void createChallengePublishesItAndOpensItsDetail() {
        // With no banner photo chosen yet, the first continue must be refused with the photo error
        // toast.
        signIn("alice", "alice123");
        CreateChallengeActivity create = Robolectric.buildActivity(CreateChallengeActivity.class).setup().get();
        create.findViewById(R.id.create_continue_button).performClick();
        assertEquals(create.getString(R.string.CHALLENGE_ERROR_PHOTO_TEXT), ShadowToast.getTextOfLatestToast());

        // Each click that starts an activity is bracketed by clearStarted and nextStarted; the
        // intent it returns is used to build the next screen.
        clearStarted();
        create.findViewById(R.id.photo_preview_btn).performClick();
        Intent bannerIntent = nextStarted(create);
        UpdateBannerActivity banner = Robolectric.buildActivity(UpdateBannerActivity.class, bannerIntent).setup().get();
        RecyclerView grid = banner.mBannerListRecycler;
        // Needs more than one item and at least one laid-out child, since the tap below reaches
        // for the view holder at adapter position 1.
        waitFor("banner photos", () -> grid.getAdapter().getItemCount() > 1 && grid.getChildCount() > 0);
        // The banner image is driven with raw touch events through tap, not performClick.
        tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.banner_photo_list_item_image_view));
        waitFor("banner chosen", banner::isFinishing);
        // Robolectric delivers no activity result on its own, so the picker's result intent is
        // handed back to the create screen by hand, which must then set currentBannerPhoto.
        shadowOf(create).receiveResult(bannerIntent, Activity.RESULT_OK, shadowOf(banner).getResultIntent());
        assertNotNull(create.currentBannerPhoto);

        // With a banner and a title but no description, continue is refused with the description
        // error.
        create.usernameTextField.setText("Blue Hour");
        create.findViewById(R.id.create_continue_button).performClick();
        assertEquals(create.getString(R.string.CHALLENGE_ERROR_DESCRIPTION_TEXT), ShadowToast.getTextOfLatestToast());
        create.descriptionTextField.setText("Photos taken just after sunset");
        // Children 1 and 6 of the category tag layout are toggled on; the assertions do not depend
        // on which categories they are.
        create.flexTagsLayoutCategories.getChildAt(1).performClick();
        create.flexTagsLayoutCategories.getChildAt(6).performClick();
        create.findViewById(R.id.create_continue_button).performClick();

        // Description and categories filled, continue now shows the confirmation fragment, whose
        // subtitle echoes the title.
        waitFor("the confirmation", () -> fragment(create, ConfirmCreateChallengeFragment.class) != null);
        ConfirmCreateChallengeFragment confirm = fragment(create, ConfirmCreateChallengeFragment.class);
        assertEquals("Blue Hour", ((TextView) confirm.getView().findViewById(R.id.confirm_subtitle_label)).getText().toString());
        clearStarted();
        confirm.getView().findViewById(R.id.confirm_btn_label).performClick();

        // Confirming starts the new challenge's detail screen, whose header shows the title as a
        // lowercase hashtag without the space: "Blue Hour" becomes "#bluehour".
        Intent detail = nextStarted(create);
        assertEquals(VBUserChallengeDetailActivity.class.getName(), detail.getComponent().getClassName());
        VBUserChallengeDetailActivity screen = Robolectric.buildActivity(VBUserChallengeDetailActivity.class, detail).setup().get();
        waitFor("the challenge's title", () -> "#bluehour".equals(screen.contestHeaderTitle.getText().toString()));
    }

    @Test
    public void myChallengesListCreatedAndJoined() {
        // The test expects #hands both on the created list and on the joined tab for this account.
        signIn("carol", "carol123");
        HomeMyChallengeActivity home = Robolectric.buildActivity(HomeMyChallengeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        waitFor("my created challenge", () -> text(root, "#hands") != null);
        // On the created tab the row is the hashtag label's parent, and clicking it opens the
        // owner's VBUserChallengeDetailActivity.
        clearStarted();
        ((View) text(root, "#hands").getParent()).performClick();
        Intent own = nextStarted(home);
        assertEquals(VBUserChallengeDetailActivity.class.getName(), own.getComponent().getClassName());

        // Switches to tab 1 without smooth scrolling; the joined list lives in frameLayout's child
        // fragment manager, so the activity's own manager would not find it.
        ViewPager2 tabs = home.findViewById(R.id.me_pager);
        tabs.setCurrentItem(1, false);
        // A one-element array lets the lambda store the fragment it found, since a lambda cannot
        // assign to a local variable.
        JoinedChallengesFragment[] joined = {null};
        waitFor("the joined tab", () -> (joined[0] = fragment(home.frameLayout.getChildFragmentManager(), JoinedChallengesFragment.class)) != null
                && joined[0].getView() != null && text(joined[0].getView(), "#hands") != null);
        // Walks up from the label to the nearest ancestor holding the row image; on the joined tab
        // that image opens the participant's ChallengeDetailActivity rather than the owner's
        // screen.
        View row = text(joined[0].getView(), "#hands");
        while (row.findViewById(R.id.contest_list_item_image) == null) row = (View) row.getParent();
        clearStarted();
        row.findViewById(R.id.contest_list_item_image).performClick();
        assertEquals(ChallengeDetailActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void runMyChallengeFavouriteWinnerRemoveInviteShare() {
        signIn("alice", "alice123");
        // Only challengeID and challengeName are set on the extra passed to the detail screen.
        VBExplore mine = new VBExplore();
        mine.challengeID = 601;
        mine.challengeName = "shades-of-green";
        VBUserChallengeDetailActivity detail = Robolectric.buildActivity(VBUserChallengeDetailActivity.class,
                new Intent().putExtra(VBUserChallengeDetailActivity.kChallengeItemSelected, mine)).setup().get();
        // The array again carries the fragment out of the wait condition, which also requires
        // exactly two laid-out entries.
        UserChallengesDetailsEntriesTabFragment[] entries = {null};
        waitFor("the two entries", () -> (entries[0] = fragment(detail, UserChallengesDetailsEntriesTabFragment.class)) != null
                && entries[0].mPhotosDataAdapter != null && entries[0].mUserChallengeDetailsEntriesGallery.getChildCount() == 2);
        RecyclerView grid = entries[0].mUserChallengeDetailsEntriesGallery;
        int heron = 0;
        // Adapter order is not assumed: heron is the position of photo 1011 among the two entries,
        // and 1 - heron is the other one, so 0 maps to 1 and 1 to 0.
        for (int i = 0; i < 2; i++) if ("1011".equals(entries[0].mPhotosDataAdapter.mDataset.get(i).getID())) heron = i;

        grid.findViewHolderForAdapterPosition(heron).itemView.findViewById(R.id.target_entrie_container).performClick();
        // In this sheet the view with id more_photo_menu_option_share is the one that adds the
        // photo to favourites, as the toast awaited next shows.
        shown(entries[0].getFragmentManager(), TargetMenuOptionsFragment.class).getView().findViewById(R.id.more_photo_menu_option_share).performClick();
        waitFor("the favourite", () -> "The photo was added to your favorites".equals(ShadowToast.getTextOfLatestToast()));

        grid.findViewHolderForAdapterPosition(1 - heron).itemView.findViewById(R.id.target_entrie_container).performClick();
        // Here more_photo_menu_option_about leads to an alert dialog whose first item removes the
        // entry, leaving one in the grid.
        shown(entries[0].getFragmentManager(), TargetMenuOptionsFragment.class).getView()
                .findViewById(R.id.more_photo_menu_option_about).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the removed entry", () -> grid.getAdapter().getItemCount() == 1);

        // Tab 1 holds favourites, where the single row is the photo favourited above.
        detail.viewPager.setCurrentItem(1, false);
        ChallengesDetailsFavoritesTabFragment favourites = fragment(detail, ChallengesDetailsFavoritesTabFragment.class);
        waitFor("the favourites tab", () -> favourites.mPhotosDataAdapter != null
                && favourites.mContestDetailsEntriesFavorites.getChildCount() == 1);
        favourites.mContestDetailsEntriesFavorites.getChildAt(0).findViewById(R.id.selectAsWinnerBtn).performClick();
        // In the winner sheet the option with the share id is the one that sets the winner, as the
        // contest's winner photo id becoming 1011 shows.
        shown(favourites.getFragmentManager(), WinnerMenuOptionsFragment.class).getView()
                .findViewById(R.id.more_photo_menu_option_share).performClick();
        waitFor("the winner", () -> detail.mSelectedContest.getWinnerPhotoID() == 1011);

        // With a winner and no people's choice, the winner menu offers the winner's photo.
        waitFor("the view-winner button", () -> detail.buttonViewWinnerState.equals(detail.participateBtn.getTag()));
        assertTrue(detail.participateBtn.isShown());
        detail.participateBtn.performClick();
        View winnerPhoto = shown(detail.getSupportFragmentManager(), WinnerChallengeOptonsBottomSheet.class).getView().findViewById(R.id.winner_option_1);
        assertTrue(winnerPhoto.isShown());
        // winner_option_1 starts PhotoImageActivity with the winner's id, 1011, passed as a string
        // extra.
        clearStarted();
        winnerPhoto.performClick();
        assertEquals("1011", nextStarted(detail, PhotoImageActivity.class).getStringExtra(PhotoImageActivity.kItemPhotoID));

        // Tab 2 holds invites: an empty search is refused by toast, and a query starts
        // InviteChallengeByTagActivity on that tag.
        detail.viewPager.setCurrentItem(2, false);
        ChallengesDetailsInviteTabFragment invite = fragment(detail, ChallengesDetailsInviteTabFragment.class);
        invite.searchBtn.performClick();
        assertEquals("Search tag can't be empty", ShadowToast.getTextOfLatestToast());
        invite.searchBar.setQuery("city", false);
        clearStarted();
        invite.searchBtn.performClick();
        InviteChallengeByTagActivity byTag = Robolectric.buildActivity(InviteChallengeByTagActivity.class, nextStarted(detail)).setup().get();
        waitFor("photos tagged city", () -> byTag.mTagList.getChildCount() == 2);
        // Inviting the first of the two city photos must turn its button label to Invited.
        TextView inviteButton = byTag.mTagList.getChildAt(0).findViewById(R.id.inviteBtn);
        inviteButton.performClick();
        assertEquals("Invited", inviteButton.getText().toString());

        clearStarted();
        // Sharing starts a chooser; the actual share intent rides in its EXTRA_INTENT, whose text
        // ends with the challenge path built from its name.
        detail.findViewById(R.id.imageShare).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/challenge/shades-of-green"));
    }

    /** Opens the invite grid of alice's challenge "shades-of-green" (601) on the photos tagged {@code tag}. */
    static Intent inviteByTag(String tag) {
        // Builds an explicit intent carrying the tag and the challenge, so tests can build the
        // invite screen directly instead of clicking through the detail screen.
        VBExplore mine = new VBExplore();
        mine.challengeID = 601;
        mine.challengeName = "shades-of-green";
        return new Intent(RuntimeEnvironment.getApplication(), InviteChallengeByTagActivity.class)
                .putExtra(InviteChallengeByTagActivity.ARG_TAG_TO_BROWSE, tag).putExtra(InviteChallengeByTagActivity.ARG_TAG_CURRENT_CHALLENGE, mine);
    }

    @Test
    public void aNewInviteSearchRefillsTheShownGridOnTheMainThread() throws Exception {
        signIn("alice", "alice123");
        Intent open = inviteByTag("city");
        InviteChallengeByTagActivity byTag = Robolectric.buildActivity(InviteChallengeByTagActivity.class, open).setup().get();
        // Waits for the first search to finish as well as fill, so the list replaced next is not
        // still being written by that request.
        waitFor("photos tagged city", () -> byTag.mTagList.getChildCount() == 2 && !byTag.isRequesting);
        // The activity's list and the adapter's list are both replaced by one MainThreadList over
        // the same photos, so later changes made through either can be checked with
        // changedOffMain.
        MainThreadList<Photo> shown = new MainThreadList<>(byTag.mTagsListData);
        byTag.mTagsListData = byTag.mTagsAdapter.mDataList = shown;
        // The current adapter is kept to tell when the new search has installed a different one.
        RecyclerView.Adapter<?> city = byTag.mTagList.getAdapter();

        assertTrue(byTag.searchBar.isShown());
        clearStarted();
        // Submitting a new query (the second argument true) must refill this same list object,
        // which therefore has to contain photo 1008 afterwards.
        byTag.searchBar.setQuery("portrait", true);
        waitFor("photos tagged portrait", () -> byTag.mTagList.getAdapter() != city && byTag.mTagList.getChildCount() > 0 && !byTag.isRequesting);
        assertTrue(shown.stream().anyMatch(photo -> "1008".equals(photo.getID())));
        assertFalse("the grid's list was changed off the main thread", shown.changedOffMain);

        // The new search's grid still sends its invites: carol, who took the photo, is told.
        TextView inviteButton = byTag.mTagList.getChildAt(0).findViewById(R.id.inviteBtn);
        assertTrue(inviteButton.isShown());
        inviteButton.performClick();
        // Maps the first visible child back to its data row through its adapter position to get
        // the title the notification should quote.
        String title = shown.get(byTag.mTagList.getChildAdapterPosition(byTag.mTagList.getChildAt(0))).getTitle();
        // A login as the photo's owner yields the token th used to read that account's
        // notifications.
        String th = InboxTest.post("user/login?output=json", "username=carol&password=carol123").getString("th");
        waitFor("carol told of the invite", () -> PhotoJobsTest.fetch("user/notifications?output=json&th=" + th)
                .contains("invited your photo " + title + " to Shades of Green"));
    }

    /** The invite grid's next page fails once for want of network: scrolled again, the grid still pages on. */
    @Test
    public void inviteGridLoadsTheNextPageAfterANetworkError() {
        // The token from uploadTagged is kept so the delete in finally runs even when an assertion
        // fails, and the tagged uploads do not outlive this test.
        String th = FeedsAndDiscoveryTest.uploadTagged("quaylover", "quay", 61);
        try {
            signIn("alice", "alice123");
            Intent open = inviteByTag("quay");
            InviteChallengeByTagActivity byTag = FeedsAndDiscoveryTest.openIntoAFailedPage(() -> Robolectric.buildActivity(InviteChallengeByTagActivity.class, open).setup().get(),
                    R.id.browse_by_tag_activity_list_images, screen -> screen.isRequesting);
            assertTrue(byTag.mTagList.isShown());
            // More than the first 60: the replacement server reads the first of the two page values the grid's
            // load-more URL carries (page=1&limit=60&page=2), so its answer is the first page again.
            settle("the next page", () -> {
                // Each round scrolls to the last item to ask for another page; success means more
                // than 60 items, so a first page of 60 alone never counts.
                byTag.mTagList.scrollToPosition(byTag.mTagsAdapter.getItemCount() - 1);
                return byTag.mTagsAdapter.getItemCount() > 60;
            });
        } finally {
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }

    /** A photo invited, the grid scrolled away and back: its Invited button invites no other photo. */
    @Test
    public void anInvitedButtonInvitesNoOtherPhoto() {
        String th = FeedsAndDiscoveryTest.uploadTagged("pierfan", "pier", 20);
        try {
            signIn("alice", "alice123");
            Intent open = inviteByTag("pier");
            InviteChallengeByTagActivity byTag = Robolectric.buildActivity(InviteChallengeByTagActivity.class, open).setup().get();
            // Waits for the holder at position 0 to exist and for requests to end before touching
            // its button.
            waitFor("photos tagged pier", () -> byTag.mTagList.findViewHolderForAdapterPosition(0) != null && !byTag.isRequesting);
            TextView invite = byTag.mTagList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inviteBtn);
            assertTrue(invite.isShown());
            invite.performClick();
            // Scrolling to 19 and back, idling the main looper after each, lets the grid bind
            // position 0 again, so its Invited label must come from the photo's data.
            byTag.mTagList.scrollToPosition(19);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            byTag.mTagList.scrollToPosition(0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            TextView invited = byTag.mTagList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inviteBtn);
            assertTrue(invited.isShown());
            assertEquals("Invited", invited.getText().toString());
            // A second tap on the already invited button must flag no other photo: exactly one
            // photo in the data stays invited.
            invited.performClick();
            assertEquals(1, byTag.mTagsListData.stream().filter(Photo::isWasPhotoInvited).count());
        } finally {
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }

    @Test
    public void pullToRefreshReloadsTheChallenges() throws Exception {
        MainActivity main = ContestJobsTest.home("alice", "alice123");
        // The Challenges entry is found by its text on the main screen and clicked to show
        // ChallengesFragment.
        ContestJobsTest.find(main.getWindow().getDecorView(), "Challenges").performClick();
        ChallengesFragment[] list = {null};
        waitFor("the challenges", () -> (list[0] = ContestJobsTest.fragment(main.getSupportFragmentManager(), ChallengesFragment.class)) != null
                && list[0].mAdapter != null && list[0].mAdapter.getItemCount() > 1);
        // The count before the pull is the count expected after it: a refresh must replace the
        // list, not append to it, so 5 items must stay 5 rather than become 10.
        int shown = list[0].mAdapter.getItemCount();
        SwipeRefreshLayout pull = list[0].mSwipeRefreshLayout;
        pullToRefresh(pull);
        // isRefreshing must also be false, so the spinner has stopped as well as the data having
        // reloaded.
        waitFor("the reloaded challenges", () -> !pull.isRefreshing() && list[0].mAdapter.getItemCount() == shown);
    }

    @Test
    public void challengeFetchedAgainAfterASubmitKeepsItsEntryLimit() {
        signIn("bob", "bob123");
        // Image, camera and audio permissions are granted ahead of opening the submit screen.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        VBExplore hands = new VBExplore();
        hands.challengeName = "hands";
        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class,
                new Intent().putExtra(ChallengeDetailActivity.kChallengeItemSelected, hands)).setup().get();
        // For this account, already in the challenge, the participate button reads Edit Entries.
        waitFor("the edit button", () -> detail.participateBtn.isShown() && "Edit Entries".equals(detail.participateBtn.getText().toString()));
        clearStarted();
        detail.participateBtn.performClick();
        // The tabs adapter is kept so a new adapter shows that the challenge was fetched again
        // after the submit result.
        Object tabs = detail.viewPager.getAdapter();
        // A RESULT_OK from the submit screen, with no data, is what should set off the refetch.
        shadowOf(detail).receiveResult(nextStarted(detail, SubmitPhotoActivity.class), Activity.RESULT_OK, null);
        waitFor("the challenge fetched again", () -> detail.viewPager.getAdapter() != tabs);
        clearStarted();
        detail.participateBtn.performClick();
        // The second submit screen must still know the entry limit: picking one photo reads as 1
        // of 1, so a limit lost in the refetch would show in the counter.
        SubmitPhotoActivity submit = Robolectric.buildActivity(SubmitPhotoActivity.class, nextStarted(detail, SubmitPhotoActivity.class)).setup().get();
        ViewBugUploadSubmitItemFragment mine = fragment(submit, ViewBugUploadSubmitItemFragment.class);
        waitFor("my photos", () -> mine.mUserPhotosView.findViewHolderForAdapterPosition(0) != null);
        View photo = mine.mUserPhotosView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewbug_submit_user_photo);
        assertTrue(photo.isShown());
        photo.performClick();
        assertEquals("Selected 1 of 1 submissions", mine.entryLimitAndSubmitted.getText().toString());
    }
}
