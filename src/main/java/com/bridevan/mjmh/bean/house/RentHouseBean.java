/*
 * Plain holder for one page; area and rental are text, and facility and tag are single strings
 * each.
 */
package com.bridevan.mjmh.bean.house;

import java.util.List;

/**
 * One page of houses for rent.
 */
public class RentHouseBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String title;
        public String cover;
        public String address;
        public String area;
        public String rental;
        public String mode_text;
        /**
         * Facilities joined by "|".
         */
        public String facility;
        /**
         * One string, not a list, the same as facility.
         */
        public String tag;
    }
}
