// Stands in for the app's web server (not available): the web-service paths the app calls, each
// answered from the server's state (Store) in the shapes the app parses (Shapes).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Shapes.el;
import static stubserver.Shapes.o;
import static stubserver.Shapes.str;

final class Api {

    interface Handler {
        Object run(ReplacementServer.Req r) throws Exception;
    }

    private static final class Route {
        final Pattern pattern;
        final Handler handler;

        Route(Pattern pattern, Handler handler) {
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final Store s;
    private final Shapes sh;
    private final List<Route> routes = new ArrayList<>();

    Api(Store store) {
        this.s = store;
        this.sh = new Shapes(store);
        configAndAuth();
        feedAndPhotos();
        profiles();
        contests();
        challenges();
        inboxAndNotifications();
        coinsStatsSettings();
        blogAndPages();
    }

    private void on(String regex, Handler h) {
        routes.add(new Route(Pattern.compile(regex, Pattern.CASE_INSENSITIVE), h));
    }

    /** The answer for a request, or null when no path matches (the server then sends the error shape with 404). */
    Object dispatch(ReplacementServer.Req r) throws Exception {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (m.matches()) {
                r.m = m;
                return route.handler.run(r);
            }
        }
        return null;
    }

    // ---- envelopes

    static JsonObject error(String message) {
        return o("success", 0, "error", 1, "status", "error", "message", message);
    }

    private static JsonObject ok(Object... data) {
        JsonObject d = data.length == 1 && data[0] instanceof JsonObject ? (JsonObject) data[0] : o(data);
        return o("success", true, "status", "Ok", "error", 0, "data", d);
    }

    private static JsonObject loginRequired() {
        return error("Please log in first.");
    }

    private static int pageNo(ReplacementServer.Req r) {
        List<String> v = r.all("page");
        try {
            return Math.max(1, Integer.parseInt(v.get(v.size() - 1).trim()));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static <T> List<T> page(List<T> list, ReplacementServer.Req r, int defLimit) {
        int limit = Math.max(1, r.i("limit", defLimit));
        int from = (pageNo(r) - 1) * limit;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    /** data of a photo list: photos (adult ones hidden unless the viewer allows them), total_hidden, pager. */
    private JsonObject photoList(List<Store.Photo> all, ReplacementServer.Req r, int defLimit, boolean pagerRecord) {
        List<Store.Photo> pageItems = page(all, r, defLimit);
        List<JsonElement> photos = new ArrayList<>();
        int hidden = 0;
        for (Store.Photo p : pageItems) {
            if (p.adult && (r.user == null || !r.user.view_adult)) hidden++;
            else photos.add(sh.photo(p, r.user));
        }
        JsonObject pager = o("page", pageNo(r), "limit", r.i("limit", defLimit), "total", all.size());
        // Some list screens never read the last element of the array: they get this pager record there.
        if (pagerRecord && !pageItems.isEmpty()) photos.add(o("pager", pager));
        return o("photos", photos, "total_hidden", hidden, "pager", pager, "total", all.size());
    }

    private Store.User member(ReplacementServer.Req r, int group) {
        return s.userByName(r.g(group));
    }

    private List<Store.Photo> byScore(List<Store.Photo> list) {
        List<Store.Photo> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingInt((Store.Photo p) -> -s.score(p)).thenComparingLong(p -> -p.created));
        return copy;
    }

    private Store.Category category(String key) {
        String k = key.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
        for (Store.Category c : s.categories.values()) {
            if (c.name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "").equals(k) || String.valueOf(c.id).equals(k)) return c;
        }
        return null;
    }

    private List<Store.Photo> inCategory(Store.Category c, Store.User viewer) {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : s.allPhotos(viewer)) if (c == null || p.category == c.id) list.add(p);
        return list;
    }

    static JsonObject city(String name, Store s) {
        String country = "";
        for (Store.User u : s.users.values()) if (u.city.equalsIgnoreCase(name)) country = u.country;
        int id = Math.abs(name.toLowerCase(Locale.US).hashCode() % 100000);
        return o("id", id, "city_id", id, "name", name, "city_name", name, "region_id", 0, "country_id", 0, "prior", 0, "type", "city",
                "region", "", "region_name", "", "country_code", "", "country_name", country);
    }

    // =====================================================================================
    // Configuration, sign-up, log-in, account

    private void configAndAuth() {
        on("apps/ios-settings", r -> {
            JsonObject j = s.settings.deepCopy();
            j.addProperty("success", 1);
            j.addProperty("status", "Ok");
            return j;
        });
        on("user/settings/pushnotificationsid", r -> {
            if (r.user != null) r.user.pushId = r.p("id", "");
            return ok("saved", r.user != null);
        });
        on("user/settings/popupupgradenexttime", r -> ok("nv", r.p("nv", "0")));
        on("pushnotifications/appevents", r -> ok("logged", r.p("e", "")));
        on("user/signup/facebook|user/login-google|user/login-facebook", r ->
                error("Signing in with Facebook or Google is not available on this server."));
        on("user/signup", r -> {
            String username = r.p("username", "").trim(), email = r.p("email", "").trim(), password = r.p("password", "");
            if (username.isEmpty() || email.isEmpty() || password.isEmpty()) return error("Username, email and password are required.");
            if (!email.contains("@")) return error("The email address is not valid.");
            if (s.userByName(username) != null) return error("The username " + username + " is already taken.");
            if (s.userByName(email) != null) return error("The email " + email + " is already registered.");
            Store.User u = s.createUser(username, email, password);
            String th = s.newSession(u);
            r.setCookie = "th=" + th + "; Path=/";
            return o("success", 1, "status", "Ok", "error", 0, "th", th, "data", o("user", sh.profile(u)));
        });
        on("user/login|login|user/login-api", r -> {
            String name = r.p("username", r.p("name", r.p("email", r.p("user", "")))).trim();
            String password = r.p("password", r.p("pass", ""));
            Store.User u = s.userByName(name);
            if (u == null || !u.password.equals(password)) {
                return error("Sorry, unrecognized username or password.");
            }
            String th = s.newSession(u);
            r.setCookie = "th=" + th + "; Path=/";
            return o("success", 1, "status", "Ok", "error", 0, "th", th, "data", o("user", sh.profile(u)));
        });
        on("user/logout|logout", r -> {
            if (r.th != null) s.sessions.remove(r.th);
            r.setCookie = "th=; Path=/; Max-Age=0";
            return o("success", 1, "status", "Ok");
        });
        on("user/exists/([^/]+)", r -> {
            String key = r.g(1).trim();
            boolean email = "email".equals(r.p("type"));
            Store.User u = s.userByName(key);
            boolean exists = u != null && (email ? key.equalsIgnoreCase(u.email) : key.equalsIgnoreCase(u.username));
            return o("success", 1, "exists", exists ? 1 : 0);
        });
        on("user/profile/get-info", r -> {
            if (r.user == null) return loginRequired();
            Store.User u = r.user;
            return ok("user", sh.profile(u), "is_signup_app", u.signup_app, "last_purchase", "", "last_purchase_is_trial", false);
        });
        on("user/password", r -> {
            Store.User u = s.userByName(r.p("email", r.p("name", "")).trim());
            if (u == null || !r.p("email", "").contains("@")) return "Invalid Email. No account is registered with this address.";
            return "Further instructions have been sent to " + u.email + ".";
        });
        on("user/settings?/password", r -> {
            if (r.user == null) return loginRequired();
            String formId = "user_change_password_" + r.user.id;
            if (!r.has("password")) return o("success", true, "data", o("formdata", o("#id", formId)));
            String password = r.p("password", ""), confirm = r.p("password_confirm", "");
            if (!formId.equals(r.p("form_id"))) return o("success", false, "message", "The form has expired; open it again.");
            if (password.length() < 4 || !password.equals(confirm)) {
                return o("success", false, "message", "The passwords must match and have at least 4 characters.");
            }
            r.user.password = password;
            return o("success", true, "status", "Ok", "message", "Your password was changed.");
        });
        on("user/settings?/profile/changeusername", r -> {
            if (r.user == null) return loginRequired();
            String name = r.p("new_username", "").trim();
            if (name.isEmpty() || (s.userByName(name) != null && s.userByName(name) != r.user)) return error("That username is not available.");
            r.user.username = name;
            return ok("username", name);
        });
        on("user/delete", r -> {
            if (r.user == null) return loginRequired();
            int id = r.user.id;
            s.users.remove(id);
            s.sessions.values().removeIf(v -> v == id);
            s.photos.values().removeIf(p -> p.user_id == id);
            s.follows.remove(id);
            for (Map<Integer, Long> m : s.follows.values()) m.remove(id);
            r.setCookie = "th=; Path=/; Max-Age=0";
            return o("success", 1, "status", "Ok");
        });
    }

    // =====================================================================================
    // Feed, discover, photos, comments, likes, awards, search, upload

