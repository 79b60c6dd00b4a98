/*
 * One class serves both kinds: event entries fill activity_id and the title fields, house entries
 * fill houses_id and the houses_ fields. Getters exist only for title, cover_image, start_time and
 * address, so the house fields are read directly.
 */
package com.bridevan.mjmh.bean.my;

/**
 * A followed or signed-up event (title, start_time, address) or house (houses_ fields).
 */
public class CollectBean {

    public int activity_id;
    public String title;
    public String cover_image;
    public String start_time;
    public String address;
    public int houses_id;
    public String houses_name;
    public String houses_address;
    public String average_price;
    public String recommend_house_type;

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getAddress() {
        return address;
    }
}
