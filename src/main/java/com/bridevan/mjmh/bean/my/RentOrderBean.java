/*
 * Holds one page of rent orders in public fields. last_page and total describe the paging, and
 * data lists this page's orders. Money values such as deposit, rental and pay_amount are strings,
 * so any arithmetic on them needs parsing first.
 */
package com.bridevan.mjmh.bean.my;

import java.util.List;

/**
 * One page of rent orders. order_type names the kind (booking or deposit); image holds the
 * pictures joined by commas.
 */
public class RentOrderBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int order_id;
        public String order_sn;
        public int order_state;
        public String order_type;
        public String title;
        public String address;
        public String image;
        public String deposit;
        public String rental;
        public String pay_amount;
        public String should_pay_amount;
    }
}
