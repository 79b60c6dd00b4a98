/*
 * Thin wrappers over android.util.Log: x logs at info level and d at debug level.
 */
package com.bridevan.mjmh.utils;

import android.util.Log;

/**
 * The app's log lines, under one tag unless a tag is given.
 */
public class ILog {

    private static final String TAG = "mjmh";

    public static void x(String msg) {
        // String.valueOf makes a null message log as "null" instead of failing.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void x(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
