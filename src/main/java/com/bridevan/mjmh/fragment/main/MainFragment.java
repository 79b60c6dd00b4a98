/*
 * Home screen, marked deprecated, that shows a banner, an activity list, a goods grid and a case
 * list, each backed by its own request to RetrofitMain. Layout tweaks and click wiring run once
 * when the activity exists. Every onResume then refreshes the banner and reloads all three lists;
 * each success callback stores its list in a field and rebuilds the matching views from scratch.
 * Taps either open a detail or list activity with a Bundle, or ask the hosting MainActivity to
 * switch tabs, so this fragment works only inside a MainActivity.
 */
package com.bridevan.mjmh.fragment.main;

import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.SearchActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.main.ActiveDetailActivity;
import com.bridevan.mjmh.activity.main.ActiveListActivity;
import com.bridevan.mjmh.activity.main.BeforeAndNowActiveActivity;
import com.bridevan.mjmh.activity.store.GoodsDetailActivity;
import com.bridevan.mjmh.activity.store.GoodsTypeListActivity;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.bean.main.ActiveBean;
import com.bridevan.mjmh.bean.store.GoodsBean;
import com.bridevan.mjmh.binding.FragmentMainBinding;
import com.bridevan.mjmh.binding.ItemMainCaseBinding;
import com.bridevan.mjmh.binding.ItemMainGoodsBinding;
import com.bridevan.mjmh.http.factory.RetrofitMain;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;

import java.util.List;

@Deprecated
public class MainFragment extends NoTitleFragment<FragmentMainBinding> {

