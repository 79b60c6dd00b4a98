/*
 * Plain holder; besides the two int codes it carries only the title.
 */
package com.bridevan.mjmh.bean.main;

/**
 * An event's detail: collect_state 2 means the user does not follow it, apply_enable 2 that
 * sign-up is closed.
 */
public class ActiveDetailBean {

    public String title;
    public int collect_state;
    public int apply_enable;
}
