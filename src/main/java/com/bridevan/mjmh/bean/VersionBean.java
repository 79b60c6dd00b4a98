/*
 * Plain holder; version_code and file_size come as text, while is_force is an int flag.
 */
package com.bridevan.mjmh.bean;

/**
 * The newest app version the server offers.
 */
public class VersionBean {

    public String version_code;
    public String file_size;
    public String content;
    public int is_force;
}
