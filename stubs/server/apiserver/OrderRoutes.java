package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import apiserver.ApiServer.ApiError;

import static apiserver.ApiServer.BAD_PARAM;
import static apiserver.ApiServer.NOT_FOUND;
import static apiserver.ApiServer.num;
import static apiserver.ApiServer.page;
import static apiserver.ApiServer.str;

/**
 * The API stand-in's endpoints for the my tab, orders, coupons, integral, appointments and focus lists screens.
 * Tables: shop_orders (order_state 1 unpaid, 2 cancelled, 4 paid, 8 shipped, 16 received), activity_orders and
 * custom_orders (state 1 unpaid, 10 cancelled, 20 paid), rent_orders (order_state 1 unpaid, 2 cancelled; user_id the tenant, owner_id the landlord),
 * visits (status 1 waiting, 2 visited, 3 cancelled), collects (type 1 followed event, 3 followed house,
 * 4 house appointment; object_id), integral_logs (direction 1 gained), coupons (type 1 voucher, 2 pick-up card).
 */
final class OrderRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The order table of each business type that WXManager pays: 1 store, 2 rent, 3 event, 4 rent deposit, 5 custom. */
    private static final String[] PAY_TABLES = {null, "shop_orders", "rent_orders", "activity_orders", "rent_orders", "custom_orders"};
    /** The server's WeChat Pay merchant account: placeholders, as the app's wx_app_id setting is. */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_MCH_ID = "YOUR_WECHAT_MCH_ID";
    private static final String WECHAT_PAY_KEY = "YOUR_WECHAT_PAY_KEY";

    private OrderRoutes() {
    }

    static void add(ApiServer s) {
        String v = ApiServer.V;
        s.on("GET", v + "/user/User/myCollects", r -> {
            JsonObject u = s.user(r);
            JsonObject o = new JsonObject();
            o.addProperty("collect_activity", collects(s, u, 1).size());
            o.addProperty("apply_activity", collects(s, u, 2).size());
            o.addProperty("collect_houses", collects(s, u, 3).size());
            o.addProperty("apply_houses", collects(s, u, 4).size());
            return o;
        });
        s.on("GET", v + "/user/User/myCollectList", r -> collects(s, s.user(r), r.i("type", 1)));
        s.on("GET", v + "/user/User/myCollectHouses", r -> {
            List<JsonObject> all = collects(s, s.user(r), r.i("type", 3));
            int rows = Math.max(1, r.i("rows", 10));
            int from = (Math.max(1, r.i("page", 1)) - 1) * rows;
            return all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()));
        });

        s.on("GET", v + "/shop/Order/lists", r -> page(orders(s, "shop_orders", s.user(r), "order_state", r.i("state", 0)), r));
        s.on("GET", v + "/shop/Order/detail", r -> mine(s, "shop_orders", s.user(r), o -> r.need("order_sn").equals(str(o, "order_sn"))));
        s.on("PUT", v + "/shop/order", r -> {
            JsonObject o = shopOrder(s, r);
            move(o, "order_state", 2, "当前订单不能取消", 1, 4);
            return "订单已取消";
        });
        s.on("DELETE", v + "/shop/order", r -> {
            JsonObject o = shopOrder(s, r);
            remove(o, "order_state", "当前订单不能删除", 2, 16);
            return "订单已删除";
        });
        s.on("GET", v + "/shop/Order/finishOrder", r -> {
            move(shopOrder(s, r), "order_state", 16, "订单尚未发货", 8);
            return "已确认收货";
        });

        s.on("GET", v + "/cms/ActivityOrder/lists", r -> page(orders(s, "activity_orders", s.user(r), "state", r.i("state", 0)), r));
        s.on("PUT", v + "/cms/ActivityOrder/cancel", r -> {
            move(activityOrder(s, r), "state", 10, "当前订单不能取消", 1);
            return "订单已取消";
        });
        s.on("DELETE", v + "/cms/ActivityOrder", r -> {
            remove(activityOrder(s, r), "state", "当前订单不能删除", 10);
            return "订单已删除";
        });

        s.on("GET", v + "/furniture/HomeCustomCaseOrder/lists", r -> page(orders(s, "custom_orders", s.user(r), "state", r.i("state", 0)), r));
        s.on("PUT", v + "/furniture/HomeCustomCaseOrder/cancel", r -> {
            move(customOrder(s, r), "state", 10, "当前订单不能取消", 1, 20);
            return "订单已取消";
        });
        s.on("DELETE", v + "/furniture/HomeCustomCaseOrder", r -> {
            remove(customOrder(s, r), "state", "当前订单不能删除", 10);
            return "订单已删除";
        });

        s.on("GET", v + "/houses/TenementDeposit/mergeList", r -> {
            int me = num(s.user(r), "id");
            String side = r.i("role", 1) == 2 ? "owner_id" : "user_id";
            int state = r.i("state", 0);
            List<JsonObject> l = s.list("rent_orders", o -> num(o, side) == me && num(o, "deleted") == 0 && (state == 0 || num(o, "order_state") == state));
            return page(withOrderId(l), r);
        });
        s.on("PUT", v + "/houses/TenementDeposit/cancel", r -> {
            move(rentOrder(s, r), "order_state", 2, "当前订单不能取消", 1);
            return "订单已取消";
        });
        s.on("DELETE", v + "/houses/TenementDeposit", r -> {
            remove(rentOrder(s, r), "order_state", "当前订单不能删除", 2);
            return "订单已删除";
        });

        s.on("GET", v + "/shop/Integral/user", r -> {
            int me = num(s.user(r), "id");
            List<JsonObject> logs = s.list("integral_logs", o -> num(o, "user_id") == me);
            int income = 0;
            int expend = 0;
            for (JsonObject o : logs) {
                if (num(o, "direction") == 1) {
                    income += num(o, "integral");
                } else {
                    expend += num(o, "integral");
                }
            }
            List<JsonObject> newest = new ArrayList<>(logs);
            Collections.reverse(newest);
            JsonObject out = new JsonObject();
            out.addProperty("totalIntegral", income - expend);
            out.addProperty("income", income);
            out.addProperty("expend", expend);
            out.add("list", page(newest, r));
            return out;
        });

        s.on("GET", v + "/user/Coupon/lists", r -> {
            int me = num(s.user(r), "id");
            int type = r.i("type", 1);
            return page(s.list("coupons", o -> num(o, "user_id") == me && Math.max(1, num(o, "type")) == type), r);
        });
        s.on("GET", v + "/user/Coupon/destory", r -> {
            JsonObject c = mine(s, "coupons", s.user(r), o -> num(o, "id") == r.i("id", -1));
            if (num(c, "use_state") == 2) {
                throw new ApiError(BAD_PARAM, "优惠券已使用", null);
            }
            if (!LocalDateTime.parse(str(c, "coupon_type_expire_time"), TIME).isAfter(LocalDateTime.now())) {
                throw new ApiError(BAD_PARAM, "优惠券已过期", null);
            }
            c.addProperty("use_state", 2);
            return "核销成功";
        });

        s.on("GET", v + "/furniture/HomeCustomCase/my_visit", r -> {
            int me = num(s.user(r), "id");
            List<JsonObject> l = s.list("visits", o -> num(o, "user_id") == me);
            Collections.reverse(l);
            return page(l, r);
        });
        s.on("GET", v + "/furniture/HomeCustomCase/cancel_visit", r -> {
            move(visit(s, r), "status", 3, "该预约不能取消", 1);
            return "预约已取消";
        });
        s.on("GET", v + "/furniture/HomeCustomCase/finish_visit", r -> {
            JsonObject o = visit(s, r);
            int owner = o.has("owner_id") ? num(o, "owner_id") : num(s.need("cases", "id", num(o, "case_id")), "user_id");
            if (!String.valueOf(owner).equals(r.need("user_id"))) {
                throw new ApiError(BAD_PARAM, "二维码与预约的房主不符", null);
            }
            move(o, "status", 2, "该预约不能确认参观", 1);
            return "参观完成";
        });

        s.on("GET", v + "/shop/Pay/unifiedOrder", r -> prepay(s, r));
    }

    /**
     * The WeChat prepayment of the user's unpaid order, in the fields of WXPayBean, signed as WeChat Pay
     * signs them. It changes no order: the payment itself happens in WeChat, which is absent here.
     */
    private static JsonObject prepay(ApiServer s, ApiServer.Req r) {
        int type = r.i("business_type", 0);
        if (type < 1 || type >= PAY_TABLES.length) {
            throw new ApiError(BAD_PARAM, "不支持的订单类型", null);
        }
        String sn = r.need("order_sn");
        JsonObject o = mine(s, PAY_TABLES[type], s.user(r), x -> sn.equals(str(x, "order_sn")));
        if (num(o, o.has("order_state") ? "order_state" : "state") != 1) {
            throw new ApiError(BAD_PARAM, "订单不是待付款状态", null);
        }
        long fen = new BigDecimal(str(o, "should_pay_amount")).movePointRight(2).longValue();
        Map<String, String> p = new TreeMap<>();
        p.put("appid", WECHAT_APP_ID);
        p.put("noncestr", s.newToken());
        p.put("package", "Sign=WXPay");
        p.put("partnerid", WECHAT_MCH_ID);
        // This stub makes up the prepay id from an MD5 of the order number, the amount in fen and
        // the nonce; in WeChat Pay, the unified order call gets the prepay id from WeChat's own
        // servers.
        p.put("prepayid", "wx" + ApiServer.md5(sn + ":" + fen + ":" + p.get("noncestr")));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        JsonObject out = new JsonObject();
        p.forEach(out::addProperty);
        out.addProperty("sign", ApiServer.md5(signed + "key=" + WECHAT_PAY_KEY).toUpperCase(Locale.ROOT));
        return out;
    }

    private static JsonObject shopOrder(ApiServer s, ApiServer.Req r) {
        int id = r.i("order_id", -1);
        return mine(s, "shop_orders", s.user(r), o -> num(o, "id") == id);
    }

    private static JsonObject activityOrder(ApiServer s, ApiServer.Req r) {
        int id = r.i("id", -1);
        return mine(s, "activity_orders", s.user(r), o -> num(o, "id") == id);
    }

    private static JsonObject customOrder(ApiServer s, ApiServer.Req r) {
        String sn = r.need("order_sn");
        return mine(s, "custom_orders", s.user(r), o -> sn.equals(str(o, "order_sn")));
    }

    /** A rent order of the user as its tenant or as the owner of its house. */
    private static JsonObject rentOrder(ApiServer s, ApiServer.Req r) {
        int id = r.i("id", -1);
        int me = num(s.user(r), "id");
        return found(s, "rent_orders", x -> num(x, "id") == id && (num(x, "user_id") == me || num(x, "owner_id") == me));
    }

    private static JsonObject visit(ApiServer s, ApiServer.Req r) {
        int id = r.i("id", -1);
        return mine(s, "visits", s.user(r), o -> num(o, "id") == id);
    }

    /** The user's own row of the table that p picks; another user's row is not found. */
    private static JsonObject mine(ApiServer s, String table, JsonObject u, Predicate<JsonObject> p) {
        return found(s, table, p.and(x -> num(x, "user_id") == num(u, "id")));
    }

    /** The row of the table that p picks and that is not deleted; else not found. */
    private static JsonObject found(ApiServer s, String table, Predicate<JsonObject> p) {
        JsonObject o = s.first(table, p.and(x -> num(x, "deleted") == 0));
        if (o == null) {
            throw new ApiError(NOT_FOUND, "记录不存在", null);
        }
        return o;
    }

    /** The user's orders of one state (0 for all), newest first, each also under order_id. */
    private static List<JsonObject> orders(ApiServer s, String table, JsonObject u, String stateKey, int state) {
        List<JsonObject> l = s.list(table, o -> num(o, "user_id") == num(u, "id") && num(o, "deleted") == 0 && (state == 0 || num(o, stateKey) == state));
        Collections.reverse(l);
        return withOrderId(l);
    }

    private static List<JsonObject> withOrderId(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            JsonObject c = o.deepCopy();
            c.addProperty("order_id", num(o, "id"));
            out.add(c);
        }
        return out;
    }

    /** Sets key to next when it holds one of from, else refuses with message. */
    private static void move(JsonObject o, String key, int next, String message, int... from) {
        for (int f : from) {
            if (num(o, key) == f) {
                o.addProperty(key, next);
                return;
            }
        }
        throw new ApiError(BAD_PARAM, message, null);
    }

    /** A deleted order stays in its table marked deleted, and no read finds it again. */
    private static void remove(JsonObject o, String key, String message, int... from) {
        move(o, key, num(o, key), message, from);
        o.addProperty("deleted", 1);
    }

    /**
     * The collect list of one type as the app's CollectBean reads it: followed events (1), events signed up
     * for through an order not cancelled (2), followed houses (3), houses with an appointment (4).
     */
    private static List<JsonObject> collects(ApiServer s, JsonObject u, int type) {
        int me = num(u, "id");
        Set<Integer> ids = new LinkedHashSet<>();
        if (type == 2) {
            for (JsonObject o : s.list("activity_orders", x -> num(x, "user_id") == me && num(x, "state") != 10)) {
                ids.add(num(o, "activity_id"));
            }
        } else {
            for (JsonObject o : s.list("collects", x -> num(x, "user_id") == me && num(x, "type") == type)) {
                ids.add(num(o, "object_id"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            boolean event = type <= 2;
            JsonObject src = s.first(event ? "activities" : "houses", x -> num(x, event ? "id" : "houses_id") == id);
            if (src == null) {
                continue;
            }
            JsonObject c = new JsonObject();
            String[] keys = event ? new String[]{"title", "cover_image", "start_time", "address"}
                    : new String[]{"houses_name", "cover_image", "houses_address", "average_price", "recommend_house_type"};
            c.addProperty(event ? "activity_id" : "houses_id", id);
            for (String k : keys) {
                JsonElement e = src.get(k);
                c.add(k, e == null ? null : e.deepCopy());
            }
            out.add(c);
        }
        return out;
    }
}
