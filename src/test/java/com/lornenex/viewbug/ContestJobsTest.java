/*
 * Exercises the contest screens against the test server: the contests home, a contest's details
 * and galleries, joining with one's own photos, voting in contests and in challenges, one's own
 * entries with their ranks, locked contests and browsing a category. Screens are read as text
 * through PhotoJobsTest.texts. clickText climbs from a shown text to its clickable ancestor and
 * returns the intent that the tap started. contest and fragment turn such intents and fragment
 * managers into the activity or fragment being checked. One test swaps the shared
 * AndroidNetworking client for one with an interceptor and puts the original client back in a
 * finally block.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.fragments.ConetstsContestsFragment;
import com.lornenex.viewbug.fragments.ContestDetailFragment;
import com.lornenex.viewbug.fragments.ContestsVoteFragment;
import com.lornenex.viewbug.fragments.MySubmissionFragment;
import com.lornenex.viewbug.fragments.ViewBugUploadSubmitItemFragment;
import com.lornenex.viewbug.fragments.BrowseContestCategoryActivity;
import com.lornenex.viewbug.adapters.HomeContestJoinedAdapter;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contests: home, browse, a contest's details, vote, join with my photos, my entries. */
@RunWith(RobolectricTestRunner.class)
public class ContestJobsTest extends ServerTestBase {

    static String screen(Activity activity) {
        // Reads the activity's full decor view, so titles outside the content layout are included.
        return PhotoJobsTest.texts(activity.getWindow().getDecorView());
    }

    /** Taps the text's nearest clickable parent and returns the screen it opened. */
    static Intent clickText(Activity activity, String text) {
        // The text must be shown, or find returns null and the climb below throws.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // Cleared before the click, so nextStarted returns only what this tap started.
        clearStarted();
        view.performClick();
        return nextStarted(activity);
    }

    static View find(View view, String text) {
        // The same exact-text search as in CoinsPointsStatsTest: the first shown TextView wins,
        // and null means no match.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    /** Logs in and opens the main tabs, on the contests home. */
    static MainActivity home(String user, String password) {
        // The intent that signIn returns is used as the launch intent for MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(user, password)).setup().get();
        // "Morning Light" on screen marks the contests list as loaded.
        waitFor("the contests", () -> screen(main).contains("Morning Light"));
        return main;
    }

    static DetailContestActivity openContest(String user, String password, String name) {
        return contest(clickText(home(user, password), name));
    }

    /** Opens the contest detail from the screen its opener started, and waits for the contest's details. */
    static DetailContestActivity contest(Intent opened) {
        assertEquals(DetailContestActivity.class.getName(), opened.getComponent().getClassName());
        DetailContestActivity contest = Robolectric.buildActivity(DetailContestActivity.class, opened).setup().get();
        // fragment also searches child managers, so the detail fragment is found wherever it is
        // nested. Its detailLoaded field is read directly.
        waitFor("the contest's details", () -> fragment(contest.getSupportFragmentManager(), ContestDetailFragment.class).detailLoaded);
        return contest;
    }

    @Test
    public void contestsHomeListsOpenContestsAndOpensOne() {
        MainActivity main = home("alice", "alice123");
        assertTrue(screen(main).contains("Faces|Lens voucher"));
        // "Golden Hour" appears elsewhere (under Final rank and in a category) but must not be on
        // the home grid.
        assertFalse(screen(main).contains("Golden Hour"));
        // The limited contest leads the list, once.
        StringBuilder grid = new StringBuilder();
        // Reads the fragment's contests field rather than the screen, so the order and count are
        // checked exactly, including that the leading contest appears only once.
        for (Contest listed : fragment(main.getSupportFragmentManager(), ConetstsContestsFragment.class).contests) grid.append(listed.getName()).append('|');
        assertEquals("Wild Things|Morning Light|City Life|Faces|", grid.toString());
        // openContest calls home again, so this is a second, newly signed-in main screen.
        DetailContestActivity contest = openContest("alice", "alice123", "City Life");
        assertTrue(screen(contest).contains("Camera bag|"));
        assertTrue(screen(contest).contains("Streets, people, rhythm."));
        clearStarted();
        contest.findViewById(R.id.contest_details_gallery_button).performClick();
        Intent entries = nextStarted(contest);
        ContestGalleryActivity gallery = Robolectric.buildActivity(ContestGalleryActivity.class, entries).setup().get();
        waitFor("the entries", () -> gallery.entriesFragment.mPhotosDataAdapter != null && gallery.entriesFragment.mPhotosDataAdapter.getItemCount() > 0);
        // 2 is the number of laid-out child views of the gallery list, not the adapter's size.
        assertEquals(2, gallery.entriesFragment.mContestDetailsEntriesGallery.getChildCount());
        // The newest entries, as ContestJoinedFragment.openViewGallery opens them.
        Intent newest = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContestNewGalleryActivity.class)
                .putExtra(ContestGalleryActivity.kItemContestURL, "city-life-photo-contest").putExtra(ContestGalleryActivity.kItemContestName, "City Life");
        // The intent is built by hand, with the contest's URL slug and its name as extras.
        ContestNewGalleryActivity fresh = Robolectric.buildActivity(ContestNewGalleryActivity.class, newest).setup().get();
        waitFor("the newest entries", () -> fresh.entriesFragment.mPhotosDataAdapter != null && fresh.entriesFragment.mPhotosDataAdapter.getItemCount() > 0);
        // 1007 is expected to be the first, newest photo of that contest.
        assertEquals("1007", ((Photo) fresh.entriesFragment.mDataPhotos.get(0)).getID());
    }

