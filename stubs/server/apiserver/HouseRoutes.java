/*
 * Registers route handlers on the given ApiServer through add. Each handler reads request
 * parameters, looks up or filters rows of the server's in-memory JSON tables, and edits those rows
 * in place, so later requests see the change. The same private helpers do the work throughout: row
 * appends a row with the next id, fill checks photos and copies form fields, collect finds a
 * follow or appointment, and order builds an unpaid rent order. Tenement follows live in an array
 * on the row itself, and copy strips that array from what is returned. The public static readers
 * lock on the server and hand back deep copies, so a caller cannot change the stored rows.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer.ApiError;

import static apiserver.ApiServer.BAD_PARAM;
import static apiserver.ApiServer.NOT_FOUND;
import static apiserver.ApiServer.V;
import static apiserver.ApiServer.num;
import static apiserver.ApiServer.page;
import static apiserver.ApiServer.str;

/**
 * The API stand-in's endpoints for the houses, rentals and publishing screens. New houses are the
 * houses table; houses for rent (business_type 1) and for sale (2) the tenements table, a
 * tenement's followers under its "collectors", its photos the archives whose object_id is its id.
 * New-house follows and appointments go to collects (type 3 and 4), rent orders to rent_orders.
 * Range filters run as [start, end), end 0 open; room counts as [start, end].
 */
public final class HouseRoutes {

    private static final String[] TENEMENT_TEXT = {"title", "community", "region", "address", "year", "floor", "area",
            "direction", "house_style", "decoration", "mode_text", "tenancy", "rental", "down_payment", "tag",
            "house_focus", "describe", "live_in", "expect_price", "sale_price"};
    private static final String[] TENEMENT_IDS = {"room", "lobby", "province_id", "city_id", "area_id"};
    private static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private HouseRoutes() {
    }

