/*
 * Holds one page of shop orders: last_page and total for paging, and data for the orders. Each
 * order carries its goods lines and a shipping_info that holds shipping_no.
 */
package com.bridevan.mjmh.bean.my;

import java.util.List;

/**
 * One page of shop orders.
 */
public class StoreOrderBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int order_id;
        public String order_sn;
        public int order_state;
        public int goods_total;
        /**
         * This is a double, whereas should_pay_amount is a string, so the two cannot be compared
         * without parsing.
         */
        public double amount;
        public String should_pay_amount;
        public int integral;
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
        }
    }
}
