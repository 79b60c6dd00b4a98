package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import apiserver.ApiServer.ApiError;

import static apiserver.ApiServer.BAD_PARAM;
import static apiserver.ApiServer.NOT_FOUND;
import static apiserver.ApiServer.num;
import static apiserver.ApiServer.page;
import static apiserver.ApiServer.str;

/**
 * The API stand-in's endpoints for the custom orders, events, info and web pages screens.
 * Events: activities (is_end 1 past), activity_schedules, activity_prices (registered counts the
 * seats that orders hold); followed events are collects of type 1. Orders go to activity_orders and
 * custom_orders (state 1 unpaid, 20 paid). Info: info_categories (type 1 articles, 2 events, 3
 * videos, 4 posts), infos, info_banners, info_brands.
 */
public final class ActiveRoutes {

    private static final String CMS = ApiServer.V + "/cms/";
    private static final String DISCOVER = ApiServer.V + "/discover/";

    private ActiveRoutes() {
    }

    static void add(ApiServer s) {
        s.on("GET", CMS + "activity/recommend", r -> page(s.list("activities", o -> num(o, "is_recommend") == 1), r));
        s.on("GET", CMS + "Activity/nowAndbefor", r -> {
            int ended = r.i("type", 1) == 2 ? 1 : 0;
            return page(s.list("activities", o -> num(o, "is_end") == ended), r);
        });
        s.on("GET", CMS + "activity/detail", r -> {
            JsonObject a = s.need("activities", "id", r.i("activityId", -1)).deepCopy();
            a.addProperty("collect_state", collect(s, userId(s, r), num(a, "id")) == null ? 2 : 1);
            boolean seats = false;
            for (JsonObject p : s.list("activity_prices", o -> num(o, "activity_id") == num(a, "id"))) {
                seats |= num(p, "registered") < num(p, "limit_member");
            }
            a.addProperty("apply_enable", num(a, "is_end") == 0 && seats ? 1 : 2);
            return a;
        });
        s.on("GET", CMS + "Activity/prices", r -> {
            JsonObject sc = s.first("activity_schedules", o -> num(o, "id") == r.i("schedule_id", 0));
            if (sc == null) {
                throw new ApiError(NOT_FOUND, "请先选择活动场次", null);
            }
            JsonObject out = new JsonObject();
            JsonArray data = new JsonArray();
            s.list("activity_prices", o -> num(o, "schedule_id") == num(sc, "id")).forEach(data::add);
            out.add("data", data);
            return out;
        });
        s.on("GET", CMS + "activity/collect", r -> {
            int me = num(s.user(r), "id");
            int id = num(s.need("activities", "id", r.i("activityId", -1)), "id");
            JsonObject c = collect(s, me, id);
            if (c != null) {
                s.rows("collects").remove(c);
                return "已取消关注";
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId(s, "collects"));
            row.addProperty("user_id", me);
            row.addProperty("type", 1);
            row.addProperty("object_id", id);
            s.rows("collects").add(row);
            return "关注成功";
        });
        s.on("POST", CMS + "ActivityOrder", r -> activityOrder(s, r));
        s.on("POST", ApiServer.V + "/furniture/HomeCustomCaseOrder", r -> customOrder(s, r));

        s.on("GET", DISCOVER + "index/video", r -> {
            JsonObject top = new JsonObject();
            top.add("banner", array(s.list("info_banners", o -> true)));
            top.add("category", array(s.list("info_categories", o -> true)));
            List<JsonObject> brands = s.list("info_brands", o -> true);
            top.add("brand", brands.isEmpty() ? null : brands.get(0));
            top.add("video", array(newest(s.list("infos", o -> num(o, "type") == 3))));
            return top;
        });
        s.on("GET", DISCOVER + "index/list", r -> {
            List<JsonObject> feed = s.list("infos", o -> num(o, "type") == 1 || num(o, "type") == 4);
            feed.addAll(events(s));
            return page(newest(feed), r);
        });
        s.on("GET", DISCOVER + "index/get_list_by_type", r -> page(newest(s.list("infos", o -> num(o, "type") == r.i("type", 0))), r));
        s.on("GET", DISCOVER + "info/list", r -> page(newest(s.list("infos", o -> num(o, "category_id") == r.i("category_id", 0))), r));
        s.on("GET", DISCOVER + "activity/list", r -> page(newest(events(s)), r));
    }

