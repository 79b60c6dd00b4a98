// Stand-in for the Baidu geocoder's ReverseGeoCodeResult (address of a point); the app reads none of it.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
