/*
 * Builds the house tab from three parts: a search header with a city picker, a block of section
 * rows loaded one after another, and a paged list of like rows for either new houses or rentals.
 * The header requests run as a chain (banner, two fixed rows, the new-house list, a second banner,
 * then a closing row). A failed request leaves out only its own row, so the chain still reaches
 * finishHeader. bannerAndSections keeps that header so listItems can be rebuilt from it before
 * like rows are appended. currentType chooses which like list is paged, and the two more buttons
 * either page it on or switch to the other type.
 */
package com.bridevan.mjmh.fragment.main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.SearchHouseBinding;
import com.bridevan.mjmh.activity.SearchActivity;
import com.bridevan.mjmh.activity.house.IsOwnerActivity;
import com.bridevan.mjmh.activity.house.NewHouseDetailActivity;
import com.bridevan.mjmh.activity.house.NewHouseListActivity;
import com.bridevan.mjmh.activity.house.RentHouseDetailActivity;
import com.bridevan.mjmh.activity.house.RentHouseListActivity;
import com.bridevan.mjmh.adapter.HouseAdapter;
import com.bridevan.mjmh.base.fragment.BaseListViewFragment;
import com.bridevan.mjmh.bean.BannerBean;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.house.HouseLikeBean;
import com.bridevan.mjmh.bean.house.HouseMainBean;
import com.bridevan.mjmh.bean.house.NewHouseBean;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.ResourceUtil;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.popups.SpinnerPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives row actions and the four entry-button taps from HouseAdapter.
 */
public class HouseFragment extends BaseListViewFragment implements HouseAdapter.ItemActionListener, HouseAdapter.HouseClickListener {

    /**
     * The type of the like rows shown (3 new houses, 1 rentals); their page is the base class's
     * currentPage.
     */
    protected int currentType = 3;
    /**
     * Number of like rows asked for per request in loadPage.
     */
    protected int likePageSize = 6;
    /**
     * lastPage and totalCount are overwritten by each like response; lastPage is also copied to
     * the base class's totalPages.
     */
    protected int lastPage = 1;
    protected int totalCount = 6;
    private int tabIndex = 0;

    private List<HouseMainBean> listItems;
    private List<HouseMainBean> bannerAndSections;
    /**
     * Three fixed names added in initCityList, and shown by the city popup.
     */
    private List<String> cityNames;
    private SpinnerPopup cityPopup;

    private HouseAdapter houseAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cityNames = new ArrayList<>();
        bannerAndSections = new ArrayList<>();
        listItems = new ArrayList<>();