    /** Copies of a table's rows, for tests to read what the server now holds. */
    public static List<JsonObject> rowsOf(ApiServer s, String table) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonElement e : s.rows(table)) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    private static Object activityOrder(ApiServer s, ApiServer.Req r) {
        JsonObject u = s.user(r);
        JsonObject p = s.need("activity_prices", "id", r.i("price_id", -1));
        if (num(p, "schedule_id") != r.i("schedule_id", -1) || num(p, "activity_id") != r.i("activity_id", -1)) {
            throw new ApiError(BAD_PARAM, "票价与活动场次不符", null);
        }
        JsonObject a = s.need("activities", "id", num(p, "activity_id"));
        JsonObject sc = s.need("activity_schedules", "id", num(p, "schedule_id"));
        int quantity = r.i("quantity", 0);
        if (num(a, "is_end") == 1) {
            throw new ApiError(BAD_PARAM, "活动已结束", null);
        }
        if (quantity < 1 || quantity > num(p, "limit_buy")) {
            throw new ApiError(BAD_PARAM, "每人限购" + num(p, "limit_buy") + "张", null);
        }
        if (num(p, "registered") + quantity > num(p, "limit_member")) {
            throw new ApiError(BAD_PARAM, "名额不足", null);
        }
        String tel = s.phone(r.need("tel"));
        String name = r.need("real_name");
        BigDecimal amount = new BigDecimal(str(p, "price")).multiply(BigDecimal.valueOf(quantity));
        JsonObject o = order(s, "activity_orders", u, "AO", amount);
        o.addProperty("activity_id", num(a, "id"));
        o.addProperty("schedule_id", num(sc, "id"));
        o.addProperty("price_id", num(p, "id"));
        o.addProperty("title", str(a, "title"));
        o.addProperty("cover", str(a, "cover"));
        o.addProperty("start_time", str(sc, "start_time"));
        o.addProperty("end_time", str(sc, "end_time"));
        o.addProperty("price", str(p, "price"));
        o.addProperty("quantity", quantity);
        o.addProperty("real_name", name);
        o.addProperty("tel", tel);
        p.addProperty("registered", num(p, "registered") + quantity);
        return sn(o);
    }

    /** An unpaid order of the same case and price is handed back instead of a second one. */
    private static Object customOrder(ApiServer s, ApiServer.Req r) {
        JsonObject u = s.user(r);
        JsonObject c = s.need("cases", "id", r.i("case_id", -1));
        JsonObject p = null;
        for (JsonElement e : c.getAsJsonArray("price")) {
            if (num(e.getAsJsonObject(), "id") == r.i("price_id", -1)) {
                p = e.getAsJsonObject();
            }
        }
        if (p == null) {
            throw new ApiError(NOT_FOUND, "该报价不存在", null);
        }
        int priceId = num(p, "id");
        for (JsonObject o : s.list("custom_orders", x -> num(x, "user_id") == num(u, "id")
                && num(x, "case_id") == num(c, "id") && num(x, "deleted") == 0)) {
            if (num(o, "state") == 20) {
                throw new ApiError(BAD_PARAM, "当前的服务已支付生成订单，不能重复购买", null);
            }
            if (num(o, "state") == 1 && num(o, "price_id") == priceId) {
                return sn(o);
            }
        }
        if (num(p, "stock") <= 0) {
            throw new ApiError(BAD_PARAM, "名额已满", null);
        }
        String tel = s.phone(r.need("tel"));
        String name = r.need("real_name");
        String address = r.need("address");
        JsonObject o = order(s, "custom_orders", u, "CO", new BigDecimal(str(p, "price")));
        o.addProperty("case_id", num(c, "id"));
        o.addProperty("price_id", priceId);
        o.addProperty("title", str(c, "title"));
        o.addProperty("cover_image", str(c, "cover_image"));
        o.addProperty("price_title", str(p, "title"));
        o.addProperty("designer_name", str(c, "designer_name"));
        o.addProperty("price", str(p, "price"));
        o.addProperty("real_name", name);
        o.addProperty("tel", tel);
        o.addProperty("address", address);
        p.addProperty("stock", num(p, "stock") - 1);
        return sn(o);
    }

    /** A new order row of the user; nothing to pay makes it paid at once. */
    private static JsonObject order(ApiServer s, String table, JsonObject u, String prefix, BigDecimal amount) {
        int id = nextId(s, table);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("user_id", num(u, "id"));
        o.addProperty("order_sn", prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.addProperty("state", amount.signum() > 0 ? 1 : 20);
        o.addProperty("should_pay_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.rows(table).add(o);
        return o;
    }

    private static JsonObject sn(JsonObject order) {
        JsonObject out = new JsonObject();
        out.addProperty("order_sn", str(order, "order_sn"));
        return out;
    }

    /** Events as rows of the info lists (type 2): free events carry no price, else the lowest. */
    private static List<JsonObject> events(ApiServer s) {
        String category = "";
        for (JsonObject c : s.list("info_categories", o -> num(o, "type") == 2)) {
            category = str(c, "name");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.list("activities", o -> true)) {
            BigDecimal low = null;
            int entered = 0;
            for (JsonObject p : s.list("activity_prices", o -> num(o, "activity_id") == num(a, "id"))) {
                BigDecimal price = new BigDecimal(str(p, "price"));
                low = low == null || price.compareTo(low) < 0 ? price : low;
                entered += num(p, "registered");
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", num(a, "id"));
            e.addProperty("type", 2);
            e.addProperty("title", str(a, "title"));
            e.addProperty("description", str(a, "description"));
            e.addProperty("cover_path", str(a, "cover"));
            e.addProperty("category_name", category);
            e.addProperty("location", str(a, "location"));
            e.addProperty("start_time", str(a, "start_time"));
            e.addProperty("price", low == null || low.signum() == 0 ? "" : low.toPlainString());
            e.addProperty("enter_times", entered);
            out.add(e);
        }
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort((a, b) -> str(b, "start_time").compareTo(str(a, "start_time")));
        return l;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject collect(ApiServer s, int userId, int activityId) {
        return s.first("collects", o -> num(o, "user_id") == userId && num(o, "type") == 1 && num(o, "object_id") == activityId);
    }

    /** The signed-in user's id, or -1 for a visitor. */
    private static int userId(ApiServer s, ApiServer.Req r) {
        try {
            return num(s.user(r), "id");
        } catch (ApiError signedOut) {
            return -1;
        }
    }

    private static int nextId(ApiServer s, String table) {
        int max = 0;
        for (JsonObject o : s.list(table, o -> true)) {
            max = Math.max(max, num(o, "id"));
        }
        return max + 1;
    }
}
