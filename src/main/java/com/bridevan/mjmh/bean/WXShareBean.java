/*
 * Plain holder with four String fields, all null until a page sets them.
 */
package com.bridevan.mjmh.bean;

/**
 * What a page hands over for sharing: title, price text, cover image and the link to share.
 */
public class WXShareBean {

    public String title;
    public String price;
    public String imgUrl;
    public String link;
}