    static void add(ApiServer s) {
        String h = V + "/houses/Houses";
        String t = V + "/houses/Tenement";
        s.on("GET", h + "/lists", r -> page(s.list("houses", o -> (r.i("classify_id", 0) == 0 || num(o, "classify_id") == r.i("classify_id", 0))
                && (r.i("city_id", 0) == 0 || num(o, "city_id") == r.i("city_id", 0))
                && (r.i("area_id", 0) == 0 || num(o, "area_id") == r.i("area_id", 0))
                && in(num(o, "room_min"), num(o, "room_max"), r, "room", 1)
                && in(dbl(o, "average_price"), dbl(o, "average_price"), r, "price", 0)
                && in(num(o, "area_min"), num(o, "area_max"), r, "area", 0)), r));
        s.on("GET", h + "/detail", r -> {
            JsonObject house = s.need("houses", "houses_id", r.i("houses_id", -1));
            JsonObject d = new JsonObject();
            d.addProperty("activity_id", str(house, "activity_id"));
            d.addProperty("collect_state", collect(s, userId(s, r), num(house, "houses_id"), 3) == null ? 2 : 1);
            return d;
        });
        s.on("GET", h + "/collect", r -> {
            int me = num(s.user(r), "id");
            int id = num(s.need("houses", "houses_id", r.i("houses_id", -1)), "houses_id");
            JsonObject c = collect(s, me, id, 3);
            if (c != null) {
                s.rows("collects").remove(c);
                return "已取消关注";
            }
            JsonObject row = row(s, "collects");
            row.addProperty("user_id", me);
            row.addProperty("type", 3);
            row.addProperty("object_id", id);
            return "关注成功";
        });
        s.on("GET", h + "/apply", r -> {
            int me = num(s.user(r), "id");
            int id = num(s.need("houses", "houses_id", r.i("houses_id", -1)), "houses_id");
            String tel = r.s("tel") == null ? "" : r.s("tel").trim();
            if (tel.isEmpty()) {
                throw new ApiError(BAD_PARAM, "请填写手机号", null);
            }
            s.phone(tel);
            JsonObject row = collect(s, me, id, 4);
            if (row == null) {
                row = row(s, "collects");
                row.addProperty("user_id", me);
                row.addProperty("type", 4);
                row.addProperty("object_id", id);
            }
            row.addProperty("real_name", r.s("real_name") == null ? "" : r.s("real_name").trim());
            row.addProperty("tel", tel);
            return "预约成功";
        });
        s.on("GET", V + "/houses/houses/recommendHouses", r -> page(liked(s, r.i("type", 0)), r));

        s.on("GET", t + "/rent", r -> page(copies(s.list("tenements", o -> num(o, "business_type") == 1 && num(o, "state") == 1
                && num(o, "audit_state") == 2
                && (r.i("city_id", 0) == 0 || num(o, "city_id") == r.i("city_id", 0))
                && (r.i("area_id", 0) == 0 || num(o, "area_id") == r.i("area_id", 0))
                && in(num(o, "room"), num(o, "room"), r, "room", 1)
                && in(dbl(o, "rental"), dbl(o, "rental"), r, "price", 0)
                && in(dbl(o, "area"), dbl(o, "area"), r, "area", 0))), r));
        s.on("GET", t, r -> {
            JsonObject o = s.need("tenements", "id", r.i("id", -1));
            JsonObject d = copy(o);
            d.addProperty("is_collect", collectors(o).contains(new JsonPrimitive(userId(s, r))) ? 1 : 2);
            return d;
        });
        s.on("GET", t + "/collect", r -> {
            JsonPrimitive me = new JsonPrimitive(num(s.user(r), "id"));
            JsonArray c = collectors(s.need("tenements", "id", r.i("id", -1)));
            if (c.remove(me)) {
                return "已取消关注";
            }
            c.add(me);
            return "关注成功";
        });
        s.on("POST", t + "/rent", r -> publish(s, r, 1));
        s.on("POST", t + "/sale", r -> publish(s, r, 2));
        s.on("PUT", t, r -> {
            JsonObject o = mine(s, r);
            fill(s, r, o);
            o.addProperty("state", r.i("state", num(o, "state")));
            return "修改成功";
        });
        s.on("GET", t + "/myHouses", r -> {
            int me = num(s.user(r), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.list("tenements", x -> num(x, "user_id") == me)) {
                JsonObject c = copy(o);
                c.addProperty("type", num(o, "business_type"));
                rows.add(0, c);
            }
            return page(rows, r);
        });
        s.on("POST", t + "/switchState", r -> {
            JsonObject o = mine(s, r);
            int state = r.i("state", 0);
            if (state != 1 && state != 2) {
                throw new ApiError(BAD_PARAM, "状态不正确", null);
            }
            o.addProperty("state", state);
            return state == 1 ? "已上架" : "已下架";
        });
        s.on("DELETE", t, r -> {
            JsonObject o = mine(s, r);
            s.rows("tenements").remove(o);
            for (JsonObject a : s.list("archives", x -> num(x, "object_id") == num(o, "id"))) {
                s.rows("archives").remove(a);
            }
            return "删除成功";
        });
        s.on("POST", V + "/houses/TenementReserveOrder", r -> {
            JsonObject u = s.user(r);
            JsonObject house = rentable(s, r);
            String name = r.need("real_name");
            String tel = s.phone(r.need("tel"));
            BigDecimal pay = money(str(house, "down_payment"));
            JsonObject o = order(s, u, house, "首付订单");
            o.addProperty("real_name", name);
            o.addProperty("tel", tel);
            o.addProperty("live_time", r.s("live_time") == null ? "" : r.s("live_time"));
            o.addProperty("deposit", str(house, "down_payment"));
            o.addProperty("pay_amount", pay.toPlainString());
            o.addProperty("should_pay_amount", pay.toPlainString());
            return sn(o);
        });
        s.on("POST", t + "/createDepositOrder", r -> {
            JsonObject u = s.user(r);
            JsonObject house = rentable(s, r);
            String name = r.need("consignee");
            String tel = s.phone(r.need("shipping_tel"));
            int months = r.i("pay_months", 0);
            if (months < 1 || months > 12) {
                throw new ApiError(BAD_PARAM, "租期为1到12个月", null);
            }
            BigDecimal pay = money(str(house, "deposit")).add(money(str(house, "rental")).multiply(BigDecimal.valueOf(months)));
            JsonObject o = order(s, u, house, "保证金订单");
            o.addProperty("consignee", name);
            o.addProperty("shipping_tel", tel);
            o.addProperty("shipping_address", r.s("shipping_addres") == null ? "" : r.s("shipping_addres"));
            o.addProperty("pay_months", months);
            o.addProperty("live_time", r.s("live_time") == null ? "" : r.s("live_time"));
            o.addProperty("deposit", str(house, "deposit"));
            o.addProperty("pay_amount", pay.toPlainString());
            o.addProperty("should_pay_amount", pay.toPlainString());
            return sn(o);
        });
    }

