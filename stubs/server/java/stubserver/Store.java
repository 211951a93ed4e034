// Stands in for the app's web server (not available): the server's state, seeded from
// stubs/server/seed.json and changed by the requests the app sends. Kept in memory only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All data of the replacement server. Callers synchronise on the store. */
final class Store {

    static final long DAY = 24L * 3600 * 1000;

    static final class User {
        int id, role, coins, level = 1, age, feedbackUsed;
        String username, password, email, firstname = "", lastname = "", city = "", country = "", gender = "", about_me = "",
                website = "", avatar = "", birthdate = "";
        boolean recur = true, photochat, signup_app, view_adult;
        long created;
        List<Integer> categories = new ArrayList<>();
        String pushId = "";
        Map<String, Integer> push = new LinkedHashMap<>();
        Map<String, Boolean> email_flags = new LinkedHashMap<>();
        List<Integer> slideshow = new ArrayList<>();
        Set<String> claimed = new LinkedHashSet<>();
        int days_ago;
    }

    static final class Photo {
        int id, user_id, category, width = 160, height = 120;
        String title = "", description = "", file, camera = "", city = "";
        List<String> tags = new ArrayList<>();
        Map<String, List<Integer>> emotions = new LinkedHashMap<>(); // emotion id -> users
        boolean adult, blocked;
        long created;
        int views;
        int days_ago;
    }

    static final class Comment {
        int id, user_id, media_id, parent_id;
        String comment;
        long created;
        Integer reply_to;
    }

    static final class Collection {
        int id, user_id;
        @com.google.gson.annotations.SerializedName("private") int _private;
        String name, description = "";
        List<Integer> photos = new ArrayList<>();
    }

    /** A contest (kind "contest") or a user challenge (kind "challenge"). */
    static final class Contest {
        int id, user_id, category, entry_limit = 1, banner_photo, winner_photo;
        String name, title, slug, description = "", type = "free", prize = "", kind = "contest";
        boolean limited, published = true;
        long opens, closes, voteCloses;
        List<Integer> entries = new ArrayList<>();
        List<Integer> categories = new ArrayList<>();
        List<Integer> favorites = new ArrayList<>();
        List<Integer> invited = new ArrayList<>();
        List<Map<String, String>> judges = new ArrayList<>();
        Map<Integer, Map<Integer, Integer>> votes = new HashMap<>(); // user -> photo -> 0/1/2
        int opened_days_ago, days_left, vote_days;
    }

    static final class Blog {
        int id, banner_photo;
        String title, slug, kind, content;
        List<Integer> photos = new ArrayList<>();
        long created;
        int days_ago;
    }

    static final class Reward {
        int id, coins_price, stock, claim_limit, category, image_photo;
        String title, text;
    }

    static final class Message {
        int id, conv_id, from, to, media_id;
        String text;
        long created;
        boolean read;
        int minutes_ago;
    }

    static final class Notice {
        int id, user_id, actor_id, media_id;
        String type, message, href;
        long created;
        boolean read;
    }

    static final class Coin {
        int user_id, coins;
        String description;
        long created;
    }

    static final class Category {
        int id;
        String name, description = "";
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Map<Integer, Long>> likes = new HashMap<>();   // photo -> user -> time
    final Map<Integer, Map<Integer, Long>> awards = new HashMap<>();  // photo -> user -> time
    final Map<Integer, Map<Integer, Long>> follows = new HashMap<>();  // follower -> followed -> time
    final Map<Integer, Collection> collections = new LinkedHashMap<>();
    final Map<Integer, Contest> contests = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final List<Blog> blog = new ArrayList<>();
    final Map<Integer, Reward> rewards = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Coin> coinHistory = new ArrayList<>();
    final Map<Integer, Set<Integer>> blockedPhotos = new HashMap<>();
    final List<String> reports = new ArrayList<>();
    JsonObject settings;
    final File mediaDir, uploadDir;
    private int nextId = 5000;

