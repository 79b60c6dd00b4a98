/*
 * Plain holder; both values are text handed back when a check starts.
 */
package com.bridevan.mjmh.bean.my;

/**
 * A started identity check: biz_no names it, merchant the party that asked for it.
 */
public class CardBean {

    public String biz_no;
    public String merchant;
}
