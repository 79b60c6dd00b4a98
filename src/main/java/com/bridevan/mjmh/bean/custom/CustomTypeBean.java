/*
 * One DataBean serves all three lists, so for each entry only title or text is expected to hold
 * the name; image_path goes with every entry.
 */
package com.bridevan.mjmh.bean.custom;

import java.util.List;

/**
 * A list of case classes, styles or purposes. Classes carry a title, styles and purposes a text.
 */
public class CustomTypeBean {

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String title;
        public String text;
        public String image_path;
    }
}
