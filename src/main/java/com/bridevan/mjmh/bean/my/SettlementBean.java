/*
 * Gathers a cart settlement's data in public fields: the goods lines, one address, the coupon list
 * and the totals. The order-level sums goodsAmount, shipping_fee, orderAmount and amount are
 * doubles. Per-goods prices and coupon amounts are strings, so they must be parsed before they can
 * be combined with those sums.
 */
package com.bridevan.mjmh.bean.my;

import java.util.List;

/**
 * What a cart settlement costs: the goods, the default address, the usable coupons and points.
 */
public class SettlementBean {

    public List<GoodsListBean> goodsList;
    public AddressBean address;
    public List<CouponsBean> coupons;
    public double goodsAmount;
    public double shipping_fee;
    public double orderAmount;
    public double amount;
    /**
     * Points the user has, and those this order uses.
     */
    public int integral;
    public int use_integral;

    public static class GoodsListBean {

        public int goods_id;
        public String goods_name;
        public String describe;
        public String cover;
        public String shop_price;
        public String market_price;
        public int integral;
        public int goods_number;
    }

    public static class AddressBean {

        public int id;
        public String consignee;
        public String tel;
        public String address;
    }

    public static class CouponsBean {

        public int coupon_id;
        /**
         * 1 applies to the whole order, otherwise to the goods goods_id.
         */
        public int type;
        /**
         * This is a string, while GoodsListBean.goods_id is an int, so matching a coupon to a
         * goods line needs a conversion on one side.
         */
        public String goods_id;
        public String title;
        public String image_path;
        public String amount;
        public String order_amount_condition;
        public String coupon_type_expire_time;
    }
}
