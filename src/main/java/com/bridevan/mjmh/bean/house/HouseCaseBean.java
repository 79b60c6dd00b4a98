/*
 * Plain holder for one page of cases; getData and the DataBean getters return the public fields
 * unchanged. Each entry carries a designer's name and portrait as well as a user's, and two
 * covers, cover_image and recommend_cover_image.
 */
package com.bridevan.mjmh.bean.house;

import java.util.List;

/**
 * One page of home cases.
 */
public class HouseCaseBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public int id;
        public String title;
        public String describe;
        public String cover_image;
        public String recommend_cover_image;
        public String designer_name;
        public String designer_portrait;
        public String user_nick_name;
        public String user_portrait;
        public String address;
        /**
         * Distance from the user in km.
         */
        public String dist;
        public int praise;
        public int view_count;
        /**
         * These three int codes are the same visit fields that CaseBean and CustomDetailBean
         * carry.
         */
        public int can_visit;
        public int visit_day_type;
        public int visit_time_type;

        public String getTitle() {
            return title;
        }

        public String getRecommend_cover_image() {
            return recommend_cover_image;
        }

        public String getDesigner_name() {
            return designer_name;
        }

        public String getDesigner_portrait() {
            return designer_portrait;
        }
    }
}
