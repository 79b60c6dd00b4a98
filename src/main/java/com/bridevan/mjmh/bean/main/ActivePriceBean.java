package com.bridevan.mjmh.bean.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The ticket prices of one event schedule.
 */
public class ActivePriceBean {

    public List<DataBean> data;

    public static class DataBean implements Parcelable {

        public int id;
        public int activity_id;
        public int schedule_id;
        public String title;
        public String price;
        public int limit_member;
        public int registered;
        public int limit_buy;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
