/*
 * Stand-in for the servers the app talks to and that can't be had: the API behind net/IGameService
 * (every call ApiClient makes), the OSS signing URL util/OssUploader asks (oss/getAppSign) and the
 * OSS bucket "qiguo" it uploads media to and later shows them from (PUT/GET /qiguo/<key>; a PUT is also
 * taken as "//<key>" or "/<key>", what the OSS SDK 2.9.5 sends for an IP or an own-domain endpoint).
 * It keeps everything in memory, seeded from a JSON file (stubs/server/seed.json), and answers in the
 * ResponseData envelope {"error":"1","success":true,"msg":"ok","npi":N,"data":...} ("0" = failure).
 * Run:   java -cp <classes>:gson-2.8.5.jar stub.server.StubServer <port> <seed.json>
 * Tests: StubServer s = StubServer.start(0, path); s.port(); s.baseUrl(); s.lastSmsCode(phone); s.stop();
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers every request from maps and lists filled from the seed file and changed only in memory.
 * Nothing is written back, so posts, accounts, tokens and uploaded objects are gone once the
 * process ends, unlike OSS, which keeps stored objects. handle sends each request either to the
 * bucket handling in oss or to the JSON API in api. API routes run one at a time under the
 * server's lock, while OSS bodies are read outside it and only the object maps are touched under
 * it.
 */
public final class StubServer {

    /** Same key as the app's util/RequestSigner.SIGN_KEY. */
    static final String SIGN_KEY = "wanya-request-key";
    /** Paths whose params go through RequestSigner.signParams in ApiClient (core.md 1d "signed"). */
    static final Set<String> SIGNED = new HashSet<>(Arrays.asList("/login/login", "/login/sendMsg",
            "/dynamic/getLabel", "/follow/circleFollow", "/v2.article/release", "/user/upPassword",
            "/user/checkOldPhone", "/user/bindPhone", "/user/upData", "/login/upPassword", "/follow/userFollow",
            "/article/reply", "/user/msgRead", "/article/fabulous", "/article/report", "/user/setPhone",
            "/article/delete", "/credit_store/products", "/credit_store/show", "/credit_store/exchange",
            "/credit_store/exchangeLogs", "/article/share"));

    private interface Api {
        JsonElement call(Map<String, String> p) throws Fail;
    }

    private static final class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    private final HttpServer http;
    private final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Api> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject seed;
    private int pageSize;
    private int nextId;
    /** The next-page cursor of the answer being built (0 = no more). */
    private int npi;

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>(), circles = new LinkedHashMap<>(),
            labels = new LinkedHashMap<>(), posts = new LinkedHashMap<>(), replies = new LinkedHashMap<>(),
            products = new LinkedHashMap<>(), notices = new LinkedHashMap<>();
    /** uid -> followed uids, uid -> followed circle ids, post/reply id -> uids that liked it. */
    private final Map<Integer, Set<Integer>> userFollows = new HashMap<>(), circleFollows = new HashMap<>(),
            postLikes = new HashMap<>(), replyLikes = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>(), exchanges = new ArrayList<>(), reports = new ArrayList<>();
    private final Set<String> noticeRead = new HashSet<>();
    private final Map<String, Integer> tokens = new HashMap<>(), unbindSigns = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(), lastSms = new HashMap<>(), objectTypes = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();

    private StubServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        load(new JsonParser().parse(text.replace("{server}", baseUrl())).getAsJsonObject());
        routes();
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        StubServer server = new StubServer(port, seedPath);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's wanya.server setting, with its trailing slash. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Requests being answered right now (tests wait for 0). */
    public int activeRequests() {
        return active.get();
    }

