/*
 * Plain holder; id is a String, though CustomTypeBean entries give their ids as ints.
 */
package com.bridevan.mjmh.bean.custom;

/**
 * One item of a case: a purpose type's id, its text and a picture.
 */
public class CaseItemBean {

    public String id;
    public String text;
    public String image_path;
}
