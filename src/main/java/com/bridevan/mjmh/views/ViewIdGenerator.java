/*
 * Creates view IDs that are not 0. On API 17 and later it delegates to View.generateViewId. On
 * older versions it hands out IDs from a shared AtomicInteger counter with a compare-and-set loop.
 */
package com.bridevan.mjmh.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View ID生成器
 */
public class ViewIdGenerator {

    /**
     * Starts at 1 and always stays between 1 and 0x00ffffff.
     */
    private static final AtomicInteger nextId = new AtomicInteger(0x1);

    @SuppressLint("NewApi")
    public static int generateId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // API 17以下自行递增生成ID
            for (;;) {
                final int result = nextId.get();
                int newValue = result + 1;
                // When 0x00ffffff is handed out, the counter wraps to 1, so 0 is never returned.
                if (newValue > 0x00ffffff) newValue = 0x1;// Roll over to 1,
                // not 0.
                if (nextId.compareAndSet(result, newValue)) {
                    return result;
                }
            }

        } else {
            // 使用系统方法生成ID
            return View.generateViewId();
        }
    }
}
