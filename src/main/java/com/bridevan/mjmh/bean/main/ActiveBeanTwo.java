/*
 * Same shape as ActiveBean, with private page fields read through getters, but its entries carry
 * cover, address and tag where ActiveBean entries have cover_image and description.
 */
package com.bridevan.mjmh.bean.main;

import java.util.List;

/**
 * One page of current or past events.
 */
public class ActiveBeanTwo {

    private int last_page;
    private int total;
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, and null if it was never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public int id;
        public String title;
        public String cover;
        public String start_time;
        public String address;
        /**
         * Tags joined by commas.
         */
        public String tag;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the raw comma-joined text; callers split it themselves.
         */
        public String getTag() {
            return tag;
        }
    }
}
