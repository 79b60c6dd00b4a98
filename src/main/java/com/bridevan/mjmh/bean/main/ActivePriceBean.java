/*
 * Only DataBean is Parcelable, so one price can go to another screen on its own, keeping the
 * activity and schedule ids it belongs to. limit_member, registered and limit_buy are int counts.
 */
package com.bridevan.mjmh.bean.main;

import com.bridevan.mjmh.bean.GsonParcelable;

import java.util.List;

/**
 * The ticket prices of one event schedule.
 */
public class ActivePriceBean {

    public List<DataBean> data;

    public static class DataBean extends GsonParcelable {

        public int id;
        public int activity_id;
        public int schedule_id;
        public String title;
        public String price;
        public int limit_member;
        public int registered;
        public int limit_buy;

        public static final Creator<DataBean> CREATOR = creator(DataBean.class);
    }
}
