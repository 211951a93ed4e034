package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornenex.viewbug.fragments.MainTabsFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B: the main tabs, the following feed, Discover, Explore, categories, blog posts and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FeedsAndDiscoveryTest extends ServerTestBase {

    /** Like waitFor, but lets the app's delayed posts (tab switches, fades) run too. */
    static void settle(String what, BooleanSupplier done) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** The texts shown in a view tree, one a line. */
    static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static MainActivity openMainTabs(String user, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(user, password)).setup().get();
        waitFor("the main tabs", () -> main.mainTabsFragment != null && main.mainTabsFragment.adapter != null);
        return main;
    }

    static Fragment tapMainTab(MainActivity main, int position) {
        MainTabsFragment tabs = main.mainTabsFragment;
        ((ViewGroup) tabs.tabLayout.getChildAt(0)).getChildAt(position).performClick();
        settle("main tab " + position, () -> tabs.viewPager.getCurrentItem() == position);
        return tabs.adapter.getRegisteredFragment(position);
    }

    static String AppConfigurationLastRequestDate(MainActivity main) {
        return com.lornenex.viewbug.util.AppConfiguration.AppConfigurationLastRequestDate(main, main);
    }

    /** Another user likes a photo, through the server's own web API. */
    static void like(String user, String password, int photoId) {
        try {
            String base = "http://127.0.0.1:" + server.port() + "/";
            java.net.HttpURLConnection login = (java.net.HttpURLConnection) new java.net.URL(base + "user/login?output=json").openConnection();
            login.setDoOutput(true);
            login.getOutputStream().write(("username=" + user + "&password=" + password).getBytes());
            String th = new org.json.JSONObject(new String(login.getInputStream().readAllBytes())).getString("th");
            new java.net.URL(base + "photo/like/" + photoId + "?output=json&th=" + th).openStream().close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void movesBetweenTheMainTabsAndRefusesOfflineTaps() {
        MainActivity main = openMainTabs("alice", "alice123");
        String discover = texts(tapMainTab(main, 1).getView());
        assertTrue(discover, discover.contains("Feed\nPhotos\nPhotographers"));
        Fragment explore = tapMainTab(main, 3);
        settle("the galleries", () -> texts(explore.getView()).contains("Winner: Golden Hour"));
        assertTrue(texts(explore.getView()).contains("Galleries\nTutorials"));
        Fragment me = tapMainTab(main, 4);
        settle("the profile", () -> texts(me.getView()).contains("alice"));
        Fragment contests = tapMainTab(main, 0);
        settle("the contests home", () -> texts(contests.getView()).contains("Contests\nChallenges"));
        settle("the first unread count", () -> !AppConfigurationLastRequestDate(main).isEmpty());

        // bob likes alice's photo: back on the contests home, the unread badge counts it
        like("bob", "bob123", 1003);
        tapMainTab(main, 1);
        tapMainTab(main, 0);
        View badge = main.mainTabsFragment.tabLayout.getMsgView(3);
        settle("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) badge).getText().toString());

        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((ViewGroup) main.mainTabsFragment.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, main.mainTabsFragment.viewPager.getCurrentItem());
        assertEquals(0, main.mainTabsFragment.selectedTab);
    }

    static Fragment showPage(Fragment host, int page) {
        com.lornenex.viewbug.widget.TabSlidingPagerLayout strip = host instanceof com.lornenex.viewbug.fragments.TabDiscovertHomeFragment
                ? ((com.lornenex.viewbug.fragments.TabDiscovertHomeFragment) host).tabLayout
                : ((com.lornenex.viewbug.fragments.TabExploreHomeFragment) host).tabLayout;
        ((ViewGroup) strip.getChildAt(0)).getChildAt(page).performClick();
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
    }

    static void tap(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
    }

    @Test
    public void browsesDiscoverPhotosAndPhotographersAndSearchesFromIt() {
        MainActivity main = openMainTabs("alice", "alice123");
        com.lornenex.viewbug.fragments.TabDiscovertHomeFragment discover = (com.lornenex.viewbug.fragments.TabDiscovertHomeFragment) tapMainTab(main, 1);
        Fragment photos = showPage(discover, 1);
        settle("the photos", () -> texts(photos.getView()).contains("Landscapes"));
        shadowOf(main).clearNextStartedActivities();
        tap(photos, R.id.discover_just_for_you_list_image_view);
        assertEquals(com.lornenex.viewbug.fragments.PhotoFlowActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        Fragment people = showPage(discover, 2);
        settle("the photographers", () -> texts(people.getView()).contains("dave"));
        tap(people, R.id.user_follow_buton);
        assertEquals(main.getString(R.string.unfollow_string_lowercase), ((TextView) people.getView().findViewById(R.id.user_follow_buton)).getText().toString());
        tap(people, R.id.photographerPhoto);
        Intent profile = nextStarted(main);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("dave", profile.getStringExtra(UserProfileActivity.ARG_USER_NAME));

        discover.searchBar.setQuery("", true);
        discover.searchBar.setQuery("tram", true);
        Intent search = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("tram", search.getStringExtra(SearchActivity.kSearchQuery));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void browsesExploreAndReadsATutorial() {
        MainActivity main = openMainTabs("alice", "alice123");
        Fragment explore = tapMainTab(main, 3);
        Fragment galleries = showPage(explore, 0);
        settle("the galleries", () -> texts(galleries.getView()).contains("Winner: Golden Hour"));
        shadowOf(main).clearNextStartedActivities();
        tap(galleries, R.id.contest_list_item_image);
        Intent gallery = nextStarted(main);
        assertEquals(com.lornenex.viewbug.fragments.PhotoFlowActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Winner: Golden Hour", gallery.getStringExtra(com.lornenex.viewbug.fragments.PhotoFlowActivity.kItemTitle));
        Fragment tutorials = showPage(explore, 1);
        settle("the tutorials", () -> texts(tutorials.getView()).contains("Window Light"));
        tap(tutorials, R.id.contest_list_item_image);
        Intent post = nextStarted(main);
        assertEquals(BlogActivity.class.getName(), post.getComponent().getClassName());
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class, post).setup().get();
        settle("the post", () -> texts(blog.getWindow().getDecorView()).contains("expose for the highlights"));
        assertTrue(texts(blog.getWindow().getDecorView()).contains("Using Window Light for Portraits\n"));
    }

    static androidx.recyclerview.widget.RecyclerView list(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void browsesACategoryAndATag() {
        MainActivity main = openMainTabs("alice", "alice123");
        Fragment photos = showPage(tapMainTab(main, 1), 1);
        settle("the categories", () -> texts(photos.getView()).contains("Street"));
        shadowOf(main).clearNextStartedActivities();
        for (View chip : photos.getView().findViewById(R.id.tags_chip_group).getTouchables()) {
            if ("Street".equals(((TextView) chip).getText().toString())) chip.performClick();
        }
        Intent category = nextStarted(main);
        RecommendedListActivity street = Robolectric.buildActivity(RecommendedListActivity.class, category).setup().get();
        settle("the street photos", () -> list(street, R.id.browse_by_tag_activity_list_images).getAdapter() != null
                && list(street, R.id.browse_by_tag_activity_list_images).getAdapter().getItemCount() > 0);
        System.out.println("STREET " + texts(street.getWindow().getDecorView()) + list(street, R.id.browse_by_tag_activity_list_images).getAdapter().getItemCount());

        // a tag chip of a photo's info screen opens the tag's photos
        Intent tag = new Intent(main, BrowsePhotosByTagActivity.class).putExtra("tag_to_browse", "city");
        BrowsePhotosByTagActivity city = Robolectric.buildActivity(BrowsePhotosByTagActivity.class, tag).setup().get();
        settle("the city photos", () -> list(city, R.id.browse_by_tag_activity_list_images).getAdapter() != null
                && list(city, R.id.browse_by_tag_activity_list_images).getAdapter().getItemCount() == 2);
        assertTrue(texts(city.getWindow().getDecorView()).startsWith("city\n"));
        city.findViewById(R.id.search_results_tags_list_item).performClick();
        System.out.println("CITY OPENS " + nextStarted(city));
    }
}
