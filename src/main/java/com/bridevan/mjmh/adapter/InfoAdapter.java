/*
 * Binds the rows of an information feed from one list of InfoMainBean items, where nType 0 to 7
 * picks one of eight inner delegates registered in the constructor. The banner, video, brand and
 * category rows read list or object fields of the bean, while the house, activity and experience
 * rows read its dataBean. Each tap fills a Bundle and opens a screen through
 * BaseActivity.launchActivityWithBundle. Video, brand, house and experience rows open
 * MyWebViewActivity with an id and a type string. The category and video-more rows open
 * InfoListActivity with a category parcel, and activity rows open ActiveDetailActivity with an id
 * only.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.InfoListActivity;
import com.bridevan.mjmh.activity.MyWebViewActivity;
import com.bridevan.mjmh.activity.main.ActiveDetailActivity;
import com.bridevan.mjmh.adapter.recycler.MultiTypeAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.adapter.recycler.base.ItemViewDelegate;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.BannerBean;
import com.bridevan.mjmh.bean.find.InfoMainBean;
import com.bridevan.mjmh.binding.ItemInfoTitleBinding;
import com.bridevan.mjmh.binding.ItemInfoVideoBinding;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页面资讯条目RecyclerView适配器
 */
public class InfoAdapter extends MultiTypeAdapter<InfoMainBean> {
    private List<InfoMainBean> infoList;
    // 图片轮播工具
    private BannerUtils bannerUtils;

    /**
     * Unlike the house adapter, the context is cast to BaseActivity only when a row is tapped, so
     * a different context still binds every row and throws ClassCastException on the first tap
     * that opens a screen.
     */
    public InfoAdapter(Context context, List<InfoMainBean> infoList) {
        super(context, infoList);
        this.infoList = infoList;
        // A single BannerUtils instance is used for every banner row this adapter binds.
        bannerUtils = new BannerUtils(context);
        // Each delegate claims exactly one nType from 0 to 7 and none share a value, so an item is
        // routed by nType alone regardless of its position.
        addItemViewDelegate(new InfoBannerDelegate());
        addItemViewDelegate(new VideoMoreDelegate());
        addItemViewDelegate(new VideoListDelegate());
        addItemViewDelegate(new BrandDelegate());
        addItemViewDelegate(new CategoryListDelegate());
        addItemViewDelegate(new InfoHouseDelegate());
        addItemViewDelegate(new ActiveDelegate());
        addItemViewDelegate(new ExpDelegate());
    }


