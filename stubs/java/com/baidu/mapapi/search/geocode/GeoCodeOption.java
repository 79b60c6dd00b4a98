// Stand-in for the Baidu geocoder's GeoCodeOption: the city and address to look up.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    /**
     * Both setters ignore their argument, unlike the SDK, which keeps the city and address for the
     * search.
     */
    public GeoCodeOption city(String city) {
        return this;
    }

    public GeoCodeOption address(String address) {
        return this;
    }
}