    /**
     * Latest list from each request, replaced whole on every successful load and read by the
     * matching show method.
     */
    private List<HouseCaseBean.DataBean> caseList;
    private List<GoodsBean.DataBean> goodsList;
    private int titleHeight;
    private List<ActiveBean.DataBean> activeList;
    /**
     * Banner helper owned by the host activity, taken once in onActivityCreated and used on every
     * resume.
     */
    private BannerUtils bannerUtils;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casting here requires the host to be a MainActivity; any other host fails with a
        // ClassCastException.
        bannerUtils = ((MainActivity)getActivity()).getBannerUtils();
        ILog.x(getPageName() + " : tag = " + getTag());
        setupLayout();
    }

    private void setupLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentBinding.searchBar.getLayoutParams();
        // Pushes the search bar below the status bar by the inherited statusBarHeight and insets
        // it 20 dp on each side, editing the bar's existing params in place.
        layoutParams.setMargins(AndroidUtils.dp2px(20), statusBarHeight, AndroidUtils.dp2px(20), 0);
        titleHeight = AndroidUtils.dp2px(50);

        // Sizes the banner through AndroidUtils with the factor 1.63.
        AndroidUtils.setLinearChildViewSize(contentBinding.banner, 1.63f);
        bindClickListeners();
    }

    @Override
    public void onResume() {
        // The banner and all three lists are reloaded on every resume, not only the first, so data
        // changed on other screens shows up when the user returns.
        bannerUtils.setBanner(contentBinding.banner, 2006);
        loadActiveList();
        loadGoodsList();
        loadCaseList();
        super.onResume();
    }

    private void loadGoodsList() {
        // Requests goods with the arguments 4 and 1; the callback overwrites goodsList and redraws
        // the grid.
        RetrofitMain.getInstance().getShopList(4, 1, new MyObserver<GoodsBean>() {
            @Override
            protected void onSuccess(BaseResponse<GoodsBean> baseResponse) {
                goodsList = baseResponse.getData().data;
                showGoodsList();
            }
        });
    }

    private void showGoodsList() {
        // Existing cells are removed first, so reloading on each resume replaces the grid instead
        // of adding to it.
        contentBinding.goodsGrid.removeAllViews();
        for (GoodsBean.DataBean dataBean : goodsList) {
            ItemMainGoodsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                    R.layout.item_main_goods, contentBinding.goodsGrid, false);
            GlideUtil.loadHtImage(getActivity(), dataBean.cover, binding.ivCover);
            binding.tvGoodsName.setText(dataBean.short_goods_name);
            binding.tvDescribe.setText(dataBean.describe);
            binding.tvPrice.setText(dataBean.shop_price);
            binding.tvOriginalPrice.setText(dataBean.market_price);
            // setFlags replaces every paint flag with strike-through alone, which drops
            // anti-aliasing; the next line turns it back on.
            binding.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            binding.tvOriginalPrice.getPaint().setAntiAlias(true);

            // Each of the three tags shows only when its flag is exactly 1; any other value hides
            // it.
            if (dataBean.is_hot == 1) {
                binding.hotTag.setVisibility(View.VISIBLE);
            } else {
                binding.hotTag.setVisibility(View.GONE);
            }

            if (dataBean.is_new == 1) {
                binding.newTag.setVisibility(View.VISIBLE);
            } else {
                binding.newTag.setVisibility(View.GONE);
            }

            if (dataBean.is_discount == 1) {
                binding.discountTag.setVisibility(View.VISIBLE);
            } else {
                binding.discountTag.setVisibility(View.GONE);
            }

            // Cell height is two thirds of the screen width; a 1080 px wide screen gives 720 px. A
            // width of 0 with weight 1 in both specs lets GridLayout share the space evenly among
            // cells.
            int width = getResources().getDisplayMetrics().widthPixels;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.height = (int) (width / 1.5);
            params.width = 0;
            params.setMargins(AndroidUtils.dp2px(6), AndroidUtils.dp2px(6),
                    AndroidUtils.dp2px(6), AndroidUtils.dp2px(6));
            // The lambda captures this cell's dataBean, so each cell opens its own goods detail.
            binding.getRoot().setOnClickListener(v -> onGoodsClick(dataBean, v));
            contentBinding.goodsGrid.addView(binding.getRoot(), params);
        }
    }

    /**
     * The clicked view is not used; only the item's id is passed on.
     */
    private void onGoodsClick(GoodsBean.DataBean dataBean, View v) {
        openGoodsDetail(dataBean.id);
    }

    private void openGoodsDetail(int id) {
        Bundle bundle = new Bundle();
        // The id goes in as a String, so the detail screen must read it with getString.
        bundle.putString("id" , id + "");
        openActivity(GoodsDetailActivity.class, bundle);
    }

    private void loadCaseList() {
        RetrofitMain.getInstance().getHomeCaseList(4, 1, new MyObserver<HouseCaseBean>() {
            @Override
            protected void onSuccess(BaseResponse<HouseCaseBean> baseResponse) {
                caseList = baseResponse.getData().getData();
                showCaseList();
            }
        });
    }

    private void showCaseList() {
        // Cleared first for the same reason as the goods grid: every resume rebuilds the cards.
        contentBinding.caseContainer.removeAllViews();
        for (HouseCaseBean.DataBean dataBean : caseList) {
            ItemMainCaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                    R.layout.item_main_case, contentBinding.caseContainer, false);

            GlideUtil.loadImage(getActivity(), dataBean.getDesigner_portrait(), binding.designerPortrait);
            GlideUtil.loadImage(getActivity(), dataBean.getRecommend_cover_image(), binding.caseCover);
            binding.designerName.setText(dataBean.getDesigner_name());
            binding.caseTitle.setText(dataBean.getTitle());

            binding.getRoot().setOnClickListener(v -> onCaseClick(dataBean, v));

            contentBinding.caseContainer.addView(binding.getRoot());
        }
    }

    private void onCaseClick(HouseCaseBean.DataBean dataBean, View v) {
        Bundle bundle = new Bundle();
        // Unlike goods and activities, the case id is put as an int, so the detail screen must
        // read it with getInt.
        bundle.putInt("id" , dataBean.id);
        openActivity(CustomDetailActivity.class, bundle);
    }

    private void loadActiveList() {
        RetrofitMain.getInstance().getActiveList(4, 1, new MyObserver<ActiveBean>() {
            @Override
            protected void onSuccess(BaseResponse<ActiveBean> baseResponse) {
                activeList = baseResponse.getData().getData();
                showActiveList();
            }
        });
    }

    private void showActiveList() {
        // A new CommonAdapter over activeList is set on every load. convert fills each row with
        // the cover image, the title, the date part extracted from start_time and the description.
        contentBinding.activeListView.setAdapter(new CommonAdapter<ActiveBean.DataBean>(getActivity(),
                R.layout.item_main_active, activeList) {
            @Override
            protected void convert(ViewHolder2 holder, ActiveBean.DataBean dataBean, int position) {
                GlideUtil.loadHtImage(MainFragment.this.getActivity(), dataBean.cover_image, (ImageView)holder.getView(R.id.iv_active_picture));
                holder.setText(R.id.tv_active_title, dataBean.title);
                holder.setText(R.id.tv_active_date, StringUtils.extractDate(dataBean.start_time));
                holder.setText(R.id.tv_active_describe, dataBean.description);
            }
        });

        contentBinding.activeListView.setOnItemClickListener((parent, view, position, id) -> onActiveItemClick(parent, view, position, id));
    }

    private void onActiveItemClick(AdapterView parent, View view, int position, long id) {
        // Looks up the item by position in the adapter actually attached to the list; the null
        // check skips opening a detail when no item comes back.
        ActiveBean.DataBean dataBean = (ActiveBean.DataBean) parent.getAdapter().getItem(position);
        if (dataBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", dataBean.id + "");
            openActivity(ActiveDetailActivity.class, bundle);
        }
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void bindClickListeners() {
        // The case and goods "more" links switch tabs in MainActivity, the three activity links
        // open activity screens, and the three goods shortcuts open the goods type list.
        contentBinding.searchBar.setOnClickListener(this::onSearchClick);
        contentBinding.caseMore.setOnClickListener(this::onCaseTabClick);
        contentBinding.goodsMore.setOnClickListener(this::onGoodsTabClick);

        contentBinding.activeMore.setOnClickListener(this::onActiveListClick);
        contentBinding.pastActive.setOnClickListener(this::onPastActiveClick);
        contentBinding.currentActive.setOnClickListener(this::onCurrentActiveClick);

        contentBinding.latestDeals.setOnClickListener(this::onLatestDealsClick);
        contentBinding.newArrival.setOnClickListener(this::onNewArrivalClick);
        contentBinding.hotRecommend.setOnClickListener(this::onHotRecommendClick);
    }

    private void onCaseTabClick(View view) {
        switchToCaseTab();
    }

    private void onGoodsTabClick(View view) {
        switchToGoodsTab();
    }

    /**
     * Each shortcut passes a fixed title string to the screen it opens.
     */
    private void onActiveListClick(View view) {
        openActiveList("活动列表");
    }

    private void onPastActiveClick(View view) {
        openBeforeAndNowActive("往期活动");
    }

    private void onCurrentActiveClick(View view) {
        openBeforeAndNowActive("当前活动");
    }

    private void onLatestDealsClick(View view) {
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
        // The type extra is the active string resource, the same as the search header in
        // InfoFragment.
        bundle.putString("type", getString(R.string.active));
        openActivity(SearchActivity.class, bundle);
    }

    private void openBeforeAndNowActive(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        openActivity(BeforeAndNowActiveActivity.class, bundle);
    }

    private void openActiveList(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        openActivity(ActiveListActivity.class, bundle);
    }

    private void openGoodsTypeList(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // Sends -1 as the id alongside the title for all three goods shortcuts.
        bundle.putInt("id", -1);
        openActivity(GoodsTypeListActivity.class, bundle);
    }

    /**
     * Asks the host for tab index 3, through the same MainActivity cast as in onActivityCreated.
     */
    private void switchToGoodsTab() {
        ((MainActivity)getActivity()).switchTab(3);
    }

    /**
     * Asks the host for tab index 2.
     */
    private void switchToCaseTab() {
        ((MainActivity)getActivity()).switchTab(2);
    }
}
