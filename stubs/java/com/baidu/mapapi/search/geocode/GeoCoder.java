// Stand-in for the Baidu geocoder: no Baidu search service here, so a lookup is never answered.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false: the request is not sent, and the listener gets no result. */
    public boolean geocode(GeoCodeOption option) {
        return false;
    }
}
