/*
 * Plain holder for one page. Each entry carries the price fields of both types (rental,
 * expect_price, sale_price), so type tells which to read, and state and audit_state are separate
 * int codes. Unlike the other page holders it has no total.
 */
package com.bridevan.mjmh.bean.house;

import java.util.List;

/**
 * One page of the houses the user has published; type 1 is for rent, 2 for sale.
 */
public class OwnerBean {

    public int last_page;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public int type;
        public String title;
        public String area;
        public int room;
        public int lobby;
        public String floor;
        public String house_style;
        public String rental;
        public String expect_price;
        public String sale_price;
        public int state;
        public int audit_state;
    }
}