    Store(File home, File uploadDir) throws Exception {
        this.mediaDir = new File(home, "media");
        this.uploadDir = uploadDir;
        String text = new String(Files.readAllBytes(new File(home, "seed.json").toPath()), StandardCharsets.UTF_8);
        Seed seed = new Gson().fromJson(text, Seed.class);
        long now = System.currentTimeMillis();
        settings = seed.settings;
        for (Category c : seed.categories) categories.put(c.id, c);
        for (User u : seed.users) {
            u.created = now - u.days_ago * DAY;
            users.put(u.id, u);
        }
        for (Photo p : seed.photos) {
            p.created = now - p.days_ago * DAY;
            p.file = "mediafiles/seed/" + p.id + ".jpg";
            photos.put(p.id, p);
        }
        for (int[] f : seed.follows) relate(follows, f[0], f[1], now - 5 * DAY);
        long t = now - 4 * DAY;
        for (int[] l : seed.likes) relate(likes, l[1], l[0], t += 3600_000L);
        for (int[] a : seed.awards) relate(awards, a[1], a[0], t += 3600_000L);
        for (Comment c : seed.comments) {
            c.id = ++nextId;
            c.created = t += 600_000L;
            if (c.reply_to != null) c.parent_id = comments.get(c.reply_to).id;
            comments.add(c);
        }
        for (Collection c : seed.collections) collections.put(c.id, c);
        for (Contest c : seed.contests) addContest(c, "contest", now);
        for (Contest c : seed.challenges) addContest(c, "challenge", now);
        for (Blog b : seed.blog) {
            b.created = now - b.days_ago * DAY;
            blog.add(b);
        }
        for (Reward r : seed.rewards) rewards.put(r.id, r);
        for (Message m : seed.messages) {
            m.created = now - m.minutes_ago * 60_000L;
            m.conv_id = conversationId(m.from, m.to);
            m.id = ++nextId;
            m.read = true;
            messages.add(m);
        }
        for (User u : users.values()) {
            defaultSettings(u);
            Coin c = new Coin();
            c.user_id = u.id;
            c.coins = u.coins;
            c.description = "Starting balance";
            c.created = u.created;
            coinHistory.add(c);
        }
    }

    private void addContest(Contest c, String kind, long now) {
        c.kind = kind;
        c.title = c.title != null ? c.title : c.name;
        c.name = c.title;
        c.opens = now - c.opened_days_ago * DAY;
        c.closes = now + c.days_left * DAY;
        c.voteCloses = c.closes + c.vote_days * DAY;
        if (c.categories.isEmpty() && c.category > 0) c.categories.add(c.category);
        if (c.category == 0 && !c.categories.isEmpty()) c.category = c.categories.get(0);
        contests.put(c.id, c);
    }

    private static final class Seed {
        JsonObject settings;
        List<User> users = Collections.emptyList();
        List<int[]> follows = Collections.emptyList(), likes = Collections.emptyList(), awards = Collections.emptyList();
        List<Category> categories = Collections.emptyList();
        List<Photo> photos = Collections.emptyList();
        List<Comment> comments = Collections.emptyList();
        List<Collection> collections = Collections.emptyList();
        List<Contest> contests = Collections.emptyList(), challenges = Collections.emptyList();
        List<Blog> blog = Collections.emptyList();
        List<Reward> rewards = Collections.emptyList();
        List<Message> messages = Collections.emptyList();
    }

    int nextId() {
        return ++nextId;
    }

    static void relate(Map<Integer, Map<Integer, Long>> rel, int a, int b, long time) {
        rel.computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, time);
    }

    static Map<Integer, Long> of(Map<Integer, Map<Integer, Long>> rel, int key) {
        Map<Integer, Long> m = rel.get(key);
        return m != null ? m : Collections.emptyMap();
    }

    void defaultSettings(User u) {
        for (String k : new String[]{"likes", "comments", "follows", "awards", "messages", "contests"}) u.push.putIfAbsent(k, 1);
        for (String k : new String[]{"message", "comment", "follow", "awards", "weeklyphototrifecta", "weekly_stats",
                "rank_challenge_update", "notifications_length_switch"}) u.email_flags.putIfAbsent(k, true);
    }

    // ---- users and sessions

