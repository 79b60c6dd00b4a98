/*
 * The top level holds the order totals, a nested shipping_info with the shipping number, and a
 * goods list in which each entry carries its chosen attributes as text pairs. Each goods entry has
 * market_price as text, an int integral, and goods_number for its count.
 */
package com.bridevan.mjmh.bean.my;

import java.util.List;

/**
 * A shop order in full. Amounts are Strings; integral is the points paid.
 */
public class OrderDetailBean {

    public int id;
    public String order_sn;
    /**
     * An int code, unlike the String money amounts below it.
     */
    public int order_state;
    public String consignee;
    public String tel;
    public String address;
    public String goods_amount;
    public String coupon_money;
    public String shipping_fee;
    public String should_pay_amount;
    public int integral;
    public int quantity;
    public String create_time;
    public ShippingInfoBean shipping_info;
    public List<GoodsBean> goods;

    public static class ShippingInfoBean {

        public String shipping_no;
    }

    public static class GoodsBean {

        public String goods_name;
        public String describe;
        public String cover;
        public String market_price;
        public int integral;
        public int goods_number;
        public List<GoodsAttrBean> goods_attr;

        public static class GoodsAttrBean {

            public String attr_text;
            public String attr_value_text;
        }
    }
}
