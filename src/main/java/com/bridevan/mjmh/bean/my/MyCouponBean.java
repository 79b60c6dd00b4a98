/*
 * Plain holder; amount, order_amount_condition and coupon_type_expire_time are text, while online
 * and use_state are int codes.
 */
package com.bridevan.mjmh.bean.my;

import java.util.List;

/**
 * The user's coupons.
 */
public class MyCouponBean {

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String title;
        public String image_path;
        public String amount;
        public String order_amount_condition;
        public String coupon_type_expire_time;
        public int online;
        public int use_state;
    }
}
