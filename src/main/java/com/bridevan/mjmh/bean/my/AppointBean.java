/*
 * Plain holder for one page; visit_day and visit_time are text, and visitor_num is an int count of
 * visitors.
 */
package com.bridevan.mjmh.bean.my;

import java.util.List;

/**
 * One page of the user's visit appointments; status 1 is waiting, 2 done.
 */
public class AppointBean {

    public int last_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String address;
        public String tel;
        public String visit_day;
        public String visit_time;
        public int visitor_num;
        public int status;
    }
}