    class InfoBannerDelegate implements ItemViewDelegate<InfoMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.banner_top;
        }

        @Override
        public boolean isForViewType(InfoMainBean item, int position) {
            return item.nType == 0;
        }

        @Override
        public void convert(ViewHolder2 holder, InfoMainBean bean, int position) {
            Banner bannerView = (Banner) holder.getView(R.id.banner);
            // 由于bannerUtils设置的是BannerBean实体类，所以需要将InfoMainBean.BannerBean转为BannerBean
            List<BannerBean> list = new ArrayList<>();
            // A new list is built on every bind, copying cover into path and url into url. An
            // empty banner list yields an empty list, and a null one throws NullPointerException
            // in the loop.
            for (InfoMainBean.BannerBean banner : bean.banner) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.path = banner.cover;
                bannerBean.url = banner.url;
                list.add(bannerBean);
            }
            bannerUtils.setBannerData(bannerView, list);
            // Sized with 1.63f, the same value the house adapter's top banner passes to this
            // helper.
            AndroidUtils.setRecyclerViewChildSize(bannerView, 1.63f);
        }
    }

    class VideoMoreDelegate implements ItemViewDelegate<InfoMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_info_more;
        }

        @Override
        public boolean isForViewType(InfoMainBean item, int position) {
            return item.nType == 1;
        }

        @Override
        public void convert(ViewHolder2 holder, InfoMainBean bean, int position) {
            // 更多按钮
            holder.setOnClickListener(R.id.bt_more, this::openVideoNewsList);
        }

        /**
         * 进入视频资讯列表
         *
         * @param v 视图
         */
        private void openVideoNewsList(View v) {
            // The category is built here rather than read from the bean, with only name and type
            // set, so any other CategoryBean field keeps its default value.
            InfoMainBean.CategoryBean categoryBean = new InfoMainBean.CategoryBean();
            //  名称
            categoryBean.name = "视频资讯";
            //  视频分类的类型
            categoryBean.type = 3;
            Bundle bundle = new Bundle();
            // Uses the same "category" key as CategoryListDelegate, so InfoListActivity gets a
            // CategoryBean parcel from both entry points.
            bundle.putParcelable("category", categoryBean);
            // 进入资讯列表页面
            ((BaseActivity) context).launchActivityWithBundle(InfoListActivity.class, bundle);
        }
    }


    class VideoListDelegate implements ItemViewDelegate<InfoMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_normal_linear_h;
        }

        @Override
        public boolean isForViewType(InfoMainBean item, int position) {
            return item.nType == 2;
        }

        @Override
        public void convert(ViewHolder2 holder, InfoMainBean bean, int position) {
            // 视频列表
            LinearLayout list = (LinearLayout) holder.getView(R.id.ll_horizontal);
            // bean.video must be non-null; an empty list leaves the row with no cards.
            List<InfoMainBean.VideoBean> data = bean.video;
            // Clears the cards left by the item this recycled holder last showed, so a rebind does
            // not append a second set.
            list.removeAllViews();
            for (InfoMainBean.VideoBean videoBean : data) {
                // Inflated with a null parent, so the card's root layout attributes are not
                // applied; that is why params and margins are built for each card below.
                ItemInfoVideoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_info_video, null, false);
                // 封面
                GlideUtil.loadImage(context, videoBean.cover_path, binding.ivCover);
                // 标题
                binding.tvTitle.setText(videoBean.title);
                // 评论和赞
                binding.tvComment.setText(videoBean.comment_times + "");
                // Appending "" turns each count into a String before it reaches setText.
                binding.tvGood.setText(videoBean.good_times + "");
                // Wrap-content params with dp2px(6) on every side, so two neighbouring cards are
                // separated by twice that margin, 12 dp in total.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 边距
                params.setMargins(AndroidUtils.dp2px(6), AndroidUtils.dp2px(6),
                        AndroidUtils.dp2px(6), AndroidUtils.dp2px(6));
                binding.getRoot().setLayoutParams(params);
                // 点击进入资讯详情
                binding.getRoot().setOnClickListener(v -> openVideoPage(videoBean, v));
                // 放入列表
                list.addView(binding.getRoot());
            }
        }

        /**
         * 进入资讯详情
         *
         * @param bean 资讯实体类
         * @param v    视图
         */
        private void openVideoPage(InfoMainBean.VideoBean bean, View v) {
            Bundle bundle = new Bundle();
            // The id is turned into a string and sent with type "video", where the brand, house
            // and experience rows send "info".
            bundle.putString("id", bean.id + "");
            bundle.putString("type", "video");
            ((BaseActivity) context).launchActivityWithBundle(MyWebViewActivity.class, bundle);
        }
    }

    class BrandDelegate implements ItemViewDelegate<InfoMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_info_brand;
        }

        @Override
        public boolean isForViewType(InfoMainBean item, int position) {
            return item.nType == 3;
        }

        @Override
        public void convert(ViewHolder2 holder, InfoMainBean bean, int position) {
            ImageView brandImage = (ImageView) holder.getView(R.id.iv_brand);
            // A default drawable is passed along with the cover URL, as the experience row does
            // for its portrait.
            GlideUtil.loadImage(context, bean.brand.cover, R.drawable.bg_default_banner, brandImage);
            // The click goes on the image view rather than on the whole row, so only the picture
            // opens the brand page.
            brandImage.setOnClickListener(v -> openBrandPage(bean, v));
        }

        /**
         * 进入品牌详情
         *
         * @param bean 品牌实体类
         * @param v    视图
         */
        private void openBrandPage(InfoMainBean bean, View v) {
            Bundle bundle = new Bundle();
            // brand.id goes into the bundle as it stands, while the other rows turn numeric ids
            // into text with + "".
            bundle.putString("id", bean.brand.id);
            bundle.putString("type", "info");
            ((BaseActivity) context).launchActivityWithBundle(MyWebViewActivity.class, bundle);
        }
    }

    class CategoryListDelegate implements ItemViewDelegate<InfoMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_normal_linear_h;
        }

        @Override
        public boolean isForViewType(InfoMainBean item, int position) {
            return item.nType == 4;
        }

        @Override
        public void convert(ViewHolder2 holder, InfoMainBean bean, int position) {
            // 分类列表
            LinearLayout list = (LinearLayout) holder.getView(R.id.ll_horizontal);
            list.removeAllViews();
            // bean.category must be non-null; each CategoryBean is captured by its own click
            // lambda, so a card opens its own category.
            for (InfoMainBean.CategoryBean category : bean.category) {
                // Inflated with a null parent like the video cards, so margins go through new
                // params. The name gets a "| " prefix, so a category named 家装 shows as "| 家装".
                ItemInfoTitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_info_title, null, false);
                // 图片
                GlideUtil.loadImage(context, category.cover, binding.ivCover);
                // 标题
                binding.tvName.setText("| " + category.name);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 边距
                params.setMargins(AndroidUtils.dp2px(6), AndroidUtils.dp2px(6), AndroidUtils.dp2px(6), AndroidUtils.dp2px(6));
                binding.getRoot().setLayoutParams(params);
                // 点击进入列表
                binding.getRoot().setOnClickListener(v -> openInfoList(category, v));
                // 放入列表
                list.addView(binding.getRoot());
            }
        }

        /**
         * 进入资讯列表
         *
         * @param bean 资讯实体类
         * @param v    视图
         */
        private void openInfoList(InfoMainBean.CategoryBean bean, View v) {
            Bundle bundle = new Bundle();
            // The whole tapped CategoryBean is parcelled with all of its fields, unlike the
            // two-field bean the video-more row builds.
            bundle.putParcelable("category", bean);
            ((BaseActivity) context).launchActivityWithBundle(InfoListActivity.class, bundle);
        }
    }

    class InfoHouseDelegate implements ItemViewDelegate<InfoMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_info_house;
        }

        @Override
        public boolean isForViewType(InfoMainBean item, int position) {
            return item.nType == 5;
        }

        @Override
        public void convert(ViewHolder2 holder, InfoMainBean bean, int position) {
            // All four texts and the picture come from bean.dataBean, which must be non-null for
            // nType 5, 6 and 7 rows or binding throws NullPointerException.
            holder.setText(R.id.tv_category, bean.dataBean.category_name);
            holder.setText(R.id.tv_describe, bean.dataBean.description);
            holder.setText(R.id.tv_title, bean.dataBean.title);
            holder.setText(R.id.tv_location, bean.dataBean.location);
            ImageView picture = (ImageView) holder.getView(R.id.iv_picture);
            GlideUtil.loadImage(context, bean.dataBean.cover_path, picture);
            // The click is set on the whole row view, which replaces any handler left from the
            // holder's previous item.
            holder.getConvertView().setOnClickListener(v -> openWebPage(bean, v));
        }

        /**
         * 进入资讯详情
         *
         * @param bean 资讯实体类
         * @param v    视图
         */
        private void openWebPage(InfoMainBean bean, View v) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.dataBean.id + "");
            bundle.putString("type", "info");
            ((BaseActivity) context).launchActivityWithBundle(MyWebViewActivity.class, bundle);
        }
    }

    class ActiveDelegate implements ItemViewDelegate<InfoMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_info_active;
        }

        @Override
        public boolean isForViewType(InfoMainBean item, int position) {
            return item.nType == 6;
        }

        @Override
        public void convert(ViewHolder2 holder, InfoMainBean bean, int position) {
            holder.setText(R.id.tv_category, bean.dataBean.category_name);
            // An empty location falls back to the fixed text 广东 深圳, so the location field is never
            // left blank.
            if (StringUtils.isEmpty(bean.dataBean.location)) {
                holder.setText(R.id.tv_location, "广东 深圳");
            } else {
                holder.setText(R.id.tv_location, bean.dataBean.location);
            }
            holder.setText(R.id.tv_title, bean.dataBean.title);
            // The date text is the month and day of start_time, a space, then its weekday, both
            // worked out by StringUtils from the same value.
            holder.setText(R.id.tv_date, StringUtils.extractMonthAndDay(bean.dataBean.start_time)
                    + " " + StringUtils.queryWeek(bean.dataBean.start_time));
            // enter_times fills the sign-up count format string.
            holder.setText(R.id.tv_enter, context.getResources().getString(R.string.xxx_ren_bao_ming, bean.dataBean.enter_times));
            // An empty price shows 免费; any other value is formatted by doubleTrans into the
            // price-from string.
            if (StringUtils.isEmpty(bean.dataBean.price)) {
                holder.setText(R.id.tv_price, "免费");
            } else {
                holder.setText(R.id.tv_price, context.getResources().getString(R.string.xxx_yuan_qi,
                        StringUtils.doubleTrans(bean.dataBean.price)));
            }
            ImageView picture = (ImageView) holder.getView(R.id.iv_picture);
            GlideUtil.loadImage(context, bean.dataBean.cover_path, picture);
            // Activity rows open ActiveDetailActivity with only an id and no type key.
            holder.getConvertView().setOnClickListener(v -> openActivityDetail(bean, v));
        }

        /**
         * 进入活动详情
         */
        private void openActivityDetail(InfoMainBean bean, View v) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.dataBean.id + "");
            ((BaseActivity) context).launchActivityWithBundle(ActiveDetailActivity.class, bundle);
        }
    }

    class ExpDelegate implements ItemViewDelegate<InfoMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_info_exp;
        }

        @Override
        public boolean isForViewType(InfoMainBean item, int position) {
            return item.nType == 7;
        }

        @Override
        public void convert(ViewHolder2 holder, InfoMainBean bean, int position) {
            holder.setText(R.id.tv_category, bean.dataBean.category_name);
            holder.setText(R.id.tv_name, bean.dataBean.nick_name);
            holder.setText(R.id.tv_title, bean.dataBean.title);
            holder.setText(R.id.tv_describe, bean.dataBean.description);
            // Like and comment counts become text by concatenation with "".
            holder.setText(R.id.tv_zan, bean.dataBean.good_times + "");
            holder.setText(R.id.tv_ping, bean.dataBean.comment_times + "");
            ImageView picture = (ImageView) holder.getView(R.id.iv_picture);
            // The portrait load gets icon_default_head as its default drawable, while the cover
            // load below gets none.
            ImageView portrait = (ImageView) holder.getView(R.id.iv_portrait);
            // 头像
            GlideUtil.loadImage(context, bean.dataBean.portrait, R.drawable.icon_default_head, portrait);
            // 封面图
            GlideUtil.loadImage(context, bean.dataBean.cover_path, picture);
            // 点击进入详情页
            holder.getConvertView().setOnClickListener(v -> openWebPage(bean, v));
        }

        /**
         * 进入经验详情页
         *
         * @param bean 经验实体类
         * @param v    视图
         */
        private void openWebPage(InfoMainBean bean, View v) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.dataBean.id + "");
            // The same bundle as the house row, so house and experience items both open
            // MyWebViewActivity with type "info" and their id.
            bundle.putString("type", "info");
            ((BaseActivity) context).launchActivityWithBundle(MyWebViewActivity.class, bundle);
        }
    }


}