    /** The last SMS code issued for this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.out.println("usage: StubServer <port> <seed.json>");
            return;
        }
        StubServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("[stub] listening on " + server.baseUrl());
    }

    // ------------------------------------------------------------------ seed

    private void load(JsonObject s) {
        seed = s;
        pageSize = s.has("page_size") ? s.get("page_size").getAsInt() : 10;
        index(s, "labels", "id", labels, null);
        index(s, "circles", "id", circles, null);
        index(s, "products", "id", products, null);
        index(s, "notices", "id", notices, null);
        index(s, "users", "uid", users, null);
        index(s, "posts", "id", posts, postLikes);
        index(s, "replies", "id", replies, replyLikes);
        for (JsonObject u : users.values()) {
            for (JsonElement f : arr(u, "follows")) set(userFollows, id(u)).add(f.getAsInt());
            for (JsonElement c : arr(u, "circles")) set(circleFollows, id(u)).add(c.getAsInt());
        }
        for (JsonElement e : arr(s, "exchanges")) {
            e.getAsJsonObject().addProperty("created", parseTime(str(e.getAsJsonObject(), "time")));
            exchanges.add(e.getAsJsonObject());
        }
        if (s.has("objects")) {
            for (Map.Entry<String, JsonElement> o : s.getAsJsonObject("objects").entrySet()) {
                objects.put(o.getKey(), Base64.getDecoder().decode(o.getValue().getAsString()));
            }
        }
    }

    /** Seed list -> id map; "time" becomes epoch seconds in "created"; "likes" fill the like sets; new ids start above. */
    private void index(JsonObject s, String list, String key, Map<Integer, JsonObject> into, Map<Integer, Set<Integer>> likes) {
        for (JsonElement e : arr(s, list)) {
            JsonObject o = e.getAsJsonObject();
            int id = num(o, key);
            if (o.has("time")) o.addProperty("created", parseTime(str(o, "time")));
            into.put(id, o);
            if (likes != null) for (JsonElement l : arr(o, "likes")) set(likes, id).add(l.getAsInt());
            nextId = Math.max(nextId, id + 1000);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        active.incrementAndGet();
        try {
            // the raw target: the OSS SDK 2.9.5 sends "//<key>" for an IP endpoint, which URI.getPath() misreads
            String path = ex.getRequestURI().toString().replaceFirst("\\?.*", "");
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            String bucket = str(seed.getAsJsonObject("oss"), "bucket");
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            if (path.startsWith("/" + bucket + "/")) {                                   // path style
                oss(ex, bucket, path.substring(bucket.length() + 2));
            } else if (host.startsWith(bucket + ".") || "PUT".equals(ex.getRequestMethod())) {
                oss(ex, bucket, path.replaceFirst("^/+", ""));                           // virtual host, IP or own domain
            } else {
                api(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            active.decrementAndGet();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        }
        JsonObject out = new JsonObject();
        int status = 200;
        synchronized (this) {
            try {
                Api api = routes.get(path);
                if (api == null) {
                    status = 404;
                    throw new Fail("no such endpoint: " + path);
                }
                if (SIGNED.contains(path) && !signatureOk(p)) throw new Fail("签名错误");
                npi = 0;
                JsonElement data = api.call(p);
                out.addProperty("error", "1");
                out.addProperty("success", true);
                out.addProperty("msg", "ok");
                out.addProperty("npi", npi);
                out.add("data", data);
            } catch (Fail f) {
                out.addProperty("error", "0");
                out.addProperty("success", false);
                out.addProperty("msg", f.getMessage());
                out.addProperty("npi", 0);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out.addProperty("error", "0");
                out.addProperty("success", false);
                out.addProperty("msg", String.valueOf(e));
                out.addProperty("npi", 0);
            }
        }
        System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " -> " + out.get("msg").getAsString());
        send(ex, status, "application/json; charset=utf-8", new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** OSS bucket: PUT stores an object after checking its Authorization, GET serves it back. */
    private void oss(HttpExchange ex, String bucket, String key) throws IOException {
        String method = ex.getRequestMethod();
        // Only a single-request PUT is handled in this stub. The query string never reaches the
        // key or the signed string, so a multipart part upload carrying partNumber and uploadId
        // would simply overwrite the object. OSS instead signs such subresources and assembles the
        // parts on completion.
        if ("PUT".equals(method)) {
            byte[] body = readAll(ex.getRequestBody());
            TreeMap<String, String> signed = new TreeMap<>();
            signed.put("content-type", "");
            signed.put("content-md5", "");
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                String k = h.getKey().toLowerCase();
                // Content-MD5 only enters the signed string here and is never compared with the
                // body; OSS refuses a body whose MD5 does not match the header.
                if (k.equals("content-type") || k.equals("content-md5") || k.equals("date") || k.startsWith("x-oss-")) {
                    signed.put(k, h.getValue().get(0).trim());
                }
            }
            StringBuilder sts = new StringBuilder("PUT\n");
            for (Map.Entry<String, String> e : signed.entrySet()) {
                sts.append(e.getKey().startsWith("x-oss-") ? e.getKey() + ":" + e.getValue() : e.getValue()).append('\n');
            }
            sts.append('/').append(bucket).append('/').append(key);
            // No check of the Date header follows the signature here, so an old signed request
            // still passes; OSS refuses a request whose Date is more than about fifteen minutes
            // off its own clock.
            if (!ossSign(sts.toString()).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                ossError(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match");
                return;
            }
            String etag = hex(digest("MD5", body)).toUpperCase();
            synchronized (this) {
                // Only the body and Content-Type are kept. x-oss-meta-* headers are signed but
                // dropped, so a later GET returns none of them, unlike OSS, which gives user
                // metadata back on GET.
                objects.put(key, body);
                objectTypes.put(key, signed.get("content-type"));
            }
            ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            send(ex, 200, null, new byte[0]);
        } else if ("GET".equals(method)) {
            byte[] body;
            String type;
            synchronized (this) {
                body = objects.get(key);
                type = objectTypes.get(key);
            }
            if (body == null) {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            // The Range header is ignored and the whole body always comes back with 200, whereas
            // OSS answers a Range request with 206 and only the bytes asked for.
            send(ex, 200, type == null || type.isEmpty() ? guessType(key) : type, body);
        } else {
            ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private void ossError(HttpExchange ex, int status, String code, String msg) throws IOException {
        System.out.println("[stub] OSS " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + code);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + msg
                + "</Message><RequestId>" + requestId() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private String requestId() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return hex(b).toUpperCase();
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.getResponseHeaders().set("x-oss-request-id", requestId());
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static String guessType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".m4a")) return "audio/mp4";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ------------------------------------------------------------------ signing

    /** CONTRACTS.md: sha256 hex of the key-sorted "k=v&..." of every param but signature, + "&key=" + SIGN_KEY. */
    private static boolean signatureOk(Map<String, String> p) {
        TreeMap<String, String> sorted = new TreeMap<>(p);
        String given = sorted.remove("signature");
        if (given == null) return false;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&key=").append(SIGN_KEY);
        return hex(digest("SHA-256", sb.toString().getBytes(StandardCharsets.UTF_8))).equals(given);
    }

    /** "OSS <accessKeyId>:<base64 HMAC-SHA1 of content>", as the Aliyun OSS V1 scheme signs. */
    private String ossSign(String content) {
        JsonObject oss = seed.getAsJsonObject("oss");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(str(oss, "access_key_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return "OSS " + str(oss, "access_key_id") + ":"
                    + Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ------------------------------------------------------------------ small helpers

    private static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static int num(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    private static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int n(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> m, int k) {
        return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
    }

    private static Set<String> idSet(String ids) {
        Set<String> set = new HashSet<>();
        for (String x : ids.split(",")) if (!x.trim().isEmpty()) set.add(x.trim());
        return set;
    }

    private static JsonArray strings(String commaList) {
        JsonArray a = new JsonArray();
        for (String x : commaList.split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
        return a;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long parseTime(String t) {
        if (t.isEmpty()) return now();
        try {
            return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(t).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad seed time " + t);
        }
    }

    private static String time(long sec, String pattern) {
        return new SimpleDateFormat(pattern).format(sec * 1000);
    }

    private static String time(long sec) {
        return time(sec, "yyyy-MM-dd HH:mm");
    }

    private static long created(JsonObject o) {
        return o.get("created").getAsLong();
    }

    private static void fail(String msg) throws Fail {
        throw new Fail(msg);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /**
     * One page of items: page 0 and 1 are the first page; the items start at (page-1)*size, skipping
     * those whose "id" is in the comma-separated ids the client already shows; npi = page+1 while
     * items remain, else 0.
     */
    private JsonArray page(List<JsonObject> items, Map<String, String> p) {
        int page = Math.max(1, n(s(p, "page")));
        Set<String> skip = idSet(s(p, "ids"));
        JsonArray out = new JsonArray();
        int i = (page - 1) * pageSize;
        for (; i < items.size() && out.size() < pageSize; i++) {
            if (!skip.contains(str(items.get(i), "id"))) out.add(items.get(i));
        }
        npi = i < items.size() ? page + 1 : 0;
        return out;
    }

    /** The caller: the user of the token the request carries, else of its uid param. */
    private JsonObject me(Map<String, String> p) {
        Integer uid = tokens.get(s(p, "token"));
        return uid != null ? users.get(uid) : users.get(n(s(p, "uid")));
    }

    private JsonObject need(Map<String, String> p) throws Fail {
        JsonObject u = me(p);
        if (u == null) fail("请先登录");
        return u;
    }

    private JsonObject tokenUser(Map<String, String> p) {
        Integer uid = tokens.get(s(p, "token"));
        return uid == null ? null : users.get(uid);
    }

    private static int id(JsonObject u) {
        return u == null ? 0 : num(u, "uid");
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (!phone.isEmpty() && phone.equals(str(u, "cellphone"))) return u;
        return null;
    }

    private void checkCode(String phone, String type, String code) throws Fail {
        String key = phone + "|" + type;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) fail("验证码错误");
        smsCodes.remove(key);
    }

    private void addCredits(JsonObject u, String rule) {
        if (u != null) u.addProperty("credits", num(u, "credits") + num(seed.getAsJsonObject("credit_rules"), rule));
    }

    private void message(int to, int from, int type, int articleId, String content) {
        if (to == from || !users.containsKey(to)) return;
        messages.add(obj("id", nextId++, "to", to, "from", from, "type", type, "article_id", articleId,
                "content", content, "created", now(), "read", false));
    }

    // ------------------------------------------------------------------ views (JSON keys = bean fields)

    private JsonObject loginEntity(JsonObject u, String token) {
        return obj("token", token, "uid", String.valueOf(id(u)), "username", str(u, "username"),
                "cellphone", str(u, "cellphone"), "avatar", str(u, "avatar"), "usernick", str(u, "usernick"),
                "gender", num(u, "gender"), "autograph", str(u, "autograph"),
                "is_circle", !set(circleFollows, id(u)).isEmpty());
    }

    private List<JsonObject> labelList(Iterable<Integer> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (int i : ids) if (labels.containsKey(i)) l.add(obj("id", i, "name", str(labels.get(i), "name"), "color", str(labels.get(i), "color")));
        return l;
    }

    private int replyCount(int postId) {
        int c = 0;
        for (JsonObject r : replies.values()) if (num(r, "article_id") == postId) c++;
        return c;
    }

    private JsonObject postView(JsonObject post, JsonObject viewer) {
        int id = num(post, "id"), uid = num(post, "uid");
        JsonObject author = users.get(uid), circle = circles.get(num(post, "circle_id"));
        JsonObject label = labels.get(num(post, "label_id"));
        JsonArray labelNames = new JsonArray();
        if (label != null && num(label, "id") != 0) labelNames.add(str(label, "name"));
        JsonArray images = arr(post, "img_url");
        JsonObject v = obj("id", id, "type", num(post, "type"), "uid", uid, "avatar", str(author, "avatar"),
                "usernick", str(author, "usernick"), "autograph", str(author, "autograph"),
                "time", time(created(post)), "publish", str(circle, "name"), "square_id", String.valueOf(num(post, "circle_id")),
                "img_url", images, "video_url", arr(post, "video_url"),
                "video_time", post.has("video_time") ? post.get("video_time").getAsLong() : 0L,
                "label", labelNames, "reply_sum", replyCount(id), "fabulous_sum", set(postLikes, id).size(),
                "is_fabulous", set(postLikes, id).contains(id(viewer)),
                "is_follow", set(userFollows, id(viewer)).contains(uid),
                "icon", images.size() > 0 ? images.get(0).getAsString() : str(circle, "icon"));
        for (String k : new String[]{"title", "content", "audio_url", "audio_title", "audio_time", "link_url", "link_title"}) {
            v.addProperty(k, str(post, k));
        }
        return v;
    }

    private List<JsonObject> postViews(Predicate<JsonObject> filter, Comparator<JsonObject> order, JsonObject viewer) {
        return posts.values().stream().filter(filter).sorted(order)
                .map(x -> postView(x, viewer)).collect(Collectors.toList());
    }

    private static final Comparator<JsonObject> NEWEST =
            Comparator.<JsonObject>comparingLong(StubServer::created).thenComparingInt(x -> num(x, "id")).reversed();

    private JsonObject circleView(JsonObject c, JsonObject viewer) {
        int id = num(c, "id"), fans = 0;
        for (Set<Integer> f : circleFollows.values()) if (f.contains(id)) fans++;
        return obj("id", id, "name", str(c, "name"), "icon", str(c, "icon"), "brief", str(c, "brief"),
                "follow_sum", fans, "is_follow", set(circleFollows, id(viewer)).contains(id));
    }

    private JsonObject userView(JsonObject u, JsonObject viewer) {
        int uid = id(u), fans = 0, posted = 0;
        for (Set<Integer> f : userFollows.values()) if (f.contains(uid)) fans++;
        for (JsonObject x : posts.values()) if (num(x, "uid") == uid) posted++;
        return obj("uid", uid, "avatar", str(u, "avatar"), "usernick", str(u, "usernick"), "autograph", str(u, "autograph"),
                "dynamic_sum", posted, "fans_sum", fans, "is_follow", set(userFollows, id(viewer)).contains(uid));
    }

    private JsonObject replyView(JsonObject r, JsonObject viewer) {
        int id = num(r, "id");
        JsonObject author = users.get(num(r, "uid"));
        JsonArray children = new JsonArray();
        replies.values().stream().filter(x -> num(x, "father_id") == id)
                .sorted(Comparator.comparingLong(StubServer::created)).forEach(x -> {
            JsonObject child = obj("id", num(x, "id"), "uid", num(x, "uid"), "usernick", str(users.get(num(x, "uid")), "usernick"),
                    "content", str(x, "content"), "time", time(created(x)));
            // be_name only when the answer goes to someone other than the reply it hangs under
            if (num(x, "be_uid") != num(r, "uid") && users.containsKey(num(x, "be_uid"))) {
                child.addProperty("be_name", str(users.get(num(x, "be_uid")), "usernick"));
            }
            children.add(child);
        });
        return obj("id", id, "uid", num(r, "uid"), "avatar", str(author, "avatar"), "usernick", str(author, "usernick"),
                "content", str(r, "content"), "time", time(created(r)), "fabulous_sum", set(replyLikes, id).size(),
                "is_fabulous", set(replyLikes, id).contains(id(viewer)), "reply", children);
    }

    private JsonObject articleDetails(int id, Map<String, String> p) throws Fail {
        JsonObject post = posts.get(id), viewer = me(p);
        if (post == null) fail("内容不存在或已删除");
        List<JsonObject> top = replies.values().stream()
                .filter(r -> num(r, "article_id") == id && num(r, "father_id") == 0)
                .sorted(NEWEST).map(r -> replyView(r, viewer)).collect(Collectors.toList());
        return obj("article", postView(post, viewer), "reply", page(top, p));
    }

    /** A feed of one label (0 = all) in one circle (0 = all), sorted by typr_order and filtered by content_order. */
    private JsonObject feed(Map<String, String> p, int circleId, int labelId) {
        JsonObject viewer = me(p);
        int content = n(s(p, "content_order"));
        Predicate<JsonObject> scope = x -> (circleId == 0 || num(x, "circle_id") == circleId)
                && (labelId == 0 || num(x, "label_id") == labelId);
        Predicate<JsonObject> kind = x -> {
            int t = num(x, "type");
            return content == 0 || (content == 1 && t <= 1) || (content == 3 && t == 2) || (content == 4 && t == 3);
        };
        int sort = n(s(p, "typr_order"));
        Comparator<JsonObject> order = sort == 1 ? Comparator.<JsonObject>comparingInt(x -> -replyCount(num(x, "id")))
                : sort == 2 ? Comparator.<JsonObject>comparingInt(x -> -set(postLikes, num(x, "id")).size())
                : (a, b) -> 0;
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject x : posts.values()) {
            if (scope.test(x) && x.has("top") && x.get("top").getAsBoolean()) {
                top.add(obj("id", num(x, "id"), "title", str(x, str(x, "title").isEmpty() ? "content" : "title")));
            }
        }
        return obj("top", array(top), "list", page(postViews(scope.and(kind), order.thenComparing(NEWEST), viewer), p));
    }

    private boolean matches(JsonObject x, String key) {
        String k = key.toLowerCase();
        return k.isEmpty() || str(x, "title").toLowerCase().contains(k) || str(x, "content").toLowerCase().contains(k)
                || str(x, "name").toLowerCase().contains(k) || str(x, "brief").toLowerCase().contains(k);
    }

    private JsonObject userReplyView(JsonObject person, JsonObject post, long when, String content) {
        return obj("id", num(post, "id"), "avatar", str(person, "avatar"), "name", str(person, "usernick"),
                "autograph", str(person, "autograph"), "time", time(when), "title",
                str(post, str(post, "title").isEmpty() ? "content" : "title"), "content", content);
    }

    private JsonObject pollCounts(JsonObject u) {
        int reply = 0, like = 0, notice = 0;
        for (JsonObject m : messages) {
            if (num(m, "to") == id(u) && !m.get("read").getAsBoolean()) {
                if (num(m, "type") == 0) reply++;
                else like++;
            }
        }
        if (u != null) for (int nid : notices.keySet()) if (!noticeRead.contains(id(u) + ":" + nid)) notice++;
        return obj("reply_sum", reply, "fabulous_sum", like, "notice_sum", notice, "msg_sum", reply + like + notice);
    }

    // ------------------------------------------------------------------ endpoints

    private void routes() {
        // ---- accounts
        routes.put("/login/sendMsg", p -> {
            String phone = s(p, "phone"), type = s(p, "type");
            if (phone.isEmpty()) fail("手机号格式不对");
            JsonObject owner = userByPhone(phone);
            if (type.equals("4") && owner == null) fail("该手机号未注册");
            if ((type.equals("3") || type.equals("5")) && owner != null) fail("该手机号已被绑定");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone + "|" + type, code);
            lastSms.put(phone, code);
            System.out.println("[stub] SMS code for " + phone + " (type " + type + "): " + code);
            return new JsonObject();
        });
        routes.put("/login/login", p -> {
            String phone = s(p, "phone"), code = s(p, "code"), account = s(p, "account"), pwd = s(p, "pwd");
            String openid = s(p, "openid");
            JsonObject u = null;
            if (!openid.isEmpty()) {                                   // social login: openid (+unionid, gender)
                for (JsonObject x : users.values()) if (openid.equals(str(x, "openid"))) u = x;
                if (u == null) {
                    u = newUser("");
                    u.addProperty("openid", openid);
                    u.addProperty("unionid", s(p, "unionid"));
                    u.addProperty("gender", n(s(p, "gender")));
                }
            } else if (!phone.isEmpty() || !code.isEmpty()) {          // phone + SMS code; type 1 registers
                u = userByPhone(phone);
                boolean register = s(p, "type").equals("1");
                if (register && u != null) fail("该手机号已注册");
                if (!register && u == null) fail("该手机号未注册");
                checkCode(phone, "0", code);
                if (register) u = newUser(phone);
            } else if (!account.isEmpty() || !pwd.isEmpty()) {         // account (username or phone) + password
                for (JsonObject x : users.values()) {
                    if (account.equals(str(x, "username")) || account.equals(str(x, "cellphone"))) u = x;
                }
                if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(pwd)) fail("账号或密码错误");
            } else {                                                   // auto-login: the stored token
                u = tokenUser(p);
                if (u == null) fail("登录已失效，请重新登录");
                return loginEntity(u, s(p, "token"));
            }
            String token = requestId().toLowerCase() + requestId().toLowerCase();
            tokens.put(token, id(u));
            return loginEntity(u, token);
        });
        routes.put("/login/upPassword", p -> {
            JsonObject u = userByPhone(s(p, "phone"));
            if (u == null) fail("该手机号未注册");
            if (s(p, "pwd").isEmpty()) fail("密码不能为空");
            checkCode(s(p, "phone"), "4", s(p, "code"));
            u.addProperty("password", s(p, "pwd"));
            return new JsonObject();
        });
        routes.put("/user/upPassword", p -> {
            JsonObject u = need(p);
            if (str(u, "cellphone").isEmpty()) fail("请先绑定手机号");
            if (s(p, "pwd").isEmpty()) fail("密码不能为空");
            checkCode(str(u, "cellphone"), "1", s(p, "code"));
            u.addProperty("password", s(p, "pwd"));
            return new JsonObject();
        });
        routes.put("/user/checkOldPhone", p -> {
            JsonObject u = need(p);
            if (!s(p, "phone").equals(str(u, "cellphone"))) fail("手机号与当前账号不符");
            checkCode(s(p, "phone"), "2", s(p, "code"));
            String sign = requestId().toLowerCase();
            unbindSigns.put(sign, id(u));
            return obj("sign", sign);
        });
        routes.put("/user/bindPhone", p -> {
            JsonObject u = need(p);
            if (!Integer.valueOf(id(u)).equals(unbindSigns.get(s(p, "sign")))) fail("请先验证原手机号");
            if (userByPhone(s(p, "phone")) != null) fail("该手机号已被绑定");
            checkCode(s(p, "phone"), "3", s(p, "code"));
            unbindSigns.remove(s(p, "sign"));
            u.addProperty("cellphone", s(p, "phone"));
            return new JsonObject();
        });
        routes.put("/user/setPhone", p -> {
            JsonObject u = need(p);
            if (!str(u, "cellphone").isEmpty()) fail("已绑定手机号");
            if (userByPhone(s(p, "phone")) != null) fail("该手机号已被绑定");
            checkCode(s(p, "phone"), "5", s(p, "code"));
            u.addProperty("cellphone", s(p, "phone"));
            return new JsonObject();
        });
        routes.put("/user/upData", p -> {
            JsonObject u = need(p);
            String value = s(p, "value");
            switch (s(p, "type")) {
                case "0":
                    if (value.isEmpty()) fail("昵称不能为空");
                    u.addProperty("usernick", value);
                    break;
                case "1":
                    u.addProperty("autograph", value);
                    break;
                case "2":
                    u.addProperty("gender", n(value));
                    break;
                case "3":
                    u.addProperty("avatar", value);
                    break;
                case "4":
                    if (s(p, "realname").isEmpty() || s(p, "qq").isEmpty() || s(p, "cellphone").isEmpty()) fail("请填写完整信息");
                    u.add("address", obj("realname", s(p, "realname"), "qq", s(p, "qq"), "cellphone", s(p, "cellphone")));
                    break;
                default:
                    fail("未知的修改类型");
            }
            return new JsonObject();
        });
        routes.put("/user/myInfo", p -> {
            JsonObject u = users.get(n(s(p, "uid"))), viewer = tokenUser(p);
            if (u == null) fail("用户不存在");
            int likes = 0;
            for (JsonObject x : posts.values()) if (num(x, "uid") == id(u)) likes += set(postLikes, num(x, "id")).size();
            for (JsonObject r : replies.values()) if (num(r, "uid") == id(u)) likes += set(replyLikes, num(r, "id")).size();
            JsonObject v = userView(u, viewer);
            v.addProperty("usernaem", str(u, "usernick"));
            v.addProperty("gender", num(u, "gender"));
            v.addProperty("credits", String.valueOf(num(u, "credits")));
            v.addProperty("follow_sum", set(userFollows, id(u)).size());
            v.addProperty("fabulous_sum", likes);
            return v;
        });

        // ---- labels, subscriptions, feeds
        routes.put("/dynamic/getLabel", p -> obj("list", array(labelList(labelIds()))));
        routes.put("/dynamic/subscribeManage", p -> {
            List<Integer> mine = chosenLabels(s(p, "label_id")), rest = labelIds();
            rest.removeAll(mine);
            return obj("my_label", array(labelList(mine)), "recommend_label", array(labelList(rest)));
        });
        routes.put("/dynamic/mySubscribe", p -> {
            List<Integer> mine = chosenLabels(s(p, "label_id"));
            return obj("list", array(labelList(mine.isEmpty() ? labelIds() : mine)));
        });
        routes.put("/dynamic/subscribeArticle", p -> {
            int label = n(s(p, "id"));
            List<JsonObject> banners = new ArrayList<>();
            for (JsonElement b : arr(seed, "banners")) {
                if (label == 0 || num(b.getAsJsonObject(), "label_id") == label) banners.add(b.getAsJsonObject());
            }
            List<JsonObject> list = postViews(x -> num(x, "type") == 0 && arr(x, "img_url").size() > 0
                    && (label == 0 || num(x, "label_id") == label), NEWEST, me(p));
            return obj("list", page(list, p), "banber", array(banners));
        });
        routes.put("/community/mySubscribe", p -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : arr(seed, "square_tabs")) ids.add(e.getAsInt());
            return obj("list", array(labelList(ids)));
        });
        routes.put("/v2.community/communityArticle", p -> feed(p, 0, n(s(p, "id"))));
        routes.put("/circle/circleArticle", p -> feed(p, n(s(p, "id")), n(s(p, "label_id"))));
        routes.put("/community/followArticle", p -> {
            JsonObject u = need(p);
            Set<Integer> people = set(userFollows, id(u)), groups = set(circleFollows, id(u));
            return obj("list", page(postViews(x -> people.contains(num(x, "uid")) || groups.contains(num(x, "circle_id")), NEWEST, u), p));
        });

        // ---- circles
        routes.put("/circle/screenLabel", p -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement c : arr(seed, "channels")) l.add(c.getAsJsonObject());
            return obj("list", array(l));
        });
        routes.put("/circle/screenCircle", p -> {
            JsonObject viewer = me(p);
            int channel = n(s(p, "id")), order = n(s(p, "order"));
            Set<Integer> mine = set(circleFollows, id(viewer));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : circles.values()) {
                boolean followed = mine.contains(num(c, "id"));
                if ((channel <= 0 || num(c, "channel") == channel) && (order != 1 || !followed) && (order != 2 || followed)) {
                    l.add(circleView(c, viewer));
                }
            }
            return obj("list", array(l));
        });
        routes.put("/circle/circleDetails", p -> {
            JsonObject c = circles.get(n(s(p, "id")));
            if (c == null) fail("圈子不存在");
            JsonObject v = circleView(c, me(p));
            int count = 0;
            for (JsonObject x : posts.values()) if (num(x, "circle_id") == num(c, "id")) count++;
            v.addProperty("article_sum", count);
            v.addProperty("back_img", str(c, "back_img"));
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : arr(c, "labels")) ids.add(e.getAsInt());
            v.add("label", array(labelList(ids)));
            return v;
        });
        routes.put("/follow/circleFollow", p -> {
            JsonObject u = need(p);
            int id = n(s(p, "id"));
            if (!circles.containsKey(id)) fail("圈子不存在");
            Set<Integer> mine = set(circleFollows, id(u));
            boolean follow = !mine.remove(id) && mine.add(id);
            return obj("is_follow", follow);
        });
        routes.put("/article/getLabel", p -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : arr(circles.get(n(s(p, "id"))), "labels")) if (e.getAsInt() != 0) ids.add(e.getAsInt());
            return obj("list", array(labelList(ids)));
        });

        // ---- articles and posts
        routes.put("/v2.article/release", p -> {
            JsonObject u = need(p);
            int circle = n(s(p, "circle_id"));
            if (!circles.containsKey(circle)) fail("请选择圈子");
            if (s(p, "title").isEmpty() && s(p, "content").isEmpty() && s(p, "img_url").isEmpty() && s(p, "video_url").isEmpty()) {
                fail("内容不能为空");
            }
            int id = nextId++;
            JsonObject post = obj("id", id, "uid", id(u), "circle_id", circle, "label_id", n(s(p, "label_id")),
                    "type", n(s(p, "type")), "img_url", strings(s(p, "img_url")), "video_url", strings(s(p, "video_url")),
                    "video_time", Long.valueOf(n(s(p, "video_time"))), "created", now());
            for (String k : new String[]{"title", "content", "audio_url", "audio_title", "audio_time", "link_url", "link_title"}) {
                post.addProperty(k, s(p, k));
            }
            posts.put(id, post);
            addCredits(u, "release");
            return obj("id", id);
        });
        routes.put("/v2.article/detail", p -> articleDetails(n(s(p, "id")), p));
        routes.put("/article/noticeDetails", p -> {
            int id = n(s(p, "msg_id"));
            JsonObject u = me(p);
            for (JsonObject m : messages) {
                if (num(m, "to") == id(u) && num(m, "article_id") == id) m.addProperty("read", true);
            }
            return articleDetails(id, p);
        });
        routes.put("/article/reply", p -> {
            JsonObject u = need(p);
            int articleId = n(s(p, "id"));
            JsonObject post = posts.get(articleId), father = replies.get(n(s(p, "father_id")));
            if (post == null) fail("内容不存在或已删除");
            if (s(p, "content").isEmpty()) fail("评论内容不能为空");
            while (father != null && num(father, "father_id") != 0) father = replies.get(num(father, "father_id"));
            if (father != null && num(father, "article_id") != articleId) father = null;
            int beUid = father == null ? num(post, "uid") : users.containsKey(n(s(p, "be_uid"))) ? n(s(p, "be_uid")) : num(father, "uid");
            int id = nextId++;
            replies.put(id, obj("id", id, "article_id", articleId, "father_id", father == null ? 0 : num(father, "id"),
                    "uid", id(u), "be_uid", beUid, "content", s(p, "content"), "img_url", s(p, "img_url"),
                    "video_url", s(p, "video_url"), "created", now()));
            message(beUid, id(u), 0, articleId, s(p, "content"));
            addCredits(u, "reply");
            return obj("id", id);
        });
        routes.put("/article/fabulous", p -> {
            JsonObject u = need(p);
            int id = n(s(p, "id"));
            boolean reply = s(p, "type").equals("1");
            JsonObject target = reply ? replies.get(id) : posts.get(id);
            if (target == null) fail("内容不存在或已删除");
            Set<Integer> likes = set(reply ? replyLikes : postLikes, id);
            boolean liked = !likes.remove(id(u)) && likes.add(id(u));
            if (liked) {
                int articleId = reply ? num(target, "article_id") : id;
                message(num(target, "uid"), id(u), 1, articleId, reply ? str(target, "content") : str(posts.get(articleId), "title"));
            }
            return obj("is_fabulous", liked, "fabulous_sum", likes.size());
        });
        routes.put("/article/delete", p -> {
            JsonObject u = need(p);
            int id = n(s(p, "articleId"));
            JsonObject post = posts.get(id);
            if (post == null) fail("内容不存在或已删除");
            if (num(post, "uid") != id(u)) fail("只能删除自己发布的内容");
            posts.remove(id);
            replies.values().removeIf(r -> num(r, "article_id") == id);
            messages.removeIf(m -> num(m, "article_id") == id);
            return new JsonObject();
        });
        routes.put("/article/report", p -> {
            JsonObject u = need(p);
            if (!posts.containsKey(n(s(p, "id")))) fail("内容不存在或已删除");
            reports.add(obj("uid", id(u), "id", n(s(p, "id")), "type", s(p, "type"), "created", now()));
            return new JsonObject();
        });
        routes.put("/article/share", p -> {
            JsonObject post = posts.get(n(s(p, "id")));
            if (post == null) fail("内容不存在或已删除");
            post.addProperty("share_sum", num(post, "share_sum") + 1);
            addCredits(me(p), "share");
            return new JsonObject();
        });
        routes.put("/article/hotSearch", p -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : arr(seed, "hot_search")) l.add(obj("name", e.getAsString()));
            return obj("list", array(l));
        });
        routes.put("/article/searchResult", p -> {
            JsonObject viewer = me(p);
            int type = n(s(p, "type"));
            String key = s(p, "key");
            if (type == 5) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : circles.values()) if (matches(c, key)) l.add(circleView(c, viewer));
                return obj("article", new JsonArray(), "circle", page(l, p));
            }
            Set<Integer> people = set(userFollows, id(viewer)), groups = set(circleFollows, id(viewer));
            Predicate<JsonObject> kind = x -> type == 0 || (type == 1 && num(x, "type") == 3) || (type == 2 && num(x, "type") == 2)
                    || (type == 3 && num(x, "type") == 0)
                    || (type == 4 && (people.contains(num(x, "uid")) || groups.contains(num(x, "circle_id"))));
            return obj("article", page(postViews(x -> kind.test(x) && matches(x, key), NEWEST, viewer), p), "circle", new JsonArray());
        });

        // ---- people
        routes.put("/follow/userFollow", p -> {
            JsonObject u = need(p);
            int target = n(s(p, "follow_uid"));
            if (!users.containsKey(target)) fail("用户不存在");
            if (target == id(u)) fail("不能关注自己");
            Set<Integer> mine = set(userFollows, id(u));
            boolean follow = !mine.remove(target) && mine.add(target);
            return obj("is_follow", follow);
        });
        routes.put("/follow/followList", p -> {
            JsonObject u = users.get(n(s(p, "uid"))), viewer = tokenUser(p);
            if (u == null) fail("用户不存在");
            List<JsonObject> l = new ArrayList<>();
            int type = n(s(p, "type"));
            for (JsonObject x : users.values()) {
                boolean in = type == 0 ? set(userFollows, id(u)).contains(id(x)) : set(userFollows, id(x)).contains(id(u));
                if (in) l.add(userView(x, viewer));
            }
            return obj("list", page(l, p));
        });
        routes.put("/user/articleList", p -> {
            JsonObject viewer = me(p);
            JsonObject u = s(p, "select_uid").isEmpty() ? viewer : users.get(n(s(p, "select_uid")));
            if (u == null) fail("用户不存在");
            int uid = id(u), type = n(s(p, "type"));
            JsonObject data = obj("dynamic", new JsonArray(), "reply", new JsonArray(), "fabulous", new JsonArray(), "circle", new JsonArray());
            List<JsonObject> l = new ArrayList<>();
            if (type == 0) {
                l = postViews(x -> num(x, "uid") == uid, NEWEST, viewer);
            } else if (type == 1) {
                for (JsonObject r : replies.values()) {
                    if (num(r, "uid") == uid && posts.containsKey(num(r, "article_id"))) {
                        l.add(userReplyView(u, posts.get(num(r, "article_id")), created(r), str(r, "content")));
                    }
                }
                l.sort(Comparator.comparing((JsonObject x) -> str(x, "time")).reversed());
            } else if (type == 2) {
                for (int c : set(circleFollows, uid)) if (circles.containsKey(c)) l.add(circleView(circles.get(c), viewer));
            } else {
                for (JsonObject x : posts.values()) {
                    if (set(postLikes, num(x, "id")).contains(uid)) {
                        l.add(userReplyView(users.get(num(x, "uid")), x, created(x), str(x, "content")));
                    }
                }
            }
            data.add(new String[]{"dynamic", "reply", "circle", "fabulous"}[Math.min(type, 3)], page(l, p));
            return data;
        });

        // ---- messages and notices
        routes.put("/client/polling", p -> pollCounts(me(p)));
        routes.put("/user/msg_list", p -> {
            JsonObject u = need(p);
            int type = n(s(p, "type"));
            List<JsonObject> l = new ArrayList<>();
            if (type == 2) {
                notices.values().stream().sorted(NEWEST).forEach(x -> l.add(obj("id", num(x, "id"), "title", str(x, "title"),
                        "url", str(x, "url"), "time", time(created(x)), "is_read", noticeRead.contains(id(u) + ":" + num(x, "id")))));
                return obj("article", new JsonArray(), "notice", page(l, p));
            }
            messages.stream().filter(m -> num(m, "to") == id(u) && num(m, "type") == type).sorted(NEWEST).forEach(m -> {
                JsonObject from = users.get(num(m, "from"));
                l.add(obj("id", num(m, "article_id"), "msg_id", num(m, "id"), "title", str(from, "usernick"),
                        "content", str(m, "content"), "icon", str(from, "avatar"), "time", time(created(m)),
                        "is_read", m.get("read").getAsBoolean()));
            });
            return obj("article", page(l, p), "notice", new JsonArray());
        });
        routes.put("/user/msgRead", p -> {
            JsonObject u = need(p);
            int type = n(s(p, "type"));
            for (JsonObject m : messages) {
                if (num(m, "to") == id(u) && (type == 3 || num(m, "type") == type)) m.addProperty("read", true);
            }
            if (type == 2 || type == 3) for (int nid : notices.keySet()) noticeRead.add(id(u) + ":" + nid);
            return new JsonObject();
        });
        routes.put("/notice/read", p -> {
            JsonObject u = need(p);
            if (!notices.containsKey(n(s(p, "id")))) fail("通知不存在");
            noticeRead.add(id(u) + ":" + n(s(p, "id")));
            return new JsonObject();
        });
        routes.put("/client/version_check", p -> seed.getAsJsonObject("version"));

        // ---- credit store
        routes.put("/credit_store/products", p -> {
            JsonObject u = me(p);
            List<JsonObject> l = new ArrayList<>(), histories = new ArrayList<>();
            for (JsonObject x : products.values()) {
                l.add(obj("id", num(x, "id"), "product_name", str(x, "product_name"), "img_url", str(x, "img_url"),
                        "value", str(x, "value"), "stock", String.valueOf(num(x, "stock")),
                        "create_time", time(parseTime(str(x, "start_time")), "yyyy.MM.dd"),
                        "end_time", time(parseTime(str(x, "end_time")), "yyyy.MM.dd")));
            }
            exchanges.stream().sorted(Comparator.comparingLong(StubServer::created).reversed()).limit(10).forEach(x ->
                    histories.add(obj("usernick", str(users.get(num(x, "uid")), "usernick"),
                            "product_name", str(products.get(num(x, "product_id")), "product_name"))));
            return obj("credits", num(u, "credits"), "list", page(l, p), "histories", array(histories));
        });
        routes.put("/credit_store/show", p -> {
            JsonObject x = products.get(n(s(p, "id"))), u = me(p);
            if (x == null) fail("商品不存在");
            return obj("id", num(x, "id"), "product_name", str(x, "product_name"), "img_url", str(x, "img_url"),
                    "value", str(x, "value"), "stock", num(x, "stock"), "end_time", parseTime(str(x, "end_time")),
                    "limit_total", num(x, "limit_total"), "limit_daily", num(x, "limit_daily"), "desc", str(x, "desc"),
                    "need_know", str(x, "need_know"), "credits", num(u, "credits"), "has_get_info", u != null && u.has("address"));
        });
        routes.put("/credit_store/exchange", p -> {
            JsonObject u = need(p), x = products.get(n(s(p, "product_id")));
            if (x == null) fail("商品不存在");
            long start = parseTime(str(x, "start_time")), end = parseTime(str(x, "end_time")), today = parseTime(time(now(), "yyyy-MM-dd"));
            int total = 0, daily = 0;
            for (JsonObject e : exchanges) {
                if (num(e, "uid") == id(u) && num(e, "product_id") == num(x, "id")) {
                    total++;
                    if (created(e) >= today) daily++;
                }
            }
            if (now() < start || now() > end) fail("不在兑换时间内");
            if (num(x, "stock") <= 0) fail("库存不足");
            if (!u.has("address")) fail("请先完善收货信息");
            if (num(u, "credits") < n(str(x, "value"))) fail("剩余药丸不足，无法兑换");
            if (num(x, "limit_total") > 0 && total >= num(x, "limit_total")) fail("已达到每人兑换次数上限");
            if (num(x, "limit_daily") > 0 && daily >= num(x, "limit_daily")) fail("今日兑换次数已用完");
            u.addProperty("credits", num(u, "credits") - n(str(x, "value")));
            x.addProperty("stock", num(x, "stock") - 1);
            exchanges.add(obj("uid", id(u), "product_id", num(x, "id"), "status", 1, "created", now()));
            return new JsonObject();
        });
        routes.put("/credit_store/exchangeLogs", p -> {
            JsonObject u = need(p);
            List<JsonObject> l = new ArrayList<>();
            exchanges.stream().filter(e -> num(e, "uid") == id(u)).sorted(Comparator.comparingLong(StubServer::created).reversed())
                    .forEach(e -> l.add(obj("product_name", str(products.get(num(e, "product_id")), "product_name"),
                            "status", num(e, "status"), "status_text", str(seed.getAsJsonObject("exchange_status"), String.valueOf(num(e, "status"))),
                            "create_time", time(created(e)))));
            return obj("list", page(l, p));
        });

        // ---- OSS signing (util/OssUploader's OSSCustomSignerCredentialProvider)
        routes.put("/oss/getAppSign", p -> obj("content", ossSign(p.containsKey("content") ? p.get("content") : "")));
    }

    private List<Integer> labelIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i : labels.keySet()) if (i != 0) ids.add(i);
        return ids;
    }

    /** The label ids the device stores, "3,7," style; unknown ones and 0 dropped. */
    private List<Integer> chosenLabels(String ids) {
        List<Integer> l = new ArrayList<>();
        for (String x : ids.split(",")) if (n(x) != 0 && labels.containsKey(n(x)) && !l.contains(n(x))) l.add(n(x));
        return l;
    }

    private JsonObject newUser(String phone) {
        JsonObject d = seed.getAsJsonObject("new_user");
        int uid = nextId++;
        String tail = phone.length() >= 4 ? phone.substring(phone.length() - 4) : String.valueOf(uid);
        JsonObject u = obj("uid", uid, "username", str(d, "username_prefix") + uid, "password", "", "cellphone", phone,
                "usernick", str(d, "usernick_prefix") + tail, "avatar", str(d, "avatar"), "gender", num(d, "gender"),
                "autograph", str(d, "autograph"), "credits", num(d, "credits"));
        users.put(uid, u);
        return u;
    }
}
