// Replacement for the app's video API server (not available here): answers the videoWeb/ and web/ calls
// from data held in memory (loaded from JSON), on a free port of the loopback address; sets "api.url".
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Each request body is parsed as JSON, and handle routes it by path to answer while holding the
 * server's lock. answer reads and changes the shared video, collection and comment lists and the
 * user tables, and the test helpers such as viewCount and favourites read the same state under
 * that lock. Logging in with a new tId/loginPlat pair adds a user whose id is its position in the
 * list, and each login issues a fresh token that later calls must send back. Lists are returned
 * through page, which treats minId as an offset and returns the next offset, and preview paths get
 * a 160x90 PNG of one colour derived from the video id. After start, call load or loadSample;
 * until then every list call answers 10004.
 */
public class ApiServer {
    static class Video {
        int id, viewCount, uploadTime, type, collectionId;
        String videoId = "", preview, videoTitle = "", vidoeTime = "", collectionTitle = "";
    }

    static class Collection {
        int id;
        String title = "";
    }

    static class Comment {
        int collectionId, time;
        String userName = "", userPic = "", content = "";
    }

    static class Data {
        List<Video> videos = new ArrayList<>();
        List<Collection> collections = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class User {
        int userId;
        String token, userName, userPic;
        List<Integer> favs = new ArrayList<>(); // newest first
    }

    private static final Comparator<Video> NEWEST = (a, b) -> a.uploadTime != b.uploadTime ? b.uploadTime - a.uploadTime : b.id - a.id;
    private static final Comparator<Video> MOST_VIEWED = (a, b) -> a.viewCount != b.viewCount ? b.viewCount - a.viewCount : NEWEST.compare(a, b);
    private static ApiServer instance;

    private final Gson gson = new Gson();
    private final String url;
    private Data data = new Data();
    private final Map<Integer, Video> videos = new HashMap<>();
    private final Map<String, User> logins = new HashMap<>(); // tId/loginPlat -> user
    private final List<User> users = new ArrayList<>();       // index = userId - 1

    /** One server per class loader (Robolectric sandbox), shared by its tests like the app's Retrofit singletons. */
    public static synchronized ApiServer start() throws IOException, InterruptedException {
        if (instance == null) instance = new ApiServer();
        return instance;
    }

    private ApiServer() throws IOException, InterruptedException {
        final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        Thread t = new Thread(http::start); // a daemon starter makes a daemon dispatcher: the server never holds the JVM
        t.setDaemon(true);
        t.start();
        t.join();
        url = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
        System.setProperty("api.url", url);
    }

    public String url() {
        return url;
    }

    /** Replaces all data; users, tokens and favourites are forgotten. */
    public synchronized ApiServer load(String json) {
        data = gson.fromJson(json, Data.class);
        Map<Integer, String> titles = new HashMap<>();
        for (Collection c : data.collections) titles.put(c.id, c.title);
        videos.clear();
        for (Video v : data.videos) {
            v.preview = url + "preview/" + v.id + ".png";
            v.collectionTitle = titles.containsKey(v.collectionId) ? titles.get(v.collectionId) : "";
            videos.put(v.id, v);
        }
        logins.clear();
        users.clear();
        return this;
    }

    /** Loads sample-data.json from the class path, else from stubs/server/ under the working directory. */
    public ApiServer loadSample() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/sample-data.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/server/sample-data.json"));
        try (Scanner sc = new Scanner(in, "UTF-8")) {
            return load(sc.useDelimiter("\\A").next());
        }
    }

    public synchronized int viewCount(int id) {
        return videos.get(id).viewCount;
    }

    /** Video ids of the user's favourites, newest first. */
    public synchronized List<Integer> favourites(int userId) {
        return new ArrayList<>(users.get(userId - 1).favs);
    }

    /** The user's current token, null when no such user logged in. */
    public synchronized String token(int userId) {
        return userId > 0 && userId <= users.size() ? users.get(userId - 1).token : null;
    }

