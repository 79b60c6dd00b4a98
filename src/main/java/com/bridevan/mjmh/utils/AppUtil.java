/*
 * Small helpers that each stand alone: a check of the current network, a read of the channel value
 * from the app's manifest meta-data, and a start of the phone app with a number. They share no
 * state and can be called in any order from any screen.
 */
package com.bridevan.mjmh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Network state, the install channel and phone calls.
 */
public class AppUtil {

    /**
     * @return true when the device has a connected network
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and a null active network (no default network, e.g. in flight mode) both
        // end as false rather than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return the UMENG_CHANNEL meta-data of the manifest, or "" when there is none
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Read as Object because a manifest value made only of digits comes back as an
                // Integer, not a String, and toString covers both.
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /**
     * Opens the dialler with the number; with callNow the call starts at once (needs CALL_PHONE).
     */
    public static void toCallPhone(Activity activity, String phone, boolean callNow) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast("暂无联系电话");
            return;
        }
        // The number is trimmed so spaces around it don't reach the tel: URI; ACTION_DIAL only
        // fills in the number and needs no permission.
        Intent intent = new Intent(callNow ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        activity.startActivity(intent);
    }
}
