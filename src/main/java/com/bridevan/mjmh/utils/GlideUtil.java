/*
 * Every load takes one of two paths: load, which first turns a server path into a full address
 * with fullUrl, or loadLocationImage, which loads a file. Both check usable before touching Glide,
 * so a load requested by a finishing or destroyed activity is dropped. The overloads differ only
 * in the RequestOptions they pass: none, a placeholder also used on error, the caller's options,
 * or a centre crop.
 */
package com.bridevan.mjmh.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Picture loading through Glide. Server paths without a scheme are taken relative to the API
 * server; a load for a closed activity is skipped.
 */
public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, new RequestOptions(), view);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView view) {
        load(context, url, RequestOptions.placeholderOf(placeholder).error(placeholder), view);
    }

    /**
     * Tied to the fragment, so the load stops with it.
     */
    public static void loadImage(Fragment fragment, String url, int placeholder, ImageView view) {
        // A detached fragment has no activity, and then the load is skipped instead of being
        // handed to Glide.
        if (fragment.getActivity() != null) {
            Glide.with(fragment).load(fullUrl(url)).apply(RequestOptions.placeholderOf(placeholder).error(placeholder)).into(view);
        }
    }

    public static void loadImage(Context context, String url, RequestOptions options, ImageView view) {
        load(context, url, options, view);
    }

    /**
     * A cover picture: cropped to fill the view.
     */
    public static void loadHtImage(Context context, String url, ImageView view) {
        load(context, url, RequestOptions.centerCropTransform(), view);
    }

    public static void loadHtImage(Context context, String url, int placeholder, ImageView view) {
        load(context, url, RequestOptions.centerCropTransform().placeholder(placeholder).error(placeholder), view);
    }

    /**
     * A picture from the phone's own storage.
     */
    public static void loadLocationImage(Context context, String path, RequestOptions options, ImageView view) {
        if (usable(context)) {
            // A null path is passed on as a null model rather than as a File.
            Glide.with(context).load(path == null ? null : new File(path)).apply(options).into(view);
        }
    }

    private static void load(Context context, String url, RequestOptions options, ImageView view) {
        if (usable(context)) {
            Glide.with(context).load(fullUrl(url)).apply(options).into(view);
        }
    }

    static String fullUrl(String url) {
        // Empty text and full addresses (anything holding "://") are returned unchanged.
        if (StringUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        String base = Constant.getApiBaseUrl();
        if (!base.endsWith("/")) {
            base += "/";
        }
        // Exactly one slash joins the two: base "B" or "B/" with "/img/a.jpg" or "img/a.jpg"
        // always gives "B/img/a.jpg".
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static boolean usable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, hence the version check; older systems rely on
            // isFinishing alone.
            return !activity.isFinishing()
                    && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        // Any other non-null context, such as the application, is always accepted.
        return context != null;
    }
}