        initCityList();
    }

    /**
     * --------------------------- 头部 -------------------------
     */
    private void initCityList() {
        // Picking a city only changes the label text; no request in this class reads the chosen
        // city.
        cityNames.add("深圳市");
        cityNames.add("东莞市");
        cityNames.add("惠州市");

        listBinding.titleBar.setVisibility(View.GONE);
        listBinding.refreshLayout.setPadding(0, 0, 0, 0);
        initSearchBar();
        loadBanners();
    }

    private void initSearchBar() {
        // Inflated with no parent and then added to the header area by hand.
        SearchHouseBinding searchHouseBinding =
                DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_search_house, null, false);

        listBinding.headerLayout.setVisibility(View.VISIBLE);
        listBinding.headerLayout.addView(searchHouseBinding.getRoot());

        // 跳转到搜索界面
        searchHouseBinding.searchBar.setOnClickListener(this::onSearchClick);
        // 城市选择器
        searchHouseBinding.cityText.setOnClickListener(view -> onCityButtonClick(searchHouseBinding, view));
    }

    private void onSearchClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("type", ResourceUtil.getString(R.string.new_house));
        openActivity(SearchActivity.class, bundle);
    }

    // 城市选择按钮
    private void onCityButtonClick(SearchHouseBinding searchHouseBinding, View view) {
        // 关闭弹窗
        if (cityPopup != null && cityPopup.isShowing()) {
            cityPopup.dismiss();
        } else {
            showCityDropdown(searchHouseBinding.cityText);
        }
    }

    private void loadBanners() {
        // Cleared so the chain below builds the header from nothing.
        bannerAndSections.clear();

        RetrofitCommon.getInstance().getBannerlist(2014, new MyObserver<List<BannerBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<BannerBean>> response) {
                HouseMainBean item = new HouseMainBean();
                // Header rows use nType 0 (banner), 1 and 2 (rows with no data), 3 (new-house
                // list), 6 (second banner) and 7 (closing row). Like rows use 8.
                item.nType = 0;
                item.banner = response.data;
                bannerAndSections.add(item);
                addIntroItem();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                addIntroItem();
            }
        });
    }

    private void addIntroItem() {
        HouseMainBean item = new HouseMainBean();
        // Adds a row with no data, then moves on without a request.
        item.nType = 1;
        bannerAndSections.add(item);
        addFeatureItem();
    }

    private void addFeatureItem() {
        HouseMainBean item = new HouseMainBean();
        item.nType = 2;
        bannerAndSections.add(item);
        loadNewHouses();
    }

    private void loadNewHouses() {
        RetrofitOther.getInstance().getNewHouseList(4, 0, new MyObserver<NewHouseBean>() {
            @Override
            protected void onSuccess(BaseResponse<NewHouseBean> response) {
                // The new-house list is kept on its nType 3 row whole, with no paging.
                List<NewHouseBean.DataBean> list = response.getData().data;
                HouseMainBean item = new HouseMainBean();
                item.nType = 3;
                item.newList = list;
                bannerAndSections.add(item);
                loadHotBanners();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadHotBanners();
            }
        });
    }

    private void loadHotBanners() {
        RetrofitCommon.getInstance().getBannerlist(2579, new MyObserver<List<BannerBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<BannerBean>> response) {
                HouseMainBean item = new HouseMainBean();
                item.nType = 6;
                item.banner = response.data;
                bannerAndSections.add(item);
                finishHeader();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finishHeader();
            }
        });
    }

    /**
     * Ends the chain. The finished header becomes the start of listItems, and the first like page
     * loads. Because currentType starts at 3, this loads that type without resetting currentPage.
     */
    private void finishHeader() {
        HouseMainBean item = new HouseMainBean();
        item.nType = 7;
        bannerAndSections.add(item);
        listItems.clear();
        listItems.addAll(bannerAndSections);
        loadPage(3);
    }

    public void showCityDropdown(TextView city) {
        if (cityPopup == null) {
            // Built once on first use and reused after that, so its item list is fixed at that
            // point.
            cityPopup = new SpinnerPopup(getActivity(), city, cityNames.toArray(new String[cityNames.size()]));
            cityPopup.setOnItemClickListener(item -> setCityText(city, item));
        }
        cityPopup.showAsDropDown(city, 0, 0);
    }

    // 设置城市
    private static void setCityText(TextView cityText, String item) {
        cityText.setText(item);
    }

    @Override
    protected void setListDivider(int height, int color) {
        // Ignores the arguments: the divider is always 20 high and transparent.
        super.setListDivider(20, R.color.transparent);
    }

    // 加载跟你喜欢的房础
    @Override
    protected void fetchData() {
        // A refresh drops old like rows but keeps the header, then loads the current type; since
        // the type does not change, loadPage appends straight after the header.
        if (isRefresh) {
            listItems.clear();
            listItems.addAll(bannerAndSections);
        }
        loadPage(currentType);
    }

    private void loadPage(final int type) {
        // A value other than currentType switches to that type from its first page and drops
        // earlier like rows, keeping the header.
        if (currentType != type) {
            currentType = type;
            currentPage = 1;
            listItems.clear();
            listItems.addAll(bannerAndSections);
        }
        RetrofitOther.getInstance().getHouseLikeList(likePageSize, currentPage, type, new MyObserver<HouseLikeBean>() {

            @Override
            protected void onSuccess(BaseResponse<HouseLikeBean> response) {
                List<HouseLikeBean.DataBean> data = response.getData().data;

                // The last page also goes to the base class, whose load-more asks for the next one.
                totalCount = response.data.total;
                lastPage = response.data.last_page;
                totalPages = lastPage;

                // Rows are appended after whatever listItems already holds.
                for (HouseLikeBean.DataBean info : data) {
                    // Each like bean gets its own nType 8 row.
                    HouseMainBean likeItem = new HouseMainBean();
                    likeItem.nType = 8;
                    likeItem.likeBean = info;

                    listItems.add(likeItem);
                }

                checkNoMore();
            }
        });
    }

    @Override
    protected void checkNoMore() {
        super.checkNoMore();
        // The adapter is created on the first result and updated with the same listItems after
        // that.
        if (houseAdapter == null) {
            houseAdapter = new HouseAdapter(getActivity(), listItems, this, this);
            listBinding.listView.setAdapter(houseAdapter);
        } else {
            houseAdapter.setData(listItems);
        }
    }

    // 列表项被点击
    @Override
    public void onItemAction(int type, int id, String cover) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // Type 3 opens a new-house detail, and type 5 opens a rental detail with its cover. Any
        // other type opens nothing.
        switch (type) {
            case 3:
                openActivity(NewHouseDetailActivity.class, bundle);
                break;
            case 5:
                bundle.putString("cover", cover);
                openActivity(RentHouseDetailActivity.class, bundle);
                break;
        }
    }

    //    新房
    @Override
    public void onNewHouseClick() {
        openActivity(NewHouseListActivity.class);
    }

    //    租房
    @Override
    public void onRentHouseClick() {
        openActivity(RentHouseListActivity.class);
    }

    //    二手
    @Override
    public void onSecondHandClick() {
        // Opens no screen; it only shows the no_develop string as a toast.
        ToastUtil.showToast(R.string.no_develop);
    }

    //    业主发布
    @Override
    public void onOwnerClick() {
        openActivity(IsOwnerActivity.class);
    }

    @Override
    public void onNewHouseMore() {
        // While new houses are shown this appends their next page; otherwise it switches to them.
        if (currentType == 3) {
            loadNextPage();
        } else {
            loadPage(3);
        }
    }

    @Override
    public void onRentMore() {
        // While rentals are shown this appends their next page; otherwise it switches to them.
        if (currentType == 1) {
            loadNextPage();
        } else {
            loadPage(1);
        }
    }
}
