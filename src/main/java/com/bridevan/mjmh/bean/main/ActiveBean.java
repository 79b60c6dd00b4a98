/*
 * Page holder whose fields are private with getters only, so code outside the class cannot change
 * them directly. Entries keep public fields beside their getters.
 */
package com.bridevan.mjmh.bean.main;

import java.util.List;

/**
 * One page of events.
 */
public class ActiveBean {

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
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public int id;
        public String title;
        public String description;
        public String cover_image;
        public String start_time;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
