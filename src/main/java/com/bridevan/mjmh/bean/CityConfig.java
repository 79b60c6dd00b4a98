/*
 * Mutable state for a city picker: three region lists and, for each level, a chosen id and a
 * default name. Instances come only from Builder.build, which returns one with every list and name
 * null and every id 0; callers then fill it through the setters. The getters return the stored
 * lists themselves, so a change to a returned list shows in the config.
 */
package com.bridevan.mjmh.bean;

import java.util.List;

/**
 * What a city picker shows and has chosen: the region lists, the chosen ids and their names.
 */
public class CityConfig {

    private List<RegionBean> provinceList;
    private List<RegionBean> cityList;
    private List<RegionBean> districtList;
    /**
     * The chosen ids are 0 until set, the int default.
     */
    private int provinceId;
    private int cityId;
    private int districtId;
    private String defaultProvinceName;
    private String defaultCityName;
    /**
     * Unlike the other two name fields this one has no Name suffix; its accessors are
     * getDefaultDistrict and setDefaultDistrict.
     */
    private String defaultDistrict;

    /**
     * Private so that instances are made only through Builder.
     */
    private CityConfig() {
    }

    public List<RegionBean> getProvinceList() {
        return provinceList;
    }

    /**
     * Keeps the list reference it is given, so later changes by the caller show here too.
     */
    public void setProvinceList(List<RegionBean> provinceList) {
        this.provinceList = provinceList;
    }

    public List<RegionBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<RegionBean> cityList) {
        this.cityList = cityList;
    }

    public List<RegionBean> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<RegionBean> districtList) {
        this.districtList = districtList;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public void setDefaultDistrict(String defaultDistrict) {
        this.defaultDistrict = defaultDistrict;
    }

    /**
     * Holds no options; build always returns a fresh, empty config.
     */
    public static class Builder {

        public CityConfig build() {
            return new CityConfig();
        }
    }
}