    private void feedAndPhotos() {
        on("frontpage/wall-recommended", r -> {
            List<Store.Photo> list = byScore(s.allPhotos(r.user));
            if (r.user != null) list.removeIf(p -> p.user_id == r.user.id);
            return ok(photoList(list, r, 20, false));
        });
        on("frontpage/wall-feed-api", r -> ok("thumbnails", feed(r)));
        on("fame/curatedphotos", r -> ok(photoList(byScore(s.allPhotos(r.user)), r, 20, false)));
        on("fame/popular", r -> ok(photoList(byScore(s.allPhotos(r.user)), r, 20, false)));
        on("fame/([^/]+)", r -> {
            Store.Category c = category(r.g(1));
            if (c == null && !r.g(1).equalsIgnoreCase("all")) return error("Unknown category " + r.g(1));
            // PhotoGalleryFragment (page=1&limit=60, or no limit) never reads the last element; the discover rows do.
            boolean dropsLast = r.query == null || !r.query.contains("limit=60&page");
            return ok(photoList(byScore(inCategory(c, r.user)), r, 60, dropsLast));
        });
        on("photos/category/([^/]+)|contests/category/([^/]+)|photo-contests/category/([^/]+)", r -> {
            String key = r.g(1) != null ? r.g(1) : r.g(2) != null ? r.g(2) : r.g(3);
            Store.Category c = category(key);
            if (c == null) return error("Unknown category " + key);
            JsonObject data = photoList(byScore(inCategory(c, r.user)), r, 60, false);
            List<JsonElement> contests = new ArrayList<>();
            for (Store.Contest k : s.contestsOf("contest")) if (k.category == c.id) contests.add(sh.contest(k, r.user));
            data.add("contests", el(contests));
            data.addProperty("name", c.name);
            return o("success", true, "status", "Ok", "data", data);
        });
        on("photo/categories", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.Category c : s.categories.values()) list.add(photoCategory(c, r.user));
            // The home rows read all but the last element: the list ends with the "All" entry.
            list.add(photoCategory(null, r.user));
            return ok("categories", list);
        });
        on("photo/(\\d+)/isnudity", r -> {
            Store.Photo p = s.photo(r.g(1));
            return p == null ? error("Unknown photo") : o("success", true, "data", o("nudity", o("is_nudity", p.adult)));
        });
        on("photo/(\\d+)/save", r -> {
            Store.Photo p = s.photo(r.g(1));
            if (p == null) return error("Unknown photo");
            if (r.user == null || r.user.id != p.user_id) return error("Only the owner can edit this photo.");
            if (r.has("title")) p.title = r.p("title");
            if (r.has("description")) p.description = r.p("description");
            if (r.has("tags")) p.tags = splitTags(r.p("tags"));
            if (r.has("adult")) p.adult = "1".equals(r.p("adult")) || "true".equals(r.p("adult"));
            return ok("photo", sh.photo(p, r.user));
        });
        on("photo/(\\d+)/delete", r -> {
            Store.Photo p = s.photo(r.g(1));
            if (p == null || r.user == null || r.user.id != p.user_id) return "error";
            s.photos.remove(p.id);
            for (Store.Contest c : s.contests.values()) c.entries.remove((Integer) p.id);
            for (Store.Collection c : s.collections.values()) c.photos.remove((Integer) p.id);
            return "ok";
        });
        on("photo/(\\d+)/comment(/reply)?", r -> {
            Store.Photo p = s.photo(r.g(1));
            if (p == null) return error("Unknown photo");
            if (r.user == null) return loginRequired();
            String text = r.p("comment", "").trim();
            if (text.isEmpty()) return error("The comment is empty.");
            Store.Comment c = new Store.Comment();
            c.id = s.nextId();
            c.user_id = r.user.id;
            c.media_id = p.id;
            c.comment = unescape(text);
            c.parent_id = r.g(2) != null ? r.i("parent_id", 0) : 0;
            c.created = System.currentTimeMillis();
            s.comments.add(c);
            s.notify(s.users.get(p.user_id), r.user, "comment", r.user.username + " commented on your photo " + p.title,
                    "/photo/" + p.id, p.id);
            return ok("comment", sh.comment(c, false));
        });
        on("photo/(\\d+)/feature/user", r -> {
            Store.Photo p = s.photo(r.g(1));
            if (p == null) return error("Unknown photo");
            if (r.user == null) return loginRequired();
            if (p.user_id == r.user.id) return o("success", "", "message", "You cannot award your own photo.");
            Store.relate(s.awards, p.id, r.user.id, System.currentTimeMillis());
            s.notify(s.users.get(p.user_id), r.user, "recognition", r.user.username + " gave your photo " + p.title + " a peer award",
                    "/photo/" + p.id, p.id);
            return o("success", "awarded", "status", "Ok", "data", o("total", Store.of(s.awards, p.id).size()));
        });
        on("photo/(\\d+)/print", r -> {
            Store.Photo p = s.photo(r.g(1));
            if (p == null) return null;
            return page("Print " + p.title, "<img src=\"/media/" + p.file.replace(".jpg", "_medium.jpg") + "\" width=\"100%\"/>"
                    + "<p>" + esc(p.title) + "</p><p>by " + esc(s.users.containsKey(p.user_id) ? s.users.get(p.user_id).username : "") + "</p>"
                    + "<p>Prints: 20x30 cm, 30x45 cm, 40x60 cm.</p>"
                    + (r.user == null ? "<p>Log in to order a print.</p>" : "<p>Ordering as " + esc(r.user.username) + ".</p>"));
        });
        on("photo/(?:like|unlike)/(\\d+)", r -> {
            Store.Photo p = s.photo(r.g(1));
            if (p == null) return error("Unknown photo");
            if (r.user == null) return loginRequired();
            if (r.path.toLowerCase(Locale.US).startsWith("photo/unlike")) {
                Store.of(s.likes, p.id).remove(r.user.id);
            } else if (!Store.of(s.likes, p.id).containsKey(r.user.id)) {
                Store.relate(s.likes, p.id, r.user.id, System.currentTimeMillis());
                s.notify(s.users.get(p.user_id), r.user, "vblikes", r.user.username + " liked your photo " + p.title, "/photo/" + p.id, p.id);
            }
            return o("success", "ok", "status", "Ok", "data", o("total", Store.of(s.likes, p.id).size(),
                    "liked", Store.of(s.likes, p.id).containsKey(r.user.id)));
        });
        on("photo/city", r -> {
            String q = r.p("name", "").trim().toLowerCase(Locale.US);
            Set<String> names = new LinkedHashSet<>();
            for (Store.User u : s.users.values()) if (!u.city.isEmpty()) names.add(u.city);
            for (Store.Photo p : s.photos.values()) if (!p.city.isEmpty()) names.add(p.city);
            List<JsonElement> cities = new ArrayList<>();
            for (String n : names) if (n.toLowerCase(Locale.US).contains(q)) cities.add(city(n, s));
            return o("success", true, "data", o("cities", cities));
        });
        on("photo/block", r -> {
            if (r.user == null) return loginRequired();
            Store.Photo p = s.photo(r.p("photo_id", ""));
            if (p == null) return error("Unknown photo");
            Set<Integer> set = s.blockedPhotos.computeIfAbsent(r.user.id, k -> new HashSet<>());
            if ("0".equals(r.p("block"))) set.remove(p.id);
            else set.add(p.id);
            return o("success", true, "status", "Ok");
        });
        on("photo/moderateSend|user/moderateSend", r -> {
            if (r.user == null) return loginRequired();
            s.reports.add(r.user.username + " reported " + r.p("context", "") + " " + r.p("photo_id", r.p("user_id", "")) + ": " + r.all("moderate_opc[]"));
            return o("success", true, "status", "Ok", "message", "Thank you, the moderators will review it.");
        });
        on("photo/(\\d+)", r -> {
            Store.Photo p = s.photo(r.g(1));
            if (p == null) return error("This photo is not available.");
            p.views++;
            return o("success", true, "status", "Ok", "data", sh.photoDetail(p, r.user));
        });
        on("photo/concierge/(\\d+)", r -> {
            Store.Photo p = s.photo(r.g(1));
            if (p == null) return o("success", false, "data", o("error", 1, "title", "Photo not found"));
            if (r.user != null) r.user.feedbackUsed++;
            return o("success", true, "data", o("error", 0, "title", "Feedback on " + p.title, "tittle_pos_fix", "", "btn", "Done",
                    "response", o("message", o("title", p.title, "content", feedback(p)))));
        });
        on("search/tags/([^/]+)", r -> {
            String raw = r.g(1);
            boolean quoted = raw.startsWith("\"");
            String q = raw.replace("\"", "").trim().toLowerCase(Locale.US);
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : s.allPhotos(r.user)) {
                boolean hit = p.title.toLowerCase(Locale.US).contains(q);
                for (String t : p.tags) hit |= t.equalsIgnoreCase(q) || (quoted && t.toLowerCase(Locale.US).contains(q));
                if (hit) list.add(p);
            }
            return ok(photoList(list, r, 60, false));
        });
        on("members/search/([^/]+)", r -> {
            String q = r.g(1).trim().toLowerCase(Locale.US);
            List<JsonElement> members = new ArrayList<>();
            for (Store.User u : page(searchUsers(q), r, 30)) members.add(sh.user(u, r.user));
            return ok("members", members);
        });
        on("autocomplete/inbox/user", r -> {
            List<JsonElement> users = new ArrayList<>();
            for (Store.User u : searchUsers(r.p("name", "").trim().toLowerCase(Locale.US))) {
                if (r.user != null && u.id == r.user.id) continue;
                users.add(o("id", u.id, "name", u.username, "thumbnail", sh.avatar(u)));
            }
            return o("success", true, "users", users);
        });
        on("upload|upload/photo|photo/upload", r -> {
            if (r.user == null) return loginRequired();
            if (r.files.isEmpty()) {
                int today = s.coinsToday(r.user, "Upload");
                int limit = r.user.role == 0 ? 5 : 50;
                int left = Math.max(0, limit - uploadsToday(r.user));
                return ok("cant_upload", left == 0, "limit", left, "uploads_today", limit - left, "coins_today", today);
            }
            return upload(r);
        });
        on("user/browse/avatars", r -> {
            if (r.user == null) return loginRequired();
            return ok(photoList(s.photosOf(r.user.id, r.user), r, 30, false));
        });
    }

    private JsonObject photoCategory(Store.Category c, Store.User viewer) {
        List<Store.Photo> photos = byScore(inCategory(c, viewer));
        List<JsonElement> rand = new ArrayList<>(), full = new ArrayList<>();
        for (Store.Photo p : photos) {
            if (rand.size() < 4) rand.add(sh.photoBrief(p));
            if (full.size() < 4) full.add(sh.photo(p, viewer));
        }
        JsonObject first = photos.isEmpty() ? o() : sh.photoBrief(photos.get(0));
        first.addProperty("real_sizes", "1");
        first.addProperty("vblikes", str(photos.isEmpty() ? 0 : Store.of(s.likes, photos.get(0).id).size()));
        String name = c == null ? "All" : c.name;
        return o("id", c == null ? 0 : c.id, "name", name, "name_url", name.toLowerCase(Locale.US).replace(' ', '-'),
                "url", "/photos/category/" + name.toLowerCase(Locale.US).replace(' ', '-'), "description", c == null ? "" : c.description,
                "total", photos.size(), "rand_photo", first, "rand_photos", rand, "photos", full);
    }

    private List<Store.User> searchUsers(String q) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (u.username.toLowerCase(Locale.US).contains(q) || (u.firstname + " " + u.lastname).toLowerCase(Locale.US).contains(q)) list.add(u);
        }
        return list;
    }

    private int uploadsToday(Store.User u) {
        int n = 0;
        for (Store.Photo p : s.photos.values()) if (p.user_id == u.id && System.currentTimeMillis() - p.created < Store.DAY) n++;
        return n;
    }

    /** Multipart upload: the first file part is stored under uploads/ and becomes a photo of the user. */
    private JsonObject upload(ReplacementServer.Req r) throws Exception {
        String field = r.files.containsKey("file") ? "file" : r.files.containsKey("photo") ? "photo" : r.files.keySet().iterator().next();
        byte[] data = r.files.get(field);
        if (data.length == 0) return error("The file is empty.");
        Store.Photo p = new Store.Photo();
        p.id = s.nextId();
        p.user_id = r.user.id;
        String name = r.fileNames.getOrDefault(field, "");
        p.file = "mediafiles/uploads/" + p.id + (name.toLowerCase(Locale.US).endsWith(".png") ? ".png" : ".jpg");
        File target = new File(s.uploadDir, p.file);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), data);
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(target);
        if (image != null) {
            p.width = image.getWidth();
            p.height = image.getHeight();
        }
        p.title = r.p("title", name.replaceAll("\\.[^.]*$", ""));
        p.description = r.p("description", "");
        p.tags = splitTags(r.p("tags", ""));
        Store.Category c = category(r.p("category", r.p("categories", "")));
        p.category = c != null ? c.id : 0;
        p.adult = "1".equals(r.p("adult"));
        p.camera = r.p("camera", "");
        p.city = r.p("city", "");
        p.created = System.currentTimeMillis();
        s.photos.put(p.id, p);
        if (s.coinsToday(r.user, "Upload") == 0) s.addCoins(r.user, 5, "Upload of the day");
        for (Store.User f : s.followers(r.user.id)) s.notify(f, r.user, "photo", r.user.username + " uploaded " + p.title, "/photo/" + p.id, p.id);
        String contestKey = r.p("contest_id");
        if (contestKey != null) {
            Store.Contest k = s.contest(contestKey, "contest");
            if (k != null && Store.phase(k) == 1 && sh.myEntries(k, r.user).size() < k.entry_limit) k.entries.add(p.id);
        }
        return o("success", 1, "status", "Ok", "error", 0, "media_id", p.id, "id", p.id, "file", p.file,
                "data", o("photo", sh.photo(p, r.user), "media_id", p.id, "id", p.id, "file", p.file));
    }

    private static List<String> splitTags(String text) {
        List<String> tags = new ArrayList<>();
        for (String t : text.replaceAll("[\\[\\]\"]", "").split("[,#]")) if (!t.trim().isEmpty()) tags.add(t.trim());
        return tags;
    }

    private static String unescape(String text) {
        return org.apache.commons.lang3.StringEscapeUtils.unescapeJava(text);
    }

    /** The following feed: uploads, likes and awards of the people I follow, then recommended items. */
    private List<JsonElement> feed(ReplacementServer.Req r) {
        List<Object[]> events = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        if (r.user != null) {
            Set<Integer> followed = Store.of(s.follows, r.user.id).keySet();
            for (Store.Photo p : s.allPhotos(r.user)) {
                if (followed.contains(p.user_id)) events.add(new Object[]{p.created, "photo", p, null});
                for (Map.Entry<Integer, Long> e : Store.of(s.likes, p.id).entrySet()) {
                    if (followed.contains(e.getKey()) && p.user_id != e.getKey()) events.add(new Object[]{e.getValue(), "like", p, s.users.get(e.getKey())});
                }
                for (Map.Entry<Integer, Long> e : Store.of(s.awards, p.id).entrySet()) {
                    if (followed.contains(e.getKey())) events.add(new Object[]{e.getValue(), "peer_award", p, s.users.get(e.getKey())});
                }
            }
            events.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        }
        List<JsonElement> items = new ArrayList<>();
        for (Object[] e : page(events, r, 20)) {
            Store.Photo p = (Store.Photo) e[2];
            JsonObject j = sh.photo(p, r.user);
            j.addProperty("type", (String) e[1]);
            if (e[3] != null) {
                Store.User owner = s.users.get(p.user_id);
                j.addProperty("title", ((Store.User) e[3]).username);
                j.addProperty("comment", owner != null ? owner.username : "");
            }
            seen.add(p.id);
            items.add(j);
        }
        if (pageNo(r) == 1 && items.size() < 5) {
            for (Store.Photo p : byScore(s.allPhotos(r.user))) {
                if (items.size() >= 8) break;
                if (seen.add(p.id) && (r.user == null || p.user_id != r.user.id)) {
                    JsonObject j = sh.photo(p, r.user);
                    j.addProperty("type", "recommended_photo");
                    items.add(j);
                }
            }
            if (!s.blog.isEmpty()) {
                Store.Blog b = s.blog.get(s.blog.size() - 1);
                JsonObject j = sh.blog(b);
                j.addProperty("type", "recommended_blog");
                items.add(j);
            }
        }
        return items;
    }

    private String feedback(Store.Photo p) {
        int likes = Store.of(s.likes, p.id).size(), awards = Store.of(s.awards, p.id).size();
        String cat = s.categories.containsKey(p.category) ? s.categories.get(p.category).name.toLowerCase(Locale.US) : "general";
        return "\"" + p.title + "\" is a " + cat + " photo with " + likes + " likes and " + awards + " peer awards. "
                + (p.tags.isEmpty() ? "Add tags so more people find it." : "Its tags (" + String.join(", ", p.tags) + ") help people find it.")
                + (p.description.isEmpty() ? " A short description would tell its story." : "");
    }

    // =====================================================================================
    // Members, follows, collections, favorites, banners

    private void profiles() {
        on("member/([^/]+)/gallery", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            List<Store.Photo> list = s.photosOf(u.id, r.user);
            if ("mostview".equals(r.p("sort"))) list.sort((a, b) -> b.views - a.views);
            return ok(photoList(list, r, 60, false));
        });
        on("member/([^/]+)/awards", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : s.photosOf(u.id, r.user)) {
                boolean won = !Store.of(s.awards, p.id).isEmpty();
                for (Store.Contest c : s.contests.values()) won |= c.winner_photo == p.id;
                if (won) list.add(p);
            }
            return ok(photoList(list, r, 60, false));
        });
        on("member/([^/]+)/favorites", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : s.allPhotos(r.user)) if (Store.of(s.awards, p.id).containsKey(u.id)) list.add(p);
            return ok(photoList(list, r, 60, false));
        });
        on("member/([^/]+)/galleryCollection", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            int id = r.i("collection_id", -1);
            Store.Collection c = s.collections.get(id);
            List<Store.Photo> list = new ArrayList<>();
            if (id == 0) {
                for (Store.Photo p : s.allPhotos(r.user)) if (Store.of(s.likes, p.id).containsKey(u.id)) list.add(p);
            } else if (c != null && c.user_id == u.id && (c._private == 0 || (r.user != null && r.user.id == u.id))) {
                for (Integer pid : c.photos) if (s.photos.containsKey(pid)) list.add(s.photos.get(pid));
            } else {
                return error("Unknown collection");
            }
            return ok(photoList(list, r, 60, false));
        });
        on("member/([^/]+)/collections", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            boolean own = r.user != null && r.user.id == u.id;
            List<JsonElement> list = new ArrayList<>();
            if (pageNo(r) == 1) {
                Store.Collection inspiration = new Store.Collection();
                inspiration.name = "Inspiration";
                inspiration.description = "Photos you liked";
                for (Store.Photo p : s.allPhotos(r.user)) if (Store.of(s.likes, p.id).containsKey(u.id)) inspiration.photos.add(p.id);
                list.add(sh.collection(inspiration, r.user));
            }
            List<Store.Collection> mine = new ArrayList<>();
            for (Store.Collection c : s.collections.values()) if (c.user_id == u.id && (own || c._private == 0)) mine.add(c);
            for (Store.Collection c : page(mine, r, 30)) list.add(sh.collection(c, r.user));
            return o("success", true, "status", "Ok", "data", o("collections", list, "total_hidden", 0));
        });
        on("member/([^/]+)/bio", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            JsonObject data = myPoints(u);
            data.add("profile", sh.profile(u));
            return o("success", true, "status", "Ok", "data", data);
        });
        on("member/([^/]+)/followers", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            List<JsonElement> list = new ArrayList<>();
            for (Store.User f : page(s.followers(u.id), r, 30)) list.add(sh.user(f, r.user));
            return ok("photos", list, "users", list, "total", s.followers(u.id).size());
        });
        on("member/([^/]+)/following", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            List<JsonElement> list = new ArrayList<>();
            for (Store.User f : page(s.following(u.id), r, 30)) list.add(sh.user(f, r.user));
            return ok("photos", list, "users", list, "total", s.following(u.id).size());
        });
        on("member/([^/]+)/contests", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            List<JsonElement> list = new ArrayList<>();
            for (Store.Contest c : s.contestsOf("contest")) {
                for (Store.Photo p : sh.myEntries(c, u)) {
                    JsonObject j = sh.photo(p, r.user);
                    j.addProperty("contest_id", c.id);
                    j.addProperty("contest_name", c.title);
                    j.addProperty("#hrefContest", Shapes.href(c));
                    j.addProperty("recently_closed", Store.phase(c) == 3);
                    list.add(j);
                }
            }
            List<JsonElement> items = page(list, r, 60);
            return ok("my_photos", items, "pager", o("total", list.size(), "page", pageNo(r)));
        });
        on("member/([^/]+)", r -> {
            Store.User u = member(r, 1);
            if (u == null) return error("Unknown member");
            return o("success", true, "status", "Ok", "data", userInformation(u, r.user));
        });
        on("user/isfollowed/([^/]+)", r -> {
            Store.User u = s.userByName(r.g(1));
            return o("success", true, "data", o("is_followed", u != null && s.isFollowing(r.user, u.id) ? 1 : 0));
        });
        on("user/(follow|unfollow)/([^/]+)", r -> {
            if (r.user == null) return loginRequired();
            Store.User u = s.userById(r.g(2));
            if (u == null) u = s.userByName(r.g(2));
            if (u == null || u.id == r.user.id) return error("Unknown member");
            if (r.g(1).equalsIgnoreCase("follow")) {
                if (!s.isFollowing(r.user, u.id)) {
                    Store.relate(s.follows, r.user.id, u.id, System.currentTimeMillis());
                    s.notify(u, r.user, "follow", r.user.username + " started following you", "/member/" + r.user.username, 0);
                }
            } else {
                Store.of(s.follows, r.user.id).remove(u.id);
            }
            return o("success", "ok", "status", "Ok", "data", o("is_followed", s.isFollowing(r.user, u.id) ? 1 : 0,
                    "followers", s.followers(u.id).size()));
        });
        on("user/multiplefollows", r -> {
            if (r.user == null) return loginRequired();
            int n = 0;
            for (String id : r.p("ids", "").split(",")) {
                Store.User u = s.userById(id);
                if (u != null && u.id != r.user.id && !s.isFollowing(r.user, u.id)) {
                    Store.relate(s.follows, r.user.id, u.id, System.currentTimeMillis());
                    s.notify(u, r.user, "follow", r.user.username + " started following you", "/member/" + r.user.username, 0);
                    n++;
                }
            }
            return o("success", "ok", "status", "Ok", "data", o("followed", n));
        });
        on("user/recommendations-api(-v2)?", r -> {
            List<Store.User> list = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if ((r.user == null || (u.id != r.user.id && !s.isFollowing(r.user, u.id))) && !s.photosOf(u.id, r.user).isEmpty()) list.add(u);
            }
            list.sort((a, b) -> s.followers(b.id).size() - s.followers(a.id).size());
            List<JsonElement> users = new ArrayList<>();
            for (Store.User u : page(list, r, 20)) users.add(sh.user(u, r.user));
            return ok("users", users);
        });
        on("collection/saveCollectPhoto", r -> {
            if (r.user == null) return loginRequired();
            Store.Collection c = s.collections.get(r.i("id", -1));
            Store.Photo p = s.photo(r.p("media_id", ""));
            if (c == null || c.user_id != r.user.id || p == null) return o("success", false, "data", o("result", 0));
            if (!c.photos.contains(p.id)) c.photos.add(p.id);
            return o("success", true, "data", o("result", 1, "collection", sh.collection(c, r.user)));
        });
        on("collection/saveCollection", r -> {
            if (r.user == null) return loginRequired();
            String name = r.p("name_collection", "").trim();
            for (Store.Collection c : s.collections.values()) {
                if (c.user_id == r.user.id && c.name.equalsIgnoreCase(name)) return o("success", true, "data", o("result", 0));
            }
            if (name.isEmpty()) return o("success", true, "data", o("result", 0));
            Store.Collection c = new Store.Collection();
            c.id = s.nextId();
            c.user_id = r.user.id;
            c.name = name;
            c.description = r.p("description", "");
            c._private = "on".equals(r.p("is_private")) ? 1 : 0;
            Store.Photo p = s.photo(r.p("media_id", ""));
            if (p != null) c.photos.add(p.id);
            s.collections.put(c.id, c);
            return o("success", true, "data", o("result", c.id, "collection", sh.collection(c, r.user)));
        });
        on("collection/updateCollection", r -> {
            Store.Collection c = s.collections.get(r.i("c_id", -1));
            if (r.user == null || c == null || c.user_id != r.user.id) return error("Unknown collection");
            if (r.has("name_collection")) c.name = r.p("name_collection");
            if (r.has("description")) c.description = r.p("description");
            c._private = "on".equals(r.p("is_private")) ? 1 : 0;
            return o("success", true, "data", sh.collection(c, r.user));
        });
        on("collection/deleteCollection", r -> {
            Store.Collection c = s.collections.get(r.i("c_id", -1));
            if (r.user == null || c == null || c.user_id != r.user.id) return error("Unknown collection");
            s.collections.remove(c.id);
            return o("success", true, "status", "Ok");
        });
        on("user/setting/slideshow/popup|challenges/banner", r -> {
            if (r.user == null) return loginRequired();
            JsonObject data = photoList(s.photosOf(r.user.id, r.user), r, 30, false);
            List<JsonElement> chosen = new ArrayList<>();
            for (Integer id : r.user.slideshow) if (s.photos.containsKey(id)) chosen.add(sh.photo(s.photos.get(id), r.user));
            data.add("slideshow_photos", el(chosen));
            return o("success", true, "data", data);
        });
        on("user/setting/save/slideshow/selection", r -> {
            if (r.user == null) return loginRequired();
            List<Integer> ids = new ArrayList<>();
            for (String id : r.p("media_ids", "").split(",")) {
                Store.Photo p = s.photo(id);
                if (p != null && p.user_id == r.user.id) ids.add(p.id);
            }
            r.user.slideshow = ids;
            return o("success", true, "status", "Ok", "data", o("media_ids", ids));
        });
    }

    /** UserInformation of member/{u}. */
    private JsonObject userInformation(Store.User u, Store.User me) {
        List<Store.Photo> photos = s.photosOf(u.id, me);
        int likes = 0, peers = 0, wins = 0, contests = 0;
        for (Store.Photo p : photos) {
            likes += Store.of(s.likes, p.id).size();
            peers += Store.of(s.awards, p.id).size();
        }
        for (Store.Contest c : s.contests.values()) {
            if (!sh.myEntries(c, u).isEmpty()) contests++;
            if (c.winner_photo > 0 && s.photos.containsKey(c.winner_photo) && s.photos.get(c.winner_photo).user_id == u.id) wins++;
        }
        int granted = 0, collections = 0;
        for (Map<Integer, Long> m : s.awards.values()) if (m.containsKey(u.id)) granted++;
        for (Store.Collection c : s.collections.values()) if (c.user_id == u.id) collections++;
        List<JsonElement> slideshow = new ArrayList<>();
        for (Integer id : u.slideshow) if (s.photos.containsKey(id)) slideshow.add(sh.photoBrief(s.photos.get(id)));
        if (slideshow.isEmpty() && !photos.isEmpty()) slideshow.add(sh.photoBrief(photos.get(0)));
        JsonObject stats = o("title", u.username, "photos", str(photos.size()), "granted_recognition", str(granted), "total_vbawards", str(wins),
                "total_peerrecogntion", str(peers), "collections", str(collections), "total_topclass", "0", "awards", str(wins + peers),
                "prints", "0", "following", str(s.following(u.id).size()), "followers", str(s.followers(u.id).size()), "albums", "0",
                "contests", str(contests), "likes", str(likes));
        JsonObject user = o("avatar_circle", sh.avatar(u), "avatar_circle_url", sh.avatar(u), "id", str(u.id), "username", u.username,
                "email", me != null && me.id == u.id ? u.email : "", "authenticate_token", "", "avatar", sh.avatar(u), "gender", u.gender,
                "profile_status", "1", "background", "", "status", "true", "role", str(u.role), "view_adult", u.view_adult ? "1" : "0",
                "role_name", u.role == 3 ? "Pro" : u.role == 2 ? "Premium" : "Free", "is_pro_plus", u.role == 3 ? "1" : "0",
                "firstname", u.firstname, "lastname", u.lastname, "city", u.city, "country", u.country, "about_me", u.about_me);
        return o("stats", stats, "_user", user, "isFollowingActions", s.isFollowing(me, u.id) ? 1 : 0, "is_blocked", 0,
                "slideshow_photos", slideshow, "profile", sh.profile(u));
    }

    /** MyPoints, counted from the member's activity. */
    private JsonObject myPoints(Store.User u) {
        int likesReceived = 0, peersReceived = 0, views = 0, commentsReceived = 0, uploads = 0;
        for (Store.Photo p : s.photosOf(u.id, null)) {
            uploads++;
            likesReceived += Store.of(s.likes, p.id).size();
            peersReceived += Store.of(s.awards, p.id).size();
            views += p.views;
            commentsReceived += s.commentsOf(p.id).size();
        }
        int likesGiven = 0, peersGiven = 0, contestsJoined = 0, challengesJoined = 0, challengesCreated = 0;
        for (Map<Integer, Long> m : s.likes.values()) if (m.containsKey(u.id)) likesGiven++;
        for (Map<Integer, Long> m : s.awards.values()) if (m.containsKey(u.id)) peersGiven++;
        for (Store.Contest c : s.contests.values()) {
            boolean joined = !sh.myEntries(c, u).isEmpty();
            if (c.kind.equals("contest") && joined) contestsJoined++;
            if (c.kind.equals("challenge") && joined) challengesJoined++;
            if (c.kind.equals("challenge") && c.user_id == u.id) challengesCreated++;
        }
        int points = likesReceived * 2 + peersReceived * 5 + s.followers(u.id).size() * 3 + uploads * 4 + contestsJoined * 5
                + challengesJoined * 3 + likesGiven + peersGiven + commentsReceived;
        String[] levels = {"Beginner", "Explorer", "Enthusiast", "Artist", "Master"};
        int level = Math.min(levels.length - 1, points / 50);
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("points", points);
        all.put("num_awards_receive", peersReceived);
        all.put("num_followers", s.followers(u.id).size());
        all.put("num_follows", s.following(u.id).size());
        all.put("num_peers_receive", peersReceived);
        all.put("num_peers_give", peersGiven);
        all.put("num_views", views);
        all.put("num_comments_receive", commentsReceived);
        all.put("num_likes_receive", likesReceived);
        all.put("num_likes_give", likesGiven);
        all.put("num_likes", likesReceived);
        all.put("num_uploads", uploads);
        all.put("num_contest_join", contestsJoined);
        all.put("num_challenges_join", challengesJoined);
        all.put("num_challenges_created", challengesCreated);
        for (String k : new String[]{"num_social_connects", "num_invites", "num_fav_receive", "num_fav_give", "awards", "num_projects_created",
                "num_projects_join", "num_home_feateured", "num_contest_winner", "num_profile_complete", "num_time_on_vb", "num_tweets",
                "num_trifectas", "num_challenges_winner", "num_challenges_champion", "num_challenges_hero", "num_challenges_top",
                "num_challenges_star", "user_reward", "user_elite", "editor_badge"}) all.putIfAbsent(k, 0);
        Map<String, Object> stringAll = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : all.entrySet()) stringAll.put(e.getKey(), String.valueOf(e.getValue()));
        String next = level + 1 < levels.length ? levels[level + 1] : levels[level];
        return o("current_level", levels[level], "current_class", str(level + 1), "all_points", stringAll, "awards", o(),
                "next_level", o("name", next, "description", "Reach " + ((level + 1) * 50) + " points", "class", str(level + 2),
                        "points_to", Math.max(0, (level + 1) * 50 - points), "url", "media/images/layout/levels/" + (level + 2) + ".png"));
    }

    // =====================================================================================
    // Contests, votes, ranks, joining

    private List<JsonElement> contestList(List<Store.Contest> list, Store.User me) {
        List<JsonElement> out = new ArrayList<>();
        for (Store.Contest c : list) out.add(sh.contest(c, me));
        return out;
    }

    private List<Store.Contest> contestsFiltered(ReplacementServer.Req r, boolean closing) {
        Set<String> filters = new HashSet<>();
        for (String f : r.p("categories", "").split(",")) if (!f.trim().isEmpty()) filters.add(f.trim().toLowerCase(Locale.US));
        List<Store.Contest> list = new ArrayList<>();
        for (Store.Contest c : s.contestsOf("contest")) {
            if (Store.phase(c) > 1) continue;
            if (!filters.isEmpty() && !matchesFilter(c, filters)) continue;
            list.add(c);
        }
        if (closing) list.sort(Comparator.comparingLong(c -> c.closes));
        return list;
    }

    private boolean matchesFilter(Store.Contest c, Set<String> filters) {
        String cat = s.categories.containsKey(c.category) ? s.categories.get(c.category).name.toLowerCase(Locale.US) : "";
        return filters.contains(cat) || filters.contains(c.type) || filters.contains("all") || filters.contains(String.valueOf(c.category))
                || (c.limited && filters.contains("limited"));
    }

    private void contests() {
        on("photo-contests/uploads", r -> {
            List<JsonElement> contests = new ArrayList<>(), challenges = new ArrayList<>();
            for (Store.Contest c : s.contests.values()) {
                if (Store.phase(c) != 1 || !c.published) continue;
                if (c.kind.equals("contest")) contests.add(sh.contest(c, r.user));
                else challenges.add(sh.challenge(c, r.user));
            }
            return ok("contests", contests, "challenges", challenges);
        });
        on("photo-contests/limited", r -> limitedData(r));
        on("photo-contests/filter-categories", r -> {
            JsonObject out = new JsonObject();
            for (String f : r.p("categories", "all").split(",")) {
                if (f.trim().isEmpty()) continue;
                Set<String> one = Collections.singleton(f.trim().toLowerCase(Locale.US));
                List<Store.Contest> list = new ArrayList<>();
                for (Store.Contest c : s.contestsOf("contest")) if (Store.phase(c) <= 1 && matchesFilter(c, one)) list.add(c);
                out.add(f.trim(), el(contestList(list, r.user)));
            }
            return ok("contests", out);
        });
        on("photo-contests/closing", r -> ok("contests", contestList(page(contestsFiltered(r, true), r, 20), r.user)));
        on("photo-contests/value", r -> {
            List<Store.Contest> list = contestsFiltered(r, false);
            list.sort((a, b) -> b.entry_limit - a.entry_limit);
            return ok("contests", contestList(page(list, r, 20), r.user));
        });
        on("photo-contests", r -> {
            JsonObject data = limitedData(r).getAsJsonObject("data");
            List<Store.Contest> list = new ArrayList<>();
            // The limited contests come from photo-contests/limited, which the contests home puts before this list.
            for (Store.Contest c : s.contestsOf("contest")) {
                if (!c.limited && (!r.has("categories") || Store.phase(c) <= 1)) list.add(c);
            }
            if (r.has("categories")) list = contestsFiltered(r, false);
            data.add("contests", el(contestList(page(list, r, 250), r.user)));
            return o("success", true, "status", "Ok", "data", data);
        });
        on("contests/actiondiscover", r -> {
            List<Store.Contest> free = new ArrayList<>(), pro = new ArrayList<>();
            for (Store.Contest c : contestsFiltered(r, false)) (c.type.equals("pro") ? pro : free).add(c);
            return ok("contests", o("free", contestList(free, r.user), "pro", contestList(pro, r.user)));
        });
        on("contests/categories", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.Category c : s.categories.values()) {
                List<Store.Photo> photos = byScore(inCategory(c, r.user));
                List<JsonElement> contests = new ArrayList<>();
                for (Store.Contest k : s.contestsOf("contest")) if (k.category == c.id) contests.add(o("id", str(k.id), "contest_id", str(k.id)));
                String slug = c.name.toLowerCase(Locale.US).replace(' ', '-');
                list.add(o("id", c.id, "name", c.name, "url", "/contests/category/" + slug, "avatar", photos.isEmpty() ? "" : Shapes.bannerOf(photos.get(0)),
                        "rand_photo", photos.isEmpty() ? o() : o("id", str(photos.get(0).id), "type_title", c.name, "file", photos.get(0).file, "adult", "0"),
                        "contest", contests));
            }
            return ok("categories", list);
        });
        on("contests/join-search", r -> {
            if (r.user == null) return loginRequired();
            String q = r.p("search", "").trim().toLowerCase(Locale.US);
            Store.Contest target = r.has("challenge_id") ? s.contest(r.p("challenge_id"), "challenge") : s.contest(r.p("contest_id", ""), "contest");
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : s.photosOf(r.user.id, r.user)) {
                if (target != null && target.entries.contains(p.id)) continue;
                boolean hit = q.isEmpty() || p.title.toLowerCase(Locale.US).contains(q);
                for (String t : p.tags) hit |= t.toLowerCase(Locale.US).contains(q);
                if (hit) list.add(p);
            }
            return ok(photoList(list, r, 30, false));
        });
        on("contests/search/([^/]+)", r -> {
            String q = r.g(1).replace("\"", "").trim().toLowerCase(Locale.US);
            List<Store.Contest> list = new ArrayList<>();
            for (Store.Contest c : s.contestsOf("contest")) {
                if (c.title.toLowerCase(Locale.US).contains(q) || c.description.toLowerCase(Locale.US).contains(q)) list.add(c);
            }
            return ok("contests", contestList(page(list, r, 60), r.user));
        });
        on("contests/([^/]+)/join", r -> {
            Store.Contest c = s.contest(r.g(1), "contest");
            if (c == null) return error("Unknown contest");
            List<JsonElement> mine = new ArrayList<>();
            for (Store.Photo p : sh.myEntries(c, r.user)) mine.add(o("id", str(p.id), "file", p.file));
            return ok("max_entries", c.entry_limit, "is_free", c.type.equals("free"), "contest", sh.contest(c, r.user), "contest_photos", mine);
        });
        on("(contests|challenge)/([^/]+)/voteApi", r -> {
            Store.Contest c = s.contest(r.g(2), r.g(1).equalsIgnoreCase("contests") ? "contest" : "challenge");
            if (c == null) return error("Unknown contest");
            Set<String> last = new HashSet<>();
            for (String id : r.p("last", "").split(",")) last.add(id.trim());
            Map<Integer, Integer> mine = r.user != null ? c.votes.getOrDefault(r.user.id, Collections.emptyMap()) : Collections.emptyMap();
            List<JsonElement> photos = new ArrayList<>();
            for (Store.Photo p : sh.entriesOf(c, r.user)) {
                if (photos.size() >= 10) break;
                if (last.contains(String.valueOf(p.id)) || mine.containsKey(p.id) || (r.user != null && p.user_id == r.user.id)) continue;
                photos.add(sh.photo(p, r.user));
            }
            return ok("currentPhotos", photos, "contest", c.kind.equals("contest") ? sh.contest(c, r.user) : sh.challenge(c, r.user));
        });
        on("(contests|challenge)/([^/]+)/voteApiPost", r -> {
            if (r.user == null) return loginRequired();
            boolean contest = r.g(1).equalsIgnoreCase("contests");
            Store.Contest c = s.contest(contest ? r.p("contest_id", r.g(2)) : r.g(2), contest ? "contest" : "challenge");
            if (c == null) c = s.contest(r.g(2), contest ? "contest" : "challenge");
            List<String> ids = r.all("media_id");
            Store.Photo p = ids.isEmpty() ? null : s.photo(ids.get(ids.size() - 1));
            if (c == null || p == null || !c.entries.contains(p.id)) return error("Unknown photo for this contest");
            int vote = Math.max(0, Math.min(2, r.i("vote", 1)));
            c.votes.computeIfAbsent(r.user.id, k -> new LinkedHashMap<>()).put(p.id, vote);
            if (vote > 0) s.notify(s.users.get(p.user_id), r.user, "contest", "Your photo " + p.title + " got a vote in " + c.title, Shapes.href(c), p.id);
            return o("success", true, "status", "Ok", "data", o("votes", s.contestVotes(p.id)));
        });
        on("vote", r -> {
            JsonObject map = new JsonObject();
            for (Store.Contest c : page(s.contestsOf("contest"), r, 20)) if (Store.phase(c) <= 2) map.add(str(c.id), sh.contest(c, r.user));
            return ok("contests", map);
        });
        on("user/contests/submissions/vote", r -> {
            if (r.user == null) return loginRequired();
            List<JsonElement> list = new ArrayList<>();
            for (Store.Contest c : s.contestsOf("contest")) {
                if (Store.phase(c) > 2) continue;
                for (Store.Photo p : sh.myEntries(c, r.user)) {
                    String h = Shapes.href(c);
                    list.add(o("contest_name", c.title, "media_id", str(p.id), "media_file", p.file, "#hrefContest", h, "#hrefContestVote", h + "/vote",
                            "#hrefContestVotePhoto", h + "/vote/" + p.id, "#hrefPhoto", "/photo/" + p.id, "#hrefContestPhoto", h + "/photo/" + p.id,
                            "banner", Shapes.bannerOf(s.photos.get(c.banner_photo)), "votes", s.contestVotes(p.id)));
                }
            }
            return ok("voting_photos", list);
        });
        on("user/contests/submissions/active", r -> {
            if (r.user == null) return loginRequired();
            List<Store.Contest> list = new ArrayList<>();
            for (Store.Contest c : s.contestsOf("contest")) if (Store.phase(c) <= 2 && !sh.myEntries(c, r.user).isEmpty()) list.add(c);
            return ok("contest_subs", contestList(list, r.user));
        });
        on("user/stats/topclass", r -> {
            if (r.user == null) return loginRequired();
            List<JsonElement> list = new ArrayList<>();
            for (Store.Contest c : s.contestsOf("contest")) {
                List<Store.Photo> ranked = byVotes(c);
                for (int i = 0; i < ranked.size(); i++) {
                    Store.Photo p = ranked.get(i);
                    if (p.user_id != r.user.id) continue;
                    int pos = i + 1;
                    int percent = 100 - (100 * i / Math.max(1, ranked.size()));
                    list.add(o("position", pos, "closed", Store.phase(c) == 3 ? 1 : 0, "id", p.id, "media_id", p.id, "contest_id", c.id,
                            "topclass", percent, "orig_width", p.width, "orig_height", p.height, "placed_ahead", ranked.size() - pos,
                            "created_at", Store.date(c.opens), "rangename", "Top " + percent + "%", "file", p.file, "title", p.title,
                            "name", c.title, "banner", Shapes.bannerOf(s.photos.get(c.banner_photo)),
                            "title_message", "You are #" + pos + " of " + ranked.size(), "message_banner", c.title));
                }
            }
            return ok("topclass", page(list, r, 20));
        });
        on("(contests/[^/]+)/recommendedcontests", r -> {
            Store.Contest c = s.contest(r.g(1).substring("contests/".length()), "contest");
            List<Store.Contest> list = new ArrayList<>();
            for (Store.Contest k : s.contestsOf("contest")) if (k != c && Store.phase(k) == 1) list.add(k);
            if (c != null) list.sort(Comparator.comparingInt(k -> k.category == c.category ? 0 : 1));
            return ok("recomended_contests", contestList(list.subList(0, Math.min(list.size(), r.i("limit", 5))), r.user));
        });
        on("contests/([^/]+)/gallery", r -> {
            Store.Contest c = s.contest(r.g(1), "contest");
            if (c == null) return error("Unknown contest");
            if (r.has("joined")) return o("success", true, "status", "Ok", "data", joinedInfo(c, r));
            List<Store.Photo> list = sh.entriesOf(c, r.user);
            if (r.has("new")) list.sort((a, b) -> Long.compare(b.created, a.created));
            else list = byVotes(c);
            return ok(photoList(list, r, 30, true));
        });
        on("contests/([^/]+)/comments", r -> {
            Store.Contest c = s.contest(r.g(1), "contest");
            if (c == null) return error("Unknown contest");
            if (r.user == null) return loginRequired();
            String text = r.p("comment", "").trim();
            if (text.isEmpty()) return error("The comment is empty.");
            Store.Comment k = new Store.Comment();
            k.id = s.nextId();
            k.user_id = r.user.id;
            k.media_id = -c.id;
            k.comment = unescape(text);
            k.created = System.currentTimeMillis();
            s.comments.add(k);
            return o("success", true, "status", "Ok", "data", o("comment", sh.comment(k, false)));
        });
        on("cart/checkoutcontest", r -> {
            if (r.user == null) return loginRequired();
            Store.Contest c = s.contest(r.p("contest_id", ""), "contest");
            return checkout(r, c);
        });
        on("contests/([^/]+)", r -> {
            Store.Contest c = s.contest(r.g(1), "contest");
            if (c == null) return error("Unknown contest");
            return o("success", true, "status", "Ok", "data", contestDetail(c, r));
        });
    }

    private List<Store.Photo> byVotes(Store.Contest c) {
        List<Store.Photo> list = sh.entriesOf(c, null);
        list.sort(Comparator.comparingInt((Store.Photo p) -> {
            int n = 0;
            for (Map<Integer, Integer> v : c.votes.values()) n += v.getOrDefault(p.id, 0);
            return -(n * 10 + s.score(p));
        }));
        if (c.winner_photo > 0 && list.remove(s.photos.get(c.winner_photo))) list.add(0, s.photos.get(c.winner_photo));
        return list;
    }

    private JsonObject limitedData(ReplacementServer.Req r) {
        List<Store.Contest> limited = new ArrayList<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.Contest c : s.contestsOf("contest")) {
            if (c.limited) limited.add(c);
            if (Store.phase(c) <= 1) {
                String cat = s.categories.containsKey(c.category) ? s.categories.get(c.category).name : "Other";
                counts.merge(cat, 1, Integer::sum);
            }
        }
        List<Store.Contest> open = new ArrayList<>();
        for (Store.Contest c : limited) if (Store.phase(c) == 1) open.add(c);
        return ok("limited_contest", open.isEmpty() ? o() : sh.contest(open.get(0), r.user), "limited_contests", contestList(limited, r.user),
                "counts", o("categories", counts, "total", counts.values().stream().mapToInt(Integer::intValue).sum()));
    }

    private JsonObject contestDetail(Store.Contest c, ReplacementServer.Req r) {
        JsonObject contest = sh.contest(c, r.user);
        contest.addProperty("user_banner", contest.get("banner").getAsString());
        List<JsonElement> prizes = new ArrayList<>();
        prizes.add(o("id", str(c.id * 10 + 1), "contest_id", str(c.id), "title", "First place", "type", "prize", "column", "1",
                "background", "#ffffff", "opacity", "1", "text1", c.prize, "img1", Shapes.bannerOf(s.photos.get(c.banner_photo)), "img2", "", "img3", "",
                "type_social1", "", "type_social2", "", "orderby", "1", "more_url", "", "more_title", "", "img1_zoom", "", "img2_zoom", "",
                "img3_zoom", "", "img1_url", "", "img2_url", "", "img3_url", ""));
        List<JsonElement> judges = new ArrayList<>();
        for (Map<String, String> j : c.judges) judges.add(el(j));
        JsonObject data = o("contest", contest, "total", c.entries.size(), "can_upload", Store.phase(c) == 1 && r.user != null,
                "just_month", false, "app_description", c.description, "app_prizes", c.prize, "format", o("text1", c.description),
                "blog_url", "", "friendly_url", Shapes.href(c), "href", Shapes.href(c),
                "user_contest_photos", contest.get("user_contest_photos"), "blocks", o("prizes", prizes, "judge", judges, "judges", judges),
                "confirmation", o("title", "You're in!", "text", "Your photo is entered in " + c.title + ".", "confirmation_id", str(c.id),
                        "url", Shapes.href(c), "link", Shapes.href(c), "longUrl", Shapes.href(c)));
        return data;
    }

    /** JoinedInfo: the header of a contest I joined, with its comment thread. */
    private JsonObject joinedInfo(Store.Contest c, ReplacementServer.Req r) {
        List<JsonElement> comments = new ArrayList<>();
        for (Store.Comment k : s.comments) if (k.media_id == -c.id) comments.add(sh.comment(k, false));
        List<JsonElement> latest = new ArrayList<>();
        for (Store.Photo p : sh.entriesOf(c, r.user)) {
            Store.User u = s.users.get(p.user_id);
            if (u != null && latest.size() < 6) latest.add(sh.user(u, r.user));
        }
        return o("join_info", o("title", c.title, "text1", "Talk with the other photographers in this contest.", "show_comments", 1,
                "comments_url", "https://www.photocontests.example" + Shapes.href(c) + "/comments"),
                "comments", comments, "contests_bubbles", o(), "discover_members", latest, "latests_members", latest);
    }

    private JsonObject checkout(ReplacementServer.Req r, Store.Contest c) {
        if (c == null) return o("success", 0, "error", 1, "message", "Unknown contest");
        if (Store.phase(c) != 1) return o("success", 0, "error", 1, "message", "Submissions are closed.");
        List<Integer> chosen = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            if (!e.getKey().startsWith("photos")) continue;
            for (String v : e.getValue()) {
                Store.Photo p = s.photo(v);
                if (p != null && p.user_id == r.user.id && !c.entries.contains(p.id) && !chosen.contains(p.id)) chosen.add(p.id);
            }
        }
        if (chosen.isEmpty()) return o("success", 0, "error", 1, "message", "Choose at least one of your photos.");
        if (sh.myEntries(c, r.user).size() + chosen.size() > c.entry_limit) {
            return o("success", 0, "error", 1, "message", "This " + c.kind + " takes at most " + c.entry_limit + " photos per member.");
        }
        if (c.kind.equals("contest") && c.type.equals("pro") && r.user.role == 0) {
            return o("success", 0, "error", 1, "message", "This contest is for Premium and Pro members.");
        }
        c.entries.addAll(chosen);
        String task = c.kind.equals("contest") ? "Contest entry" : "Challenge entry";
        if (s.coinsToday(r.user, task) == 0) s.addCoins(r.user, 5, task + " of the day");
        if (c.kind.equals("challenge")) {
            s.notify(s.users.get(c.user_id), r.user, "challenge", r.user.username + " joined your challenge " + c.title, Shapes.href(c), chosen.get(0));
        }
        return o("success", 1, "status", "Ok", "data", o("entries", c.entries.size(), "photos", chosen));
    }

    // =====================================================================================
    // Challenges

    private void challenges() {
        on("challenges/start", r -> {
            if (r.user == null) return loginRequired();
            String title = r.p("title", "").trim();
            if (title.isEmpty()) return error("The challenge needs a title.");
            Store.Contest c = new Store.Contest();
            c.id = s.nextId();
            c.kind = "challenge";
            c.user_id = r.user.id;
            c.title = c.name = title;
            String slug = title.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
            c.slug = s.contest(slug, "challenge") != null ? slug + "-" + c.id : slug;
            c.description = r.p("description", "");
            Store.Photo banner = s.photo(r.p("banner_id", ""));
            c.banner_photo = banner != null ? banner.id : 0;
            c.entry_limit = Math.max(1, r.i("entry_limit", 1));
            for (String name : splitTags(r.p("challenge_categories", ""))) {
                Store.Category k = category(name);
                if (k != null) c.categories.add(k.id);
            }
            c.category = c.categories.isEmpty() ? r.i("challenge_main_category", 0) : c.categories.get(0);
            long now = System.currentTimeMillis();
            c.opens = now;
            c.closes = now + 7 * Store.DAY;
            c.voteCloses = c.closes + 3 * Store.DAY;
            c.published = false;
            s.contests.put(c.id, c);
            return o("success", 1, "status", "Ok", "challenge_id", c.id, "name_url", c.slug);
        });
        on("challenges/publish", r -> {
            Store.Contest c = s.contest(r.p("id", ""), "challenge");
            if (c == null || r.user == null || c.user_id != r.user.id) return error("Unknown challenge");
            c.published = true;
            for (Store.User f : s.followers(r.user.id)) {
                s.notify(f, r.user, "challenge", r.user.username + " started the challenge " + c.title, Shapes.href(c), c.banner_photo);
            }
            return o("success", true, "status", "Ok", "data", sh.challenge(c, r.user));
        });
        on("challenges/explore", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.Contest c : page(s.contestsOf("challenge"), r, 20)) list.add(sh.challenge(c, r.user));
            return ok("gallery_challenges", list, "contest_subs", list);
        });
        on("user/challenges/submissions/(created|active)", r -> {
            if (r.user == null) return loginRequired();
            boolean created = r.g(1).equalsIgnoreCase("created");
            List<JsonElement> list = new ArrayList<>();
            for (Store.Contest c : s.contests.values()) {
                if (!c.kind.equals("challenge")) continue;
                if (created ? c.user_id == r.user.id : (c.published && !sh.myEntries(c, r.user).isEmpty())) list.add(sh.challenge(c, r.user));
            }
            return ok("contest_subs", page(list, r, 20));
        });
        on("challenges/(favorite|removephoto|choosewinner)", r -> {
            if (r.user == null) return loginRequired();
            Store.Contest c = s.contest(r.p("challenge_id", ""), "challenge");
            Store.Photo p = s.photo(r.p("media_id", ""));
            if (c == null || p == null || !c.entries.contains(p.id)) return error("Unknown photo for this challenge");
            if (c.user_id != r.user.id) return error("Only the creator of the challenge can do this.");
            switch (r.g(1).toLowerCase(Locale.US)) {
                case "favorite":
                    boolean now = !c.favorites.contains(p.id);
                    if (now) c.favorites.add(p.id);
                    else c.favorites.remove((Integer) p.id);
                    return o("success", true, "favorite", now);
                case "removephoto":
                    c.entries.remove((Integer) p.id);
                    c.favorites.remove((Integer) p.id);
                    return o("success", true, "status", "Ok");
                default:
                    c.winner_photo = p.id;
                    s.notify(s.users.get(p.user_id), r.user, "challenge", "Your photo " + p.title + " won the challenge " + c.title, Shapes.href(c), p.id);
                    return o("success", true, "status", "Ok", "data", sh.challenge(c, r.user));
            }
        });
        on("challenges/checkout", r -> {
            if (r.user == null) return loginRequired();
            return checkout(r, s.contest(r.p("challenge_id", ""), "challenge"));
        });
        on("challenges/invitenow/(\\d+)", r -> {
            if (r.user == null) return loginRequired();
            Store.Contest c = s.contest(r.p("chname", ""), "challenge");
            Store.Photo p = s.photo(r.g(1));
            if (c == null || p == null) return error("Unknown challenge or photo");
            if (!c.invited.contains(p.id)) {
                c.invited.add(p.id);
                s.notify(s.users.get(p.user_id), r.user, "challenge", r.user.username + " invited your photo " + p.title + " to " + c.title,
                        Shapes.href(c), p.id);
            }
            return o("success", true, "status", "Ok");
        });
        on("challenge/([^/]+)/invite-result", r -> {
            Store.Contest c = s.contest(r.g(1), "challenge");
            Set<String> keys = new HashSet<>();
            for (String k : r.p("keys", "").split("[, ]+")) if (!k.isEmpty()) keys.add(k.toLowerCase(Locale.US));
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : s.allPhotos(r.user)) {
                if (c != null && c.entries.contains(p.id)) continue;
                boolean hit = keys.isEmpty();
                for (String t : p.tags) hit |= keys.contains(t.toLowerCase(Locale.US));
                if (hit) list.add(p);
            }
            return ok(photoList(list, r, 60, false));
        });
        on("challenge/([^/]+)/join", r -> {
            Store.Contest c = s.contest(r.g(1), "challenge");
            if (c == null) return error("Unknown challenge");
            List<JsonElement> mine = new ArrayList<>();
            for (Store.Photo p : sh.myEntries(c, r.user)) mine.add(o("id", str(p.id), "file", p.file));
            return ok("max_entries", c.entry_limit, "is_free", true, "challenge", sh.challenge(c, r.user), "challenge_photos", mine,
                    "contest_photos", mine);
        });
        on("challenge/([^/]+)/gallery", r -> {
            Store.Contest c = s.contest(r.g(1), "challenge");
            if (c == null) return error("Unknown challenge");
            JsonObject data = photoList(sh.entriesOf(c, r.user), r, 30, false);
            for (JsonElement e : data.getAsJsonArray("photos")) {
                JsonObject j = e.getAsJsonObject();
                int id = j.get("id").getAsInt();
                j.addProperty("challenge_favorite", c.favorites.contains(id));
                j.addProperty("select_winner", r.user != null && r.user.id == c.user_id && c.favorites.contains(id) && c.winner_photo == 0);
            }
            return o("success", true, "status", "Ok", "data", data);
        });
        on("challenge/([^/]+)", r -> {
            Store.Contest c = s.contest(r.g(1), "challenge");
            if (c == null) return null; // no such challenge page: not found
            JsonObject challenge = sh.challenge(c, r.user);
            List<JsonElement> mine = new ArrayList<>();
            for (Store.Photo p : sh.myEntries(c, r.user)) mine.add(sh.photo(p, r.user));
            if (r.has("favorites")) {
                List<Store.Photo> favs = new ArrayList<>();
                for (Integer id : c.favorites) if (s.photos.containsKey(id)) favs.add(s.photos.get(id));
                JsonObject list = photoList(favs, r, 30, false);
                for (JsonElement e : list.getAsJsonArray("photos")) {
                    e.getAsJsonObject().addProperty("challenge_favorite", true);
                    e.getAsJsonObject().addProperty("select_winner", r.user != null && r.user.id == c.user_id && c.winner_photo == 0);
                }
                challenge.add("entries", o("photos", list.get("photos")));
                return ok("challenge", challenge, "total_hidden", 0);
            }
            return ok("challenge", challenge, "can_upload", Store.phase(c) == 1 && r.user != null && sh.myEntries(c, r.user).size() < c.entry_limit,
                    "user_challenge_photos", mine);
        });
    }

    // =====================================================================================
    // Inbox, PhotoChat AI, notifications

    private void inboxAndNotifications() {
        on("messages(/list|/unread)?", r -> {
            if (!r.has("output")) return inboxPage(r.user);
            if (r.user == null) return loginRequired();
            boolean unreadOnly = "/unread".equalsIgnoreCase(r.g(1));
            Map<Integer, List<Store.Message>> convs = new LinkedHashMap<>();
            List<Store.Message> all = new ArrayList<>(s.messages);
            all.sort((a, b) -> Long.compare(b.created, a.created));
            for (Store.Message m : all) if (m.from == r.user.id || m.to == r.user.id) convs.computeIfAbsent(m.conv_id, k -> new ArrayList<>()).add(m);
            List<JsonElement> list = new ArrayList<>();
            for (List<Store.Message> conv : convs.values()) {
                Store.Message last = conv.get(0);
                Store.User other = s.users.get(last.from == r.user.id ? last.to : last.from);
                if (other == null) continue;
                int unread = 0;
                for (Store.Message m : conv) if (m.to == r.user.id && !m.read) unread++;
                if (unreadOnly && unread == 0) continue;
                list.add(o("username", other.username, "can_reply", true, "display_name", (other.firstname + " " + other.lastname).trim(),
                        "avatar", sh.avatar(other), "message", last.text, "user_id", str(other.id), "conv_id", str(last.conv_id),
                        "total_news", unread, "last_updates", Store.date(last.created)));
            }
            return ok("total_unread", unreadCount(r.user), "conversations", page(list, r, 20));
        });
        on("messages/totalunread", r -> r.user == null ? loginRequired() : ok("total_unread", unreadCount(r.user)));
        on("messages/c/([^/]+)", r -> {
            if (r.user == null) return loginRequired();
            Store.User other = s.userByName(r.g(1).replace('-', ' ').trim());
            if (other == null) other = s.userByName(r.g(1));
            if (other == null) return error("Unknown member");
            int conv = Store.conversationId(r.user.id, other.id);
            List<JsonElement> list = new ArrayList<>();
            for (Store.Message m : s.messages) {
                if (m.conv_id != conv) continue;
                if (m.to == r.user.id) m.read = true;
                Store.Photo p = s.photos.get(m.media_id);
                list.add(o("message", m.text, "file", p != null ? p.file : "", "message_id", m.id, "conv_id", m.conv_id, "user_id", m.from,
                        "username", s.users.get(m.from) != null ? s.users.get(m.from).username : "", "media_id", m.media_id, "can_reply", true,
                        "date_created", Store.date(m.created)));
            }
            return ok("this_conv_id", list.isEmpty() ? 0 : conv, "total_unread", unreadCount(r.user), "conversation", list,
                    "user", sh.user(other, r.user));
        });
        on("messages/send/([^/]*)", r -> {
            if (r.user == null) return loginRequired();
            String text = unescape(r.p("message", "").trim());
            if (text.isEmpty()) return o("cant", true, "message", "The message is empty.");
            Store.User to = s.userById(r.p("user_id", "0"));
            int conv = r.i("conversation_id", 0);
            if ((to == null || to.id == r.user.id) && conv > 0) {
                int a = conv / 100000, b = conv % 100000;
                to = s.users.get(a == r.user.id ? b : a);
            }
            if (to == null || to.id == r.user.id) return o("cant", true, "message", "Choose who the message is for.");
            Store.Message m = s.send(r.user, to, text, r.i("media_id", 0));
            JsonObject answer = o("cant", false, "success", true, "status", "Ok", "conv_id", m.conv_id, "message_id", m.id);
            if (to.photochat) {
                Store.Message reply = s.send(to, r.user, photographerReply(to, text), 0);
                answer.add("message", o("text", reply.text, "message_id", reply.id));
            }
            return answer;
        });
        on("photochat\\.ai/explore", r -> {
            List<JsonElement> list = new ArrayList<>();
            List<Integer> allowed = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (!u.photochat) continue;
                // The portrait lies under media/images/layout (PhotoChat prefixes that folder).
                List<String> imgs = new ArrayList<>();
                imgs.add("/controller/photochat/characters/" + u.username + ".jpg");
                list.add(o("name", (u.firstname + " " + u.lastname).trim(), "user_id", u.id, "age", u.age, "description", u.about_me,
                        "username", u.username, "imgs", imgs));
                allowed.add(u.id);
            }
            boolean first = true;
            if (r.user != null) for (Store.Message m : s.messages) if (m.from == r.user.id && allowed.contains(m.to)) first = false;
            return ok("firstime", first, "allowed_ids", allowed, "explore", list);
        });
        on("photochat\\.ai/ask", r -> {
            Store.Photo p = s.photo(r.p("media_id", ""));
            Store.User u = s.userByName(r.p("member_url", ""));
            if (p == null) return o("success", false, "response", "I can't find that photo.");
            return o("success", true, "response", (u != null ? u.firstname + " here. " : "") + feedback(p));
        });
        on("user/notifications(/all)?", r -> {
            if (r.user == null) return loginRequired();
            long since = r.has("date") ? Store.parseDate(r.p("date")) : 0;
            List<Store.Notice> list = new ArrayList<>();
            for (Store.Notice n : s.notices) if (n.user_id == r.user.id && n.created > since) list.add(n);
            list.sort((a, b) -> Long.compare(b.created, a.created));
            List<JsonElement> items = new ArrayList<>();
            for (Store.Notice n : page(list, r, 30)) items.add(sh.notice(n));
            if (r.g(1) != null) for (Store.Notice n : list) n.read = true;
            return o("success", true, "status", "Ok", "items", items, "total", list.size(), "data", o("items", items, "total", list.size()));
        });
    }

    private int unreadCount(Store.User me) {
        int n = 0;
        for (Store.Message m : s.messages) if (m.to == me.id && !m.read) n++;
        return n;
    }

    private String photographerReply(Store.User photographer, String question) {
        List<Store.Photo> photos = s.photosOf(photographer.id, null);
        String q = question.toLowerCase(Locale.US);
        for (Store.Photo p : photos) {
            if (q.contains(p.title.toLowerCase(Locale.US))) return "About \"" + p.title + "\": " + p.description + " " + feedback(p);
        }
        return "Thanks for writing! I have " + photos.size() + " photos here"
                + (photos.isEmpty() ? "." : ", for example \"" + photos.get(0).title + "\". Ask me about any of them.");
    }

    // =====================================================================================
    // Coins, rewards, stats, settings, membership, invites

    private void coinsStatsSettings() {
        on("mycoins", r -> {
            if (r.user == null) return loginRequired();
            Store.User u = r.user;
            int days = 0;
            for (int d = 0; d < 7; d++) {
                long from = System.currentTimeMillis() - (d + 1) * Store.DAY, to = from + Store.DAY;
                boolean any = false;
                for (Store.Coin c : s.coinHistory) any |= c.user_id == u.id && c.created > from && c.created <= to;
                if (!any) break;
                days++;
            }
            Map<String, Integer> daysCoins = new LinkedHashMap<>();
            for (int d = 1; d <= 7; d++) daysCoins.put(str(d), d * 5);
            boolean profileDone = !u.about_me.isEmpty() && !u.city.isEmpty();
            long midnight = (System.currentTimeMillis() / Store.DAY + 1) * Store.DAY;
            return ok("title", "My coins", "profile_done", profileDone, "total_days", days, "total_coins", u.coins,
                    "total_coins_next", (days % 7 + 1) * 5, "total_balance", u.coins, "total_upload_today", s.coinsToday(u, "Upload"),
                    "total_contest_today", s.coinsToday(u, "Contest entry"), "total_challenge_today", s.coinsToday(u, "Challenge entry"),
                    "upgrade_done", u.role > 0 ? 1 : 0, "time_left", (int) ((midnight - System.currentTimeMillis()) / 1000),
                    "coins_profile", 10, "coins_challenge", 5, "coins_upload", 5, "coins_upgrade", 50, "coins_contest", 5, "days_coins", daysCoins);
        });
        on("mycoins/store", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.Reward w : s.rewards.values()) list.add(sh.reward(w, r.user));
            return ok("total_balance", r.user != null ? r.user.coins : 0, "rewards", list);
        });
        on("mycoins/claimreward", r -> {
            if (r.user == null) return loginRequired();
            Store.Reward w = s.rewards.get(r.i("item", -1));
            if (w == null) return o("success", "error", "btn", "OK", "url", "", "extra_info", "This reward does not exist.");
            String key = str(w.id);
            if (w.stock <= 0) return o("success", "error", "btn", "OK", "url", "", "extra_info", "This reward is sold out.");
            if (r.user.claimed.contains(key) && w.claim_limit <= 1) return o("success", "error", "btn", "OK", "url", "", "extra_info", "You already claimed this reward.");
            if (r.user.coins < w.coins_price) return o("success", "error", "btn", "OK", "url", "", "extra_info", "You need " + (w.coins_price - r.user.coins) + " more coins.");
            s.addCoins(r.user, -w.coins_price, "Reward: " + w.title);
            w.stock--;
            r.user.claimed.add(key);
            return o("success", "ok", "btn", "Done", "url", "", "extra_info", "Claimed " + w.title + ". Balance: " + r.user.coins + " coins.",
                    "avatar_circle_url", sh.avatar(r.user), "avatar_circle", sh.avatar(r.user), "total_balance", r.user.coins);
        });
        on("mycoins/history", r -> {
            if (r.user == null) return loginRequired();
            List<Store.Coin> list = new ArrayList<>();
            for (Store.Coin c : s.coinHistory) if (c.user_id == r.user.id) list.add(0, c);
            List<JsonElement> items = new ArrayList<>();
            for (Store.Coin c : page(list, r, 30)) items.add(o("the_date", Store.date(c.created), "coins", str(c.coins), "description", c.description));
            return ok("history", items, "total_balance", r.user.coins);
        });
        on("mycoins/leaderboard", r -> {
            List<Store.User> list = new ArrayList<>(s.users.values());
            list.sort((a, b) -> b.coins - a.coins);
            List<JsonElement> members = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Store.User u = list.get(i);
                List<JsonElement> photos = new ArrayList<>();
                for (Store.Photo p : s.photosOf(u.id, r.user)) if (photos.size() < 3) photos.add(o("file", p.file));
                members.add(o("position", i + 1, "username", u.username, "avatar", sh.avatar(u), "coins", u.coins, "photos", photos));
            }
            return ok("members", page(members, r, 50));
        });
        on("user/stats/get", r -> {
            if (r.user == null) return loginRequired();
            long now = System.currentTimeMillis();
            return ok("stats", o("Yesterday", periodStats(r.user, now - Store.DAY), "Last Week", periodStats(r.user, now - 7 * Store.DAY),
                    "Last Month", periodStats(r.user, now - 30 * Store.DAY), "All Time", periodStats(r.user, 0)));
        });
        on("user/stats", r -> {
            if (r.user == null) return loginRequired();
            long now = System.currentTimeMillis();
            JsonObject data = new JsonObject();
            String[][] periods = {{"all", "0"}, {"week", String.valueOf(now - 7 * Store.DAY)}, {"month", String.valueOf(now - 30 * Store.DAY)}};
            for (String[] p : periods) {
                long since = Long.parseLong(p[1]);
                int[] counts = likesAndPeers(r.user, since);
                data.addProperty(p[0] + "_peers", str(counts[1]));
                data.addProperty(p[0] + "_likes", str(counts[0]));
                data.add(p[0].equals("all") ? "all_categories_data" : p[0] + "_categories", el(distribution(r.user, since, true)));
                data.add(p[0].equals("all") ? "all_countries_data" : p[0] + "_countries", el(distribution(r.user, since, false)));
            }
            int[] week = likesAndPeers(r.user, now - 7 * Store.DAY);
            data.add("daily", o("message", "You received " + week[0] + " likes and " + week[1] + " peer awards this week.",
                    "button", "Upload a photo", "url", "/upload"));
            return o("success", true, "status", "Ok", "data", data);
        });
        on("feedback", r -> {
            if (r.user == null) return loginRequired();
            int total = s.photosOf(r.user.id, r.user).size();
            int limit = r.user.role == 0 ? 3 : 30;
            int used = r.user.feedbackUsed;
            return ok("is_first", used == 0, "total_photos", total, "feedback_left", Math.max(0, limit - used),
                    "paid_limit_popup", r.user.role > 0 && used >= limit, "lite_limit_popup", r.user.role == 0 && used >= limit);
        });
        on("user/setting/notifications", r -> {
            if (r.user == null) return loginRequired();
            String formId = "user_notifications_" + r.user.id;
            if (r.has("form_id")) {
                for (String k : new ArrayList<>(r.user.email_flags.keySet())) r.user.email_flags.put(k, "1".equals(r.p(k)));
                return o("success", true, "status", "Ok");
            }
            JsonObject form = o("form_id", o("#value", formId));
            String[] keys = {"message", "comment", "follow", "awards", "heading", "limited_contests", "tips_tutorials", "weeklyphototrifecta",
                    "weekly_stats", "announce_finalists", "announce_winner", "weekly_newsletter", "rank_update", "rank_challenge_update", "likes",
                    "new_level", "notifications_length_switch"};
            for (String k : keys) {
                form.add(k, o("#checked", String.valueOf(r.user.email_flags.getOrDefault(k, false)), "#title", k.replace('_', ' ')));
            }
            form.add("notifications_length", o("#options", o("day", o("#checked", "true"), "week", o("#checked", "false"), "month", o("#checked", "false"))));
            return ok("formdata", form);
        });
        on("user/settings?/pushnotifications", r -> {
            if (r.user == null) return loginRequired();
            boolean save = "POST".equalsIgnoreCase(r.method) && r.params.keySet().stream().anyMatch(r.user.push::containsKey);
            if (save) {
                for (String k : r.user.push.keySet()) if (r.has(k)) r.user.push.put(k, "1".equals(r.p(k)) ? 1 : 0);
                return o("success", true, "status", "Ok");
            }
            List<JsonElement> settings = new ArrayList<>();
            for (Map.Entry<String, Integer> e : r.user.push.entrySet()) {
                settings.add(o("key", e.getKey(), "value", e.getValue(), "display", "Notify me about " + e.getKey()));
            }
            return ok("logged_in", true, "title", "Push notifications", "total_hidden", "0", "settings", settings);
        });
        on("user/settings/customize", r -> {
            if (r.user == null) return loginRequired();
            List<JsonElement> cats = new ArrayList<>();
            for (Store.Category c : s.categories.values()) {
                List<Store.Photo> photos = byScore(inCategory(c, r.user));
                cats.add(o("id", c.id, "name", c.name, "name_url", c.name.toLowerCase(Locale.US).replace(' ', '-'),
                        "status", r.user.categories.contains(c.id) ? 1 : 0, "file", photos.isEmpty() ? "" : photos.get(0).file,
                        "long_description", c.description));
            }
            String[] levels = {"AMATEUR", "ADVANCED", "PRO"};
            return ok("title", "Customize your feed", "level", levels[Math.max(0, Math.min(2, r.user.level - 1))], "selected", r.user.categories,
                    "categories", cats);
        });
        on("user/category/set-multiple", r -> {
            if (r.user == null) return loginRequired();
            List<Integer> ids = new ArrayList<>();
            for (String id : r.p("ids", "").split("[ ,]+")) {
                try {
                    if (s.categories.containsKey(Integer.parseInt(id)) && !ids.contains(Integer.parseInt(id))) ids.add(Integer.parseInt(id));
                } catch (NumberFormatException ignored) {
                    // an empty piece between separators
                }
            }
            r.user.categories = ids;
            r.user.level = Math.max(1, Math.min(3, r.i("level", r.user.level)));
            return o("success", true, "status", "Ok");
        });
        on("user/settings/membership", r -> {
            if (r.user == null) return loginRequired();
            return ok("date_expires", r.user.role == 0 ? "" : Store.date(System.currentTimeMillis() + 200 * Store.DAY).substring(0, 10),
                    "recur", r.user.recur, "role", r.user.role);
        });
        on("user/setting/setrecur", r -> {
            if (r.user == null) return loginRequired();
            r.user.recur = "1".equals(r.p("recur")) || "true".equalsIgnoreCase(r.p("recur"));
            return o("success", true, "status", "Ok", "data", o("recur", r.user.recur));
        });
        on("invite/myinvitelink", r -> {
            if (r.user == null) return loginRequired();
            String token = Integer.toHexString((r.user.username + r.user.id).hashCode());
            return o("success", true, "url", "https://www.photoshare.example/invite/" + r.user.username + "?t=" + token, "token", token);
        });
    }

    private int[] likesAndPeers(Store.User u, long since) {
        int likes = 0, peers = 0;
        for (Store.Photo p : s.photosOf(u.id, null)) {
            for (long t : Store.of(s.likes, p.id).values()) if (t > since) likes++;
            for (long t : Store.of(s.awards, p.id).values()) if (t > since) peers++;
        }
        return new int[]{likes, peers};
    }

    private JsonObject periodStats(Store.User u, long since) {
        int[] lp = likesAndPeers(u, since);
        int comments = 0, views = 0, followers = 0, favs = 0;
        String popular = "";
        int best = -1;
        for (Store.Photo p : s.photosOf(u.id, null)) {
            for (Store.Comment c : s.commentsOf(p.id)) if (c.created > since && c.user_id != u.id) comments++;
            if (since == 0) views += p.views;
            int score = s.score(p);
            if (score > best) {
                best = score;
                popular = p.title;
            }
        }
        for (Map.Entry<Integer, Map<Integer, Long>> e : s.follows.entrySet()) {
            Long t = e.getValue().get(u.id);
            if (t != null && t > since) followers++;
        }
        for (Store.Collection c : s.collections.values()) for (Integer id : c.photos) if (s.photos.containsKey(id) && s.photos.get(id).user_id == u.id) favs++;
        return o("peers", lp[1], "likes", lp[0], "trifectas", 0, "comments", comments, "followers", followers, "Views", views, "favs", favs,
                "emotions", 0, "profile", 0, "time", 0, "time_media_id", 0, "popular", popular);
    }

    /** Shares of likes and awards received since a time, by photo category or by the giver's country. */
    private List<JsonElement> distribution(Store.User u, long since, boolean byCategory) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (Store.Photo p : s.photosOf(u.id, null)) {
            for (Map<Integer, Map<Integer, Long>> rel : java.util.Arrays.asList(s.likes, s.awards)) {
                for (Map.Entry<Integer, Long> e : Store.of(rel, p.id).entrySet()) {
                    if (e.getValue() <= since) continue;
                    Store.User giver = s.users.get(e.getKey());
                    String key = byCategory ? (s.categories.containsKey(p.category) ? s.categories.get(p.category).name : "Other")
                            : (giver != null && !giver.country.isEmpty() ? giver.country : "Other");
                    counts.merge(key, 1, Integer::sum);
                    total++;
                }
            }
        }
        List<JsonElement> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) list.add(o("name", e.getKey(), "percent", Math.round(100f * e.getValue() / total)));
        return list;
    }

    // =====================================================================================
    // Blog, HTML pages and WebViews

    private void blogAndPages() {
        on("blog/discover", r -> {
            List<JsonElement> finalist = new ArrayList<>(), winner = new ArrayList<>(), tutorial = new ArrayList<>();
            JsonObject viewmore = o();
            for (Store.Blog b : s.blog) {
                switch (b.kind) {
                    case "finalist": finalist.add(sh.blog(b)); break;
                    case "winner": winner.add(sh.blog(b)); break;
                    case "tutorial": case "behind-the-lens": tutorial.add(sh.blog(b)); break;
                    default: viewmore = sh.blog(b);
                }
            }
            return o("success", true, "finalist", finalist, "winner", winner, "tutorial", tutorial, "viewmore", viewmore);
        });
        on("blog/finalists-v2", r -> ok("contents", blogList(r, "finalist", "winner")));
        on("blog/behind-the-lens-v2", r -> ok("contents", blogList(r, "tutorial", "behind-the-lens")));
        on("blog", r -> ok("contents", blogList(r)));
        on("blog/(.+)", r -> {
            Store.Blog b = null;
            for (Store.Blog x : s.blog) if (r.g(1).equalsIgnoreCase(x.slug) || r.g(1).endsWith("/" + x.slug)) b = x;
            if (b == null) return error("Unknown blog post");
            int i = s.blog.indexOf(b);
            Store.Blog next = s.blog.get((i + 1) % s.blog.size());
            JsonObject post = sh.blog(b);
            String html = b.content;
            for (Integer id : b.photos) {
                if (s.photos.containsKey(id)) html += "<p><img src=\"/media/" + s.photos.get(id).file.replace(".jpg", "_large.jpg") + "\"/></p>";
            }
            post.addProperty("content", html);
            JsonObject nb = sh.blog(next);
            return ok("post", java.util.Arrays.asList(post, o("category", b.kind)),
                    "next_banner", o("first_image", nb.get("first_image"), "post_title", next.title, "permalink", nb.get("permalink")));
        });
        on("", r -> page("Photo community", "<p>" + s.users.size() + " members, " + s.photos.size() + " photos, "
                + s.contestsOf("contest").size() + " contests.</p>"));
        on("terms", r -> page("Terms of use", "<section><h2>Terms of use</h2><p>These terms cover the use of this local replacement server. "
                + "It holds " + s.users.size() + " members and " + s.photos.size() + " photos; nothing leaves this machine.</p></section>"));
        on("privacy-policy", r -> page("Privacy policy", "<section><h2>Privacy policy</h2><p>Accounts, photos and messages are kept in "
                + "memory by this local server and are gone when it stops.</p></section>"));
        on("about-us", r -> page("About", "<section><h2>About</h2><p>A photo community: contests, challenges and friends.</p></section>"));
    }

    private List<JsonElement> blogList(ReplacementServer.Req r, String... kinds) {
        List<Store.Blog> list = new ArrayList<>();
        for (Store.Blog b : s.blog) if (kinds.length == 0 || java.util.Arrays.asList(kinds).contains(b.kind)) list.add(b);
        list.sort((a, b) -> Long.compare(b.created, a.created));
        List<JsonElement> out = new ArrayList<>();
        for (Store.Blog b : page(list, r, 10)) out.add(sh.blog(b));
        return out;
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The inbox WebView page (messages?th=...) when asked for HTML. */
    String inboxPage(Store.User me) {
        if (me == null) return page("Messages", "<p>Log in to read your messages.</p>");
        StringBuilder b = new StringBuilder();
        Map<Integer, Store.Message> last = new LinkedHashMap<>();
        for (Store.Message m : s.messages) if (m.from == me.id || m.to == me.id) last.put(m.conv_id, m);
        for (Store.Message m : last.values()) {
            Store.User other = s.users.get(m.from == me.id ? m.to : m.from);
            b.append("<div class=\"conversation\"><b>").append(esc(other != null ? other.username : "?")).append("</b>: ")
                    .append(esc(m.text)).append(" <small>").append(Store.date(m.created)).append("</small></div>");
        }
        return page("Messages", last.isEmpty() ? "<p>No messages yet.</p>" : b.toString());
    }
}
