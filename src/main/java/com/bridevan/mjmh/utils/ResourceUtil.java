/*
 * Reads colours, drawables and strings through App.getInstance(), so callers need no context of
 * their own but the app must be running; values come from that context, not from any screen's
 * theme.
 */
package com.bridevan.mjmh.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bridevan.mjmh.app.App;

/**
 * The app's resources, read without a context at hand.
 */
public class ResourceUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.getInstance(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(App.getInstance(), drawableRes);
    }

    public static String getString(int stringRes) {
        return App.getInstance().getString(stringRes);
    }
}
