/*
 * Plain holder; Extra has id, type, title and url, the same four fields as WebBean.
 */
package com.bridevan.mjmh.bean;

/**
 * A push message body; extra says which page to open.
 */
public class PushEntity {

    public Extra extra;

    public static class Extra {

        public String id;
        public String type;
        public String title;
        public String url;
    }
}
