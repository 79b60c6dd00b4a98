/*
 * Plain holder with public fields and no behaviour; id and title come with each picture.
 */
package com.bridevan.mjmh.bean;

/**
 * One banner or archive picture: path is the image, url where a tap leads.
 */
public class BannerBean {

    public int id;
    public String title;
    public String path;
    public String url;
}
