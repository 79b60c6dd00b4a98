package com.bridevan.mjmh.bean.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A home case's detail with the prices it can be ordered at. is_collect 1 means followed.
 */
public class CustomDetailBean implements Parcelable {

    public int id;
    public String designer_real_name;
    public int is_collect;
    public int can_visit;
    public int visit_day_type;
    public int visit_time_type;
    public List<PriceBean> price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CustomDetailBean> CREATOR = new Creator<CustomDetailBean>() {
        @Override
        public CustomDetailBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), CustomDetailBean.class);
        }

        @Override
        public CustomDetailBean[] newArray(int size) {
            return new CustomDetailBean[size];
        }
    };

    public static class PriceBean implements Parcelable {

        public int id;
        public String title;
        public String price;
        public String describe;
        public int stock;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
            @Override
            public PriceBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), PriceBean.class);
            }

            @Override
            public PriceBean[] newArray(int size) {
                return new PriceBean[size];
            }
        };
    }
}
