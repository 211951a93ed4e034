// Stands in for the app's web server (not available): JSON helpers and the object shapes the app
// parses (photo, user, contest, challenge, comment, ...), computed from the server's state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class Shapes {

    private final Store s;

    Shapes(Store store) {
        this.s = store;
    }

    // ---- JSON building

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        if (v instanceof Map) {
            JsonObject j = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) j.add(String.valueOf(e.getKey()), el(e.getValue()));
            return j;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static String str(int n) {
        return String.valueOf(n);
    }

    // ---- media paths

    static String bannerOf(Store.Photo p) {
        return p == null ? "" : p.file.replace(".jpg", "_banner.jpg");
    }

    /** An avatar as the path under the media folder: the app's readers put the media base before it. */
    String avatar(Store.User u) {
        return u == null || u.avatar == null || u.avatar.isEmpty() ? "avatars/default.jpg" : u.avatar;
    }

    // ---- users

    JsonObject user(Store.User u, Store.User me) {
        List<JsonElement> last = new ArrayList<>();
        for (Store.Photo p : s.photosOf(u.id, me)) {
            if (last.size() < 4) last.add(photoBrief(p));
        }
        String category = u.categories.isEmpty() || !s.categories.containsKey(u.categories.get(0)) ? "" : s.categories.get(u.categories.get(0)).name;
        return o("id", str(u.id), "user_id", str(u.id), "username", u.username, "email", me != null && me.id == u.id ? u.email : "",
                "firstname", u.firstname, "lastname", u.lastname, "name", (u.firstname + " " + u.lastname).trim(), "city", u.city,
                "country", u.country, "category", category, "avatar", avatar(u), "avatar_circle", avatar(u), "avatar_circle_url", avatar(u),
                "role", str(u.role), "account_status", "active", "isFollowing", s.isFollowing(me, u.id) ? 1 : 0, "is_blocked", false,
                "isFollowingActions", s.isFollowing(me, u.id), "followers", s.followers(u.id).size(),
                "img", o("0", avatar(u), "#type", "image", "#size", 75), "photos", last);
    }

    /** A liker / award giver. */
    JsonObject giver(Store.User u, Store.User me) {
        return o("id", str(u.id), "user_id", str(u.id), "username", u.username, "avatar", avatar(u), "role", str(u.role),
                "account_status", "active", "isFollowing", s.isFollowing(me, u.id) ? 1 : 0, "firstname", u.firstname, "lastname", u.lastname);
    }

    /** ProfileActive. */
    JsonObject profile(Store.User u) {
        return o("id", u.id, "username", u.username, "firstname", u.firstname, "lastname", u.lastname, "email", u.email,
                "date_created", Store.date(u.created), "birthdate", u.birthdate, "age", u.age > 0 ? str(u.age) : "", "website", u.website,
                "facebook", "", "twitter", "", "country", u.country, "state", "", "city", u.city, "gender", u.gender,
                "view_adult", u.view_adult ? "1" : "0", "about_me", u.about_me, "avatar", avatar(u), "avatar_circle", avatar(u),
                "avatar_circle_url", avatar(u), "role", u.role, "recur", u.recur, "account_type", u.role);
    }

    // ---- photos

    JsonObject photoBrief(Store.Photo p) {
        return o("id", str(p.id), "media_id", str(p.id), "file", p.file, "title", p.title, "user_id", str(p.user_id),
                "orig_width", str(p.width), "orig_height", str(p.height), "adult", p.adult ? "1" : "0", "render", "");
    }

    JsonObject photo(Store.Photo p, Store.User me) {
        Store.User owner = s.users.get(p.user_id);
        Map<Integer, Long> likes = Store.of(s.likes, p.id), awards = Store.of(s.awards, p.id);
        List<Store.Comment> comments = s.commentsOf(p.id);
        boolean liked = me != null && likes.containsKey(me.id), awarded = me != null && awards.containsKey(me.id);
        boolean collected = false;
        for (Store.Collection c : s.collections.values()) collected |= me != null && c.user_id == me.id && c.photos.contains(p.id);
        List<JsonElement> likeUsers = new ArrayList<>(), awardUsers = new ArrayList<>(), belongs = new ArrayList<>();
        for (Integer id : likes.keySet()) if (s.users.containsKey(id)) likeUsers.add(giver(s.users.get(id), me));
        for (Integer id : awards.keySet()) if (s.users.containsKey(id)) awardUsers.add(giver(s.users.get(id), me));
        for (Store.Contest c : s.contests.values()) {
            if (c.entries.contains(p.id)) {
                belongs.add(o("id", c.id, "name", c.title, "link", href(c), "display", c.title, "type", c.kind));
            }
        }
        String category = s.categories.containsKey(p.category) ? s.categories.get(p.category).name : "";
        JsonObject stats = o("vblikes", o("total", likes.size(), "latest", likeUsers),
                "peerawards", o("total", awards.size(), "latest", awardUsers),
                "comments", o("total", comments.size(), "latest", comments.isEmpty() ? new ArrayList<>()
                        : java.util.Collections.singletonList(o("comment", comments.get(comments.size() - 1).comment))),
                "belongs_to", belongs);
        List<JsonElement> emotions = new ArrayList<>();
        int emotionsTotal = 0;
        for (Map.Entry<String, List<Integer>> e : p.emotions.entrySet()) {
            List<JsonElement> users = new ArrayList<>();
            for (Integer id : e.getValue()) if (s.users.containsKey(id)) users.add(giver(s.users.get(id), me));
            emotions.add(o("emotion", Integer.parseInt(e.getKey()), "total", str(users.size()), "users", users));
            emotionsTotal += users.size();
        }
        JsonObject assets = o("isvblikes", liked, "isvbpeer", awarded, "tags", p.tags,
                "emotions", o("total", emotionsTotal, "emotions", emotions), "stats", stats, "belongs_to", belongs);
        return o("id", str(p.id), "media_id", str(p.id), "user_id", str(p.user_id), "username", owner != null ? owner.username : "",
                // A photo's reader (Photo.getAvatarStringURL) takes the owner's avatar only as a media/avatars/ path.
                "avatar", "media/" + avatar(owner), "user", o("id", str(p.user_id), "username", owner != null ? owner.username : "",
                        "avatar", "media/" + avatar(owner)),
                "title", p.title, "description", p.description, "camera", p.camera, "tags", String.join(",", p.tags),
                "categories", category, "category_id", p.category, "adult", p.adult ? "1" : "0", "created", Store.date(p.created),
                "numViews", str(p.views), "numLikes", str(likes.size()), "vblikes", str(likes.size()), "numPeers", awards.size(),
                "peers", str(awards.size()), "awards", str(awards.size()), "award_amount", awards.size(), "onSale", "0",
                "file", p.file, "render", "", "orig_width", str(p.width), "orig_height", str(p.height), "width", str(p.width),
                "height", str(p.height), "isvblikes", liked, "isvbpeer", awarded, "isvbcollected", collected,
                "isFollowing", s.isFollowing(me, p.user_id) ? 1 : 0, "nudity_has_been_analyzed", true, "is_nudity", p.adult,
                "challenge_favorite", false, "select_winner", false, "assets", assets);
    }

    /** The photo detail payload (data of photo/{id}). */
    JsonObject photoDetail(Store.Photo p, Store.User me) {
        JsonObject photo = photo(p, me);
        JsonObject assets = photo.getAsJsonObject("assets");
        List<JsonElement> comments = new ArrayList<>();
        for (Store.Comment c : s.commentsOf(p.id)) {
            if (c.parent_id == 0) comments.add(comment(c, true));
        }
        assets.add("comments", el(comments));
        // The photo info screen shows all but the last tag: the array ends with an empty one.
        assets.getAsJsonArray("tags").add("");
        assets.add("meta_data", o("camera", p.camera, "lens", "", "focal_lenght", "", "aperture", "", "shutter_speed", "", "iso_film", "",
                "exposure_time", ""));
        List<JsonElement> won = new ArrayList<>();
        for (Store.Contest c : s.contests.values()) {
            if (c.winner_photo == p.id) {
                won.add(o("media_id", str(p.id), "award_amount", "1", "dateCreated", Store.date(c.voteCloses), "contest_id", str(c.id),
                        "closedTop10", "1", "is_judgefav", false, "icon", "", "name", c.title));
            }
        }
        assets.add("awards", el(won));
        List<JsonElement> location = new ArrayList<>();
        if (!p.city.isEmpty()) location.add(Api.city(p.city, s));
        photo.add("location", el(location));
        List<JsonElement> likeUsers = new ArrayList<>(), awardUsers = new ArrayList<>();
        for (Integer id : Store.of(s.likes, p.id).keySet()) if (s.users.containsKey(id)) likeUsers.add(giver(s.users.get(id), me));
        for (Integer id : Store.of(s.awards, p.id).keySet()) if (s.users.containsKey(id)) awardUsers.add(giver(s.users.get(id), me));
        int awardsTotal = awardUsers.size();
        return o("photo", photo, "vblikes", java.util.Collections.singletonList(o("users", likeUsers, "total", likeUsers.size())),
                "peer_recognition", o("recognitions", awardsTotal == 0 ? new ArrayList<>()
                        : java.util.Collections.singletonList(o("award_amount", "1", "total", str(awardsTotal), "users", awardUsers))),
                "total_likes", likeUsers.size());
    }

    JsonObject comment(Store.Comment c, boolean withReplies) {
        Store.User u = s.users.get(c.user_id);
        JsonObject j = o("id", str(c.id), "user_id", str(c.user_id), "media_id", str(c.media_id), "type", "media", "comment", c.comment,
                "parent_id", str(c.parent_id), "ip_address", "", "title", "", "status", "1", "username", u != null ? u.username : "",
                "avatar", avatar(u), "role", u != null ? str(u.role) : "0", "created", Store.date(c.created));
        if (withReplies) {
            List<JsonElement> replies = new ArrayList<>();
            for (Store.Comment r : s.comments) if (r.parent_id == c.id) replies.add(comment(r, false));
            j.add("replies", el(replies));
        }
        return j;
    }

    // ---- contests and challenges

    static String href(Store.Contest c) {
        return (c.kind.equals("contest") ? "/contests/" : "/challenge/") + c.slug;
    }

    List<Store.Photo> entriesOf(Store.Contest c, Store.User me) {
        List<Store.Photo> list = new ArrayList<>();
        for (Integer id : c.entries) {
            Store.Photo p = s.photos.get(id);
            if (p != null) list.add(p);
        }
        return list;
    }

    List<Store.Photo> myEntries(Store.Contest c, Store.User me) {
        List<Store.Photo> list = new ArrayList<>();
        if (me == null) return list;
        for (Store.Photo p : entriesOf(c, me)) if (p.user_id == me.id) list.add(p);
        return list;
    }

    JsonObject contest(Store.Contest c, Store.User me) {
        int phase = Store.phase(c);
        long now = System.currentTimeMillis();
        List<JsonElement> mine = new ArrayList<>();
        for (Store.Photo p : myEntries(c, me)) mine.add(photo(p, me));
        Store.Photo banner = s.photos.get(c.banner_photo);
        String status = phase == 1 ? "open" : phase == 2 ? "vote" : phase == 3 ? "closed" : "upcoming";
        int daysLeft = (int) Math.max(0, (c.closes - now + Store.DAY - 1) / Store.DAY);
        return o("id", str(c.id), "contest_id", str(c.id), "name", c.title, "title", c.title, "description", c.description,
                "app_description", c.description, "app_prizes", c.prize, "prizes", c.prize, "prize_value", c.prize, "judges", "",
                "rules", "Entries must be your own work.", "user_id", str(c.user_id), "dateCreated", Store.date(c.opens),
                "avatar", bannerOf(banner), "banner", bannerOf(banner), "banner_media_id", str(c.banner_photo), "status", status,
                "winner_id", c.winner_photo > 0 && s.photos.containsKey(c.winner_photo) ? str(s.photos.get(c.winner_photo).user_id) : "",
                "winner_photo_id", c.winner_photo > 0 ? str(c.winner_photo) : "", "award_amount", c.prize,
                "vote_status", phase == 2 ? "1" : "0", "vb_credits", "0", "type", c.type.equals("pro") ? "Pro" : c.type.equals("free") ? "Free" : "Exclusive", "sub_type", c.limited ? "limited" : c.type,
                "global_limited", c.limited ? "1" : "0", "mystery", "0", "publishing_entity", "", "use_banner", "1",
                "winner_date", Store.date(c.voteCloses), "submissions_open", Store.date(c.opens), "submissions_closed", Store.date(c.closes),
                "vote_open", Store.date(c.closes), "vote_closed", Store.date(c.voteCloses), "vote_duration", "5", "vote_interval", "1",
                "limited_finish", Store.date(c.closes), "days_vote", str((int) ((c.voteCloses - c.closes) / Store.DAY)),
                "url", href(c), "friendly_url", href(c), "href", href(c), "#hrefContest", href(c), "#hrefVote", href(c) + "/vote",
                "share_description", c.description, "sponsor_banner", "", "sponsor_text", "", "opt_in_text", "", "opt_in_default", "0",
                "emails_activated", "1", "publish_msg", "", "dynamic", "0", "desktop", "1", "ios", "1", "shown", "1", "converted", "0",
                "anonymous_submit", "0", "sent_vote_email", "0", "sent_winner_email", "0",
                "category", s.categories.containsKey(c.category) ? s.categories.get(c.category).name : "", "category_id", c.category,
                "submissions", mine.size(), "entry_limit", c.entry_limit, "max_entries", c.entry_limit, "total_entries", c.entries.size(),
                "entries", c.entries.size(), "days_left", daysLeft, "trial_entry", 0, "extra_entries", 0, "just_month", false,
                "editphotos", true, "recently_closed", phase == 3 && now - c.voteCloses < 30 * Store.DAY, "is_free", c.type.equals("free"),
                "photos", banner == null ? new ArrayList<>() : java.util.Collections.singletonList(photo(banner, me)),
                "user_contest_photos", mine);
    }

    JsonObject challenge(Store.Contest c, Store.User me) {
        Store.User owner = s.users.get(c.user_id);
        Store.Photo banner = s.photos.get(c.banner_photo);
        int phase = Store.phase(c);
        long now = System.currentTimeMillis();
        List<JsonElement> last = new ArrayList<>(), all = new ArrayList<>();
        for (Store.Photo p : entriesOf(c, me)) {
            JsonObject j = photo(p, me);
            j.addProperty("challenge_favorite", c.favorites.contains(p.id));
            j.addProperty("select_winner", me != null && me.id == c.user_id && c.favorites.contains(p.id) && c.winner_photo == 0);
            all.add(j);
            if (last.size() < 4) last.add(j);
        }
        boolean voted = me != null && c.votes.containsKey(me.id);
        return o("id", c.id, "user_id", c.user_id, "main_category_id", c.category, "entry_limit", c.entry_limit, "entries", c.entries.size(),
                "days_left", (int) Math.max(0, (c.closes - now) / Store.DAY), "days_closed", (int) Math.max(0, (now - c.voteCloses) / Store.DAY),
                "popular", 0, "winner_photo_id", c.winner_photo, "people_photo_id", 0, "winner_badge", 1, "people_badge", 5,
                "winner_reward", 1, "people_reward", 1, "editphotos", true, "is_owner", me != null && me.id == c.user_id, "voted", voted,
                "open_vote", phase == 2, "title", c.title, "name", c.slug, "titlehash", "#" + c.slug.replace("-", ""),
                "date_created", Store.date(c.opens), "banner_url", bannerOf(banner), "file", banner != null ? banner.file : "",
                "banner", bannerOf(banner), "description", c.description, "meta_description", c.description,
                "meta_og_description", c.description, "submissions_open", Store.date(c.opens), "submissions_closed", Store.date(c.closes),
                "vote_open", Store.date(c.closes), "vote_closed", Store.date(c.voteCloses), "username", owner != null ? owner.username : "",
                "avatar", avatar(owner), "prize", "Winner badge", "#hrefContest", href(c), "href", href(c), "status", phase == 3 ? "closed" : "open",
                "last_photos", last, "photos", all);
    }

    // ---- other shapes

    JsonObject collection(Store.Collection c, Store.User me) {
        List<JsonElement> photos = new ArrayList<>();
        for (Integer id : c.photos) if (s.photos.containsKey(id)) photos.add(photo(s.photos.get(id), me));
        return o("id", c.id, "name", c.name, "description", c.description, "tot_photos", c.photos.size(), "private", c._private,
                "photos", photos);
    }

    JsonObject blog(Store.Blog b) {
        Store.Photo banner = s.photos.get(b.banner_photo);
        List<JsonElement> photos = new ArrayList<>();
        for (Integer id : b.photos) if (s.photos.containsKey(id)) photos.add(photo(s.photos.get(id), null));
        return o("ID", str(b.id), "id", str(b.id), "name", b.title, "title", b.title, "post_title", b.title, "post_name", b.slug,
                "url", "https://www.photo-blog.example/blog/" + b.slug, "link", "/blog/" + b.slug, "permalink", "/blog/" + b.slug,
                "image", banner != null ? banner.file : "", "banner", banner != null ? banner.file : "", "first_image", banner != null ? banner.file : "",
                "media_file", banner != null ? banner.file : "", "date", Store.date(b.created), "category", b.kind, "term_taxonomy_id", str(b.id),
                "content", b.content, "photos", photos);
    }

    JsonObject notice(Store.Notice n) {
        Store.User actor = s.users.get(n.actor_id);
        Store.Photo p = s.photos.get(n.media_id);
        return o("id", str(n.id), "href", n.href, "type", n.type, "ntype", n.type, "file", p != null ? p.file : "", "file2", "",
                "message", n.message, "status", n.read ? "1" : "0", "created", Store.date(n.created),
                "user_gender", actor != null ? actor.gender : "", "highlight", n.read ? "0" : "1", "avatar", avatar(actor),
                "username", actor != null ? actor.username : "");
    }

    JsonObject reward(Store.Reward r, Store.User me) {
        Store.Photo img = s.photos.get(r.image_photo);
        String file = img != null ? img.file : "";
        boolean claimed = me != null && me.claimed.contains(str(r.id));
        return o("id", r.id, "action_type", 1, "claim_limit", r.claim_limit, "reward_left", r.stock, "sold_out", r.stock <= 0 ? 1 : 0,
                "coins_price", r.coins_price, "page_url", "", "link_txt", "Details", "title", r.title, "text", r.text, "img", file,
                "img_vertical", file, "offer_instructions", "Claim it with your coins.", "url", "",
                "btn", me != null && me.coins < r.coins_price ? "Not enough coins" : "Claim", "extra_info", "",
                "link", "", "claimed", claimed, "no_actions", false, "claimed_info", o("email", me != null ? me.email : "", "address", ""),
                "categories", o(str(r.category), r.category), "imgs", java.util.Collections.singletonList(file));
    }
}
