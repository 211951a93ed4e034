/*
 * Robolectric tests for the photo screens against the test server: the photo flow, details and
 * editing, comments and replies, likes and awards, printing, reactions, reporting and blocking,
 * and collections. openFlow builds a PhotoFlowActivity and waits for its first row. It records the
 * controller in flows, which closeFlows empties after every test. texts and screen turn every
 * visible text into a "|"-joined string, which the tests match with contains or startsWith. tap
 * and moreOption clear the recorded started activities and return the next one started; open
 * checks that target before building it. fetch reads raw responses from the server to confirm what
 * the screens sent.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.lornenex.viewbug.fragments.CollectionMoreOptionsFragment;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.fragments.PhotoMoreOptonsBottomSheet;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Photos: view and page through, details, comments, likes, report and block, collections. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest extends ServerTestBase {

    /** Android creates the providers of the manifest at start; Robolectric only on request. */
    @Before
    public void startProviders() {
        // Runs before each test, so the provider exists before any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Every text shown in the view tree, joined by "|". */
    static String texts(View view) {
        // A missing view adds nothing, so callers can pass rows or fragment views that may be
        // null.
        if (view == null) return "";
        StringBuilder out = new StringBuilder();
        // Only shown TextViews count, and buttons count too since Button is a TextView. Each text
        // is followed by "|", so a row showing "bob" and then "Heron" gives "bob|Heron|".
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        // Depth-first: a group's own text comes first, then each child in index order, which is
        // the order the matches expect.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    static String screen(Activity activity) {
        // The decor view holds the whole activity window; dialogs have their own windows and are
        // not included.
        return texts(activity.getWindow().getDecorView());
    }

    /** Opens the photo flow of a member's gallery, as a tap in the member's photo grid does (MePhotosAdapter). */
    static PhotoFlowActivity openFlow(String member) {
        // The member name is also the flow's title, and through it the local key "flow_" plus the
        // name.
        return openFlow(member, "https://www.photoshare.example/member/" + member + "/gallery?output=json&limit=255&metadata=1&v=2");
    }

    /** Opens a photo flow of the list at the url, as the member's grid or a category's gallery (PhotoGalleryFragment) does. */
    static PhotoFlowActivity openFlow(String title, String url) {
        // Position 0 is selected, so the flow opens on the list's first photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFlowActivity.class)
                .putExtra(PhotoFlowActivity.kItemSelected, 0)
                .putExtra(PhotoFlowActivity.kItemUrl, url)
                .putExtra(PhotoFlowActivity.kItemTitle, title)
                .putExtra(PhotoFlowActivity.kItemLocalKey, "flow_" + title);
        ActivityController<PhotoFlowActivity> controller = Robolectric.buildActivity(PhotoFlowActivity.class, intent).setup();
        // Recorded so closeFlows can close it after the test.
        flows.add(controller);
        PhotoFlowActivity flow = controller.get();
        // The flow is returned only once its first row is laid out, which means the list has
        // loaded.
        waitFor("the photos of " + title, () -> row(flow, 0) != null);
        return flow;
    }

    /**
     * Shared by all tests in the class and emptied after each one by closeFlows.
     */
    static final List<ActivityController<?>> flows = new ArrayList<>();

    /** A flow left open would still take the events that the rows of later flows post (the bus reaches every started flow). */
    @After
    public void closeFlows() {
        // close takes each flow through to destruction, so it stops receiving events.
        for (ActivityController<?> flow : flows) flow.close();
        flows.clear();
    }

    static Photo photo(PhotoFlowActivity flow, int position) {
        // Assumes every adapter item in the flow is a Photo.
        return (Photo) flow.flowFragment.mPhotoAdapter.getItem(position);
    }

    static View row(PhotoFlowActivity flow, int position) {
        RecyclerView list = flow.flowFragment.mRecyclerView;
        // The list is null before the fragment's view exists, and the holder is null for rows not
        // laid out; both give null.
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Scrolls the flow to a photo and waits until its row is laid out. */
    static void scrollTo(PhotoFlowActivity flow, int position) {
        // scrollToPosition only asks for the scroll; the row is laid out later, hence the wait.
        flow.flowFragment.mRecyclerView.scrollToPosition(position);
        waitFor("photo " + position, () -> row(flow, position) != null);
    }

    /** Taps a button of a photo's row and returns the screen it opened. */
    static Intent tap(PhotoFlowActivity flow, int position, int viewId) {
        // Clearing first makes nextStarted return the screen opened by this click, not an earlier
        // one.
        clearStarted();
        row(flow, position).findViewById(viewId).performClick();
        return nextStarted(flow);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with both class names if the intent targets a different activity than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void flowShowsTheMembersPhotosWithOwnerAndCounters() {
        signIn("alice", "alice123");
        PhotoFlowActivity flow = openFlow("bob");
        // bob's gallery holds three photos, 1007 first. The row's text begins with the owner's
        // name.
        assertEquals(3, flow.flowFragment.mPhotoAdapter.getItemCount());
        assertEquals("1007", photo(flow, 0).getID());
        assertTrue(texts(row(flow, 0)).startsWith("bob|"));
    }

    @Test
    public void photoDetailsEditAndDelete() {
        signIn("alice", "alice123");
        PhotoFlowActivity flow = openFlow("alice");
        PhotoInfoActivity info = open(PhotoInfoActivity.class, tap(flow, 0, R.id.photo_owner_details));
        waitFor("the photo's details", () -> screen(info).contains("Golden Field|Wheat in the evening."));
        clearStarted();
        info.findViewById(R.id.infoEditButton).performClick();
        // The edit screen is the one the details screen's edit button starts.
        PhotoInfoEditActivity edit = open(PhotoInfoEditActivity.class, nextStarted(info));
        ((EditText) edit.findViewById(R.id.editPhotoTitle)).setText("Field at Dawn");
        edit.findViewById(R.id.editUpdateButton).performClick();
        waitFor("the edit to be saved", edit::isFinishing);
        assertTrue(server.photoTitles("alice").contains("Field at Dawn"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Reopened with the same intent, so the delete acts on the same photo.
        edit = open(PhotoInfoEditActivity.class, edit.getIntent());
        edit.findViewById(R.id.editDeleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete", edit::isFinishing);
        assertFalse(server.photoTitles("alice").contains("Field at Dawn"));
        // The result tells the caller that the photo was deleted.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra(PhotoInfoEditActivity.kImageDeleted, false));
    }

    @Test
    public void commentAndReplyReachTheServer() throws Exception {
        signIn("alice", "alice123");
        PhotoFlowActivity flow = openFlow("bob");
        Intent intent = tap(flow, 0, R.id.photo_details_coment);
        // The comment button asks the comments screen to open with the keyboard up.
        assertTrue(intent.getBooleanExtra(CommentsActivity.kForceOpenKeyboard, false));
        CommentsActivity comments = open(CommentsActivity.class, intent);
        RecyclerView list = comments.findViewById(R.id.comments_list);
        // as a user does, write once the (empty) list has come: a comment sent before it isn't added to the list
        waitFor("the comments list", () -> list.getAdapter() != null);
        EditText field = comments.findViewById(R.id.comments_newcommment_edit_text);
        // A comment of spaces is sent first. The count of 1 below shows it never reached the
        // server.
        field.setText("   ");
        comments.onSendButtonPressed(field);
        field.setText("Lovely tram");
        comments.onSendButtonPressed(field);
        waitFor("the comment on the server", () -> server.comments(1007).contains("Lovely tram"));
        assertEquals(1, server.comments(1007).size());
        // The field is cleared only after the comment is added to the list.
        waitFor("the comment in the list", () -> texts(list).contains("alice|Lovely tram|") && field.getText().length() == 0);
        field.setText("Nice light");
        comments.onSendButtonPressed(field);
        waitFor("the second comment on the server", () -> server.comments(1007).contains("Nice light"));

        // A second screen built from the same intent loads the comments from the server.
        CommentsActivity again = open(CommentsActivity.class, intent);
        RecyclerView reloaded = again.findViewById(R.id.comments_list);
        waitFor("the comments from the server", () -> reloaded.findViewHolderForAdapterPosition(0) != null);
        // The first comment's avatar URL must be alice's own.
        ProfileTest.assertLoadsAvatarOf("alice", again.mCommentsData.get(0).getAvatarStringURL());
        reloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.replyButtonContainer).performClick();
        EditText reply = again.findViewById(R.id.comments_newcommment_edit_text);
        reply.setText("Thank you");
        again.onSendButtonPressed(reply);
        waitFor("the reply on the server", () -> server.comments(1007).contains("Thank you"));
        waitFor("the reply under the comment", () -> texts(reloaded).contains("Lovely tram|alice|Thank you|"));
        // The row below the new reply still replies to its own comment.
        waitFor("the reply's answer", () -> reply.getText().length() == 0);
        // After the reply, the list runs Lovely tram (0), the reply (1), then Nice light (2), so
        // position 2 is the row below the reply.
        View below = reloaded.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(texts(below).contains("Nice light") && below.findViewById(R.id.replyButtonContainer).isShown());
        below.findViewById(R.id.replyButtonContainer).performClick();
        reply.setText("Me too");
        again.onSendButtonPressed(reply);
        waitFor("the second reply under its comment", () -> texts(reloaded).contains("Nice light|alice|Me too|"));
    }

    @Test
    public void likeFlipsTheHeartAndShowsTheLiker() {
        signIn("dave", "dave123");
        PhotoFlowActivity flow = openFlow("carol");
        scrollTo(flow, 2);
        // The heart is the row's awards view.
        View heart = row(flow, 2).findViewById(R.id.photo_details_awards);
        assertTrue(heart.isShown());
        // A member's first tap on the heart opens the award popup with its tutorial; a lift at its left edge closes it.
        tapWithFinger(heart);
        waitFor("the award tutorial", () -> flow.flowFragment.mMenuDialogFragment != null && flow.flowFragment.mMenuDialogFragment.getView() != null
                && texts(flow.flowFragment.mMenuDialogFragment.getView()).contains("Press and hold a photo to react|"));
        tapWithFinger(flow.flowFragment.mMenuDialogFragment.getView());
        waitFor("the popup to close", () -> !flow.flowFragment.mMenuDialogFragment.isAdded());
        assertFalse(photo(flow, 2).isLiked());
        // Later taps like the photo.
        tapWithFinger(heart);
        // The like counts once it is recorded on the server for photo 1008.
        waitFor("the like on the server", () -> server.likers(1008).contains("dave"));
        assertTrue(photo(flow, 2).isLiked());
        // Liked by alice and bob before: my like counts once, as on the server.
        waitFor("the likes line", () -> texts(row(flow, 2)).contains("Liked by alice and 2 others|"));
        LikersListActivity likers = open(LikersListActivity.class, tap(flow, 2, R.id.photo_details_likes_content));
        // dave follows alice but not bob, so alice's button reads Following and bob's reads
        // Follow.
        waitFor("the likers", () -> screen(likers).contains("alice|Following|bob|Follow|"));
    }

    static void tapWithFinger(View view) {
        // Clears the started activities and requires a visible view before the tap is passed to
        // ChallengesTest.tap.
        clearStarted();
        assertTrue(view.isShown());
        ChallengesTest.tap(view);
    }

    @Test
    public void longPressOnTheAwardButtonGivesAPeerAward() {
        signIn("dave", "dave123");
        PhotoFlowActivity flow = openFlow("bob");
        View award = row(flow, 0).findViewById(R.id.photo_details_awards);
        assertTrue(award.isShown());
        // A long press opens the award popup, not a like.
        award.performLongClick();
        waitFor("the award popup", () -> flow.flowFragment.mMenuDialogFragment != null && flow.flowFragment.mMenuDialogFragment.getView() != null);
        View medal = flow.flowFragment.mMenuDialogFragment.mWrapperButtons.getChildAt(1);
        assertTrue(medal.isShown());
        medal.performClick();
        // The award is confirmed by the server's JSON for photo 1007 reporting isvbpeer as true.
        waitFor("the award on the server", () -> fetch("photo/1007?output=json&th=" + BaseModel.getAuthorizationToken()).contains("\"isvbpeer\":true"));
    }

    @Test
    public void printPageOfMyPhotoOpensFromItsRow() {
        signIn("alice", "alice123");
        PhotoFlowActivity flow = openFlow("alice");
        clearStarted();
        PhotoPrintActivity print = open(PhotoPrintActivity.class, tap(flow, 0, R.id.photo_print_details));
        // The print screen's web view must have loaded the server's print page for photo 1004 with
        // the sign-in token.
        String url = shadowOf(print.webView).getLastLoadedUrl();
        String base = com.lornenex.viewbug.util.Utils.getServerBaseUrl();
        assertEquals(base + "photo/1004/print?th=" + BaseModel.getAuthorizationToken(), url);
        // The base URL is removed so that fetch can ask the test server for the same path.
        String page = fetch(url.substring(base.length()));
        assertTrue(page, page.contains("<p>Golden Field</p><p>by alice</p>") && page.contains("mediafiles/seed/1004_medium.jpg"));
    }

    @Test
    public void printButtonShowsOnMyRowsOnlyAfterScrollingAMixedList() {
        signIn("alice", "alice123");
        PhotoFlowActivity flow = openFlow("All", "https://www.photo-gallery.example/fame/all?sort=rand&output=json&page=1&limit=60");
        int last = flow.flowFragment.mPhotoAdapter.getItemCount() - 1;
        // Scrolls down and then back up so recycled rows are checked as well. While step ≤ last
        // the position is the step; after that it is 2·last − step. For last = 3 the positions are
        // 0,1,2,3,2,1,0.
        for (int step = 0; step <= 2 * last; step++) {
            int position = step <= last ? step : 2 * last - step;
            scrollTo(flow, position);
            // The print button must show exactly on rows of photos alice owns.
            assertEquals("photo " + photo(flow, position).getID(), photo(flow, position).isPhotoOwner(),
                    row(flow, position).findViewById(R.id.photo_print_details).isShown());
            // The like star never shows on any row.
            assertFalse("star of photo " + photo(flow, position).getID(), row(flow, position).findViewById(R.id.photo_details_like).isShown());
        }
    }

    @Test
    public void reactionsScreenListsTheReactionsOfThatPhoto() {
        signIn("alice", "alice123");
        PhotoFlowActivity flow = openFlow("carol");
        scrollTo(flow, 2);
        assertEquals("1008", photo(flow, 2).getID());
        clearStarted();
        EmotionsActivity reactions = open(EmotionsActivity.class, tap(flow, 2, R.id.photo_details_reactions_content));
        // The reactions list has loaded once bob's row appears with FOLLOWING.
        waitFor("the reactions", () -> screen(reactions).contains("|bob|FOLLOWING|"));
        // The screen starts with the Wow tab with one reaction, and there is no Like tab.
        assertTrue(screen(reactions).startsWith("Wow(1)|"));
        assertFalse(screen(reactions).contains("Like("));
    }

    @Test
    public void likesAndAwardsLinesNameTheLikersAndAwarders() {
        signIn("dave", "dave123");
        // dave features photo 1005 through the server before the flow is opened, which gives the
        // "Awarded by dave" line.
        fetch("photo/1005/feature/user?output=json&th=" + BaseModel.getAuthorizationToken());
        PhotoFlowActivity flow = openFlow("bob");
        scrollTo(flow, 2);
        assertEquals("1005", photo(flow, 2).getID());
        assertTrue(texts(row(flow, 2)), texts(row(flow, 2)).contains("Liked by alice and carol|Awarded by dave|"));
    }

    /** Opens the photo's more-options sheet from its row and taps one option. */
    static Intent moreOption(PhotoFlowActivity flow, int position, int optionId) {
        // The row's info button opens the more-options sheet, which is found among the flow
        // fragment's child fragments.
        row(flow, position).findViewById(R.id.photo_details_info).performClick();
        waitFor("the options sheet", () -> sheet(flow) != null && sheet(flow).getView() != null);
        clearStarted();
        sheet(flow).getView().findViewById(optionId).performClick();
        return nextStarted(flow);
    }

    static PhotoMoreOptonsBottomSheet sheet(PhotoFlowActivity flow) {
        for (Object f : flow.flowFragment.getChildFragmentManager().getFragments())
            if (f instanceof PhotoMoreOptonsBottomSheet) return (PhotoMoreOptonsBottomSheet) f;
        return null;
    }

    @Test
    public void reportAndBlockAPhoto() {
        signIn("carol", "carol123");
        PhotoFlowActivity flow = openFlow("bob");
        // Option 6 opens the report screen, and option 7 further down opens the block screen.
        ReportActivity report = open(ReportActivity.class, moreOption(flow, 0, R.id.menu_option_6));
        waitFor("the owner's name", () -> screen(report).contains("bob"));
        report.findViewById(R.id.report_inappriopiate_button).performClick();
        waitFor("the report to be sent", report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());

        BlockPhotoActivity block = open(BlockPhotoActivity.class, moreOption(flow, 0, R.id.menu_option_7));
        block.findViewById(R.id.report_inappriopiate_button).performClick();
        waitFor("the block to be sent", block::isFinishing);
        // The block result returns the blocked photo's position in the flow, 0.
        assertEquals(0, shadowOf(block).getResultIntent().getIntExtra(BlockPhotoActivity.ARG_IS_POSITION_ITEM, -1));
        String gallery = fetch("member/bob/gallery?output=json&th=" + BaseModel.getAuthorizationToken());
        // For carol, bob's gallery now leaves out the blocked 1007 but still holds 1006.
        assertFalse(gallery.contains("\"id\":\"1007\""));
        assertTrue(gallery.contains("\"id\":\"1006\""));
    }

    @Test
    public void savePhotoToACollection() {
        signIn("alice", "alice123");
        PhotoFlowActivity flow = openFlow("bob");
        // The collection button opens GhostActivity, whose sheet lists alice's collections.
        GhostActivity ghost = open(GhostActivity.class, tap(flow, 0, R.id.photo_details_collection));
        waitFor("my collections", () -> texts(collections(ghost)).contains("Favourites"));
        android.widget.ListView list = collections(ghost);
        shadowOf(list).performItemClick(0);
        waitFor("the photo saved", ghost::isFinishing);
        // ITEM_STATE comes back true when the photo has been saved.
        assertTrue(shadowOf(ghost).getResultIntent().getBooleanExtra("ITEM_STATE", false));
        // The server's collection 1 must now hold photo 1007.
        assertTrue(fetch("member/alice/galleryCollection?output=json&metadata=1&page=1&collection_id=1&th=" + BaseModel.getAuthorizationToken()).contains("\"id\":\"1007\""));
    }

    @Test
    public void editMyCollectionFromItsMenu() {
        signIn("alice", "alice123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra(UserProfileActivity.ARG_USER_NAME, "alice");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, open).setup().get();
        ((View) ChallengesTest.text(profile.getWindow().getDecorView(), "Collections").getParent()).performClick();
        waitFor("my collections", () -> ChallengesTest.text(profile.getWindow().getDecorView(), "Favourites") != null);
        View cell = (View) ChallengesTest.text(profile.getWindow().getDecorView(), "Favourites").getParent();
        clearStarted();
        cell.findViewById(R.id.me_photos_list_image_view).performClick();
        // Waits for the started activity of this class, then builds the collection screen from it.
        InspirationPhotosActivity collection = open(InspirationPhotosActivity.class, nextStarted(profile, InspirationPhotosActivity.class));
        View more = collection.findViewById(R.id.collection_more_options_button);
        assertTrue(more.isShown());
        more.performClick();
        waitFor("the collection's menu", () -> ContestJobsTest.fragment(collection.getSupportFragmentManager(), CollectionMoreOptionsFragment.class) != null);
        View about = ContestJobsTest.fragment(collection.getSupportFragmentManager(), CollectionMoreOptionsFragment.class).getView().findViewById(R.id.more_photo_menu_option_about);
        assertTrue(about.isShown());
        clearStarted();
        about.performClick();
        EditCollectionActivity edit = open(EditCollectionActivity.class, nextStarted(collection, EditCollectionActivity.class));
        assertEquals("Favourites", ((TextView) edit.findViewById(R.id.editPhotoTitle)).getText().toString());
    }

    /** A pull to refresh reloads my collection, and a tap on one of its photos still opens it. */
    @Test
    public void collectionPhotoOpensAfterAPullToRefresh() throws Exception {
        signIn("alice", "alice123");
        // The second entry of the server's collection list is passed to the screen.
        org.json.JSONObject favourites = new org.json.JSONObject(fetch("member/alice/collections?output=json&th=" + BaseModel.getAuthorizationToken()))
                .getJSONObject("data").getJSONArray("collections").getJSONObject(1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InspirationPhotosActivity.class)
                .putExtra(InspirationPhotosActivity.KEY_PASS_TYPE, InspirationPhotosActivity.SCREEN_TYPE_COLLECTION)
                .putExtra(InspirationPhotosActivity.KEY_PASS_COLLECTION, new com.lornenex.viewbug.model.VBCollection(favourites))
                .putExtra(InspirationPhotosActivity.CURRENT_ITEM_SELECCTION, 1);
        InspirationPhotosActivity collection = Robolectric.buildActivity(InspirationPhotosActivity.class, open).setup().get();
        RecyclerView grid = collection.mSearchResultsTagsRecyclerView;
        waitFor("the collection's photos", () -> grid.getChildCount() > 0);
        // Kept to spot the reload: a refresh is seen as a new adapter instance with rows.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        pullToRefresh(collection.mSwipeRefreshLayout);
        waitFor("the reloaded photos", () -> grid.getAdapter() != before && grid.getChildCount() > 0);
        View photo = grid.getChildAt(0).findViewById(R.id.search_results_tags_list_item);
        assertTrue(photo.isShown());
        clearStarted();
        photo.performClick();
        // A tap on a photo in the reloaded grid still starts the photo flow.
        assertEquals(PhotoFlowActivity.class.getName(), nextStarted(collection).getComponent().getClassName());
    }

    static android.widget.ListView collections(GhostActivity ghost) {
        // Returns the list from the first fragment whose view contains it, or null if none does.
        for (androidx.fragment.app.Fragment f : ghost.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.photo_collection_sheet_list) != null) return f.getView().findViewById(R.id.photo_collection_sheet_list);
        return null;
    }

    static String fetch(String path) {
        // Reads the path from the test server on the loopback address, and the stream is closed by
        // try-with-resources.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server.port() + "/" + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A failed read becomes an AssertionError, so the calling test fails without needing a
            // throws clause.
            throw new AssertionError(e);
        }
    }
}
