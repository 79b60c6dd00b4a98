/*
 * Builds the rows of a multi-type house list from one list of HouseMainBean items, where each
 * item's nType, from 0 to 8, selects one of nine inner delegates that give a layout and bind the
 * row. The constructor registers every delegate and stores two listeners. Taps on category
 * buttons, section headers and the two more buttons go to HouseClickListener. Taps on single
 * listings go to ItemActionListener with a type code, an id and an optional picture URL. Both
 * banner rows share one BannerUtils, and the two horizontal list rows inflate their cards through
 * the hosting activity's layout inflater.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.recycler.MultiTypeAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.adapter.recycler.base.ItemViewDelegate;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.house.HouseLikeBean;
import com.bridevan.mjmh.bean.house.HouseMainBean;
import com.bridevan.mjmh.bean.house.NewHouseBean;
import com.bridevan.mjmh.bean.house.RentHouseBean;
import com.bridevan.mjmh.binding.ItemHouseTypeBinding;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.youth.banner.Banner;

import java.util.List;

/**
 * 房屋适配器
 */
public class HouseAdapter extends MultiTypeAdapter<HouseMainBean> {
    private List<HouseMainBean> houses;
    // 类型的点击接口
    private HouseClickListener listener;
    /**
     * Set from the constructor's context by a cast, so the adapter must be built with a
     * BaseActivity or the constructor throws ClassCastException; the list delegates take their
     * layout inflater from it.
     */
    private BaseActivity activity;
    /**
     * Called from card and row click handlers with no null check, so it must be non-null whenever
     * a listing can be tapped.
     */
    private ItemActionListener itemListener;
    // 图片轮播工具
    private BannerUtils bannerUtils;


    /**
     * Both listeners are kept as given and called later from click handlers with no null checks.
     * The same context is cast to the activity and handed to BannerUtils.
     */
    public HouseAdapter(Context context, List<HouseMainBean> houses,
                        HouseClickListener listener, ItemActionListener itemListener) {
        super(context, houses);
        this.houses = houses;
        this.listener = listener;
        this.itemListener = itemListener;
        this.activity = (BaseActivity) context;
        // A single BannerUtils instance serves both the top and the bottom banner rows.
        bannerUtils = new BannerUtils(context);
        // Each delegate claims exactly one nType value and no two share one, so an item is routed
        // by its nType alone, never by its position in the list.
        addItemViewDelegate(new TopBannerDelegate());
        addItemViewDelegate(new CategoryDelegate());
        addItemViewDelegate(new NewHouseTitleDelegate());
        addItemViewDelegate(new NewHouseListDelegate());
        addItemViewDelegate(new RentTitleDelegate());
        addItemViewDelegate(new RentListDelegate());
        addItemViewDelegate(new BottomBannerDelegate());
        addItemViewDelegate(new MoreButtonsDelegate());

        // Unlike the list rows, which each carry a whole list, every nType 8 item carries a single
        // likeBean and becomes one row.
        addItemViewDelegate(new LikeItemDelegate());
    }

