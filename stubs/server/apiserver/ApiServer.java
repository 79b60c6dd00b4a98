/*
 * Stands in for the app's own web API server: the endpoints that http/api CommonApi, MainApi, MyApi
 * and OtherApi declare, answered in the app's BaseResponse envelope (errorCode, message, data).
 * It also answers the two calls of WeChat's web API that the WeChat sign-in makes, as bare JSON.
 * State lives in memory, seeded at start from stubs/server/seed.json. Binds to 127.0.0.1 only.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {

    public static final int OK = 0;
    public static final int NOT_LOGGED_IN = 10001;
    public static final int BAD_PARAM = 10002;
    public static final int BAD_ACCOUNT = 10003;
    public static final int BAD_CODE = 10004;
    public static final int NOT_FOUND = 10005;
    public static final int BIND_PHONE = 10015;

    static final String V = "/v1";
    static final String APK_PATH = "/appdown/mjmhu_2019.apk";

    interface Route {
        Object handle(Req r);
    }

    static final class Req {
        final Map<String, String> q;
        final byte[] body;
        final String type;

        Req(Map<String, String> q, byte[] body, String type) {
            this.q = q;
            this.body = body;
            this.type = type == null ? "" : type;
        }

        String s(String k) {
            return q.get(k);
        }

        String need(String k) {
            String v = q.get(k);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(BAD_PARAM, "缺少参数 " + k, null);
            }
            return v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(q.get(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    static final class ApiError extends RuntimeException {
        final int code;
        final Object data;

        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, JsonObject> wechatPending = new HashMap<>();
    private final Map<String, String> wechatTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject version;
    private boolean identityPassed = true;
    private int nextId;
    private HttpServer http;

    public static ApiServer start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    public static ApiServer start(int port, Path seed) throws IOException {
        ApiServer s = new ApiServer();
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            s.load(JsonParser.parseReader(in).getAsJsonObject());
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("API stand-in on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    static Path defaultSeed() {
        String prop = System.getProperty("apiserver.seed");
        if (prop != null) {
            return Paths.get(prop);
        }
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(p)) {
                return p;
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found above " + Paths.get("").toAbsolutePath());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to the phone and not yet used, or null. */
    public synchronized String lastSmsCode(String tel) {
        return smsCodes.get(tel);
    }

    /** Sets the newest app build on the server; builds below minBuild must update. */
    public synchronized void setLatestVersion(int build, String versionCode, int minBuild) {
        version.addProperty("build", build);
        version.addProperty("version_code", versionCode);
        version.addProperty("min_build", minBuild);
        files.put(APK_PATH, apk());
    }

    /**
     * The identity check's own answer, which the server asks before it certifies a user: passed
     * unless a test says otherwise.
     */
    public synchronized void setIdentityPassed(boolean passed) {
        identityPassed = passed;
    }

    synchronized boolean identityPassed() {
        return identityPassed;
    }

    /** A copy of the stored user with that phone, or null. */
    public synchronized JsonObject user(String tel) {
        JsonObject u = first("users", o -> tel.equals(str(o, "tel")));
        return u == null ? null : u.deepCopy();
    }

    private void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            tables.put(e.getKey(), e.getValue().getAsJsonArray());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                if (!e.getKey().equals("regions")) {
                    nextId = Math.max(nextId, Math.max(num(row.getAsJsonObject(), "id"), num(row.getAsJsonObject(), "houses_id")));
                }
            }
        }
        version = seed.getAsJsonObject("version");
        files.put(APK_PATH, apk());
        routes();
    }

    private void routes() {
        on("POST", V + "/common/Sms/send", this::smsSend);
        on("POST", V + "/user/User/login", this::login);
        on("POST", V + "/user/User/register", this::register);
        on("POST", V + "/user/user/wechatLogin", this::wechatLogin);
        on("POST", V + "/user/user/wechatRegister", this::wechatRegister);
        on("GET", "/sns/oauth2/access_token", this::wechatAuth);
        on("GET", "/sns/userinfo", this::wechatUserInfo);
        on("GET", V + "/user/User/retrievePassword1", r -> {
            checkCode(r.need("tel"), r.need("code"), false);
            return userByTel(r.need("tel"), true).get("tel").getAsString();
        });
        on("PUT", V + "/user/User/retrievePassword2", r -> {
            JsonObject u = userByTel(r.need("tel"), true);
            checkCode(r.need("tel"), r.need("code"), true);
            u.addProperty("password", r.need("password"));
            return "密码已重置";
        });
        on("GET", V + "/user/User/userInfo", r -> {
            JsonObject info = new JsonObject();
            info.add("member", member(user(r)));
            return info;
        });
        on("GET", V + "/common/app/upgrade", this::upgrade);
        on("GET", APK_PATH, r -> new Raw("application/vnd.android.package-archive", files.get(APK_PATH)));
        on("GET", V + "/common/Region", r -> list("regions", o -> num(o, "parent_id") == r.i("parent_id", 0)
                && (r.s("business_type") == null || contains(o.getAsJsonArray("business_type"), r.i("business_type", 0)))));
        on("GET", V + "/common/Archive/lists", r -> list("archives", o -> num(o, "object_id") == r.i("object_id", -1)));
        on("POST", V + "/common/Archive/picture", this::upload);
        on("GET", V + "/common/Archive/delete", r -> {
            user(r);
            tables.get("archives").remove(need("archives", "id", r.i("archive_id", -1)));
            return "删除成功";
        });
        on("GET", V + "/houses/Houses/search", r -> page(list("houses", kw(r, "houses_name", "houses_address")), r));
        on("GET", V + "/houses/Tenement/searchRent", r -> page(list("tenements", kw(r, "title", "address").and(o -> num(o, "business_type") == 1)), r));
        on("GET", V + "/houses/Tenement/searchSale", r -> page(list("tenements", kw(r, "title", "address").and(o -> num(o, "business_type") == 2)), r));
        on("GET", V + "/furniture/HomeCustomCase/search", r -> page(list("cases", kw(r, "title", "describe")), r));
        on("GET", V + "/shop/Goods/lists", r -> page(list("goods", kw(r, "goods_name", "describe")
                .and(o -> r.i("category", 0) == 0 || num(o, "category_id") == r.i("category", 0))), r));
        on("POST", V + "/cms/Activity/search", r -> page(list("activities", kw(r, "title", "description")), r));
        MainRoutes.add(this);
        ActiveRoutes.add(this);
        HouseRoutes.add(this);
        StoreRoutes.add(this);
        OrderRoutes.add(this);
        AccountRoutes.add(this);
        PageRoutes.add(this);
    }

    void on(String method, String path, Route route) {
        if (routes.put(method + " " + path.toLowerCase(Locale.ROOT), route) != null) {
            throw new IllegalStateException("route served twice: " + method + " " + path);
        }
    }

    private Object smsSend(Req r) {
        String tel = phone(r.need("tel"));
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        // Only prints the code to standard output; the real API sends it to the phone by text
        // message.
        System.out.println("[sms] " + tel + " type " + r.s("type") + ": " + code);
        return null;
    }

    private Object login(Req r) {
        JsonObject u = first("users", o -> r.need("tel").equals(str(o, "tel")));
        if (u == null || !r.need("password").equalsIgnoreCase(str(u, "password"))) {
            throw new ApiError(BAD_ACCOUNT, "手机号或密码错误", null);
        }
        return token(num(u, "id"));
    }

    private Object register(Req r) {
        String tel = phone(r.need("tel"));
        if (userByTel(tel, false) != null) {
            throw new ApiError(BAD_ACCOUNT, "该手机号已注册", null);
        }
        checkCode(tel, r.need("sms_code"), true);
        return token(num(newUser(tel, r.need("password"), null), "id"));
    }

    private Object wechatLogin(Req r) {
        String unionId = r.need("union_id");
        JsonObject u = first("users", o -> unionId.equals(str(o, "union_id")));
        if (u != null) {
            return token(num(u, "id"));
        }
        JsonObject wx = new JsonObject();
        for (String k : new String[]{"union_id", "open_id", "portrait", "nick_name"}) {
            wx.addProperty(k, r.s(k) == null ? "" : r.s(k));
        }
        String t = newToken();
        wechatPending.put(t, wx);
        throw new ApiError(BIND_PHONE, "请绑定手机号", t);
    }

    private Object wechatRegister(Req r) {
        String t = r.need("apptoken");
        JsonObject wx = wechatPending.get(t);
        if (wx == null) {
            throw new ApiError(NOT_LOGGED_IN, "微信授权已失效，请重新登录", null);
        }
        String tel = phone(r.need("tel"));
        JsonObject u = userByTel(tel, false);
        if (u != null && !r.need("password").equalsIgnoreCase(str(u, "password"))) {
            throw new ApiError(BAD_ACCOUNT, "手机号或密码错误", null);
        }
        checkCode(tel, r.need("sms_code"), true);
        if (u == null) {
            u = newUser(tel, r.need("password"), wx);
        }
        for (Map.Entry<String, JsonElement> e : wx.entrySet()) {
            if (str(u, e.getKey()).isEmpty()) {
                u.add(e.getKey(), e.getValue());
            }
        }
        wechatPending.remove(t);
        tokens.put(t, num(u, "id"));
        return t;
    }

    /**
     * WeChat's web API, asked with the code that WeChat handed the app. Here the code names the
     * WeChat account: the same code gives the same openid, and so the same unionid and nickname.
     * Answers bare JSON, as WeChat does.
     */
    private Object wechatAuth(Req r) {
        // Ignores the appid, secret and grant_type that WeChat's endpoint checks, and its answer
        // lacks the refresh_token that WeChat returns.
        String openId = "o" + md5("open:" + r.need("code"));
        String t = newToken();
        wechatTokens.put(t, openId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t);
        o.addProperty("expires_in", 7200);
        o.addProperty("openid", openId);
        o.addProperty("scope", "snsapi_userinfo");
        return json(o);
    }

    private Object wechatUserInfo(Req r) {
        String openId = wechatTokens.get(r.need("access_token"));
        JsonObject o = new JsonObject();
        if (openId == null || !openId.equals(r.s("openid"))) {
            o.addProperty("errcode", 40001);
            o.addProperty("errmsg", "invalid credential");
            return json(o);
        }
        // Answers only openid, nickname, headimgurl and unionid; WeChat's answer also carries sex,
        // province, city, country and privilege.
        o.addProperty("openid", openId);
        o.addProperty("nickname", "微信用户" + openId.substring(1, 5));
        o.addProperty("headimgurl", "");
        o.addProperty("unionid", "u" + md5("union:" + openId));
        return json(o);
    }

    private Raw json(JsonObject o) {
        return new Raw("application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Object upgrade(Req r) {
        int build = r.i("build", 0);
        if (build >= num(version, "build")) {
            return null;
        }
        JsonObject v = version.deepCopy();
        v.addProperty("is_force", build < num(version, "min_build") ? 1 : 0);
        v.addProperty("file_size", String.format(Locale.ROOT, "%.1fKB", files.get(APK_PATH).length / 1024.0));
        v.addProperty("download_url", APK_PATH);
        return v;
    }

    private Object upload(Req r) {
        String b = r.type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        if (b.equals(r.type)) {
            throw new ApiError(BAD_PARAM, "需要 multipart 上传", null);
        }
        byte[] sep = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(r.body, sep, 0); at >= 0; ) {
            int next = indexOf(r.body, sep, at + sep.length);
            int head = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(r.body, at, head - at, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
            if (!name.equals(headers) && !name.isEmpty()) {
                byte[] data = Arrays.copyOfRange(r.body, head + 4, next - 2);
                int id = ++nextId;
                String path = "/uploads/" + id + name.replaceAll("^.*?(\\.\\w+)?$", "$1");
                files.put(path, data);
                JsonObject a = new JsonObject();
                a.addProperty("id", id);
                a.addProperty("object_id", 0);
                a.addProperty("title", name);
                a.addProperty("path", path);
                tables.get("archives").add(a);
                JsonObject pic = new JsonObject();
                pic.addProperty("archive_id", String.valueOf(id));
                pic.addProperty("title", name);
                pic.addProperty("path", path);
                return pic;
            }
            at = next;
        }
        throw new ApiError(BAD_PARAM, "没有收到图片", null);
    }

    // ---- helpers shared by the routes

    JsonObject user(Req r) {
        Integer id = r.s("apptoken") == null ? null : tokens.get(r.s("apptoken"));
        if (id == null) {
            throw new ApiError(NOT_LOGGED_IN, "请先登录", null);
        }
        return need("users", "id", id);
    }

    JsonObject member(JsonObject u) {
        JsonObject m = u.deepCopy();
        m.remove("password");
        return m;
    }

    JsonObject userByTel(String tel, boolean mustExist) {
        JsonObject u = first("users", o -> tel.equals(str(o, "tel")));
        if (u == null && mustExist) {
            throw new ApiError(BAD_ACCOUNT, "该手机号未注册", null);
        }
        return u;
    }

    JsonObject newUser(String tel, String password, JsonObject wx) {
        JsonObject u = new JsonObject();
        u.addProperty("id", ++nextId);
        u.addProperty("tel", tel);
        u.addProperty("password", password);
        u.addProperty("nick_name", wx == null ? "用户" + tel.substring(7) : str(wx, "nick_name"));
        u.addProperty("portrait", wx == null ? "" : str(wx, "portrait"));
        u.addProperty("real_name", "");
        u.addProperty("id_card", "");
        u.addProperty("zhima_auth", 1);
        tables.get("users").add(u);
        return u;
    }

    String phone(String tel) {
        if (!tel.matches("1[3-9]\\d{9}")) {
            throw new ApiError(BAD_PARAM, "手机号格式不正确", null);
        }
        return tel;
    }

    void checkCode(String tel, String code, boolean use) {
        if (!code.equals(smsCodes.get(tel))) {
            throw new ApiError(BAD_CODE, "验证码错误", null);
        }
        if (use) {
            smsCodes.remove(tel);
        }
    }

    String token(int userId) {
        String t = newToken();
        tokens.put(t, userId);
        return t;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The rows of a table, for routes that add or remove rows. */
    JsonArray rows(String table) {
        return tables.computeIfAbsent(table, k -> new JsonArray());
    }

    List<JsonObject> list(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : tables.get(table)) {
            if (p.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = list(table, p);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject need(String table, String key, int id) {
        JsonObject o = first(table, x -> num(x, key) == id);
        if (o == null) {
            throw new ApiError(NOT_FOUND, "记录不存在", null);
        }
        return o;
    }

    /** Matches the keyword parameter against the given fields; no keyword matches everything. */
    static Predicate<JsonObject> kw(Req r, String... fields) {
        String k = r.s("keyword") == null ? "" : r.s("keyword").trim();
        return o -> {
            for (String f : fields) {
                if (str(o, f).contains(k)) {
                    return true;
                }
            }
            return false;
        };
    }

    /** One page of items in the list envelope the paged beans read; page counts from 1. */
    static JsonObject page(List<JsonObject> items, Req r) {
        int rows = Math.max(1, r.i("rows", 10));
        int page = Math.max(1, r.i("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(items.size(), page * rows); i++) {
            data.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", items.size());
        o.addProperty("per_page", String.valueOf(rows));
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (items.size() + rows - 1) / rows));
        o.add("data", data);
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean contains(JsonArray a, int v) {
        if (a != null) {
            for (JsonElement e : a) {
                if (e.getAsInt() == v) {
                    return true;
                }
            }
        }
        return false;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Builds a zip holding only version.json, not an installable Android package as the real
     * download is.
     */
    private byte[] apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.json"));
                zip.write(gson.toJson(version).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            byte[] body = readAll(ex);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), q);
            }
            Object result;
            int status = 200;
            synchronized (this) {
                Route route = routes.get(ex.getRequestMethod() + " " + path.toLowerCase(Locale.ROOT));
                if (route == null && path.startsWith("/uploads/") && files.containsKey(path)) {
                    result = new Raw("application/octet-stream", files.get(path));
                } else if (route == null && path.startsWith("/uploads/seed/")) {
                    result = PageRoutes.picture(path);
                } else if (route == null) {
                    status = 404;
                    result = envelope(404, "没有这个接口: " + ex.getRequestMethod() + " " + path, null);
                } else {
                    try {
                        Object data = route.handle(new Req(q, body, type));
                        result = data instanceof Raw ? data : envelope(OK, "操作成功", data);
                    } catch (ApiError e) {
                        result = envelope(e.code, e.getMessage(), e.data);
                    }
                }
            }
            if (result instanceof Raw) {
                send(ex, status, ((Raw) result).type, ((Raw) result).bytes);
            } else {
                send(ex, status, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
