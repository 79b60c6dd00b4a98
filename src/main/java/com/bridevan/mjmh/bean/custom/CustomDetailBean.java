/*
 * Both the detail and each PriceBean extend GsonParcelable, so either can go to another screen on
 * its own. Writing the detail also writes its price list inside the same JSON string.
 */
package com.bridevan.mjmh.bean.custom;

import com.bridevan.mjmh.bean.GsonParcelable;

import java.util.List;

/**
 * A home case's detail with the prices it can be ordered at. is_collect 1 means followed.
 */
public class CustomDetailBean extends GsonParcelable {

    public int id;
    public String designer_real_name;
    public int is_collect;
    public int can_visit;
    public int visit_day_type;
    public int visit_time_type;
    public List<PriceBean> price;

    /**
     * Required by Parcelable; built from the class so that the JSON is read back as a
     * CustomDetailBean.
     */
    public static final Creator<CustomDetailBean> CREATOR = creator(CustomDetailBean.class);

    public static class PriceBean extends GsonParcelable {

        public int id;
        public String title;
        public String price;
        public String describe;
        public int stock;

        public static final Creator<PriceBean> CREATOR = creator(PriceBean.class);
    }
}
