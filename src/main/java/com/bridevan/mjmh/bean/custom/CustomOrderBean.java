/*
 * Plain holder for one page; price and should_pay_amount are text, and state is an int code for
 * each order.
 */
package com.bridevan.mjmh.bean.custom;

import java.util.List;

/**
 * One page of home case orders.
 */
public class CustomOrderBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public String order_sn;
        public int state;
        public String title;
        public String cover_image;
        public String price_title;
        public String designer_name;
        public String price;
        public String should_pay_amount;
    }
}
