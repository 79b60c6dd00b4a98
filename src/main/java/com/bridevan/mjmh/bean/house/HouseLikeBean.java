/*
 * One DataBean holds the fields of every entry kind, so a reader picks fields by type, and the
 * fields of the other kinds may be absent. rental and average_price are text, as are tag and
 * house_focus.
 */
package com.bridevan.mjmh.bean.house;

import java.util.List;

/**
 * One page of "you may like" houses. type says which kind each entry is and which fields it fills:
 * rent and second hand entries use title, address, rental, mode_text, new houses the houses_ ones.
 */
public class HouseLikeBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public int type;
        public String title;
        public String cover;
        public String address;
        public String house_type;
        public String mode_text;
        public String rental;
        public String tag;
        public String house_focus;
        public String houses_name;
        public String houses_address;
        public String average_price;
        public String recommend_house_type;
    }
}
