/*
 * Static helpers that all reach the app through App.getInstance(): pixel sizes from display
 * metrics, one private preferences file read and written by key, web view setup, and pictures
 * written to app files or the gallery. The size helpers base heights on the full screen width, so
 * they suit views that span the screen.
 */
package com.bridevan.mjmh.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bridevan.mjmh.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Screen sizes, the app's preferences (the saved token and the like), web view settings and
 * pictures saved for sharing.
 */
public class AndroidUtils {

    /**
     * Every key lives in this one file, so clearSharedPreferencesHistory wipes all of them at
     * once.
     */
    private static final String PREFS = "mjmh";

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // giving 28 rather than 27.
        return (int) (dp * App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return the screen width in pixels
     */
    public static int getWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or "" when there is none
     */
    public static String getSharedPreferencesString(String key) {
        return prefs().getString(key, "");
    }

    public static void writeSharedPreferencesString(String key, String value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Forgets everything the app stored in its preferences (sign-out).
     */
    public static void clearSharedPreferencesHistory() {
        prefs().edit().clear().apply();
    }

    /**
     * @return true while the expiry time is still ahead (the coupon can be used), false once it
     * has passed or cannot be read
     */
    public static boolean isExpireTime(String expireTime) {
        Date expire = DateTimeUtils.parse(expireTime);
        return expire != null && expire.after(new Date());
    }

    /**
     * Gives a view in a LinearLayout the screen width and width / ratio as height.
     */
    public static void setLinearChildViewSize(View view, float ratio) {
        setSize(view, ratio, new LinearLayout.LayoutParams(0, 0));
    }

    /**
     * Gives a view in a list item the screen width and width / ratio as height.
     */
    public static void setRecyclerViewChildSize(View view, float ratio) {
        setSize(view, ratio, new RecyclerView.LayoutParams(0, 0));
    }

    /**
     * Keeps the view's own params when it has them, so their type stays the parent's; fresh is
     * used only for a view with no params yet, and its zero sizes are overwritten below.
     */
    private static void setSize(View view, float ratio, ViewGroup.LayoutParams fresh) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = fresh;
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Float division, then truncation: ratio 16/9 on a 1080 px screen gives 607. ratio must be
        // above zero.
        lp.height = (int) (getWidth() / ratio);
        view.setLayoutParams(lp);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Params of any other type are left untouched with no error; requestLayout makes the new
        // margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * For the app's web pages: scripts, DOM storage and pages laid out to the screen width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebViewSetting(WebView webView) {
        WebSettings settings = setWebViewSettingOne(webView);
        // Wide viewport with overview mode lets a page with a viewport tag set its own width, and
        // zooms wider pages out to fit.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * For HTML content shown inline: scripts on, no zoom.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static WebSettings setWebViewSettingOne(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("UTF-8");
        // Mixed content mode exists from Lollipop on, where by default HTTP resources on HTTPS
        // pages are blocked; compatibility mode lets some of them load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return settings;
    }

    /**
     * @return the file a picture for sharing is stored in under that name
     */
    public static File picFile(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files dir is the fallback.
        return new File(dir != null ? dir : context.getFilesDir(), name);
    }

    /**
     * Stores a picture as PNG in the app's own files, where WXManager.shareImage reads it.
     */
    public static boolean storePic(Context context, String name, Bitmap bitmap) {
        // Overwrites any file of that name, and try-with-resources closes the stream on both
        // paths. PNG is lossless, so quality 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(picFile(context, name))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ILog.x("storePic failed: " + e);
            return false;
        }
    }

    /**
     * Saves a picture to the phone's gallery.
     */
    public static void storePicToLocation(Context context, String name, Bitmap bitmap) {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        // insertImage returns null when the insert fails, which picks the failure text.
        ToastUtil.showToast(uri != null ? "已保存到相册" : "保存失败，请检查权限或清理内存");
    }
}
