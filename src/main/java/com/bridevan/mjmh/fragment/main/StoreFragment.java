/*
 * Shows the shop home tab: a search bar, a banner, fixed category shortcuts and a grid of goods
 * cards. Once the host activity exists, it takes the banner helper from MainActivity, sizes the
 * header and wires the click listeners a single time. Each onResume sets the banner up again and
 * re-requests both the category list and the goods list, in parallel. Category shortcuts look up
 * an id in the latest category response, so a tap before that response arrives sends id 0. Goods
 * cards are rebuilt from scratch on each goods response, and each card opens the detail screen by
 * its id.
 */
package com.bridevan.mjmh.fragment.main;

import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.FragmentStoreBinding;
import com.bridevan.mjmh.binding.ItemMainGoodsBinding;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.SearchActivity;
import com.bridevan.mjmh.activity.store.GoodsDetailActivity;
import com.bridevan.mjmh.activity.store.GoodsTypeListActivity;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.store.GoodsBean;
import com.bridevan.mjmh.bean.store.GoodsTypeBean;
import com.bridevan.mjmh.http.factory.RetrofitMain;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.GlideUtil;

import java.util.List;

public class StoreFragment extends NoTitleFragment<FragmentStoreBinding> {
    /**
     * Filled only by loadGoodsTypes and null until its first response; openGoodsTypeByName treats
     * null the same as an empty list.
     */
    private List<GoodsTypeBean> goodsTypes;
    /**
     * Replaced whole on each goods response and read at once by showGoods.
     */
    private List<GoodsBean.DataBean> goods;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * Obtained from MainActivity rather than created here, so the banner helper is shared with the
     * host activity.
     */
    private BannerUtils bannerUtils;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be hosted in a MainActivity, or this cast throws ClassCastException;
        // both the helper and the views are ready before onResume uses them.
        bannerUtils = ((MainActivity) getActivity()).getBannerUtils();
        initViews();
    }

    private void initViews() {
        //初始化搜索框
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentBinding.searchBar.getLayoutParams();
        // The top margin equals the status bar height, so the search bar starts below the status
        // bar; each side gets 20dp.
        params.setMargins(AndroidUtils.dp2px(20), statusBarHeight, AndroidUtils.dp2px(20), 0);
        AndroidUtils.setLinearChildViewSize(contentBinding.banner, 1.63f);
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is set up again each time the tab comes back.
        bannerUtils.setBanner(contentBinding.banner, 6592);
        loadGoodsTypes();
        // Not chained to loadGoodsTypes; the two responses can arrive in either order.
        loadShopList();
    }

    private void loadGoodsTypes() {
        RetrofitOther.getInstance().getGoodsType(new MyObserver<List<GoodsTypeBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<GoodsTypeBean>> response) {
                // Only onSuccess is overridden here, so nothing in this fragment changes when the
                // request does not succeed.
                goodsTypes = response.getData();
            }
        });
    }

    private void bindClickListeners() {
        contentBinding.searchBar.setOnClickListener(this::onSearchClick);
        contentBinding.babyCare.setOnClickListener(this::onBabyCareClick);
        contentBinding.homeGoods.setOnClickListener(this::onHomeGoodsClick);
        contentBinding.kitchen.setOnClickListener(this::onKitchenClick);
        contentBinding.lifeAppliance.setOnClickListener(this::onLifeApplianceClick);
        contentBinding.bedroom.setOnClickListener(this::onBedroomClick);
        contentBinding.lighting.setOnClickListener(this::onLightingClick);
        contentBinding.decor.setOnClickListener(this::onDecorClick);
        contentBinding.groupBuy.setOnClickListener(this::onGroupBuyClick);
        contentBinding.latestPromo.setOnClickListener(this::onLatestPromoClick);
        contentBinding.newArrival.setOnClickListener(this::onNewArrivalClick);
        contentBinding.hotRecommend.setOnClickListener(this::onHotRecommendClick);
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    /**
     * Category shortcuts go through name lookup; the three list shortcuts further down send a
     * fixed id of -1 instead.
     */
    private void onBabyCareClick(View view) {
        openGoodsTypeByName("婴童特护");
    }

    private void onHomeGoodsClick(View view) {
        openGoodsTypeByName("居家用品");
    }

    private void onKitchenClick(View view) {
        openGoodsTypeByName("餐厨日用");
    }

    private void onLifeApplianceClick(View view) {
        openGoodsTypeByName("生活电器");
    }

    private void onBedroomClick(View view) {
        openGoodsTypeByName("卧室用品");
    }

    private void onLightingClick(View view) {
        openGoodsTypeByName("软装灯具");
    }

    private void onDecorClick(View view) {
        openGoodsTypeByName("软装饰品");
    }

    private void onGroupBuyClick(View view) {
        openGoodsTypeByName("团购专区");
    }

    /**
     * No lookup here: the title alone is sent, with id -1.
     */
    private void onLatestPromoClick(View view) {
        openGoodsTypeList("最新优惠");
    }

    private void onNewArrivalClick(View view) {
        openGoodsTypeList("新品抢购");
    }

    private void onHotRecommendClick(View view) {
        openGoodsTypeList("热销推荐");
    }

    private void openSearch() {
        Bundle bundle = new Bundle();
        // The search screen receives the goods label from resources under the key "type".
        bundle.putString("type",
                getString(R.string.goods));
        openActivity(SearchActivity.class, bundle);
    }

    private void loadShopList() {
        RetrofitMain.getInstance().getShopList(10, 1, new MyObserver<GoodsBean>() {
            @Override
            protected void onSuccess(BaseResponse<GoodsBean> response) {
                goods = response.getData().data;
                showGoods();
            }
        });
    }

    private void showGoods() {
        // Clearing first keeps repeated resumes from stacking duplicate cards.
        contentBinding.goodsGrid.removeAllViews();
        for (final GoodsBean.DataBean bean : goods) {
            // Not attached on inflate, because addView at the end of the loop attaches it with the
            // grid params built below.
            ItemMainGoodsBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                    R.layout.item_main_goods, contentBinding.goodsGrid, false);
            GlideUtil.loadHtImage(getActivity(), bean.cover, itemBinding.ivCover);
            itemBinding.tvGoodsName.setText(bean.goods_name);
            itemBinding.tvDescribe.setText(bean.describe);
            // Price and points are formatted through string resources that take the value as an
            // argument.
            itemBinding.tvPrice.setText(getActivity().getResources().getString(R.string.yuan_xxx, bean.shop_price));
            itemBinding.tvIntegral.setText(getActivity().getResources().getString(R.string.xxx_jifen_1, bean.integral));

            // The market price is shown as the raw string, with strike-through painting.
            itemBinding.tvOriginalPrice.setText(bean.market_price);
            //中划线
            itemBinding.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            itemBinding.tvOriginalPrice.getPaint().setAntiAlias(true);

            if (bean.is_hot == 1) {//是否热门 1是
                itemBinding.hotTag.setVisibility(View.VISIBLE);
            } else {
                itemBinding.hotTag.setVisibility(View.GONE);
            }
            if (bean.is_new == 1) {//是否新品 1是
                itemBinding.newTag.setVisibility(View.VISIBLE);
            } else {
                itemBinding.newTag.setVisibility(View.GONE);
            }
            if (bean.is_discount == 1) {//是否有折扣 1是
                itemBinding.discountTag.setVisibility(View.VISIBLE);
            } else {
                itemBinding.discountTag.setVisibility(View.GONE);
            }

            // Card height follows screen width: a 1080 px wide screen gives 1080 / 1.5 = 720 px,
            // and the int cast drops any fraction.
            int width = getResources().getDisplayMetrics().widthPixels;
            // Both specs use UNDEFINED start and weight 1, so the grid places cards in order and
            // shares spare space evenly.
            GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            gridParams.height = (int) (width / 1.5);
            //注意必须设置,有权重的情况下宽度设置为0
            gridParams.width = 0;
            gridParams.setMargins(AndroidUtils.dp2px(8),
                    AndroidUtils.dp2px(8), AndroidUtils.dp2px(8), AndroidUtils.dp2px(8));
            // bean is a fresh final variable on each iteration, so each card's listener captures
            // its own item.
            itemBinding.getRoot().setOnClickListener(view -> onGoodsClick(bean, view));
            contentBinding.goodsGrid.addView(itemBinding.getRoot(), gridParams);
        }
    }

    private void onGoodsClick(GoodsBean.DataBean bean, View view) {
        openGoodsDetail(bean.id);
    }

    private void openGoodsDetail(int id) {
        Bundle bundle = new Bundle();
        // The id travels as a string, e.g. 42 becomes "42".
        bundle.putString("id", id + "");
        openActivity(GoodsDetailActivity.class, bundle);
    }

    private void openGoodsTypeList(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("id", -1);
        openActivity(GoodsTypeListActivity.class, bundle);
    }

    private void openGoodsTypeByName(String title) {
        int id = 0;
        // The scan has no break, so if several categories share the title, the last one's id wins;
        // with no match, an empty list or no response yet, id stays 0.
        if (goodsTypes != null && goodsTypes.size() > 0) {
            for (GoodsTypeBean typeBean : goodsTypes) {
                if (typeBean.category_name.equals(title)) {
                    id = typeBean.id;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("id", id);
        openActivity(GoodsTypeListActivity.class, bundle);
    }
}
