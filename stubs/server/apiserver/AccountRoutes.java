package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.BAD_PARAM;
import static apiserver.ApiServer.NOT_FOUND;
import static apiserver.ApiServer.V;
import static apiserver.ApiServer.num;

/**
 * The API stand-in's endpoints for the settings, addresses, certification, feedback and sharing
 * screens. A user's addresses, feedback and shared cases are kept on the user's record under
 * "addresses", "feedbacks" and "shared_cases".
 */
final class AccountRoutes {

    private static final List<String> ADDRESS_FIELDS = Arrays.asList("consignee", "tel", "address");
    private static final List<String> ADDRESS_IDS = Arrays.asList("province", "city", "district", "is_default");
    private static final List<String> CASE_NUMBERS = Arrays.asList("style_id", "province_id", "city_id", "regoin_id",
            "status", "can_visit", "visit_day_type", "visit_time_type");
    private static final List<String> CASE_TEXTS = Arrays.asList("title", "describe", "cover_image", "house_style",
            "purpose_id", "area", "budget", "owner_age", "vocation", "region_text", "address", "longitude",
            "latitude", "introduce", "detail");

    private final ApiServer s;
    /** Identity checks started and not yet confirmed: biz_no to {user_id, name, card_no}. */
    private final Map<String, JsonObject> checks = new HashMap<>();
    private int nextId;

    private AccountRoutes(ApiServer s) {
        this.s = s;
        for (JsonObject c : s.list("cases", o -> true)) {
            nextId = Math.max(nextId, num(c, "id"));
        }
    }

    static void add(ApiServer s) {
        AccountRoutes a = new AccountRoutes(s);
        s.on("PUT", V + "/user/User/userInfo", a::modifyUser);
        s.on("GET", V + "/user/User/feedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("id", ++a.nextId);
            f.addProperty("msg", r.need("msg"));
            f.addProperty("time", System.currentTimeMillis() / 1000);
            array(s.user(r), "feedbacks").add(f);
            return null;
        });
        s.on("GET", V + "/user/zhima/init", a::startCheck);
        s.on("GET", V + "/user/zhima/query", a::confirmCheck);
        s.on("GET", V + "/shop/Address/lists", r -> array(s.user(r), "addresses"));
        s.on("POST", V + "/shop/Address", r -> {
            JsonObject addr = new JsonObject();
            addr.addProperty("id", ++a.nextId);
            a.saveAddress(r, addr);
            return num(addr, "id");
        });
        s.on("PUT", V + "/shop/Address", r -> {
            a.saveAddress(r, find(array(s.user(r), "addresses"), r.i("id", -1)));
            return null;
        });
        s.on("DELETE", V + "/shop/Address", r -> {
            JsonArray list = array(s.user(r), "addresses");
            list.remove(find(list, r.i("id", -1)));
            return list;
        });
        s.on("POST", V + "/furniture/HomeCustomCase/getDraft", r -> {
            JsonArray drafts = new JsonArray();
            JsonArray cases = array(s.user(r), "shared_cases");
            for (int i = cases.size() - 1; i >= 0; i--) {
                if (num(cases.get(i).getAsJsonObject(), "status") == 0) {
                    drafts.add(cases.get(i));
                }
            }
            JsonObject o = new JsonObject();
            o.add("data", drafts);
            return o;
        });
        s.on("POST", V + "/furniture/HomeCustomCase/manage", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", ++a.nextId);
            c.addProperty("user_id", num(s.user(r), "id"));
            for (String k : CASE_NUMBERS) {
                c.addProperty(k, 0);
            }
            for (String k : CASE_TEXTS) {
                c.addProperty(k, "");
            }
            saveCase(r, c);
            array(s.user(r), "shared_cases").add(c);
            return String.valueOf(num(c, "id"));
        });
        s.on("PUT", V + "/furniture/HomeCustomCase/manage", r -> {
            saveCase(r, find(array(s.user(r), "shared_cases"), r.i("id", -1)));
            return "保存成功";
        });
    }

    private Object modifyUser(ApiServer.Req r) {
        JsonObject u = s.user(r);
        boolean changed = false;
        for (String k : new String[]{"nick_name", "portrait"}) {
            if (r.s(k) != null) {
                u.addProperty(k, r.need(k));
                changed = true;
            }
        }
        if (!changed) {
            throw new ApiServer.ApiError(BAD_PARAM, "没有要修改的资料", null);
        }
        JsonObject simple = new JsonObject();
        for (String k : new String[]{"nick_name", "portrait", "tel"}) {
            simple.add(k, u.get(k));
        }
        return simple;
    }

    private Object startCheck(ApiServer.Req r) {
        JsonObject u = s.user(r);
        String cardNo = r.need("cardNo");
        if (!cardNo.matches("\\d{17}[\\dXx]")) {
            throw new ApiServer.ApiError(BAD_PARAM, "身份证号格式不正确", null);
        }
        JsonObject check = new JsonObject();
        check.addProperty("user_id", num(u, "id"));
        check.addProperty("name", r.need("name"));
        check.addProperty("card_no", cardNo.toUpperCase());
        String bizNo = s.newToken();
        checks.put(bizNo, check);
        JsonObject card = new JsonObject();
        card.addProperty("biz_no", bizNo);
        card.addProperty("merchant", "mjmh");
        return card;
    }

    private Object confirmCheck(ApiServer.Req r) {
        JsonObject u = s.user(r);
        JsonObject check = checks.get(r.need("biz_no"));
        if (check == null || num(check, "user_id") != num(u, "id")) {
            throw new ApiServer.ApiError(NOT_FOUND, "认证记录不存在", null);
        }
        if (!s.identityPassed()) {
            throw new ApiServer.ApiError(BAD_PARAM, "实名认证未通过", null);
        }
        checks.remove(r.need("biz_no"));
        u.add("real_name", check.get("name"));
        u.add("id_card", check.get("card_no"));
        u.addProperty("zhima_auth", 2);
        return null;
    }

    private void saveAddress(ApiServer.Req r, JsonObject addr) {
        JsonArray list = array(s.user(r), "addresses");
        for (String k : ADDRESS_FIELDS) {
            addr.addProperty(k, r.need(k));
        }
        for (String k : ADDRESS_IDS) {
            addr.addProperty(k, r.i(k, 0));
        }
        if (num(addr, "is_default") == 1) {
            for (JsonElement e : list) {
                if (e != addr) {
                    e.getAsJsonObject().addProperty("is_default", 2);
                }
            }
        }
        if (!list.contains(addr)) {
            list.add(addr);
        }
    }

    private static void saveCase(ApiServer.Req r, JsonObject c) {
        r.need("title");
        for (Map.Entry<String, String> e : r.q.entrySet()) {
            if (CASE_NUMBERS.contains(e.getKey())) {
                c.addProperty(e.getKey(), r.i(e.getKey(), 0));
            } else if (!e.getKey().matches("id|user_id|apptoken|channel")) {
                c.addProperty(e.getKey(), e.getValue());
            }
        }
    }

    private static JsonArray array(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError(NOT_FOUND, "记录不存在", null);
    }
}
