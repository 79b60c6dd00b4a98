/*
 * Plain holder whose field names follow the server's keys. The region is kept both as ids
 * (province_id, city_id, regoin_id) and as region_text, and the location is longitude and latitude
 * as text. area, budget and purpose_id are Strings, while style_id is an int.
 */
package com.bridevan.mjmh.bean.custom;

/**
 * A home case being written or kept as a draft; detail holds its items as JSON (CaseItemBean).
 */
public class CaseBean {

    public int id;
    public String title;
    public String describe;
    public String cover_image;
    public String house_style;
    public int style_id;
    public String purpose_id;
    public String area;
    public String budget;
    public String vocation;
    public String owner_age;
    public int province_id;
    public int city_id;
    public int regoin_id;
    public String region_text;
    public String address;
    public String longitude;
    public String latitude;
    public String introduce;
    public String detail;
    public int status;
    public int can_visit;
    public int visit_day_type;
    public int visit_time_type;
}
