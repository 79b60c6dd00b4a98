/*
 * Extends GsonParcelable, so passing it to another screen writes every field, the region ids and
 * owner_tel included, into one JSON string. The prices rental, expect_price, sale_price, deposit
 * and down_payment are all text.
 */
package com.bridevan.mjmh.bean.house;

import com.bridevan.mjmh.bean.GsonParcelable;

/**
 * A house for rent or sale in full; it travels between screens as its JSON.
 */
public class RentHouseDetailBean extends GsonParcelable {

    public int id;
    public String title;
    public String community;
    public String region;
    /**
     * Ids are kept next to the region text, so both the names and the ids survive a trip between
     * screens.
     */
    public int province_id;
    public int city_id;
    public int area_id;
    public String address;
    public String year;
    public String floor;
    public String area;
    public int room;
    public int lobby;
    public String direction;
    public String house_style;
    public String decoration;
    public int lift;
    public String mode_text;
    public String tenancy;
    public String rental;
    public String down_payment;
    public String deposit;
    public String expect_price;
    public String sale_price;
    public String live_in;
    public String tag;
    public String house_focus;
    public String describe;
    public String owner_tel;
    public int state;
    /**
     * 2 means the user does not follow the house.
     */
    public int is_collect;

    /**
     * Required by Parcelable; reads the JSON back as a RentHouseDetailBean.
     */
    public static final Creator<RentHouseDetailBean> CREATOR = creator(RentHouseDetailBean.class);
}
