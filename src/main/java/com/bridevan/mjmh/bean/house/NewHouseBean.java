/*
 * Plain holder for one page; average_price and recommend_house_type are text.
 */
package com.bridevan.mjmh.bean.house;

import java.util.List;

/**
 * One page of new houses.
 */
public class NewHouseBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        /**
         * Named houses_id rather than id, matching the houses_id of CollectBean.
         */
        public int houses_id;
        public String houses_name;
        public String houses_address;
        public String cover_image;
        public String average_price;
        public String recommend_house_type;
        /**
         * Tags joined by "|".
         */
        public String tag;
    }
}
