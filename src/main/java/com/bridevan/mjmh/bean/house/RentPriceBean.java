/*
 * Its one constructor takes price, title and name in that order; the fields stay public and can be
 * changed later.
 */
package com.bridevan.mjmh.bean.house;

/**
 * A way to pay for a rented house: price, its title, and name, the field the price came from.
 */
public class RentPriceBean {

    public String price;
    public String title;
    public String name;

    public RentPriceBean(String price, String title, String name) {
        this.price = price;
        this.title = title;
        this.name = name;
    }
}
