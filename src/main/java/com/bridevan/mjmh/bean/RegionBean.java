/*
 * Plain holder; getId and getName only return the public fields, which can also be set directly.
 */
package com.bridevan.mjmh.bean;

/**
 * A province, city or district.
 */
public class RegionBean {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
