/*
 * Plain holder with one public field; order_sn is text, not a number.
 */
package com.bridevan.mjmh.bean;

/**
 * A newly created order; order_sn is what payment asks for.
 */
public class OrderBean {

    public String order_sn;
}