    User userByName(String name) {
        if (name == null) return null;
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(name) || (u.email != null && u.email.equalsIgnoreCase(name))) return u;
        }
        return null;
    }

    User userById(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    String newSession(User u) {
        String th = UUID.randomUUID().toString().replace("-", "");
        sessions.put(th, u.id);
        return th;
    }

    User createUser(String username, String email, String password) {
        User u = new User();
        u.id = nextId();
        u.username = username;
        u.email = email;
        u.password = password;
        u.created = System.currentTimeMillis();
        u.signup_app = true;
        u.coins = 10;
        defaultSettings(u);
        users.put(u.id, u);
        addCoins(u, 10, "Welcome bonus");
        return u;
    }

    boolean isFollowing(User me, int other) {
        return me != null && of(follows, me.id).containsKey(other);
    }

    List<User> followers(int userId) {
        List<User> list = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : follows.entrySet()) {
            if (e.getValue().containsKey(userId) && users.containsKey(e.getKey())) list.add(users.get(e.getKey()));
        }
        return list;
    }

    List<User> following(int userId) {
        List<User> list = new ArrayList<>();
        for (Integer id : of(follows, userId).keySet()) if (users.containsKey(id)) list.add(users.get(id));
        return list;
    }

    // ---- photos

    Photo photo(String id) {
        try {
            return photos.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Visible photos for the viewer, newest first. */
    List<Photo> allPhotos(User viewer) {
        List<Photo> list = new ArrayList<>();
        Set<Integer> blocked = viewer != null ? blockedPhotos.getOrDefault(viewer.id, Collections.emptySet()) : Collections.emptySet();
        for (Photo p : photos.values()) if (!blocked.contains(p.id)) list.add(p);
        list.sort((a, b) -> Long.compare(b.created, a.created));
        return list;
    }

    List<Photo> photosOf(int userId, User viewer) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : allPhotos(viewer)) if (p.user_id == userId) list.add(p);
        return list;
    }

    int score(Photo p) {
        return of(likes, p.id).size() + 2 * of(awards, p.id).size() + p.views / 5 + contestVotes(p.id);
    }

    int contestVotes(int photoId) {
        int n = 0;
        for (Contest c : contests.values()) {
            for (Map<Integer, Integer> v : c.votes.values()) n += v.getOrDefault(photoId, 0);
        }
        return n;
    }

    List<Comment> commentsOf(int photoId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) if (c.media_id == photoId) list.add(c);
        return list;
    }

    // ---- contests

    Contest contest(String key, String kind) {
        if (key == null) return null;
        String k = key.trim();
        for (Contest c : contests.values()) {
            if (!c.kind.equals(kind)) continue;
            if (String.valueOf(c.id).equals(k) || c.slug.equalsIgnoreCase(k) || c.title.equalsIgnoreCase(k)
                    || c.title.replace(' ', '-').equalsIgnoreCase(k)) return c;
        }
        return null;
    }

    List<Contest> contestsOf(String kind) {
        List<Contest> list = new ArrayList<>();
        for (Contest c : contests.values()) if (c.kind.equals(kind) && c.published) list.add(c);
        return list;
    }

    /** 0 upcoming, 1 open for entries, 2 voting, 3 closed. */
    static int phase(Contest c) {
        long now = System.currentTimeMillis();
        if (now < c.opens) return 0;
        if (now < c.closes) return 1;
        return now < c.voteCloses ? 2 : 3;
    }

    // ---- messages, notifications, coins

    static int conversationId(int a, int b) {
        return Math.min(a, b) * 100000 + Math.max(a, b);
    }

    Message send(User from, User to, String text, int mediaId) {
        Message m = new Message();
        m.id = nextId();
        m.from = from.id;
        m.to = to.id;
        m.text = text;
        m.media_id = mediaId;
        m.created = System.currentTimeMillis();
        m.conv_id = conversationId(from.id, to.id);
        messages.add(m);
        notify(to, from, "message", from.username + " sent you a message", "/messages/c/" + from.username, 0);
        return m;
    }

    void notify(User to, User actor, String type, String message, String href, int mediaId) {
        if (to == null || (actor != null && actor.id == to.id)) return;
        Notice n = new Notice();
        n.id = nextId();
        n.user_id = to.id;
        n.actor_id = actor != null ? actor.id : 0;
        n.type = type;
        // Rows other than a follow's name the member by a link in the message, which the app reads; a follow row shows it as text.
        n.message = actor == null || type.equals("follow") || !message.startsWith(actor.username + " ") ? message
                : "<a href=\"/member/" + actor.username + "\">" + actor.username + "</a>" + message.substring(actor.username.length());
        n.href = href;
        n.media_id = mediaId;
        n.created = System.currentTimeMillis();
        notices.add(n);
    }

    void addCoins(User u, int coins, String description) {
        u.coins += coins;
        Coin c = new Coin();
        c.user_id = u.id;
        c.coins = coins;
        c.description = description;
        c.created = System.currentTimeMillis();
        coinHistory.add(c);
    }

    int coinsToday(User u, String description) {
        long start = System.currentTimeMillis() - DAY;
        int n = 0;
        for (Coin c : coinHistory) if (c.user_id == u.id && c.created > start && c.description.startsWith(description)) n++;
        return n;
    }

    static String date(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return f.format(new Date(time));
    }

    static long parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
