/*
 * Plain holder for one page. Each entry has both an int id and an order_sn, start and end times as
 * text, and quantity as an int beside the price and should_pay_amount text.
 */
package com.bridevan.mjmh.bean.main;

import java.util.List;

/**
 * One page of event orders.
 */
public class ActiveOrderBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String order_sn;
        public int state;
        public String title;
        public String cover;
        public String start_time;
        public String end_time;
        public String price;
        public int quantity;
        public String should_pay_amount;
    }
}
