/*
 * Exposes nick_name, portrait and tel through getters only. With no setters, nothing in this class
 * changes them once the object is filled.
 */
package com.bridevan.mjmh.bean.my;

/**
 * The user's fields as a profile change answers them.
 */
public class UserInfoSimple {

    private String nick_name;
    private String portrait;
    private String tel;

    public String getNick_name() {
        return nick_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getTel() {
        return tel;
    }
}
