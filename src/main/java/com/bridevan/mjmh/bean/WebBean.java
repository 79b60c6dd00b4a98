/*
 * One shared instance with public mutable fields: callers fill it through get and others read it
 * back. toString prints all four fields, and a null field shows as null.
 */
package com.bridevan.mjmh.bean;

/**
 * The page a push or a link asked to open; one instance for the whole process.
 */
public class WebBean {

    private static final WebBean INSTANCE = new WebBean();

    public String id;
    public String type;
    public String title;
    public String url;

    public static WebBean get() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "{id=" + id + ", type=" + type + ", title=" + title + ", url=" + url + "}";
    }
}
