/*
 * Part of the API stand-in (ApiServer): the web pages that the detail screens show from the
 * web_base_url setting (/h5/custom.html, active.html, new_house.html, rent_house.html, info.html and
 * video.html, each with ?id=, and the points page integral_top.html), plain HTML built from the server's state, with buttons that call the
 * app's toMjmhApp bridge with arguments in the form its handlers parse; and the placeholder picture,
 * one solid colour per path, for a seeded /uploads/seed/ path that the server holds no file for.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static apiserver.ApiServer.num;
import static apiserver.ApiServer.str;

final class PageRoutes {

    private static final String H5 = "/h5/";
    /** Its JSON strings escape quotes, < and >, so they sit safely in a script attribute. */
    private static final Gson GSON = new Gson();
    private static final String[] VISIT_DATE = {"随时", "工作日", "周末"};
    private static final String[] VISIT_TIME = {"全天", "上午", "下午", "晚上"};

    private PageRoutes() {
    }

    static void add(ApiServer s) {
        s.on("GET", H5 + "custom.html", r -> html(s.first("cases", o -> num(o, "id") == r.i("id", -1)), c -> custom(s, c)));
        s.on("GET", H5 + "active.html", r -> html(s.first("activities", o -> num(o, "id") == r.i("id", -1)), a -> active(s, a)));
        s.on("GET", H5 + "new_house.html", r -> html(s.first("houses", o -> num(o, "houses_id") == r.i("id", -1)), h -> newHouse(s, h)));
        s.on("GET", H5 + "rent_house.html", r -> html(s.first("tenements", o -> num(o, "id") == r.i("id", -1)), t -> rentHouse(s, t)));
        s.on("GET", H5 + "info.html", r -> html(s.first("infos", o -> num(o, "id") == r.i("id", -1)), i -> info(s, r, i, "info.html")));
        s.on("GET", H5 + "video.html", r -> html(s.first("infos", o -> num(o, "id") == r.i("id", -1)), i -> info(s, r, i, "video.html")));
        s.on("GET", H5 + "integral_top.html", r -> raw(integral(s, r)));
    }

    /** Case page: the case's prices, a picture share (imgShareParams) and cases of its style (toNewPage with the id). */
    private static String custom(ApiServer s, JsonObject c) {
        StringBuilder b = new StringBuilder(img(str(c, "cover_image")));
        b.append(p(text(s, "case_styles", num(c, "style_id")), text(s, "case_types", num(c, "type_id")),
                text(s, "case_purposes", num(c, "purpose_id")), str(c, "area") + "㎡"));
        b.append(p(str(c, "region_text"), str(c, "address")));
        b.append(p("造价 " + str(c, "shop_price") + " 元", "市场价 " + str(c, "market_price") + " 元"));
        b.append(icon(str(c, "designer_portrait"))).append(p("设计师 " + str(c, "designer_real_name")));
        b.append(icon(str(c, "user_portrait"))).append(p("业主 " + str(c, "user_nick_name")));
        b.append(p(str(c, "describe")));
        b.append(p(num(c, "can_visit") == 1 ? "可预约参观：" + VISIT_DATE[num(c, "visit_day_type") - 1]
                + VISIT_TIME[num(c, "visit_time_type") - 1] : "暂停预约参观"));
        b.append("<h2>报价</h2>");
        for (JsonElement e : c.getAsJsonArray("price")) {
            JsonObject price = e.getAsJsonObject();
            b.append(p(str(price, "title"), str(price, "price") + " 元", str(price, "describe"), "剩余 " + num(price, "stock")));
        }
        b.append(button("分享", call("imgShareParams", share(str(c, "title"), "¥" + str(c, "shop_price"), str(c, "cover_image"), null))));
        b.append("<h2>同风格案例</h2>");
        for (JsonObject o : s.list("cases", o -> o != c && num(o, "style_id") == num(c, "style_id"))) {
            b.append(button(str(o, "title"), call("toNewPage", String.valueOf(num(o, "id")))));
        }
        return page(str(c, "title"), b.toString());
    }

    /** Event page: each session picks itself (toActiveDate with {id, start_time, end_time}); a picture share. */
    private static String active(ApiServer s, JsonObject a) {
        StringBuilder b = new StringBuilder(img(str(a, "cover_image")));
        b.append(p(str(a, "start_time") + " ～ " + str(a, "end_time")));
        b.append(p(str(a, "location"), str(a, "address"), str(a, "tag")));
        b.append(p(str(a, "description")));
        b.append(p(num(a, "is_end") == 1 ? "活动已结束" : "选好场次，再点下方的报名"));
        b.append("<h2>场次</h2>");
        for (JsonObject sc : s.list("activity_schedules", o -> num(o, "activity_id") == num(a, "id"))) {
            JsonObject picked = new JsonObject();
            picked.addProperty("id", num(sc, "id"));
            picked.addProperty("start_time", str(sc, "start_time"));
            picked.addProperty("end_time", str(sc, "end_time"));
            b.append(button(str(sc, "start_time") + " ～ " + str(sc, "end_time"), call("toActiveDate", picked.toString())
                    + ";document.getElementById('picked').textContent='已选场次：'+this.textContent"));
            for (JsonObject price : s.list("activity_prices", o -> num(o, "schedule_id") == num(sc, "id"))) {
                b.append(p(str(price, "title"), str(price, "price") + " 元", "余 " + (num(price, "limit_member") - num(price, "registered")) + " 位",
                        "每人限 " + num(price, "limit_buy")));
            }
        }
        b.append("<p id=\"picked\"></p>");
        String price = Double.parseDouble(str(a, "price")) == 0 ? "免费" : "¥" + str(a, "price");
        b.append(button("分享", call("imgShareParams", share(str(a, "title"), price, str(a, "cover"), null))));
        return page(str(a, "title"), b.toString());
    }

    /** New house page; its screen has no bridge, the viewing is booked from the screen's bottom bar. */
    private static String newHouse(ApiServer s, JsonObject h) {
        StringBuilder b = new StringBuilder(img(str(h, "cover_image")));
        b.append(p("均价 " + str(h, "average_price") + " 元/㎡", text(s, "regions", num(h, "area_id"))));
        b.append(p(str(h, "houses_address")));
        b.append(p("主力户型 " + str(h, "recommend_house_type"), str(h, "tag").replace("|", "、")));
        JsonObject a = s.first("activities", o -> String.valueOf(num(o, "id")).equals(str(h, "activity_id")));
        b.append(p(a == null ? "暂无看房活动" : "看房活动：" + str(a, "title") + "，" + str(a, "start_time") + " 起"));
        return page(str(h, "houses_name"), b.toString());
    }

    /** Rental or sale page; its screen has no bridge. */
    private static String rentHouse(ApiServer s, JsonObject t) {
        StringBuilder b = new StringBuilder(img(str(t, "cover")));
        for (JsonObject a : s.list("archives", o -> num(o, "object_id") == num(t, "id") && !str(o, "path").equals(str(t, "cover")))) {
            b.append(img(str(a, "path")));
        }
        b.append(num(t, "business_type") == 1
                ? p("月租 " + str(t, "rental") + " 元", str(t, "mode_text"), "定金 " + str(t, "down_payment") + " 元",
                        "押金 " + str(t, "deposit") + " 元", "租期 " + str(t, "tenancy"), str(t, "live_in"))
                : p("售价 " + str(t, "expect_price") + " 万元", "单价 " + str(t, "sale_price") + " 元/㎡"));
        b.append(p(str(t, "room_hall_ws"), str(t, "area") + "㎡", str(t, "floor") + " 层", str(t, "direction"),
                str(t, "decoration"), str(t, "house_style"), num(t, "lift") == 1 ? "有电梯" : "无电梯"));
        b.append(p(str(t, "community"), str(t, "region"), str(t, "address")));
        b.append(str(t, "facility").isEmpty() ? "" : p("配套 " + str(t, "facility").replace("|", "、")));
        b.append(p(str(t, "house_focus")));
        b.append(p(str(t, "describe")));
        return page(str(t, "title"), b.toString());
    }

    /**
     * Article, post or video page: a link share (wxShareParams, with the share link of the page), a
     * picture share (imgShareParams), the case share (toShareCase), and the category's other items
     * (toNewPage with the id).
     */
    private static String info(ApiServer s, ApiServer.Req r, JsonObject i, String page) {
        String link = "http://127.0.0.1:" + s.port() + H5 + page + "?id=" + num(i, "id");
        int me = reader(s, r);
        // a signed-out reader shares the plain link
        if (me != 0) {
            link += "&share_id=" + me;
        }
        StringBuilder b = new StringBuilder(icon(str(i, "portrait")));
        b.append(p(str(i, "nick_name"), str(i, "category_name"), str(i, "start_time"), "阅读 " + num(i, "view_times")));
        b.append(img(str(i, "cover_path")));
        b.append(p(str(i, "description")));
        b.append(button("分享链接", call("wxShareParams", share(str(i, "title"), str(i, "description"), str(i, "cover_path"), link))));
        b.append(button("分享图片", call("imgShareParams", share(str(i, "title"), str(i, "description"), str(i, "cover_path"), null))));
        b.append(button("我也来分享装修案例", call("toShareCase", null)));
        b.append("<h2>相关推荐</h2>");
        for (JsonObject o : s.list("infos", o -> o != i && num(o, "category_id") == num(i, "category_id"))) {
            b.append(button(str(o, "title"), call("toNewPage", String.valueOf(num(o, "id")))));
        }
        return page(str(i, "title"), b.toString());
    }

    /**
     * Points page: the kinds of entry that the points records hold, gained and spent, and the users
     * ranked by their points, with the signed-in reader's own place.
     */
    private static String integral(ApiServer s, ApiServer.Req r) {
        Set<String> gained = new LinkedHashSet<>();
        Set<String> spent = new LinkedHashSet<>();
        for (JsonObject o : s.list("integral_logs", o -> true)) {
            (num(o, "direction") == 1 ? gained : spent).add(str(o, "remark").split(" ")[0]);
        }
        StringBuilder b = new StringBuilder(p("获得积分：" + String.join("、", gained)));
        b.append(p("使用积分：" + String.join("、", spent), "商城下单时 100 积分抵 1 元"));
        List<JsonObject> users = s.list("users", o -> true);
        Map<JsonObject, Integer> balance = new HashMap<>();
        for (JsonObject u : users) {
            balance.put(u, StoreRoutes.points(s, num(u, "id")));
        }
        users.sort(Comparator.comparingInt((JsonObject u) -> balance.get(u)).reversed());
        int me = reader(s, r);
        StringBuilder ranks = new StringBuilder();
        String mine = "";
        for (int i = 0; i < users.size(); i++) {
            JsonObject u = users.get(i);
            String place = "第 " + (i + 1) + " 名";
            String points = balance.get(u) + " 积分";
            if (num(u, "id") == me) {
                mine = p("我的排名：" + place, points);
            }
            ranks.append(p(place, str(u, "nick_name"), points));
        }
        b.append("<h2>排行榜</h2>").append(mine).append(ranks);
        return page("积分规则", b.toString());
    }

    /** The signed-in reader's user id, or 0 for a signed-out reader. */
    private static int reader(ApiServer s, ApiServer.Req r) {
        try {
            return num(s.user(r), "id");
        } catch (ApiServer.ApiError signedOut) {
            return 0;
        }
    }

    /** A small PNG of one solid, light colour taken from the path's hash. */
    static ApiServer.Raw picture(String path) {
        int w = 160;
        int h = 120;
        int rgb = path.hashCode() | 0x808080;
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new ApiServer.Raw("image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(t);
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static Object html(JsonObject row, Function<JsonObject, String> page) {
        return raw(row == null ? page("404", "<p>没有这个页面。</p>") : page.apply(row));
    }

    private static Object raw(String html) {
        return new ApiServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>img{max-width:100%}</style></head><body><h1>" + esc(title)
                + "</h1>" + body + "</body></html>\n";
    }

    /** The name or text of a row of an id-and-name table, or "". */
    private static String text(ApiServer s, String table, int id) {
        JsonObject o = s.first(table, x -> num(x, "id") == id);
        return o == null ? "" : str(o, o.has("text") ? "text" : "name");
    }

    /** One paragraph of the non-empty parts. */
    private static String p(String... parts) {
        StringJoiner j = new StringJoiner(" · ", "<p>", "</p>");
        for (String part : parts) {
            if (!part.isEmpty()) {
                j.add(esc(part));
            }
        }
        return j.toString();
    }

    private static String img(String path) {
        return path.isEmpty() ? "" : "<p><img src=\"" + esc(path) + "\" alt=\"\"></p>";
    }

    private static String icon(String path) {
        return path.isEmpty() ? "" : "<img src=\"" + esc(path) + "\" width=\"40\" alt=\"\">";
    }

    /** What WXShareBean reads: title, price, imgUrl and, where the screen keeps it, link. */
    private static String share(String title, String price, String imgUrl, String link) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("price", price);
        o.addProperty("imgUrl", imgUrl);
        if (link != null) {
            o.addProperty("link", link);
        }
        return o.toString();
    }

    /** A bridge call with one text argument, or none when arg is null. */
    private static String call(String method, String arg) {
        return "toMjmhApp." + method + "(" + (arg == null ? "" : GSON.toJson(arg)) + ")";
    }

    private static String button(String label, String script) {
        return "<p><button onclick=\"" + esc(script) + "\">" + esc(label) + "</button></p>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
