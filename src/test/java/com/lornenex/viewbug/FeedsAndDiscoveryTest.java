/*
 * Drives the main tabs, the following feed, Discover, Explore, category and tag lists, blog posts
 * and search through Robolectric against the test server. texts flattens visible TextViews into
 * newline-separated text. openMainTabs records each MainActivity controller in the static opened
 * list, which closeMainTabs tears down after every test. Paging tests upload 61 tagged photos
 * through the server's web API so that a second page is needed. Some swap in a client whose
 * interceptor fails a page-2 request once, restore it in finally, scroll until every photo is
 * counted, and delete the uploading account in finally.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.adapters.HorizontalDiscoverCuratedAdapter;
import com.lornenex.viewbug.adapters.HorizontalDiscoverForYouAdapter;
import com.lornenex.viewbug.fragments.DiscoverViewMoreFragment;
import com.lornenex.viewbug.fragments.FollowingFragment;
import com.lornenex.viewbug.fragments.MainTabsFragment;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.fragments.SearchResultsFragment;
import com.lornenex.viewbug.fragments.TabDiscovertHomeFragment;
import com.lornenex.viewbug.fragments.TabExploreHomeFragment;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.widget.TabSlidingPagerLayout;
import com.lornenex.viewbug.widget.VBImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The main tabs, the following feed, Discover, Explore, categories, blog posts and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FeedsAndDiscoveryTest extends ServerTestBase {

    /** The texts shown in a view tree, one a line. */
    static String texts(View v) {
        // Returns "" for null and for any view that is not VISIBLE, which drops the whole subtree
        // of an INVISIBLE or GONE group. Unlike isShown, the ancestors above v are not checked.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        // Each text ends with a newline; expected strings such as "Feed\nPhotos\nPhotographers"
        // depend on this.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The main screens of a test; they stop after it, so that their pages leave the event bus. */
    static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @After
    public void closeMainTabs() {
        // Runs pause, stop and destroy in lifecycle order on each screen opened during the test,
        // then clears the list so the next test starts empty.
        for (ActivityController<MainActivity> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    static MainActivity openMainTabs(String user, String password) {
        // The controller is kept for teardown, and the activity is read from the entry just added.
        opened.add(Robolectric.buildActivity(MainActivity.class, signIn(user, password)).setup());
        MainActivity main = opened.get(opened.size() - 1).get();
        // mainTabsFragment and its adapter are null until the tabs are built; tapMainTab below
        // needs both.
        waitFor("the main tabs", () -> main.mainTabsFragment != null && main.mainTabsFragment.adapter != null);
        return main;
    }

    /**
     * Clicks the tab at the index among the children of the strip's first child, then waits until
     * the pager shows it. The fragment the adapter registered for that position is returned. In
     * these tests 0 opens the contests, 1 Discover, 3 Explore and 4 Me.
     */
    static Fragment tapMainTab(MainActivity main, int position) {
        MainTabsFragment tabs = main.mainTabsFragment;
        ((ViewGroup) tabs.tabLayout.getChildAt(0)).getChildAt(position).performClick();
        settle("main tab " + position, () -> tabs.viewPager.getCurrentItem() == position);
        return tabs.adapter.getRegisteredFragment(position);
    }

    /** Another user likes a photo, through the server's own web API. */
    static void like(String user, String password, int photoId) {
        try {
            String base = "http://127.0.0.1:" + server.port() + "/";
            // Logs in with a form body, takes th from the JSON reply, and uses it to call the like
            // URL for the photo. Any failure becomes an AssertionError, so the test stops at once.
            HttpURLConnection login = (HttpURLConnection) new URL(base + "user/login?output=json").openConnection();
            // setDoOutput makes HttpURLConnection send the body as a POST.
            login.setDoOutput(true);
            login.getOutputStream().write(("username=" + user + "&password=" + password).getBytes());
            String th = new JSONObject(new String(login.getInputStream().readAllBytes())).getString("th");
            new URL(base + "photo/like/" + photoId + "?output=json&th=" + th).openStream().close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void movesBetweenTheMainTabsAndRefusesOfflineTaps() {
        MainActivity main = openMainTabs("alice", "alice123");
        // once her profile is loaded, the Me tab shows alice's avatar in place of its blank icon
        ImageView meIcon = main.mainTabsFragment.tabLayout.getIconView(4);
        // getCreatedFromResId is the shadow's record of the resource the drawable came from, so
        // any drawable other than empty_space counts as the avatar.
        settle("alice's avatar on the Me tab", () -> meIcon.getDrawable() != null
                && shadowOf(meIcon.getDrawable()).getCreatedFromResId() != R.drawable.empty_space);
        String discover = texts(tapMainTab(main, 1).getView());
        assertTrue(discover, discover.contains("Feed\nPhotos\nPhotographers"));
        Fragment explore = tapMainTab(main, 3);
        settle("the galleries", () -> texts(explore.getView()).contains("Winner: Golden Hour"));
        assertTrue(texts(explore.getView()).contains("Galleries\nTutorials"));
        Fragment me = tapMainTab(main, 4);
        settle("the profile", () -> texts(me.getView()).contains("alice"));
        Fragment contests = tapMainTab(main, 0);
        settle("the contests home", () -> texts(contests.getView()).contains("Contests\nChallenges"));
        // Waits for the stored last request date to become non-empty before the like below is
        // made.
        settle("the first unread count", () -> !AppConfiguration.AppConfigurationLastRequestDate(main, main).isEmpty());

        // bob likes alice's photo: back on the contests home, the unread badge counts it
        like("bob", "bob123", 1003);
        tapMainTab(main, 1);
        tapMainTab(main, 0);
        // Message view 3 on the tab strip is the badge. The expected "1" is the one like just
        // made.
        View badge = main.mainTabsFragment.tabLayout.getMsgView(3);
        settle("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) badge).getText().toString());

        // A null active network makes the device look offline. The tap on tab 1 that follows must
        // then leave both the pager and selectedTab at 0.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((ViewGroup) main.mainTabsFragment.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        // Running the main looper for a second lets delayed work from the tap finish before the
        // tab state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, main.mainTabsFragment.viewPager.getCurrentItem());
        assertEquals(0, main.mainTabsFragment.selectedTab);
    }

    static Fragment showPage(Fragment host, int page) {
        // The strip is taken from the Discover or Explore host; any other fragment type throws a
        // ClassCastException.
        TabSlidingPagerLayout strip = host instanceof TabDiscovertHomeFragment
                ? ((TabDiscovertHomeFragment) host).tabLayout
                : ((TabExploreHomeFragment) host).tabLayout;
        ((ViewGroup) strip.getChildAt(0)).getChildAt(page).performClick();
        // Page fragments are looked up by the tag "f" followed by the page index, and must be
        // resumed, not just added, before one is returned.
        settle("page " + page, () -> host.getChildFragmentManager().findFragmentByTag("f" + page) != null
                && host.getChildFragmentManager().findFragmentByTag("f" + page).isResumed());
        return host.getChildFragmentManager().findFragmentByTag("f" + page);
    }

    @Test
    public void readsTheFollowingFeed() {
        MainActivity main = openMainTabs("alice", "alice123");
        Fragment feed = showPage(tapMainTab(main, 1), 0);
        // alice follows bob: his newest photo heads her feed
        settle("the feed", () -> texts(feed.getView()).contains("bob"));
        // the welcome header above the list: nothing in the feed's code shows it
        assertEquals(View.GONE, feed.getView().findViewById(R.id.welcomeHoneContainer).getVisibility());

        // a double tap on bob's photo likes it
        RecyclerView rows = feed.getView().findViewById(R.id.my_recycler_view);
        View card = null;
        // Takes the first laid-out row whose texts begin with that poster's name followed by a
        // newline, that is, rows where the name is the first text.
        for (int i = 0; i < rows.getChildCount() && card == null; i++) {
            if (texts(rows.getChildAt(i)).startsWith("bob\n")) card = rows.getChildAt(i);
        }
        // bob's name has room beside his avatar, and the follow button comes after it
        View name = card.findViewById(R.id.photo_details_title_username);
        // The follow button's left edge must be at or to the right of the right edge of the name's
        // parent, so it doesn't overlap the name.
        assertTrue(name.isShown() && name.getWidth() > 0
                && card.findViewById(R.id.photo_details_follow_button).getLeft() >= ((View) name.getParent()).getRight());
        View photo = card.findViewById(R.id.photo_details_image);
        long t = SystemClock.uptimeMillis();
        // Down at 0, up at 50, down at 150 and up at 200 ms, all with down time t, at point (10,
        // 10): two quick taps on the photo.
        for (long[] e : new long[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], (int) e[1], 10, 10, 0));
        }
        // The image's tag ID is passed to mFollowingItems.get to find which photo was tapped.
        Photo liked = (Photo) ((FollowingFragment) feed)
                .mFollowingItems.get(((VBImageView) photo).getTagId());
        assertEquals("bob", liked.getUserName());
        // The server's likers of that photo ID must come to include the signed-in account.
        settle("alice's like", () -> server.likers(Integer.parseInt(liked.getID())).contains("alice"));
    }

    static void tap(Fragment page, int id) {
        // The ID must exist in the page's view, or findViewById returns null and the click throws.
        page.getView().findViewById(id).performClick();
    }

    @Test
    public void browsesDiscoverPhotosAndPhotographersAndSearchesFromIt() {
        MainActivity main = openMainTabs("alice", "alice123");
        TabDiscovertHomeFragment discover = (TabDiscovertHomeFragment) tapMainTab(main, 1);
        Fragment photos = showPage(discover, 1);
        settle("the photos", () -> texts(photos.getView()).contains("Landscapes"));
        clearStarted();
        // Taps the first view with that ID in the photos page, which must start the photo flow.
        tap(photos, R.id.discover_just_for_you_list_image_view);
        assertEquals(PhotoFlowActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        Fragment people = showPage(discover, 2);
        settle("the photographers", () -> texts(people.getView()).contains("dave"));
        tap(people, R.id.user_follow_buton);
        // The button's text changes to the unfollow string straight after the tap, before the
        // server is checked.
        assertEquals(main.getString(R.string.unfollow_string_lowercase), ((TextView) people.getView().findViewById(R.id.user_follow_buton)).getText().toString());
        settle("the follow on the server", () -> server.isFollowing("alice", "dave"));
        // A second tap on the same button undoes the follow, and the server must drop it.
        tap(people, R.id.user_follow_buton);
        settle("the unfollow on the server", () -> !server.isFollowing("alice", "dave"));
        clearStarted();
        tap(people, R.id.photographerPhoto);
        Intent profile = nextStarted(main);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("dave", profile.getStringExtra(UserProfileActivity.ARG_USER_NAME));

        clearStarted();
        // Submits an empty query and then "tram". Only one start is read, and the queue must then
        // be empty, so the empty query started no screen.
        discover.searchBar.setQuery("", true);
        discover.searchBar.setQuery("tram", true);
        Intent search = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("tram", search.getStringExtra(SearchActivity.kSearchQuery));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** The discover home's curated and for-you rows (that home is built, but nothing opens it here): filled on the main thread and announced as inserted. */
    @Test
    public void curatedAndForYouRowsAreFilledOnTheMainThread() {
        MainActivity main = openMainTabs("alice", "alice123");
        // Both adapters are built directly over the main tabs fragment, and their data are
        // MainThreadLists, so any change made off the main thread sets changedOffMain.
        HorizontalDiscoverCuratedAdapter curated = new HorizontalDiscoverCuratedAdapter(main, main.mainTabsFragment);
        HorizontalDiscoverForYouAdapter forYou = new HorizontalDiscoverForYouAdapter(main, main.mainTabsFragment);
        MainThreadList<Object> curatedRows = new MainThreadList<>(new ArrayList<>());
        MainThreadList<Object> forYouRows = new MainThreadList<>(new ArrayList<>());
        curated.mDataset = curatedRows;
        forYou.mDataset = forYouRows;
        // The observers are registered before loadItems, so every notice from the fill is
        // recorded.
        List<String> curatedTold = told(curated), forYouTold = told(forYou);
        curated.loadItems();
        forYou.loadItems();
        waitFor("six photos in each row", () -> curated.getItemCount() == 6 && forYou.getItemCount() == 6);
        assertFalse("the curated row's list was changed off the main thread", curatedRows.changedOffMain);
        assertFalse("the for-you row's list was changed off the main thread", forYouRows.changedOffMain);
        // Exactly one insert of 6 items at position 0 per row, with no changed-range notice.
        assertEquals("[inserted 0+6]", curatedTold.toString());
        assertEquals("[inserted 0+6]", forYouTold.toString());
    }

    /** What an adapter tells its list: ranges changed and inserted, in order. */
    static List<String> told(RecyclerView.Adapter<?> adapter) {
        // Records only changed and inserted ranges, as "changed start+count" or "inserted
        // start+count". Removals, moves and notifyDataSetChanged are not recorded.
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { told.add("changed " + start + "+" + count); }
            @Override public void onItemRangeInserted(int start, int count) { told.add("inserted " + start + "+" + count); }
        });
        return told;
    }

    @Test
    public void aFreeMemberIsOfferedTheUpgradeOnDiscover() {
        clearStarted();
        nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get()); // reads the server's settings
        MainActivity main = openMainTabs("bob", "bob123");
        Fragment discover = tapMainTab(main, 1);
        // The upgrade button is in the Discover fragment's own view and must be visible for this
        // account.
        View upgrade = discover.getView().findViewById(R.id.membershipbutton);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        clearStarted();
        upgrade.performClick();
        assertEquals(UpgradeAccountActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void browsesExploreAndReadsATutorial() throws Exception {
        MainActivity main = openMainTabs("alice", "alice123");
        Fragment explore = tapMainTab(main, 3);
        Fragment galleries = showPage(explore, 0);
        settle("the galleries", () -> texts(galleries.getView()).contains("Winner: Golden Hour"));
        // a pull to refresh reloads the galleries and its spinner stops
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = ((com.lornenex.viewbug.fragments.GalleryFragment) galleries).mSwipeRefreshLayout;
        pullToRefresh(pull);
        // Both the stopped spinner and the gallery text coming back are required, so a reload that
        // left the page empty would not pass.
        settle("the spinner stopped", () -> !pull.isRefreshing() && texts(galleries.getView()).contains("Winner: Golden Hour"));
        clearStarted();
        tap(galleries, R.id.contest_list_item_image);
        Intent gallery = nextStarted(main);
        assertEquals(PhotoFlowActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery's title reaches the photo flow as the kItemTitle extra.
        assertEquals("Winner: Golden Hour", gallery.getStringExtra(PhotoFlowActivity.kItemTitle));
        Fragment tutorials = showPage(explore, 1);
        settle("the tutorials", () -> texts(tutorials.getView()).contains("Window Light"));
        clearStarted();
        tap(tutorials, R.id.contest_list_item_image);
        Intent post = nextStarted(main);
        assertEquals(BlogActivity.class.getName(), post.getComponent().getClassName());
        // The blog post is built from the intent the tutorial tap started; its body text and title
        // are read from the whole window.
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class, post).setup().get();
        settle("the post", () -> texts(blog.getWindow().getDecorView()).contains("expose for the highlights"));
        assertTrue(texts(blog.getWindow().getDecorView()).contains("Using Window Light for Portraits\n"));
    }

    /** A next page of the blog list that fails is asked for again once the list is scrolled on. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void viewMoreAsksAgainForAPageThatFailed() throws Exception {
        // Here the fragment sitting on currentPage 2 counts as the page-2 request still running,
        // so the helper returns only after that ends.
        ViewMoreActivity screen = openIntoAFailedPage(() -> Robolectric.buildActivity(ViewMoreActivity.class).setup().get(),
                R.id.view_more_collection_tutorial_list, s -> ((DiscoverViewMoreFragment) s.getSupportFragmentManager().findFragmentById(R.id.fragment_host_container)).currentPage == 2);
        DiscoverViewMoreFragment more = (DiscoverViewMoreFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_host_container);
        assertTrue(more.viewmoreRecyclerView.isShown());
        // Scrolling to the last item is what asks for the failed page again. The wait ends once
        // isMoreDataAvailable turns false, which the wait's label calls the end of the list.
        more.viewmoreRecyclerView.scrollToPosition(more.mAdapter.getItemCount() - 1);
        waitFor("the next page (the end of the list)", () -> !more.mAdapter.isMoreDataAvailable());
    }

    static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    static int count(Activity screen, int id) {
        RecyclerView.Adapter<?> adapter = list(screen, id).getAdapter();
        // -1 when the list has no adapter yet, so a wait for a count of 0 or more can't pass
        // before the adapter is set.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void browsesACategoryAndATag() {
        MainActivity main = openMainTabs("alice", "alice123");
        Fragment photos = showPage(tapMainTab(main, 1), 1);
        settle("the categories", () -> texts(photos.getView()).contains("Street"));
        clearStarted();
        // The chip group's touchable descendants are each cast to TextView, and every one labelled
        // Street is clicked.
        for (View chip : photos.getView().findViewById(R.id.tags_chip_group).getTouchables()) {
            if ("Street".equals(((TextView) chip).getText().toString())) chip.performClick();
        }
        Intent category = nextStarted(main);
        RecommendedListActivity street = Robolectric.buildActivity(RecommendedListActivity.class, category).setup().get();
        settle("the street photos", () -> count(street, R.id.browse_by_tag_activity_list_images) > 0);
        // The whole screen text is only the title, so the photo rows themselves show no text.
        assertEquals("Street\n", texts(street.getWindow().getDecorView()));
        assertEquals(2, count(street, R.id.browse_by_tag_activity_list_images));

        // a tag chip of a photo's info screen opens the tag's photos
        Intent tag = new Intent(main, BrowsePhotosByTagActivity.class).putExtra("tag_to_browse", "city");
        BrowsePhotosByTagActivity city = Robolectric.buildActivity(BrowsePhotosByTagActivity.class, tag).setup().get();
        settle("the city photos", () -> count(city, R.id.browse_by_tag_activity_list_images) == 2);
        assertTrue(texts(city.getWindow().getDecorView()).startsWith("city\n"));
        clearStarted();
        // findViewById returns the first view with that ID, so the first photo of the tag is
        // tapped.
        city.findViewById(R.id.search_results_tags_list_item).performClick();
        Intent detail = nextStarted(city);
        assertEquals(TagBrowsePhotoDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // it opens the photo flow on the list the tag screen stored, not on my own photos
        clearStarted();
        // The nextStarted call reads the screen that the detail activity starts by itself during
        // setup.
        Intent flow = nextStarted(Robolectric.buildActivity(TagBrowsePhotoDetailsActivity.class, detail).setup().get());
        // The photo flow must receive the tag screen's KEY_LOCAL_STORE as its local key.
        assertEquals(BrowsePhotosByTagActivity.KEY_LOCAL_STORE, flow.getStringExtra(PhotoFlowActivity.kItemLocalKey));
    }

    /** A new member uploads photos with one tag through the server's own web API; returns the member's session. */
    static String uploadTagged(String user, String tag, int photos) {
        try {
            String base = "http://127.0.0.1:" + server.port() + "/";
            // Signs up the user and uses the th from the reply as the session for each upload.
            String th = InboxTest.post("user/signup?output=json", "username=" + user + "&email=" + user + "@example.com&password=secret").getString("th");
            // The server's placeholder JPEG is fetched once and sent again as every photo.
            byte[] jpeg = new URL(base + "media/placeholder.jpg").openStream().readAllBytes();
            for (int i = 1; i <= photos; i++) {
                // Titles are the tag plus a 1-based index, so 61 photos tagged harbour are titled
                // harbour1 to harbour61.
                HttpURLConnection upload = (HttpURLConnection) new URL(base + "upload?output=json&th=" + th + "&tags=" + tag + "&title=" + tag + i).openConnection();
                upload.setDoOutput(true);
                upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
                // Part headers, a blank line, the file bytes and then the closing boundary
                // "--b--", following the multipart/form-data layout with boundary b.
                upload.getOutputStream().write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.jpg\"\r\n\r\n".getBytes());
                upload.getOutputStream().write(jpeg);
                upload.getOutputStream().write("\r\n--b--\r\n".getBytes());
                // getInputStream sends the request and waits for the reply; closing it ends each
                // upload before the next one starts.
                upload.getInputStream().close();
            }
            return th;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to its end until it holds the count, as a user scrolls for the next pages. */
    static void scrollUntil(Activity screen, int id, int photos) {
        // Each check scrolls to the last loaded item (position 0 while the count is 0 or -1)
        // before comparing, so every check also asks the list for its next page.
        settle(photos + " photos", () -> {
            list(screen, id).scrollToPosition(Math.max(0, count(screen, id) - 1));
            return count(screen, id) == photos;
        });
    }

    /**
     * Opens the screen and scrolls its list to the end while the app's first request for a page 2 fails as with no
     * network, until that failure is in and the screen's request is over; then puts the network back, scrolls to the
     * top and returns the screen.
     */
    static <A extends Activity> A openIntoAFailedPage(java.util.function.Supplier<A> open, int id, java.util.function.Predicate<A> requesting) {
        okhttp3.OkHttpClient network = com.androidnetworking.AndroidNetworking.getClient();
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        // compareAndSet lets only the first request carrying page=2 fail. Later page-2 requests
        // and every other page go through unchanged.
        com.androidnetworking.AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), network.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().queryParameterValues("page").contains("2") && failed.compareAndSet(false, true)) {
                // An IOException from the interceptor reaches the app as a failed call, as with no
                // network.
                throw new java.io.IOException("no network");
            }
            return chain.proceed(chain.request());
        }).build());
        A screen;
        try {
            screen = open.get();
            // Scrolls on every check so the app asks for page 2. The wait ends only after the
            // failure has happened and the caller's predicate says the screen's request is over.
            waitFor("the failed page", () -> {
                list(screen, id).scrollToPosition(Math.max(0, count(screen, id) - 1));
                return failed.get() && !requesting.test(screen);
            });
        } finally {
            // The original client goes back even if opening or waiting threw, so later requests
            // aren't intercepted.
            com.androidnetworking.AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), network);
        }
        // Leaving the list at the top means the retry comes from the caller's own scrolling, not
        // from this helper.
        list(screen, id).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Lists of 60 a page (a tag's photos, the curated ones) show every photo of every page. */
    @Test
    public void tagAndCuratedListsShowEveryPhotoOfTheirPages() throws Exception {
        // 61 photos with one tag, one more than the 60 a page, so the 61st photo can only come on
        // page 2.
        String th = uploadTagged("harbourfan", "harbour", 61);
        try {
            signIn("alice", "alice123");
            android.app.Application app = RuntimeEnvironment.getApplication();
            BrowsePhotosByTagActivity harbour = Robolectric.buildActivity(BrowsePhotosByTagActivity.class,
                    new Intent(app, BrowsePhotosByTagActivity.class).putExtra("tag_to_browse", "harbour")).setup().get();
            assertTrue(list(harbour, R.id.browse_by_tag_activity_list_images).isShown());
            scrollUntil(harbour, R.id.browse_by_tag_activity_list_images, 61);

            // The curated total is read from the server and used as the expected count.
            int curated = new JSONObject(PhotoJobsTest.fetch("fame/curatedphotos?output=json&th=" + th)).getJSONObject("data").getInt("total");
            RecommendedListActivity list = Robolectric.buildActivity(RecommendedListActivity.class, new Intent(app, RecommendedListActivity.class)
                    .putExtra(RecommendedListActivity.ARG_OPEN_SECTION, RecommendedListActivity.kSectionCurated)).setup().get();
            assertTrue(list(list, R.id.browse_by_tag_activity_list_images).isShown());
            scrollUntil(list, R.id.browse_by_tag_activity_list_images, curated);
        } finally {
            // Deletes the uploading account even when an assertion failed.
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }

    /** The curated list's next page fails once for want of network: scrolled again, the list still loads it. */
    @Test
    public void curatedListLoadsTheNextPageAfterANetworkError() throws Exception {
        String th = uploadTagged("quayfan", "quay", 61);
        try {
            signIn("alice", "alice123");
            int curated = new JSONObject(PhotoJobsTest.fetch("fame/curatedphotos?output=json&th=" + th)).getJSONObject("data").getInt("total");
            // Here the activity's isRequesting field is the predicate for a request still running.
            RecommendedListActivity list = openIntoAFailedPage(() -> Robolectric.buildActivity(RecommendedListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    RecommendedListActivity.class).putExtra(RecommendedListActivity.ARG_OPEN_SECTION, RecommendedListActivity.kSectionCurated)).setup().get(),
                    R.id.browse_by_tag_activity_list_images, screen -> screen.isRequesting);
            assertTrue(list(list, R.id.browse_by_tag_activity_list_images).isShown());
            scrollUntil(list, R.id.browse_by_tag_activity_list_images, curated);
        } finally {
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }

    /** A tag's next page fails once for want of network: scrolled again, the tag's photos still load that page. */
    @Test
    public void tagPhotosLoadTheNextPageAfterANetworkError() {
        String th = uploadTagged("jettyfan", "jetty", 61);
        try {
            signIn("alice", "alice123");
            // The tag screen is opened inside the helper, so its first page-2 request is the one
            // that fails.
            BrowsePhotosByTagActivity jetty = openIntoAFailedPage(() -> Robolectric.buildActivity(BrowsePhotosByTagActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    BrowsePhotosByTagActivity.class).putExtra("tag_to_browse", "jetty")).setup().get(), R.id.browse_by_tag_activity_list_images, screen -> screen.isRequesting);
            assertTrue(list(jetty, R.id.browse_by_tag_activity_list_images).isShown());
            scrollUntil(jetty, R.id.browse_by_tag_activity_list_images, 61);
        } finally {
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }

    @Test
    public void searchesPhotosPeopleAndContests() {
        signIn("alice", "alice123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra(SearchActivity.kSearchQuery, "golden");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View screen = search.getWindow().getDecorView();
        // The curly quotes around the query are part of the expected text.
        settle("the people", () -> texts(screen).contains("No people found for “golden”"));
        // Exactly one tagged photo matches the query.
        settle("the tagged photos", () -> count(search, R.id.search_results_tags_recycler_list) == 1);
        SearchResultsFragment results =
                (SearchResultsFragment) search.getSupportFragmentManager().findFragmentById(R.id.search_fragment_container);
        ((ViewGroup) results.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        // Tab 2 of the results strip shows the matching contests.
        settle("the contests", () -> texts(screen).contains("Golden Hour"));
        clearStarted();
        // getChildAt(0) is the first laid-out row of the contests list.
        list(search, R.id.search_results_contests_list_recycler_view).getChildAt(0).findViewById(R.id.contest_list_item_image).performClick();
        assertEquals(DetailContestActivity.class.getName(), nextStarted(search).getComponent().getClassName());

        // A new query through the results' own search view; the person row must show the name
        // followed by FOLLOWING.
        results.mSearchView.setQuery("bob", true);
        settle("bob", () -> texts(screen).contains("bob\nFOLLOWING"));
        clearStarted();
        // Taps the main content of the first person row, which must open that user's profile.
        list(search, R.id.search_results_person_list_recycler_view).getChildAt(0).findViewById(R.id.award_list_item_main_content).performClick();
        Intent profile = nextStarted(search);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("bob", profile.getStringExtra(UserProfileActivity.ARG_USER_NAME));
    }

    /** A tag search sent again while the network is down: once it is back, the photos shown still page on. */
    @Test
    public void tagSearchPagesOnAfterAFailedSearch() {
        String th = uploadTagged("slipwayfan", "slipway", 61);
        android.app.Application app = RuntimeEnvironment.getApplication();
        okhttp3.OkHttpClient network = com.androidnetworking.AndroidNetworking.getClient();
        try {
            signIn("alice", "alice123");
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra(SearchActivity.kSearchQuery, "slipway")).setup().get();
            // 60 is the full first page; the 61st photo only comes once the list pages on.
            settle("the tagged photos", () -> count(search, R.id.search_results_tags_recycler_list) == 60);
            SearchResultsFragment results = (SearchResultsFragment) search.getSupportFragmentManager().findFragmentById(R.id.search_fragment_container);
            // Every request fails while this client is set, including the search submitted next.
            com.androidnetworking.AndroidNetworking.initialize(app, network.newBuilder().addInterceptor(chain -> {
                throw new java.io.IOException("no network");
            }).build());
            results.mSearchView.setQuery("slipway", true);
            // newBuilder shares the original client's dispatcher, so its count of running calls
            // also covers the failing client's calls.
            waitFor("the failed search", () -> network.dispatcher().runningCallsCount() == 0);
            // The network comes back before scrolling, so paging after the failed search must
            // still reach 61.
            com.androidnetworking.AndroidNetworking.initialize(app, network);
            assertTrue(list(search, R.id.search_results_tags_recycler_list).isShown());
            scrollUntil(search, R.id.search_results_tags_recycler_list, 61);
        } finally {
            // Restored again in case an earlier step threw before the restore above.
            com.androidnetworking.AndroidNetworking.initialize(app, network);
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }

    /** A tag search's next page fails once for want of network: scrolled again, the search still loads that page. */
    @Test
    public void tagSearchLoadsTheNextPageAfterANetworkError() {
        String th = uploadTagged("moorings", "bollard", 61);
        try {
            signIn("alice", "alice123");
            SearchActivity search = openIntoAFailedPage(() -> Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    SearchActivity.class).putExtra(SearchActivity.kSearchQuery, "bollard")).setup().get(), R.id.search_results_tags_recycler_list,
                    screen -> com.androidnetworking.AndroidNetworking.getClient().dispatcher().runningCallsCount() > 0);
            assertTrue(list(search, R.id.search_results_tags_recycler_list).isShown());
            scrollUntil(search, R.id.search_results_tags_recycler_list, 61);
        } finally {
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }

    /** A tag search scrolled to its second page stores both pages, the list the photo flow opens on. */
    @Test
    public void tagSearchStoresEveryPageItShows() {
        String th = uploadTagged("pierfan", "pier", 61);
        try {
            signIn("alice", "alice123");
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    SearchActivity.class).putExtra(SearchActivity.kSearchQuery, "pier")).setup().get();
            settle("the tagged photos", () -> count(search, R.id.search_results_tags_recycler_list) == 60);
            assertTrue(list(search, R.id.search_results_tags_recycler_list).isShown());
            // Scrolling to 61 pulls the second page, which holds the one remaining photo.
            scrollUntil(search, R.id.search_results_tags_recycler_list, 61);
            String key = com.lornenex.viewbug.fragments.TagsSearchResultsFragment.KEY_LOCAL_STORE;
            waitFor("both pages stored", () -> {
                try {
                    // The stored list is read from the viewBug preferences under the fragment's
                    // key and deserialized with ObjectSerializer. 61 entries means both the
                    // 60-photo first page and the 1-photo second page were stored.
                    Object stored = ObjectSerializer.deserialize(search.getSharedPreferences("viewBug", 0).getString(key, ""));
                    return stored != null && ((List<?>) stored).size() == 61;
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            PhotoJobsTest.fetch("user/delete?output=json&th=" + th);
        }
    }
}
