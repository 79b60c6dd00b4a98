/*
 * Carries one payment's fields as public strings, timestamp included.
 */
package com.bridevan.mjmh.bean.my;

import com.google.gson.annotations.SerializedName;

/**
 * The parameters of a WeChat app payment, as the pay request takes them.
 */
public class WXPayBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Maps to the JSON key "package", which is a Java keyword and so cannot name the field.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
