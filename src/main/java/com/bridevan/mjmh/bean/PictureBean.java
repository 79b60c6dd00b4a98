/*
 * Plain holder; archive_id is text, and getPath returns the same public path field.
 */
package com.bridevan.mjmh.bean;

/**
 * An uploaded picture: archive_id names it on the server, path is where it can be loaded.
 */
public class PictureBean {

    public String archive_id;
    public String title;
    public String path;

    public String getPath() {
        return path;
    }
}
