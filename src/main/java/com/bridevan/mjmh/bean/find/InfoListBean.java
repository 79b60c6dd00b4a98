/*
 * Plain holder for one page. A single DataBean serves every entry type, so each entry carries the
 * fields of every kind and type tells how to read it. The five _times fields are int counters,
 * while start_time and price are text.
 */
package com.bridevan.mjmh.bean.find;

import java.util.List;

/**
 * One page of information entries. type 1 is an article, 2 an event, 4 a user post.
 */
public class InfoListBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public int type;
        public String title;
        public String description;
        public String category_name;
        public String cover_path;
        public String location;
        public String start_time;
        public String price;
        public String nick_name;
        public String portrait;
        public int enter_times;
        public int view_times;
        public int good_times;
        public int comment_times;
        public int favorite_times;
    }
}
