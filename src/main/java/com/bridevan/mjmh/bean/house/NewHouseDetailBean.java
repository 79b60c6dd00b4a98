/*
 * Plain holder; activity_id is text, while collect_state is an int code.
 */
package com.bridevan.mjmh.bean.house;

/**
 * A new house's detail: its activity, if any, and whether the user follows it (2 means not).
 */
public class NewHouseDetailBean {

    public String activity_id;
    public int collect_state;
}
