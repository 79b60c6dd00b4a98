/*
 * Holds one page of a goods listing: paging counters sit on the outer object and the goods on that
 * page sit in the nested DataBean list. There are no methods; callers read and write the public
 * fields directly.
 */
package com.bridevan.mjmh.bean.store;

import java.util.List;

public class GoodsBean {

    public int current_page;
    public int last_page;
    /**
     * Unlike the other paging counters, per_page is kept as text.
     */
    public String per_page;
    public int total;
    /**
     * The goods on this page, each one a DataBean.
     */
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String goods_name;
        public String short_goods_name;
        public int goods_type;
        public int category_id;
        public int is_hot;
        public int is_new;
        public int is_discount;
        public int is_promote;
        public int is_delete;
        public int audit_state;
        public String cover;
        public String describe;
        /**
         * All three prices are kept as text, not numbers, so any arithmetic on them needs parsing
         * first.
         */
        public String market_price;
        public String promote_price;
        public String shop_price;
        public String brand;
        public int stock;
        public int integral;
        public String content;
        public int give_type_id;
        public int sort;
        public int click_count;
        public String create_time;
        public String update_time;
    }
}
