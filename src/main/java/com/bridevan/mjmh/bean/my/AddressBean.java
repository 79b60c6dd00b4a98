/*
 * Travels between screens as its Gson JSON, so every field is kept. The getters return the public
 * fields, and setIs_default is the only setter.
 */
package com.bridevan.mjmh.bean.my;

import com.bridevan.mjmh.bean.GsonParcelable;

/**
 * A delivery address. province, city and district are region ids; address is the whole text.
 */
public class AddressBean extends GsonParcelable {

    public int id;
    public String consignee;
    public String tel;
    /**
     * Region ids as ints, the same kind of value as RegionBean.id.
     */
    public int province;
    public int city;
    public int district;
    public String address;
    /**
     * 1 for the default address.
     */
    public int is_default;

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTel() {
        return tel;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    /**
     * Required by Parcelable; reads the JSON back as an AddressBean.
     */
    public static final Creator<AddressBean> CREATOR = creator(AddressBean.class);
}