    /** The contests home's row of contests I have entries in (that home is built, but nothing opens it here). */
    @Test
    public void myJoinedContestsRowIsFilledOnTheMainThread() {
        MainActivity main = home("alice", "alice123");
        // The adapter is built directly over the contests fragment. Its data is a MainThreadList,
        // which sets changedOffMain on any change made off the main thread.
        HomeContestJoinedAdapter joined = new HomeContestJoinedAdapter(main, fragment(main.getSupportFragmentManager(), ConetstsContestsFragment.class));
        MainThreadList<Object> rows = new MainThreadList<>(new ArrayList<>());
        joined.mDataset = rows;
        // setSection comes just before the wait for two rows, the two open contests with the
        // account's entries.
        joined.setSection(new HorizontalSectionApp());
        waitFor("my two open contests", () -> joined.getItemCount() == 2);
        assertFalse("the row's list was changed off the main thread", rows.changedOffMain);
    }

    @Test
    public void joinAContestWithMyPhoto() {
        // Join is tapped before the contest's details (with my 2 entries) have arrived.
        server.hold("contests/\\d+");
        DetailContestActivity contest = Robolectric.buildActivity(DetailContestActivity.class, clickText(home("alice", "alice123"), "Morning Light")).setup().get();
        // Released only after the detail screen is built, so Join can be tapped while the
        // contest's details are still coming.
        server.release();
        SubmitPhotoActivity submit = Robolectric.buildActivity(SubmitPhotoActivity.class, clickText(contest, "Join contest")).setup().get();
        ViewBugUploadSubmitItemFragment mine = null;
        // The last matching fragment is kept; if none matches, mine stays null and the next line
        // throws.
        for (Fragment f : submit.getSupportFragmentManager().getFragments())
            if (f instanceof ViewBugUploadSubmitItemFragment) mine = (ViewBugUploadSubmitItemFragment) f;
        RecyclerView photos = mine.mUserPhotosView;
        waitFor("my photos to enter", () -> photos.findViewHolderForAdapterPosition(0) != null);
        // "Selected 2 of 3" means two entries already exist, out of three allowed, so one more
        // photo can be picked.
        waitFor("my entry count", () -> screen(submit).contains("Selected 2 of 3 submissions"));
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewbug_submit_user_photo).performClick();
        mine.mContinueButton.performClick();
        waitFor("the entry to be sent", submit::isFinishing);
        // Picking the first photo and continuing must finish the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        // Afterwards, the server's gallery for the contest lists photo 1003, the one in the first
        // slot.
        assertTrue(PhotoJobsTest.fetch("contests/morning-light-photo-contest/gallery?page=1&metadata=true&output=json").contains("\"id\":\"1003\""));
    }

    @Test
    public void joinGoesOnWhenTheContestDetailFails() throws Exception {
        // A contest the server no longer knows: its detail answers an error, while Join waits for it.
        signIn("alice", "alice123");
        // Contest 501's JSON from the server with its id changed to 599, an ID the server does not
        // know, so the detail request for it gets an error.
        JSONObject gone = new JSONObject(PhotoJobsTest.fetch("contests/501?output=json")).getJSONObject("data").getJSONObject("contest").put("id", "599");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The Contest built from that JSON is passed as the selected-contest extra, as a tap on
        // the home would pass it.
        Intent intent = new Intent(app, DetailContestActivity.class).putExtra(DetailContestActivity.kContestItemSelected, new Contest(gone, app));
        server.hold("contests/\\d+");
        DetailContestActivity contest = Robolectric.buildActivity(DetailContestActivity.class, intent).setup().get();
        server.release();
        // Join must still start SubmitPhotoActivity after the detail request has failed.
        assertEquals(SubmitPhotoActivity.class.getName(), clickText(contest, "Join contest").getComponent().getClassName());
    }

    @Test
    public void voteInAContest() {
        MainActivity main = home("dave", "dave123");
        find(main.getWindow().getDecorView(), "Vote").performClick();
        waitFor("contests to vote in", () -> screen(main).contains("Morning Light|Prize"));
        RecyclerView list = fragment(main.getSupportFragmentManager(), ContestsVoteFragment.class).mRecyclerView;
        clearStarted();
        // Position 0 is taken to be Morning Light, the contest checked on screen just above.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contest_list_item_image).performClick();
        VoteDetailsActivity vote = Robolectric.buildActivity(VoteDetailsActivity.class, nextStarted(main)).setup().get();
        // The contest title followed by two cards, each with Skip, Vote and Super vote.
        waitFor("photos to vote on", () -> screen(vote).contains("Morning Light|Skip|Vote|Super vote|Skip|Vote|Super vote|"));
        String voteApi = "contests/morning-light-photo-contest/voteApi?output=json&th=" + BaseModel.getAuthorizationToken();
        // Counts photos by splitting on "media_id". A reply with n photos splits into n + 1 parts,
        // so 3 photos give 4 parts, and 3 parts after one vote.
        int before = PhotoJobsTest.fetch(voteApi).split("\"media_id\"").length;
        vote.findViewById(R.id.vote_details_vote_imagebutton).performClick();
        waitFor("the vote on the server", () -> PhotoJobsTest.fetch(voteApi).split("\"media_id\"").length == before - 1);
    }

    /** A vote in a challenge sends the challenge's ID beside the photo's, each under its own key. */
    @Test
    public void voteInAChallengeSendsTheChallengeAndThePhoto() {
        signIn("bob", "bob123");
        com.lornenex.viewbug.model.VBExplore greens = new com.lornenex.viewbug.model.VBExplore();
        // The challenge is given as a VBExplore with only its ID and name set, passed below as the
        // selectedChallenge extra.
        greens.challengeID = 601;
        greens.challengeName = "shades-of-green";
        okhttp3.OkHttpClient network = com.androidnetworking.AndroidNetworking.getClient();
        java.util.concurrent.atomic.AtomicReference<String> sent = new java.util.concurrent.atomic.AtomicReference<>();
        // Re-initialises the shared networking client with an interceptor that copies the body of
        // any request whose path ends in /voteApiPost. The request is then sent on unchanged.
        com.androidnetworking.AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), network.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/voteApiPost")) {
                okio.Buffer body = new okio.Buffer();
                // The form body is written into a Buffer so that it can be read as UTF-8 text.
                chain.request().body().writeTo(body);
                sent.set(body.readUtf8());
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            VoteDetailsActivity vote = Robolectric.buildActivity(VoteDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), VoteDetailsActivity.class).putExtra("selectedChallenge", greens)).setup().get();
            waitFor("photos to vote on", () -> vote.mSwipView.getChildCount() > 0);
            View voteButton = vote.findViewById(R.id.vote_details_vote_imagebutton);
            assertTrue(voteButton.isShown());
            voteButton.performClick();
            waitFor("the vote sent", () -> sent.get() != null);
            // The form must carry challenge_id=601 and a numeric media_id. matches must cover the
            // whole string, hence the leading and trailing ".*".
            assertTrue(sent.get(), sent.get().contains("challenge_id=601") && sent.get().matches(".*media_id=\\d+.*"));
        } finally {
            // Puts the original client back even when an assertion fails, so later tests don't run
            // through this interceptor.
            com.androidnetworking.AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), network);
        }
    }

    /** The vote screen queues each photo once: with the app's requests done, City Life's two photos are the two cards. */
    @Test
    public void votePhotosAreQueuedOnce() throws Exception {
        // A newly signed-up account is used here instead of one of the fixture accounts.
        InboxTest.post("user/signup?output=json", "username=voter&email=voter@example.com&password=secret");
        MainActivity main = home("voter", "secret");
        find(main.getWindow().getDecorView(), "Vote").performClick();
        waitFor("contests to vote in", () -> screen(main).contains("City Life|Prize"));
        View cityLife = find(fragment(main.getSupportFragmentManager(), ContestsVoteFragment.class).mRecyclerView, "City Life");
        while (cityLife.findViewById(R.id.contest_list_item_image) == null) cityLife = (View) cityLife.getParent();
        View image = cityLife.findViewById(R.id.contest_list_item_image);
        assertTrue(image.isShown());
        clearStarted();
        image.performClick();
        VoteDetailsActivity vote = Robolectric.buildActivity(VoteDetailsActivity.class, nextStarted(main)).setup().get();
        waitFor("photos to vote on", () -> vote.mSwipView.getChildCount() > 0);
        okhttp3.Dispatcher network = com.androidnetworking.AndroidNetworking.getClient().dispatcher();
        // No running or queued calls on the networking dispatcher, followed by an idle main
        // looper, means every response has landed before the cards are counted, so a photo queued
        // twice would show up as an extra card.
        waitFor("the app's requests", () -> network.runningCallsCount() + network.queuedCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, vote.mSwipView.getChildCount());
    }

    @Test
    public void refreshingTheVoteListShowsEachContestOnce() throws Exception {
        MainActivity main = home("dave", "dave123");
        find(main.getWindow().getDecorView(), "Vote").performClick();
        waitFor("contests to vote in", () -> screen(main).contains("Morning Light|Prize"));
        ContestsVoteFragment vote = fragment(main.getSupportFragmentManager(), ContestsVoteFragment.class);
        int shown = vote.mAdapter.getItemCount();
        pullToRefresh(vote.mSwipeRefreshLayout);
        waitFor("the refreshed list", () -> !vote.mSwipeRefreshLayout.isRefreshing());
        // The same count after the refresh means the reloaded contests replaced the listed ones
        // rather than being added to them.
        assertEquals(shown, vote.mAdapter.getItemCount());
    }

    @Test
    public void myEntriesWithRanks() {
        MainActivity main = home("alice", "alice123");
        find(main.getWindow().getDecorView(), "My Entries").performClick();
        waitFor("my entries", () -> screen(main).contains("Wild Things|Weekly rank|"));
        assertTrue(screen(main).contains("Morning Light|Weekly rank|"));
        assertTrue(screen(main).contains("Golden Hour|Final rank|"));
        RecyclerView entries = fragment(main.getSupportFragmentManager(), MySubmissionFragment.class).mRecyclerView;
        clearStarted();
        // Row 0 of the entries opens the rank screen for that entry; the wait below reads the
        // weekly rank text it shows.
        entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contest_list_item_image).performClick();
        Activity rank = Robolectric.buildActivity(SlideRankViewDetailsViewActivity.class, nextStarted(main)).setup().get();
        waitFor("my rank", () -> screen(rank).contains("Weekly rank|You placed ahead of 0 images, in position 2"));
    }

    @Test
    public void lockedContestSendsFreeUsersToTheUpgrade() {
        MainActivity main = home("bob", "bob123");
        Intent free = clickText(main, "Faces");
        // For this account, the locked contest leads to the upgrade screen instead of its details.
        assertEquals(UpgradeAccountActivity.class.getName(), free.getComponent().getClassName());
        // An open contest opens each time.
        assertEquals(DetailContestActivity.class.getName(), clickText(main, "Morning Light").getComponent().getClassName());
        // Tapped a second time to check that the open contest still opens after the first tap.
        assertEquals(DetailContestActivity.class.getName(), clickText(main, "Morning Light").getComponent().getClassName());
        BaseModel.removeAllBasicData();
        Intent pro = clickText(home("carol", "carol123"), "Faces");
        assertEquals(DetailContestActivity.class.getName(), pro.getComponent().getClassName());
    }

    @Test
    public void browseContestsOfACategory() {
        signIn("alice", "alice123");
        ContestCategory landscapes = null;
        // Picks the category named Landscapes from the local list. If none matches, landscapes
        // stays null and a null extra is sent.
        for (ContestCategory category : Utils.getLocalContestCategories()) if (category.getName().equals("Landscapes")) landscapes = category;
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BrowseContestCategoryActivity.class)
                .putExtra(BrowseContestCategoryActivity.kContestCategorySelected, landscapes);
        BrowseContestCategoryActivity browse = Robolectric.buildActivity(BrowseContestCategoryActivity.class, intent).setup().get();
        waitFor("the category's contests", () -> screen(browse).contains("Morning Light|Prize Trophy and 100 coins|"));
        assertTrue(screen(browse).contains("Golden Hour|Prize Trophy|"));
        // The Landscapes category lists Morning Light and Golden Hour, but not City Life.
        assertFalse(screen(browse).contains("City Life"));
    }

    /**
     * Depth-first over each fragment and then its child manager, returning the first instance of
     * the type, or null when there is none.
     */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
