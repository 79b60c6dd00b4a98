/*
 * Deletes everything inside the internal and external cache directories while keeping the
 * directories themselves.
 */
package com.bridevan.mjmh.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's caches (pictures, web pages) on sign-out.
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null when shared storage is unavailable; deleteContents
        // then does nothing.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because File.delete cannot remove one that still
                // holds files.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