    /**
     * 顶部图片轮播区域
     */
    class TopBannerDelegate implements ItemViewDelegate<HouseMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.banner_top;
        }

        @Override
        public boolean isForViewType(HouseMainBean item, int position) {
            return item.nType == 0;
        }

        @Override
        public void convert(ViewHolder2 holder, HouseMainBean bean, int position) {
            Banner banner = (Banner) holder.getView(R.id.banner);
            // Reads bean.banner, the same field the bottom banner reads; this row uses the
            // scrolling setter and the bottom one setNoScrollBannerData.
            bannerUtils.setBannerData(banner, bean.banner);
            // Runs after the data is set; the bottom banner calls the same helper with 2.36f in
            // place of 1.63f.
            AndroidUtils.setRecyclerViewChildSize(banner, 1.63f);
        }
    }

    /**
     * 分类（新房、租房等）
     */
    class CategoryDelegate implements ItemViewDelegate<HouseMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_house_category;
        }

        @Override
        public boolean isForViewType(HouseMainBean item, int position) {
            return item.nType == 1;
        }

        @Override
        public void convert(ViewHolder2 holder, HouseMainBean bean, int position) {
            // The handlers are method references on this delegate and read the adapter's listener
            // only at tap time; rebinding a recycled row just replaces the same four handlers.
            holder.setOnClickListener(R.id.ibt_new_house, this::onNewHouseClick);
            holder.setOnClickListener(R.id.ibt_rent_house, this::onRentHouseClick);
            holder.setOnClickListener(R.id.ibt_second_hand, this::onSecondHandClick);
            holder.setOnClickListener(R.id.ibt_owner, this::onOwnerClick);
        }

        private void onOwnerClick(View view) {
            listener.onOwnerClick();
        }

        private void onSecondHandClick(View v) {
            listener.onSecondHandClick();
        }

        private void onRentHouseClick(View v) {
            listener.onRentHouseClick();
        }

        private void onNewHouseClick(View v) {
            listener.onNewHouseClick();
        }
    }

    /**
     * 新房标题
     */
    class NewHouseTitleDelegate implements ItemViewDelegate<HouseMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_normal_more;
        }

        @Override
        public boolean isForViewType(HouseMainBean item, int position) {
            return item.nType == 2;
        }

        @Override
        public void convert(ViewHolder2 holder, HouseMainBean bean, int position) {
            // The title is fixed text; the rent header uses the same layout_normal_more layout
            // with its own title.
            holder.setText(R.id.tv_title, "新房热卖");
            holder.setOnClickListener(R.id.bt_more, this::onMoreClick);
        }

        private void onMoreClick(View v) {
            // The header's more button fires the same callback as the new-house category button,
            // not onNewHouseMore, which only the nType 7 buttons row calls in this adapter.
            listener.onNewHouseClick();
        }
    }

    /**
     * 新房列表
     */
    class NewHouseListDelegate implements ItemViewDelegate<HouseMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_normal_linear_h;
        }

        @Override
        public boolean isForViewType(HouseMainBean item, int position) {
            return item.nType == 3;
        }

        @Override
        public void convert(ViewHolder2 holder, HouseMainBean bean, int position) {
            // 列表
            LinearLayout list = (LinearLayout) holder.getView(R.id.ll_horizontal);
            // The holder may have shown another nType 3 item before, so its old cards are removed
            // first; without this each bind would append another full set.
            list.removeAllViews();
            // bean.newList must be non-null, and an empty list leaves the row with no cards. Each
            // lambda captures its own newItem, so a card opens its own listing with type code 3,
            // the same value as this row's nType, and a null picture URL.
            for (NewHouseBean.DataBean newItem : bean.newList) {
                // Inflated with a null parent, so the card's root layout attributes are not
                // applied and addView gives it the LinearLayout's default params. The tag's pipe
                // is escaped because replaceAll takes a regex: "a|b" becomes "a,b" here, and a
                // null tag throws NullPointerException.
                ItemHouseTypeBinding newHouseBinding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                        R.layout.item_house_type, null, false);
                // 图片
                GlideUtil.loadHtImage(context, newItem.cover_image, newHouseBinding.ivCover);
                // 标题
                newHouseBinding.tvTitle.setText(newItem.houses_name);
                // 标签（以,分隔）
                newHouseBinding.tvTag.setText(newItem.tag.replaceAll("\\|", ","));
                // 点击事件
                newHouseBinding.getRoot().setOnClickListener(v -> openNewHouseDetail(newItem, v));
                // 放入列表
                list.addView(newHouseBinding.getRoot());
            }
        }

        /**
         * 打开新房详情页
         *
         * @param v 视图
         */
        private void openNewHouseDetail(NewHouseBean.DataBean newItem, View v) {
            // 打开新房交易详情页
            itemListener.onItemAction(3, newItem.houses_id, null);
        }
    }

    /**
     * 租房标题
     */
    class RentTitleDelegate implements ItemViewDelegate<HouseMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_normal_more;
        }

        @Override
        public boolean isForViewType(HouseMainBean item, int position) {
            return item.nType == 4;
        }

        @Override
        public void convert(ViewHolder2 holder, HouseMainBean bean, int position) {
            holder.setText(R.id.tv_title, "安居整租");
            holder.setOnClickListener(R.id.bt_more, this::onMoreClick);
        }

        private void onMoreClick(View v) {
            // The rent header's more button fires onRentHouseClick, the same callback as the rent
            // category button.
            listener.onRentHouseClick();
        }
    }

    /**
     * 租房列表
     */
    class RentListDelegate implements ItemViewDelegate<HouseMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_normal_linear_h;
        }

        @Override
        public boolean isForViewType(HouseMainBean item, int position) {
            return item.nType == 5;
        }

        @Override
        public void convert(ViewHolder2 holder, HouseMainBean bean, int position) {
            // 列表
            LinearLayout list = (LinearLayout) holder.getView(R.id.ll_horizontal);
            // Clears the cards left by the item this recycled holder last showed, as in the
            // new-house list.
            list.removeAllViews();
            // bean.rentList must be non-null. Each card sends type code 5, this row's own nType,
            // with the listing id and its cover URL, whereas new-house cards send null for the
            // URL.
            for (RentHouseBean.DataBean rentItem : bean.rentList) {
                // Built like the new-house cards, but the image loads through loadImage with the
                // activity, and the tag's pipes become full-width commas, so "a|b" shows as "a，b".
                ItemHouseTypeBinding rentHouseBinding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                        R.layout.item_house_type, null, false);
                // 图片
                GlideUtil.loadImage(activity, rentItem.cover, rentHouseBinding.ivCover);
                // 标题
                rentHouseBinding.tvTitle.setText(rentItem.title);
                // 标签（以，分隔）
                rentHouseBinding.tvTag.setText(rentItem.tag.replaceAll("\\|", "，"));
                // 点击事件
                rentHouseBinding.getRoot().setOnClickListener(v -> openRentDetail(rentItem, v));
                // 放入列表
                list.addView(rentHouseBinding.getRoot());
            }
        }

        /**
         * 打开租房详情页
         *
         * @param v 视图
         */
        private void openRentDetail(RentHouseBean.DataBean rentItem, View v) {
            // 打开租房交易详情页
            itemListener.onItemAction(5, rentItem.id, rentItem.cover);
        }
    }

    /**
     * 底部轮播
     */
    class BottomBannerDelegate implements ItemViewDelegate<HouseMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.banner_bottom;
        }

        @Override
        public boolean isForViewType(HouseMainBean item, int position) {
            return item.nType == 6;
        }

        @Override
        public void convert(ViewHolder2 holder, HouseMainBean bean, int position) {
            Banner banner = (Banner) holder.getView(R.id.bottom_banner);
            // The non-scrolling setter runs over the same bean.banner list the top row shows.
            bannerUtils.setNoScrollBannerData(banner, bean.banner);
            AndroidUtils.setRecyclerViewChildSize(banner, 2.36f);
        }
    }

    /**
     * 更多按钮
     */
    class MoreButtonsDelegate implements ItemViewDelegate<HouseMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_house_more_two;
        }

        @Override
        public boolean isForViewType(HouseMainBean item, int position) {
            return item.nType == 7;
        }

        @Override
        public void convert(ViewHolder2 holder, HouseMainBean bean, int position) {
            // These two buttons are the only places in this adapter that call onNewHouseMore and
            // onRentMore.
            holder.setOnClickListener(R.id.rbt_new, this::onNewClick);
            holder.setOnClickListener(R.id.rbt_rent, this::onRentClick);
        }

        private void onRentClick(View view) {
            // 更多租房
            listener.onRentMore();
        }

        private void onNewClick(View view) {
            // 更多新房
            listener.onNewHouseMore();
        }
    }

    /**
     * 可能喜欢的条目
     */
    class LikeItemDelegate implements ItemViewDelegate<HouseMainBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_house_type_two;
        }

        @Override
        public boolean isForViewType(HouseMainBean item, int position) {
            return item.nType == 8;
        }

        @Override
        public void convert(ViewHolder2 holder, HouseMainBean bean, int position) {
            // The image view is fetched once before the switch; cases 1 and 2 load with loadImage
            // and case 3 with loadHtImage.
            ImageView image = (ImageView) holder.getView(R.id.iv_picture);
            HouseLikeBean.DataBean likeBean = bean.likeBean;
            // A null likeBean throws here. Type 1 is a rent listing and 3 a new house. Type 2
            // opens nothing, and no other value has a branch.
            switch (bean.likeBean.type) {
                case 1:
                    // 租房
                    holder.setText(R.id.tv_name, likeBean.title);
                    holder.setText(R.id.tv_address, likeBean.address);
                    // Rent price passes likeBean.rental through StringUtils.doubleTrans into the
                    // per-square-metre string resource; case 2 formats its price the same way.
                    holder.setText(R.id.tv_price, context.getResources().
                            getString(R.string.xxx_yuan_square_metre, StringUtils.doubleTrans(likeBean.rental)));
                    holder.setText(R.id.tv_house_type, likeBean.mode_text);
                    holder.setText(R.id.tv_tag, likeBean.house_focus);
                    // Rent rows send type code 5 with a null picture URL, while new-house rows in
                    // case 3 send type code 3 with the cover URL, the reverse of the list cards
                    // above.
                    holder.getConvertView().setOnClickListener(v -> openRentDetail(likeBean, v));
                    GlideUtil.loadImage(context, likeBean.cover, image);
                    break;
                case 2:
                    // Case 2 puts the address in the name slot and house_type in the address slot,
                    // and takes its tag from tag rather than house_focus.
                    holder.setText(R.id.tv_name, likeBean.address);
                    holder.setText(R.id.tv_address, likeBean.house_type);
                    holder.setText(R.id.tv_price, context.getResources().
                            getString(R.string.xxx_yuan_square_metre, StringUtils.doubleTrans(likeBean.rental)));
                    holder.setText(R.id.tv_house_type, likeBean.mode_text);
                    holder.setText(R.id.tv_tag, likeBean.tag);
                    // No detail page opens from here; a recycled row drops the tap and picture of
                    // the item it showed before.
                    holder.getConvertView().setOnClickListener(null);
                    GlideUtil.loadImage(context, likeBean.cover, image);
                    break;
                case 3:
                    // 新房
                    holder.setText(R.id.tv_name, likeBean.houses_name);
                    holder.setText(R.id.tv_address, likeBean.houses_address);
                    holder.setText(R.id.tv_price, context.getResources().
                            getString(R.string.xxx_yuan_square_metre, likeBean.average_price + ""));
                    holder.setText(R.id.tv_house_type, likeBean.recommend_house_type);
                    // Pipes in the tag become full-width commas; a null tag throws
                    // NullPointerException.
                    holder.setText(R.id.tv_tag, likeBean.tag.replaceAll("\\|", "，"));
                    holder.getConvertView().setOnClickListener(v -> openNewHouseDetail(likeBean, v));
                    GlideUtil.loadHtImage(context, likeBean.cover, image);
                    // A type other than 1, 2 or 3 binds nothing, so a recycled row keeps the text,
                    // image and click handler of the item it last showed.
                    break;
            }
        }

        /**
         * 打开租房详情页
         *
         * @param v 视图
         */
        private void openRentDetail(HouseLikeBean.DataBean likeBean, View v) {
            // 打开租房交易详情页
            itemListener.onItemAction(5, likeBean.id, null);
        }

        /**
         * 打开新房详情页
         *
         * @param v 视图
         */
        private void openNewHouseDetail(HouseLikeBean.DataBean likeBean, View v) {
            // 打开新房交易详情页
            itemListener.onItemAction(3, likeBean.id, likeBean.cover);
        }
    }

    /**
     * 点击监听接口，点击每个大类Header的时候会回调
     */
    public interface HouseClickListener {
        // 点击新房
        void onNewHouseClick();

        // 点击租房
        void onRentHouseClick();

        // 点击二手房
        void onSecondHandClick();

        // 点击业主
        void onOwnerClick();

        // 点击新房更多按钮
        void onNewHouseMore();

        // 点击租房更多按钮
        void onRentMore();
    }

    /**
     * Item条目的点击监听接口
     */
    public interface ItemActionListener {
        /**
         * @param type        类型
         * @param id          对应id
         * @param headViewUrl 图片地址（可为空）
         */
        void onItemAction(int type, int id, String headViewUrl);
    }
}
