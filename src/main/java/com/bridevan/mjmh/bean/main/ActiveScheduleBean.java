/*
 * Plain holder; start_time and end_time are text, and id is an int.
 */
package com.bridevan.mjmh.bean.main;

/**
 * An event schedule the event page chose.
 */
public class ActiveScheduleBean {

    public int id;
    public String start_time;
    public String end_time;
}
