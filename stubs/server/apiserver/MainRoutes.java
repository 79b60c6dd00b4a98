package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The API stand-in's endpoints for the home tab, search and decoration cases screens. A case's
 * followers are kept on its record under "collectors"; visit bookings go to the visits table.
 */
public final class MainRoutes {

    private static final String CASE = ApiServer.V + "/furniture/HomeCustomCase";
    private static final String[] VISIT_TIME = {"全天", "上午", "下午", "晚上"};

    private MainRoutes() {
    }

    static void add(ApiServer s) {
        s.on("GET", CASE + "/styleList", r -> ApiServer.page(s.list("case_styles", o -> true), r));
        s.on("GET", CASE + "/purposeList", r -> ApiServer.page(s.list("case_purposes", o -> true), r));
        s.on("GET", CASE + "/lists", r -> cases(s, r));
        s.on("GET", CASE, r -> detail(s, r));
        s.on("GET", CASE + "/collect", r -> {
            JsonPrimitive userId = new JsonPrimitive(ApiServer.num(s.user(r), "id"));
            JsonArray collectors = array(s.need("cases", "id", r.i("id", -1)), "collectors");
            if (collectors.remove(userId)) {
                return "已取消关注";
            }
            collectors.add(userId);
            return "关注成功";
        });
        s.on("GET", CASE + "/reserve_visit", r -> visit(s, r));
    }

    /** Copies of the stored visit bookings of one case. */
    public static List<JsonObject> visits(ApiServer s, int caseId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonObject v : s.list("visits", o -> ApiServer.num(o, "case_id") == caseId)) {
                out.add(v.deepCopy());
            }
        }
        return out;
    }

    /** Filters run on ids (0 = any), budget in ten thousand yuan and area in ㎡ as [start, end), end 0 open. */
    private static Object cases(ApiServer s, ApiServer.Req r) {
        int style = r.i("style_id", 0);
        int purpose = r.i("purpose_id", 0);
        int classify = r.i("classify_id", 0);
        int city = r.i("city_id", 0);
        List<JsonObject> found = s.list("cases", o -> (style == 0 || ApiServer.num(o, "style_id") == style)
                && (purpose == 0 || ApiServer.num(o, "purpose_id") == purpose)
                && (classify == 0 || ApiServer.num(o, "type_id") == classify)
                && (city == 0 || ApiServer.num(o, "city_id") == city || ApiServer.num(o, "regoin_id") == city)
                && in(dbl(o, "shop_price") / 10000, r.i("budget_start", 0), r.i("budget_end", 0))
                && in(dbl(o, "area"), r.i("area_start", 0), r.i("area_end", 0)));
        double lat = parse(r.s("latitude"));
        double lng = parse(r.s("longitude"));
        boolean located = lat != 0 || lng != 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : found) {
            JsonObject row = o.deepCopy();
            row.addProperty("dist", located ? String.format(Locale.ROOT, "%.1f", km(lat, lng, dbl(o, "latitude"), dbl(o, "longitude"))) : "--");
            rows.add(row);
        }
        if (r.i("order_by", 0) == 1) {
            rows.sort(Comparator.comparingInt((JsonObject o) -> ApiServer.num(o, "view_count")).reversed());
        } else if (r.i("order_by", 0) == 2 && located) {
            rows.sort(Comparator.comparingDouble(o -> dbl(o, "dist")));
        }
        return ApiServer.page(rows, r);
    }

    private static Object detail(ApiServer s, ApiServer.Req r) {
        JsonObject c = s.need("cases", "id", r.i("id", -1));
        c.addProperty("view_count", ApiServer.num(c, "view_count") + 1);
        JsonObject d = c.deepCopy();
        d.remove("collectors");
        int userId = -1;
        try {
            userId = ApiServer.num(s.user(r), "id");
        } catch (ApiServer.ApiError signedOut) {
            // a signed-out visitor follows nothing
        }
        d.addProperty("is_collect", array(c, "collectors").contains(new JsonPrimitive(userId)) ? 1 : 0);
        return d;
    }

    private static Object visit(ApiServer s, ApiServer.Req r) {
        JsonObject u = s.user(r);
        JsonObject c = s.need("cases", "id", r.i("id", -1));
        if (ApiServer.num(c, "can_visit") != 1) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "该案例暂停预约参观", null);
        }
        LocalDate day;
        try {
            day = LocalDate.parse(r.need("visit_day"));
        } catch (DateTimeParseException e) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "来访日期格式不正确", null);
        }
        boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
        int dayType = ApiServer.num(c, "visit_day_type");
        if (day.isBefore(LocalDate.now()) || dayType == 2 && weekend || dayType == 3 && !weekend) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "该日期不开放参观", null);
        }
        String time = r.need("visit_time");
        int timeType = ApiServer.num(c, "visit_time_type");
        int slot = java.util.Arrays.asList(VISIT_TIME).indexOf(time);
        if (slot < 1 || timeType > 1 && slot != timeType - 1) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "该时段不开放参观", null);
        }
        int num = r.i("visitor_num", 0);
        if (num < 1) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "请输入来访人数", null);
        }
        int id = 0;
        for (JsonObject o : s.list("visits", o -> true)) {
            id = Math.max(id, ApiServer.num(o, "id"));
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", id + 1);
        v.addProperty("user_id", ApiServer.num(u, "id"));
        v.addProperty("case_id", ApiServer.num(c, "id"));
        v.addProperty("owner_id", ApiServer.num(c, "user_id"));
        v.addProperty("title", ApiServer.str(c, "title"));
        v.addProperty("address", ApiServer.str(c, "address"));
        v.addProperty("tel", s.phone(r.need("tel")));
        v.addProperty("visit_day", day.toString());
        v.addProperty("visit_time", time);
        v.addProperty("visitor_num", num);
        v.addProperty("status", 1);
        s.rows("visits").add(v);
        return "预约成功";
    }

    private static JsonArray array(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    private static boolean in(double v, int start, int end) {
        return v >= start && (end == 0 || v < end);
    }

    private static double dbl(JsonObject o, String k) {
        return parse(ApiServer.str(o, k));
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