    /** Comment texts on the collection, newest first. */
    public synchronized List<String> comments(int collectionId) {
        List<String> r = new ArrayList<>();
        for (Comment c : commentsOn(collectionId)) r.add(c.content);
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/preview/") && path.endsWith(".png")) {
                out = png(Integer.parseInt(path.substring(9, path.length() - 4)));
                type = "image/png";
            } else {
                JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                String json;
                synchronized (this) {
                    Object a = answer(path, e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
                    json = a == null ? null : gson.toJson(a);
                }
                if (json == null) code = 404;
                out = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 400;
            out = gson.toJson(ans(10002, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private Object answer(String path, JsonObject b) {
        Map<String, Object> m;
        User u;
        Video v;
        switch (path) {
            case "/videoWeb/getVideoList": {
                List<Video> l = ofType(i(b, "type"), "viewdesc".equals(s(b, "sort")) ? MOST_VIEWED : NEWEST);
                if (b.has("viewCount")) l.removeIf(x -> x.viewCount < i(b, "viewCount"));
                return page(l, i(b, "minId"), i(b, "count"), "list");
            }
            case "/videoWeb/getRecommendVideoList": {
                List<Video> l = ofType(i(b, "type"), MOST_VIEWED);
                return page(l, 0, l.size(), "list");
            }
            case "/videoWeb/getSearchVideoList": {
                String q = s(b, "search").toLowerCase();
                List<Video> l = new ArrayList<>();
                for (Video x : data.videos) if (x.videoTitle.toLowerCase().contains(q)) l.add(x);
                l.sort(NEWEST);
                return page(l, i(b, "minId"), i(b, "count"), "list");
            }
            case "/videoWeb/sendVideoViewCount":
                if ((v = videos.get(i(b, "id"))) == null) return ans(10002, "No such video");
                v.viewCount++;
                return ans(10000, "success");
            case "/videoWeb/sendCollectMessage":
            case "/videoWeb/sendDelCollectMessage":
                if ((u = user(i(b, "uid"), s(b, "token"))) == null) return badToken();
                if (!videos.containsKey(i(b, "vId"))) return ans(10002, "No such video");
                u.favs.remove((Integer) i(b, "vId"));
                if (path.endsWith("/sendCollectMessage")) u.favs.add(0, i(b, "vId"));
                return ans(10000, "success");
            case "/videoWeb/getCollectMessage": {
                if ((u = user(i(b, "uid"), s(b, "token"))) == null) return badToken();
                List<Video> l = new ArrayList<>();
                for (int id : u.favs) l.add(videos.get(id));
                return page(l, 0, l.size(), "list");
            }
            case "/videoWeb/getCollectionVideoList": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Collection c : data.collections) {
                    List<Video> cv = ofCollection(c.id);
                    Map<String, Object> cm = new LinkedHashMap<>();
                    cm.put("id", c.id);
                    cm.put("title", c.title);
                    cm.put("list", cv.subList(0, Math.min(cv.size(), Math.max(0, i(b, "videoCount")))));
                    l.add(cm);
                }
                return page(l, i(b, "minId"), i(b, "collectionCount"), "collectionList");
            }
            case "/videoWeb/getCollectVideoListAll":
                return page(ofCollection(i(b, "collectionId")), i(b, "minId"), i(b, "count"), "list");
            case "/web/sendLogin": {
                String key = s(b, "tId") + "/" + i(b, "loginPlat");
                if ((u = logins.get(key)) == null) {
                    logins.put(key, u = new User());
                    users.add(u);
                    u.userId = users.size();
                }
                u.token = UUID.randomUUID().toString().replace("-", "");
                u.userName = s(b, "userName");
                u.userPic = s(b, "userPic");
                m = ans(10000, "success");
                m.put("userId", u.userId);
                m.put("userToken", u.token);
                return m;
            }
            case "/web/getComment":
                return page(commentsOn(i(b, "collectionId")), i(b, "minId"), i(b, "count"), "list");
            case "/web/submitComment": {
                if ((u = user(i(b, "userId"), s(b, "userToken"))) == null) return badToken();
                Comment c = new Comment();
                c.collectionId = i(b, "collectionId");
                c.content = s(b, "content");
                c.userName = u.userName;
                c.userPic = u.userPic;
                c.time = (int) (System.currentTimeMillis() / 1000);
                data.comments.add(0, c);
                m = ans(10000, "success");
                m.put("list", Arrays.asList(c));
                return m;
            }
            default:
                return null;
        }
    }

    private List<Video> ofType(int type, Comparator<Video> order) {
        List<Video> l = new ArrayList<>();
        for (Video v : data.videos) if (v.type == type) l.add(v);
        l.sort(order);
        return l;
    }

    private List<Video> ofCollection(int id) {
        List<Video> l = new ArrayList<>();
        for (Video v : data.videos) if (v.collectionId == id) l.add(v);
        l.sort(NEWEST);
        return l;
    }

    private List<Comment> commentsOn(int collectionId) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : data.comments) if (c.collectionId == collectionId) l.add(c);
        l.sort((a, b) -> b.time - a.time); // stable: of equal times the later submitted (listed first) stays first
        return l;
    }

    private User user(int userId, String token) {
        User u = userId > 0 && userId <= users.size() ? users.get(userId - 1) : null;
        return u != null && u.token.equals(token) ? u : null;
    }

    /** count items after the offset minId; the answer's minId is the offset after them; an empty list -> 10004. */
    private static Map<String, Object> page(List<?> all, int minId, int count, String key) {
        if (all.isEmpty()) return ans(10004, "No data");
        int from = Math.min(Math.max(0, minId), all.size());
        List<?> p = new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(0, count))));
        Map<String, Object> m = ans(10000, "success");
        m.put("minId", from + p.size());
        m.put(key, p);
        return m;
    }

    private static Map<String, Object> ans(int stat, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stat", stat);
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> badToken() {
        return ans(10002, "Invalid token, please log in again");
    }

    private static int i(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsInt() : 0;
    }

    private static String s(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : "";
    }

    private static byte[] png(int id) throws IOException {
        int w = 160, h = 90;
        int[] px = new int[w * h];
        Arrays.fill(px, Color.HSBtoRGB(id * 0.618f % 1, 0.55f, 0.85f));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }
}
