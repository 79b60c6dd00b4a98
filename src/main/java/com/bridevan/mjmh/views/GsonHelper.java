/*
 * Copies an object into another class by turning it into JSON with Gson and parsing that JSON back
 * as the target class; any exception during this returns null.
 */
package com.bridevan.mjmh.views;

import com.google.gson.Gson;

/**
 * Gson对象转换类
 */
public class GsonHelper {
    public static <A, T> T convert(A object, Class<T> clazz) {
        try {
        Gson gson = new Gson();
        return  gson.fromJson(gson.toJson(object), clazz);
        } catch (Exception e) {
            return null;
        }

    }
}
