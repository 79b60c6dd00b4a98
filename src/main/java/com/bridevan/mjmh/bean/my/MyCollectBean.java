/*
 * Plain holder of four int counts; a new instance starts them at 0.
 */
package com.bridevan.mjmh.bean.my;

/**
 * How many events and houses the user follows and has signed up for.
 */
public class MyCollectBean {

    public int collect_activity;
    public int apply_activity;
    public int collect_houses;
    public int apply_houses;
}
