package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static apiserver.ApiServer.BAD_PARAM;
import static apiserver.ApiServer.NOT_FOUND;
import static apiserver.ApiServer.num;
import static apiserver.ApiServer.page;
import static apiserver.ApiServer.str;

/**
 * The API stand-in's endpoints for the store, cart and settlement screens. Tables: goods_cates, goods
 * (album, content, attribute with attr_values), carts (one row per goods and chosen values), shop_orders,
 * coupons (type 1 voucher, 2 pick-up card of goods_id; use_state 0 unused, 2 used), integral_logs
 * (100 points are 1 yuan); a user's addresses are on the user's record.
 */
final class StoreRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private StoreRoutes() {
    }

    static void add(ApiServer s) {
        String v = ApiServer.V;
        s.on("GET", v + "/shop/GoodsCate", r -> s.list("goods_cates", o -> true));
        s.on("GET", v + "/shop/Goods/recommend", r -> page(s.list("goods", o -> num(o, "recommend_type") == r.i("type", 0)), r));
        s.on("GET", v + "/shop/Goods", r -> s.need("goods", "id", r.i("id", -1)));

        s.on("GET", v + "/shop/Cart", r -> cart(s, num(s.user(r), "id")));
        s.on("POST", v + "/shop/Cart", r -> {
            int me = num(s.user(r), "id");
            JsonObject g = s.need("goods", "id", r.i("goods_id", -1));
            JsonArray attrs = choose(g, r.s("goods_attribute") == null ? new JsonArray() : JsonParser.parseString(r.s("goods_attribute")).getAsJsonArray());
            String ids = valueIds(attrs);
            JsonObject c = s.first("carts", o -> num(o, "user_id") == me && num(o, "goods_id") == num(g, "id") && ids.equals(str(o, "attr_values_id")));
            int n = r.i("goods_number", 0);
            if (c != null) {
                c.addProperty("goods_number", count(g, num(c, "goods_number") + count(g, n)));
                return num(c, "id");
            }
            c = new JsonObject();
            c.addProperty("id", nextId(s, "carts"));
            c.addProperty("user_id", me);
            c.addProperty("goods_id", num(g, "id"));
            c.addProperty("goods_number", count(g, n));
            c.addProperty("attr_values_id", ids);
            StringBuilder text = new StringBuilder();
            for (JsonElement e : attrs) {
                text.append(text.length() > 0 ? " " : "").append(str(e.getAsJsonObject(), "attr_text")).append(':')
                        .append(str(e.getAsJsonObject(), "attr_value_text"));
            }
            c.addProperty("goods_attr", text.toString());
            c.add("goods_attribute", attrs);
            c.addProperty("create_time", LocalDateTime.now().format(TIME));
            s.rows("carts").add(c);
            return num(c, "id");
        });
        s.on("PUT", v + "/shop/Cart", r -> {
            JsonObject c = cartRow(s, r);
            c.addProperty("goods_number", count(s.need("goods", "id", num(c, "goods_id")), r.i("goods_number", 0)));
            return "修改成功";
        });
        s.on("DELETE", v + "/shop/Cart", r -> {
            s.rows("carts").remove(cartRow(s, r));
            return "删除成功";
        });

        s.on("GET", v + "/shop/cart/cartSettlement", r -> settle(s, s.user(r), r.need("goods")));
        s.on("POST", v + "/shop/order", r -> order(s, s.user(r), r));
    }

    /** The cart with each row's goods, and the sum of all rows. */
    private static JsonObject cart(ApiServer s, int me) {
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject c : s.list("carts", o -> num(o, "user_id") == me)) {
            JsonObject g = s.need("goods", "id", num(c, "goods_id"));
            JsonObject row = c.deepCopy();
            for (String k : new String[]{"goods_name", "shop_price", "cover", "describe"}) {
                row.addProperty(k, str(g, k));
            }
            BigDecimal amount = money(g, "shop_price").multiply(BigDecimal.valueOf(num(c, "goods_number")));
            row.addProperty("amount", amount.doubleValue());
            total = total.add(amount);
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalAmount", total.doubleValue());
        o.add("list", list);
        return o;
    }

    private static JsonObject cartRow(ApiServer s, ApiServer.Req r) {
        int me = num(s.user(r), "id");
        JsonObject c = s.first("carts", o -> num(o, "id") == r.i("id", -1) && num(o, "user_id") == me);
        if (c == null) {
            throw new ApiServer.ApiError(NOT_FOUND, "购物车里没有这件商品", null);
        }
        return c;
    }

    /** What the goods lines cost, to whom they go, and the coupons and points that may pay part of it. */
    private static JsonObject settle(ApiServer s, JsonObject u, String goods) {
        List<JsonObject> lines = lines(s, goods);
        BigDecimal sum = sum(lines);
        JsonArray list = new JsonArray();
        for (JsonObject l : lines) {
            list.add(l);
        }
        JsonObject o = new JsonObject();
        o.add("goodsList", list);
        JsonObject a = null;
        for (JsonElement e : addresses(u)) {
            if (a == null || num(e.getAsJsonObject(), "is_default") == 1 && num(a, "is_default") != 1) {
                a = e.getAsJsonObject();
            }
        }
        o.add("address", a);
        JsonArray coupons = new JsonArray();
        for (JsonObject c : coupons(s, u, lines, sum)) {
            JsonObject x = new JsonObject();
            x.addProperty("coupon_id", num(c, "id"));
            x.addProperty("type", Math.max(1, num(c, "type")));
            for (String k : new String[]{"goods_id", "title", "image_path", "amount", "order_amount_condition", "coupon_type_expire_time"}) {
                x.addProperty(k, str(c, k));
            }
            coupons.add(x);
        }
        o.add("coupons", coupons);
        o.addProperty("goodsAmount", sum.doubleValue());
        o.addProperty("shipping_fee", 0);
        o.addProperty("orderAmount", sum.doubleValue());
        o.addProperty("amount", sum.doubleValue());
        o.addProperty("integral", points(s, num(u, "id")));
        o.addProperty("use_integral", 0);
        return o;
    }

    /** Makes an unpaid order of the goods lines and takes them out of the cart. */
    private static JsonObject order(ApiServer s, JsonObject u, ApiServer.Req r) {
        int me = num(u, "id");
        List<JsonObject> lines = lines(s, r.need("goods"));
        JsonObject a = null;
        for (JsonElement e : addresses(u)) {
            if (num(e.getAsJsonObject(), "id") == r.i("address_id", -1)) {
                a = e.getAsJsonObject();
            }
        }
        if (a == null) {
            throw new ApiServer.ApiError(BAD_PARAM, "请选择收货地址", null);
        }
        BigDecimal sum = sum(lines);
        JsonArray goods = new JsonArray();
        int pieces = 0;
        for (JsonObject l : lines) {
            pieces += num(l, "goods_number");
            JsonObject o = l.deepCopy();
            o.add("goods_attr", o.remove("goods_attribute"));
            goods.add(o);
        }
        BigDecimal coupon = BigDecimal.ZERO;
        JsonObject c = null;
        int couponId = r.i("coupon_id", 0);
        if (couponId > 0) {
            for (JsonObject x : coupons(s, u, lines, sum)) {
                if (num(x, "id") == couponId) {
                    c = x;
                }
            }
            if (c == null) {
                throw new ApiServer.ApiError(BAD_PARAM, "优惠券不可用", null);
            }
            coupon = num(c, "type") == 2 ? money(s.need("goods", "id", num(c, "goods_id")), "shop_price") : money(c, "amount");
            coupon = coupon.min(sum);
        }
        int integral = r.i("integral", 0);
        BigDecimal byPoints = BigDecimal.valueOf(integral).divide(BigDecimal.valueOf(100));
        if (integral < 0 || integral > points(s, me)) {
            throw new ApiServer.ApiError(BAD_PARAM, "积分不足", null);
        }
        if (byPoints.compareTo(sum.subtract(coupon)) > 0) {
            throw new ApiServer.ApiError(BAD_PARAM, "积分抵扣超出订单金额", null);
        }
        BigDecimal pay = sum.subtract(coupon).subtract(byPoints).setScale(2, RoundingMode.HALF_UP);
        int id = nextId(s, "shop_orders");
        String now = LocalDateTime.now().format(TIME);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("user_id", me);
        o.addProperty("order_sn", "SO" + now.replaceAll("\\D", "").substring(0, 8) + String.format("%06d", id));
        o.addProperty("order_state", 1);
        o.addProperty("goods_total", pieces);
        o.addProperty("quantity", pieces);
        o.addProperty("amount", pay.doubleValue());
        o.addProperty("should_pay_amount", pay.toPlainString());
        o.addProperty("integral", integral);
        o.addProperty("goods_amount", sum.setScale(2).toPlainString());
        o.addProperty("coupon_money", coupon.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("shipping_fee", "0.00");
        for (String k : new String[]{"consignee", "tel", "address"}) {
            o.addProperty(k, str(a, k));
        }
        o.addProperty("create_time", now);
        o.add("shipping_info", null);
        o.add("goods", goods);
        s.rows("shop_orders").add(o);

        if (c != null) {
            c.addProperty("use_state", 2);
        }
        if (integral > 0) {
            JsonObject log = new JsonObject();
            log.addProperty("id", nextId(s, "integral_logs"));
            log.addProperty("user_id", me);
            log.addProperty("direction", 2);
            log.addProperty("integral", integral);
            log.addProperty("remark", "商城订单抵扣 " + str(o, "order_sn"));
            log.addProperty("create_time", now);
            s.rows("integral_logs").add(log);
        }
        for (JsonObject l : lines) {
            JsonObject g = s.need("goods", "id", num(l, "goods_id"));
            g.addProperty("stock", num(g, "stock") - num(l, "goods_number"));
            String ids = valueIds(l.getAsJsonArray("goods_attribute"));
            s.rows("carts").remove(s.first("carts", x -> num(x, "user_id") == me
                    && num(x, "goods_id") == num(l, "goods_id") && ids.equals(str(x, "attr_values_id"))));
        }
        JsonObject out = new JsonObject();
        out.addProperty("order_sn", str(o, "order_sn"));
        return out;
    }

    /**
     * The goods parameter, one line {goods_id, goods_number, goods_attribute} or a list of them, checked
     * against the goods (a count from 1 to the stock, one known value for each attribute) and filled from them.
     */
    private static List<JsonObject> lines(ApiServer s, String goods) {
        JsonElement e;
        try {
            e = JsonParser.parseString(goods);
        } catch (RuntimeException x) {
            throw new ApiServer.ApiError(BAD_PARAM, "商品参数有误", null);
        }
        JsonArray in = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (e.isJsonObject()) {
            in.add(e);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : in) {
            JsonObject l = x.getAsJsonObject();
            JsonObject g = s.need("goods", "id", num(l, "goods_id"));
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", num(g, "id"));
            for (String k : new String[]{"goods_name", "describe", "cover", "shop_price", "market_price"}) {
                line.addProperty(k, str(g, k));
            }
            line.addProperty("integral", num(g, "integral"));
            line.addProperty("goods_number", count(g, num(l, "goods_number")));
            line.add("goods_attribute", choose(g, l.has("goods_attribute") && l.get("goods_attribute").isJsonArray()
                    ? l.getAsJsonArray("goods_attribute") : new JsonArray()));
            out.add(line);
        }
        if (out.isEmpty()) {
            throw new ApiServer.ApiError(BAD_PARAM, "请选择商品", null);
        }
        return out;
    }

    /** One chosen value for each of the goods' attributes, named as the goods name them. */
    private static JsonArray choose(JsonObject g, JsonArray picked) {
        JsonArray out = new JsonArray();
        JsonArray attrs = g.has("attribute") ? g.getAsJsonArray("attribute") : new JsonArray();
        for (JsonElement a : attrs) {
            JsonObject attr = a.getAsJsonObject();
            JsonObject hit = null;
            for (JsonElement p : picked) {
                if (num(p.getAsJsonObject(), "attr_id") != num(attr, "attr_id")) {
                    continue;
                }
                for (JsonElement val : attr.getAsJsonArray("attr_values")) {
                    if (num(val.getAsJsonObject(), "id") == num(p.getAsJsonObject(), "attr_value_id")) {
                        hit = new JsonObject();
                        hit.addProperty("attr_id", num(attr, "attr_id"));
                        hit.addProperty("attr_text", str(attr, "attr_name"));
                        hit.addProperty("attr_value_id", num(val.getAsJsonObject(), "id"));
                        hit.addProperty("attr_value_text", str(val.getAsJsonObject(), "attr_name"));
                    }
                }
            }
            if (hit == null) {
                throw new ApiServer.ApiError(BAD_PARAM, "请选择" + str(attr, "attr_name"), null);
            }
            out.add(hit);
        }
        return out;
    }

    private static BigDecimal sum(List<JsonObject> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject l : lines) {
            sum = sum.add(money(l, "shop_price").multiply(BigDecimal.valueOf(num(l, "goods_number"))));
        }
        return sum;
    }

    private static String valueIds(JsonArray attrs) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : attrs) {
            sb.append(sb.length() > 0 ? "," : "").append(num(e.getAsJsonObject(), "attr_value_id"));
        }
        return sb.toString();
    }

    private static int count(JsonObject g, int n) {
        if (n < 1) {
            throw new ApiServer.ApiError(BAD_PARAM, "数量不能少于1件", null);
        }
        if (n > num(g, "stock")) {
            throw new ApiServer.ApiError(BAD_PARAM, "库存不足，仅剩" + num(g, "stock") + "件", null);
        }
        return n;
    }

    /** The user's unused, unexpired coupons that this order meets: a voucher's threshold, a card's goods. */
    private static List<JsonObject> coupons(ApiServer s, JsonObject u, List<JsonObject> lines, BigDecimal sum) {
        String now = LocalDateTime.now().format(TIME);
        return s.list("coupons", c -> {
            if (num(c, "user_id") != num(u, "id") || num(c, "use_state") != 0 || str(c, "coupon_type_expire_time").compareTo(now) <= 0) {
                return false;
            }
            if (num(c, "type") != 2) {
                return money(c, "order_amount_condition").compareTo(sum) <= 0;
            }
            for (JsonObject l : lines) {
                if (str(c, "goods_id").equals(String.valueOf(num(l, "goods_id")))) {
                    return true;
                }
            }
            return false;
        });
    }

    static int points(ApiServer s, int me) {
        int n = 0;
        for (JsonObject o : s.list("integral_logs", x -> num(x, "user_id") == me)) {
            n += num(o, "direction") == 1 ? num(o, "integral") : -num(o, "integral");
        }
        return n;
    }

    private static JsonArray addresses(JsonObject u) {
        return u.has("addresses") ? u.getAsJsonArray("addresses") : new JsonArray();
    }

    private static BigDecimal money(JsonObject o, String k) {
        String v = str(o, k);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static int nextId(ApiServer s, String table) {
        int id = 0;
        for (JsonObject o : s.list(table, x -> true)) {
            id = Math.max(id, num(o, "id"));
        }
        return id + 1;
    }
}