    /** The rent orders of one user on one house, for a test to read. */
    public static List<JsonObject> rentOrders(ApiServer s, int userId, int tenementId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonObject o : s.list("rent_orders", x -> num(x, "user_id") == userId && num(x, "tenement_id") == tenementId)) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** Copies of the user's tenements, newest first. */
    public static List<JsonObject> mine(ApiServer s, int userId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonObject o : s.list("tenements", x -> num(x, "user_id") == userId)) {
                out.add(0, o.deepCopy());
            }
        }
        return out;
    }

    /** A copy of the stored tenement, or null. */
    public static JsonObject tenement(ApiServer s, int id) {
        synchronized (s) {
            JsonObject o = s.first("tenements", x -> num(x, "id") == id);
            return o == null ? null : o.deepCopy();
        }
    }

    /** A copy of the user's follow (type 3) or appointment (4) of a new house, or null. */
    public static JsonObject collected(ApiServer s, int userId, int housesId, int type) {
        synchronized (s) {
            JsonObject c = collect(s, userId, housesId, type);
            return c == null ? null : c.deepCopy();
        }
    }

    private static Object publish(ApiServer s, ApiServer.Req r, int type) {
        JsonObject u = s.user(r);
        r.need("title");
        r.need("address");
        JsonObject o = row(s, "tenements");
        o.addProperty("business_type", type);
        o.addProperty("user_id", num(u, "id"));
        o.addProperty("state", 1);
        o.addProperty("audit_state", 1);
        o.addProperty("owner_tel", str(u, "tel"));
        try {
            fill(s, r, o);
        } catch (ApiError e) {
            s.rows("tenements").remove(o);
            throw e;
        }
        if (type == 2) {
            o.addProperty("mode_text", num(o, "room") + "室" + num(o, "lobby") + "厅");
        }
        return "发布成功，等待审核";
    }

    /** Writes the form's fields and photos into a tenement; a rental's deposit is one month's rent. */
    private static void fill(ApiServer s, ApiServer.Req r, JsonObject o) {
        List<JsonObject> photos = new ArrayList<>();
        for (String id : (r.s("album_id") == null ? "" : r.s("album_id")).split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject a = s.first("archives", x -> String.valueOf(num(x, "id")).equals(id.trim()));
                if (a == null || num(a, "object_id") != 0 && num(a, "object_id") != num(o, "id")) {
                    throw new ApiError(NOT_FOUND, "图片不存在", null);
                }
                photos.add(a);
            }
        }
        if (photos.isEmpty()) {
            throw new ApiError(BAD_PARAM, "请上传房屋照片", null);
        }
        for (String k : TENEMENT_TEXT) {
            if (r.s(k) != null) {
                o.addProperty(k, r.s(k).trim());
            }
        }
        for (String k : TENEMENT_IDS) {
            if (r.s(k) != null) {
                o.addProperty(k, r.i(k, 0));
            }
        }
        if (r.s("lift") != null) {
            o.addProperty("lift", "有".equals(r.s("lift")) ? 1 : 0);
        }
        if (num(o, "business_type") == 1) {
            o.addProperty("facility", str(o, "tag").replace(",", "|"));
            o.addProperty("deposit", str(o, "rental"));
        }
        for (JsonObject a : s.list("archives", x -> num(x, "object_id") == num(o, "id") && !photos.contains(x))) {
            s.rows("archives").remove(a);
        }
        for (JsonObject a : photos) {
            a.addProperty("object_id", num(o, "id"));
        }
        o.addProperty("cover", str(photos.get(0), "path"));
    }

    private static JsonObject mine(ApiServer s, ApiServer.Req r) {
        int me = num(s.user(r), "id");
        JsonObject o = s.need("tenements", "id", r.i("id", -1));
        if (num(o, "user_id") != me) {
            throw new ApiError(NOT_FOUND, "记录不存在", null);
        }
        return o;
    }

    private static JsonObject rentable(ApiServer s, ApiServer.Req r) {
        JsonObject o = s.need("tenements", "id", r.i("tenement_id", -1));
        if (num(o, "business_type") != 1 || num(o, "state") != 1 || num(o, "audit_state") != 2) {
            throw new ApiError(BAD_PARAM, "该房源暂不可租", null);
        }
        return o;
    }

    /** A new unpaid rent order; an unpaid one of the same kind on the house is refused. */
    private static JsonObject order(ApiServer s, JsonObject u, JsonObject house, String kind) {
        int me = num(u, "id");
        if (s.first("rent_orders", x -> num(x, "user_id") == me && num(x, "tenement_id") == num(house, "id")
                && num(x, "order_state") == 1 && kind.equals(str(x, "order_type")) && num(x, "deleted") == 0) != null) {
            throw new ApiError(BAD_PARAM, "您有该房源未支付的订单，请勿重复下单", null);
        }
        JsonObject o = row(s, "rent_orders");
        o.addProperty("user_id", me);
        o.addProperty("owner_id", num(house, "user_id"));
        o.addProperty("tenement_id", num(house, "id"));
        o.addProperty("order_sn", "RO" + LocalDateTime.now().format(SN) + num(o, "id"));
        o.addProperty("order_state", 1);
        o.addProperty("order_type", kind);
        o.addProperty("title", str(house, "title"));
        o.addProperty("address", str(house, "address"));
        List<String> paths = new ArrayList<>();
        for (JsonObject a : s.list("archives", x -> num(x, "object_id") == num(house, "id"))) {
            paths.add(str(a, "path"));
        }
        o.addProperty("image", paths.isEmpty() ? str(house, "cover") : String.join(",", paths));
        o.addProperty("rental", str(house, "rental"));
        return o;
    }

    private static JsonObject sn(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("order_sn", order.get("order_sn"));
        return o;
    }

    /** "You may like": 1 houses for rent, 2 for sale, 3 new houses, 0 all of them. */
    private static List<JsonObject> liked(ApiServer s, int type) {
        List<JsonObject> out = new ArrayList<>();
        if (type == 0 || type == 3) {
            for (JsonObject h : s.list("houses", o -> true)) {
                JsonObject c = new JsonObject();
                c.addProperty("id", num(h, "houses_id"));
                c.addProperty("type", 3);
                c.addProperty("cover", str(h, "cover_image"));
                for (String k : new String[]{"houses_name", "houses_address", "average_price", "recommend_house_type", "tag"}) {
                    c.addProperty(k, str(h, k));
                }
                out.add(c);
            }
        }
        for (JsonObject o : s.list("tenements", x -> (type == 0 || type == num(x, "business_type"))
                && num(x, "state") == 1 && num(x, "audit_state") == 2)) {
            JsonObject c = new JsonObject();
            int kind = num(o, "business_type");
            c.addProperty("id", num(o, "id"));
            c.addProperty("type", kind);
            for (String k : new String[]{"title", "cover", "address", "mode_text", "house_focus", "tag"}) {
                c.addProperty(k, str(o, k));
            }
            c.addProperty("rental", str(o, kind == 1 ? "rental" : "sale_price"));
            c.addProperty("house_type", str(o, "room_hall_ws") + " " + str(o, "area") + "㎡");
            out.add(c);
        }
        return out;
    }

    private static JsonObject collect(ApiServer s, int userId, int housesId, int type) {
        return s.first("collects", x -> num(x, "user_id") == userId && num(x, "type") == type && num(x, "object_id") == housesId);
    }

    private static int userId(ApiServer s, ApiServer.Req r) {
        try {
            return num(s.user(r), "id");
        } catch (ApiError signedOut) {
            return -1;
        }
    }

    private static JsonArray collectors(JsonObject o) {
        if (!o.has("collectors")) {
            o.add("collectors", new JsonArray());
        }
        return o.getAsJsonArray("collectors");
    }

    private static JsonObject copy(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("collectors");
        return c;
    }

    private static List<JsonObject> copies(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            out.add(copy(o));
        }
        return out;
    }

    /** Whether [lo, hi] meets the request's key_start..key_end range; extra 1 makes the end inclusive. */
    private static boolean in(double lo, double hi, ApiServer.Req r, String key, int extra) {
        int start = r.i(key + "_start", 0);
        int end = r.i(key + "_end", 0);
        return start == 0 && end == 0 || hi >= start && (end == 0 || lo < end + extra);
    }

    private static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    /** A new row with the next id, added to the table. */
    private static JsonObject row(ApiServer s, String name) {
        JsonArray rows = s.rows(name);
        int id = 0;
        for (JsonElement e : rows) {
            id = Math.max(id, num(e.getAsJsonObject(), "id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id + 1);
        rows.add(o);
        return o;
    }
}
