/*
 * Every call ends up on the main thread. A call from another thread re-posts itself through a
 * main-looper Handler. The static toast is then cancelled and replaced, so only the latest text
 * stays on screen.
 */
package com.bridevan.mjmh.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bridevan.mjmh.app.App;

/**
 * Short toasts from any thread; a new one replaces the one still showing.
 */
public class ToastUtil {

    private static Toast toast;

    /**
     * The id is resolved against the App instance's resources, then the String overload does the
     * work.
     */
    public static void showToast(int resId) {
        showToast(App.getInstance().getString(resId));
    }

    public static void showToast(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(text));
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
