package com.bridevan.mjmh.bean.find;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The information tab's head (banners, categories, brand, videos) as the server sends it; also
 * one row of the tab's list, where nType picks the row kind and dataBean holds a list entry.
 */
public class InfoMainBean {

    public int nType;
    public InfoListBean.DataBean dataBean;
    public List<BannerBean> banner;
    public List<CategoryBean> category;
    public BrandBean brand;
    public List<VideoBean> video;

    public static class BannerBean {

        public String cover;
        public String url;
    }

    public static class CategoryBean implements Parcelable {

        public int id;
        public int type;
        public String name;
        public String cover;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
            @Override
            public CategoryBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), CategoryBean.class);
            }

            @Override
            public CategoryBean[] newArray(int size) {
                return new CategoryBean[size];
            }
        };
    }

    public static class BrandBean {

        public String id;
        public String cover;
    }

    public static class VideoBean {

        public int id;
        public String title;
        public String cover_path;
        public int good_times;
        public int comment_times;
    }
}
