// Stand-in for the Baidu geocoder: there is no map service here, so every address is answered,
// on the main thread, with the point (0, 0), which lets the caller's flow go on.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetGeoCodeResult(new GeoCodeResult(new LatLng(0, 0))));
        return true;
    }
}
