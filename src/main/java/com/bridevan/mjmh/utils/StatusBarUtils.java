/*
 * Styles the status bar of one activity's window. setStatusBar picks either a theme-coloured bar
 * or a transparent one the page draws under, then calls setStatusTextColor for the icon shade.
 * getStatusBarHeight gives the height a page offsets its content by in the transparent case.
 */
package com.bridevan.mjmh.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar: its colour, whether the page draws under it, and its icon colour.
 */
public class StatusBarUtils {

    /**
     * @param useThemeColor true: the bar keeps the theme's colour and the page starts
     *                      below it; false: the bar is transparent and the page draws under it
     *                      (the page then offsets its title by getStatusBarHeight)
     * @param darkText      dark icons and text, for light pages
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean darkText) {
        // Before Android 5 no bar colour can be set: Android 4.4 only offers a translucent bar,
        // and earlier versions keep the default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (!useThemeColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return;
        }
        Window window = activity.getWindow();
        // A translucent flag would override setStatusBarColor, and the colour is drawn only with
        // DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = 0;
        if (!useThemeColor) {
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the page lay out under the bar; LAYOUT_STABLE keeps the
            // insets the same when bars show or hide.
            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // This replaces all earlier visibility flags (with 0 in the theme case), the light-icon
        // flag included, which is why the icon colour is set again right after.
        window.getDecorView().setSystemUiVisibility(flags);
        setStatusTextColor(activity, darkText);
    }

    /**
     * @param dark dark icons and text (Android 6 and later; earlier ones keep light icons)
     */
    public static void setStatusTextColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Only the light-status-bar bit changes; the other flags set by setStatusBar are kept.
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Read from the framework's own dimension; 0 when the system has none.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
