// Stands in for the app's web server (not available): a small stateful replacement on the JDK's
// HTTP server, listening on 127.0.0.1 (port 8089 unless given). It answers the web-service paths
// the app calls (Api), serves the media files and the HTML pages the WebViews load.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplacementServer {

    public static final int DEFAULT_PORT = 8089;
    private static final Gson GSON = new Gson();
    private static final Pattern SIZE_SUFFIX = Pattern.compile(
            "_(preview|widepreview400|widepreview|medium|large1300|large1600|large|banner|200x200|280x280|380x380|75x75|35x35|wideblur|wide|thumb)(?=\\.)");

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final Api api;
    private Pattern held;

    private ReplacementServer(int port, File home) throws Exception {
        File uploads = Files.createTempDirectory("stubserver-uploads").toFile();
        store = new Store(home, uploads);
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 with the seed in stubs/server (see {@link #home()}). */
    public static ReplacementServer start(int port) throws Exception {
        return start(port, home());
    }

    public static ReplacementServer start(int port, File home) throws Exception {
        ReplacementServer server = new ReplacementServer(port, home);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The folder holding seed.json and media/: -Dstubserver.home, else stubs/server above the working directory. */
    static File home() {
        String prop = System.getProperty("stubserver.home");
        if (prop != null) return new File(prop);
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/server");
            if (new File(candidate, "seed.json").isFile()) return candidate;
            if (new File(dir, "seed.json").isFile() && new File(dir, "media").isDirectory()) return dir;
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstubserver.home");
    }

    // ---- read-only views of the state, for the app's tests

    public boolean hasUser(String username) {
        synchronized (store) {
            return store.userByName(username) != null;
        }
    }

    /** Titles of the member's photos, newest first. */
    public List<String> photoTitles(String username) {
        List<String> titles = new ArrayList<>();
        synchronized (store) {
            Store.User u = store.userByName(username);
            if (u != null) for (Store.Photo p : store.photosOf(u.id, null)) titles.add(p.title);
        }
        return titles;
    }

    /** Texts of the messages the member received, oldest first. */
    public List<String> messagesTo(String username) {
        List<String> texts = new ArrayList<>();
        synchronized (store) {
            Store.User u = store.userByName(username);
            if (u != null) for (Store.Message m : store.messages) if (m.to == u.id) texts.add(m.text);
        }
        return texts;
    }

    public boolean isFollowing(String follower, String followed) {
        synchronized (store) {
            Store.User a = store.userByName(follower), b = store.userByName(followed);
            return a != null && b != null && store.isFollowing(a, b.id);
        }
    }

    /** Usernames of the members who liked the photo. */
    public List<String> likers(int photoId) {
        List<String> names = new ArrayList<>();
        synchronized (store) {
            for (Integer id : Store.of(store.likes, photoId).keySet()) if (store.users.containsKey(id)) names.add(store.users.get(id).username);
        }
        return names;
    }

    /** Comment texts on the photo, oldest first. */
    public List<String> comments(int photoId) {
        List<String> texts = new ArrayList<>();
        synchronized (store) {
            for (Store.Comment c : store.commentsOf(photoId)) texts.add(c.comment);
        }
        return texts;
    }

    public int coins(String username) {
        synchronized (store) {
            Store.User u = store.userByName(username);
            return u == null ? 0 : u.coins;
        }
    }

    /** The member's role (0 free) and whether the membership renews, e.g. "role 2, renews". */
    public String membership(String username) {
        synchronized (store) {
            Store.User u = store.userByName(username);
            return u == null ? "" : "role " + u.role + (u.recur ? ", renews" : ", ends");
        }
    }

    /** For the app's tests: answers to paths matching the pattern wait until {@link #release()}, as on a slow network. */
    public synchronized void hold(String pathPattern) {
        held = Pattern.compile(pathPattern);
    }

    public synchronized void release() {
        held = null;
        notifyAll();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ReplacementServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("Replacement server listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** One request: path (decoded, without surrounding slashes), parameters of query and body, upload parts, session. */
    static final class Req {
        String method, path, query, th;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        Store.User user;
        Matcher m;
        String setCookie;

        String p(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String p(String key, String def) {
            String v = p(key);
            return v == null ? def : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        List<String> all(String key) {
            List<String> v = params.get(key);
            return v == null ? new ArrayList<>() : v;
        }

        String g(int group) {
            return m.group(group);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String rawPath = ex.getRequestURI().getRawPath();
            r.path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8").replaceAll("/{2,}", "/").replaceAll("^/|/$", "").trim();
            r.query = ex.getRequestURI().getRawQuery();
            parseForm(r.query, r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            if (r.path.startsWith("media/") || r.path.equals("media")) {
                serveMedia(ex, r.path.substring(Math.min(6, r.path.length())));
                return;
            }
            synchronized (this) {
                while (held != null && held.matcher(r.path).matches()) wait();
            }
            identify(r, ex.getRequestHeaders().getFirst("Cookie"));
            Object result;
            synchronized (store) {
                result = api.dispatch(r);
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            if (result == null) {
                JsonObject error = Api.error("Not found: " + r.path);
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof JsonElement) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8));
            } else {
                String text = result.toString();
                String ct = text.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
                send(ex, 200, ct, text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(Api.error("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The session: the th parameter, else the th cookie. A known th in the request is set as the cookie. */
    private void identify(Req r, String cookieHeader) {
        String th = r.p("th");
        if (th != null && !th.isEmpty()) {
            synchronized (store) {
                Integer id = store.sessions.get(th);
                if (id != null) {
                    r.user = store.users.get(id);
                    r.th = th;
                    r.setCookie = "th=" + th + "; Path=/";
                    return;
                }
            }
        }
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("th")) {
                    synchronized (store) {
                        Integer id = store.sessions.get(kv[1]);
                        if (id != null) {
                            r.user = store.users.get(id);
                            r.th = kv[1];
                        }
                    }
                }
            }
        }
    }

    private void serveMedia(HttpExchange ex, String path) throws IOException {
        File file = mediaFile(path);
        String name = file.getName().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** The stored file for a media path: as named, else without its size suffix, else the placeholder. */
    File mediaFile(String path) {
        String clean = path.replace("..", "");
        String plain = SIZE_SUFFIX.matcher(clean).replaceAll("");
        String[] candidates = {clean, plain, plain.replaceAll("\\.(png|jpeg)$", ".jpg")};
        for (File dir : new File[]{store.uploadDir, store.mediaDir}) {
            for (String c : candidates) {
                File f = new File(dir, c);
                if (f.isFile()) return f;
            }
        }
        return new File(store.mediaDir, clean.toLowerCase().endsWith(".png") ? "placeholder.png" : "placeholder.jpg");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            into.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: text fields go to the parameters, file parts to files (by field name). */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        byte[] boundary = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), data);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.params.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
