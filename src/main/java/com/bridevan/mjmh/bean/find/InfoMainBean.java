/*
 * One class serves two uses: the head fields (banner, category, brand, video) take the server's
 * head answer, and nType with dataBean make the same class one row of a mixed list. Its BannerBean
 * is its own nested type with cover and url, not com.bridevan.mjmh.bean.BannerBean. Only
 * CategoryBean extends GsonParcelable, so a category can be passed to another screen.
 */
package com.bridevan.mjmh.bean.find;

import com.bridevan.mjmh.bean.GsonParcelable;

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

    public static class CategoryBean extends GsonParcelable {

        public int id;
        public int type;
        public String name;
        public String cover;

        public static final Creator<CategoryBean> CREATOR = creator(CategoryBean.class);
    }

    public static class BrandBean {

        /**
         * The brand id is text, unlike the int ids of the other nested types.
         */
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
