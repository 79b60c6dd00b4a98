/*
 * Shows the home feed of cases: a search header, a banner row, a four-tab filter bar and a paged
 * list of case rows, all fed through one multi-type adapter. Setup is a chain of requests in which
 * each success starts the next: banners, then style types, regions and purpose types, then the
 * fixed sort options. Because of that chain, filterGroups fills in the order style, city, purpose,
 * sort. Every page request sends the style, city and purpose ids and the sort index. Picking a
 * menu item changes one of them and reloads with refresh set, while pull-to-refresh clears them
 * all.
 */
package com.bridevan.mjmh.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.SearchActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.adapter.HomeMultiTypeAdapter;
import com.bridevan.mjmh.base.fragment.BaseListViewFragment;
import com.bridevan.mjmh.bean.BannerBean;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.HomeMainBean;
import com.bridevan.mjmh.bean.RegionBean;
import com.bridevan.mjmh.bean.custom.CustomTypeBean;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.views.popups.ItemSelectPopup;
import com.bridevan.mjmh.views.popups.StylePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the MainActivity touch listener, so open menus can be closed from outside. It also
 * handles the adapter's case taps and the filter-bar tab taps reported through onExpand.
 */
public class HomeFragment extends BaseListViewFragment implements MainActivity.TouchListener, HomeMultiTypeAdapter.HomeItemClickListener, HomeMultiTypeAdapter.HomeExpandListener {

    private HomeMultiTypeAdapter homeAdapter;
    private MainActivity mainActivity;

    /**
     * The list child that holds the four filter labels, taken again on each onExpand;
     * setTabSelected and every menu dismiss listener read it, so it must be set before any menu
     * can be shown or dismissed.
     */
    private View selectedItemView;
    private ArrayList<String> styleNames, purposeNames, cityNames;
    private List<CustomTypeBean.DataBean> styleData, purposeData;
    private ArrayList<List<String>> filterGroups;
    private ItemSelectPopup styleMenu, sortMenu;
    private StylePopup purposeMenu, cityMenu;
    private List<String> sortOptions;
    private List<RegionBean> regions;
    /**
     * A style, city or purpose id of 0 means the entry at the head of the list, or no match, and
     * it is sent as is. orderBy is a position in sortOptions.
     */
    private int styleId, cityId, purposeId, orderBy;

    /**
     * Holds the banner row (nType 0) and the filter-bar row (nType 1); each refreshed first page
     * copies them to the head of listItems.
     */
    private List<HomeMainBean> bannerItems;
    private List<HomeMainBean> listItems;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 点击其他区域，隐藏下拉列表框
        mainActivity = (MainActivity) getActivity();
        // Registered here and removed in onDestroy, so a tap release anywhere in the activity
        // reaches onTouchEvent.
        if (mainActivity != null) {
            mainActivity.addTouchListener(this);
        }

        cityNames = new ArrayList<>();

        listItems = new ArrayList<>();
        bannerItems = new ArrayList<>();
        filterGroups = new ArrayList<>();
        // Number of case rows asked for per page request in fetchData.
        pageSize = 6;
        initHeader();
    }

    private void initHeader() {
        listBinding.titleBar.setVisibility(View.GONE);
        // The refresh layout gets no padding, and setListPadding below also forces zero.
        listBinding.refreshLayout.setPadding(0, 0, 0, 0);

        // SearchBar View
        TextView view = (TextView) View.inflate(getActivity(), R.layout.layout_search_view, null);
        // The search bar is a single TextView, 40dp tall, added to the header area; a tap on it
        // only opens the search screen.
        view.setHeight(AndroidUtils.dp2px(40));
        view.setOnClickListener(this::onSearchClick);
        listBinding.headerLayout.setVisibility(View.VISIBLE);
        listBinding.headerLayout.addView(view);
        // 下拉刷新
        listBinding.refreshLayout.setOnRefreshListener(this::tabIndexReset);

        // Starts the setup chain; no case page is requested from this file until loadData runs.
        fetchBannerList();
    }

    // 点击顶部导航栏搜索框，打开搜索页面
    private void onSearchClick(View view) {
        openSearch();
    }

    /**
     * Resets all four filters to 0. It also drops the four menus, so the next tab tap builds them
     * again from the current name lists.
     */
    private void tabIndexReset() {
        styleId = 0;
        cityId = 0;
        orderBy = 0;
        purposeId = 0;
        cityMenu = null;
        styleMenu = null;
        purposeMenu = null;
        sortMenu = null;
        resetState();
        loadData(true);

        stopLoadingDelayed();
    }

    @Override
    protected void setListPadding(int left, int top, int right, int bottom) {
        // Ignores the arguments, so the list is always laid out with no padding.
        super.setListPadding(0,0,0,0);
    }

    private void openSearch() {
        Bundle bundle = new Bundle();
        // The search screen is told to search custom cases by passing the custom string resource
        // as "type".
        bundle.putString("type", getString(R.string.custom));
        openActivity(SearchActivity.class, bundle);
    }

    @Override
    protected void fetchData() {
        Map<String, String> map = new HashMap<>();
        // String concatenation turns each int into its decimal text, for example styleId 12
        // becomes "12" and an unset filter becomes "0".
        map.put("style_id", "" + styleId);
        map.put("city_id", "" + cityId);
        map.put("purpose_id", "" + purposeId);
        map.put("order_by", "" + orderBy);
        // Reads mainActivity directly, so this relies on the cast in onActivityCreated having
        // found a MainActivity.
        map.put("latitude", "" + mainActivity.latitude);
        map.put("longitude", "" + mainActivity.longitude);

        RetrofitOther.getInstance().getHomeCaseList(map, pageSize, currentPage, new MyObserver<HouseCaseBean>() {

            @Override
            protected void onSuccess(BaseResponse<HouseCaseBean> response) {
                totalPages = response.getData().last_page;
                // The response's total count is kept in the base class's initialPageSize.
                initialPageSize = response.getData().total;
                if (isRefresh) {
                    listItems.clear();
                    listItems.addAll(bannerItems);
                    // On a refreshed first page with no cases, one nType 3 row follows the header
                    // rows and the method returns early. The adapter still gets updated through
                    // checkNoMore.
                    if (response.data.data == null || response.data.data.size() <= 0) {
                        HomeMainBean homeMainBean = new HomeMainBean();
                        homeMainBean.nType = 3;
                        listItems.add(homeMainBean);

                        checkNoMore();
                        return;
                    }
                }

                // Case rows (nType 2) are appended to whatever listItems already holds, so
                // load-more pages pile up under earlier pages.
                for (HouseCaseBean.DataBean data : response.data.data) {
                    HomeMainBean homeMainBean = new HomeMainBean();
                    homeMainBean.nType = 2;
                    homeMainBean.dataBean = data;
                    listItems.add(homeMainBean);
                }

                checkNoMore();
            }
        });
    }

    @Override
    protected void setListDivider(int height, int color) {
        // Ignores the arguments: the divider always has height 1 and a transparent colour.
        super.setListDivider(1, R.color.transparent);
    }

    @Override
    protected void checkNoMore() {
        super.checkNoMore();
        // The adapter is created on the first result and only given the updated list after that,
        // so the same listItems object backs it throughout.
        if (homeAdapter == null) {
            homeAdapter = new HomeMultiTypeAdapter(getActivity(), listItems, this, this);
            listBinding.listView.setAdapter(homeAdapter);
        } else {
            homeAdapter.setData(listItems);
        }
    }


    /**
     * --------- Banner 区域 ------------
     */

    // 获取顶部横幅
    private void fetchBannerList() {
        // Cleared first, so the two rows added on success are the only header rows.
        bannerItems.clear();

        // Only onSuccess continues the chain, so if this request fails, the style, region, purpose
        // and sort loads are never started here.
        RetrofitCommon.getInstance().getBannerlist(2010, new MyObserver<List<BannerBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<BannerBean>> response) {
                HomeMainBean homeMainBean = new HomeMainBean();
                homeMainBean.nType = 0;
                homeMainBean.banner = response.data;
                bannerItems.add(homeMainBean);

                HomeMainBean mainBean = new HomeMainBean();
                mainBean.nType = 1;
                bannerItems.add(mainBean);

                // 请求数据
                loadStyleTypes();
            }

        });
    }

    /**
     * ------------案例导航部分 -------------
     * 获取风格导航栏内容
     */
    private void loadStyleTypes() {
        RetrofitOther.getInstance().getCustomStyleType(99, 1, new MyObserver<CustomTypeBean>() {
            @Override
            protected void onSuccess(BaseResponse<CustomTypeBean> response) {
                // The raw style beans are kept so that onStyleSelected can map a chosen name back
                // to its id.
                styleData = response.getData().data;
                // toNameList gives null for an empty result. filterGroups then holds null in that
                // slot, and onExpand skips the style tab.
                styleNames = toNameList(styleData);
                filterGroups.add(styleNames);
                loadRegions();
            }
        });
    }

    // 获取地区数据
    public void loadRegions() {
        RetrofitCommon.getInstance().getRegion(440300, new MyObserver<List<RegionBean>>() {

            @Override
            protected void onSuccess(BaseResponse<List<RegionBean>> response) {
                // A previous region list is emptied before the new response replaces it;
                // onCitySelected reads only the new one.
                if (regions != null && regions.size() > 0) {
                    regions.clear();
                }
                regions = response.getData();
                // cityNames is added to, not replaced. The all entry then goes in at position 0,
                // so names sit one place after their regions: regions [A, B] give names [all, A,
                // B].
                for (RegionBean bean : regions) {
                    cityNames.add(bean.getName());
                }
                cityNames.add(0, "全部");
                filterGroups.add(cityNames);
                loadPurposeTypes();
            }
        });
    }

    // 获取用途导航栏内容
    private void loadPurposeTypes() {
        RetrofitOther.getInstance().getCustomPurposeType(99, 1, new MyObserver<CustomTypeBean>() {
            @Override
            protected void onSuccess(BaseResponse<CustomTypeBean> response) {
                purposeData = response.getData().data;
                purposeNames = toNameList(purposeData);
                filterGroups.add(purposeNames);
                loadSortOptions();
            }
        });
    }

    // 加载排序方式
    private void loadSortOptions() {
        // The position of each option becomes orderBy in onSortSelected: 0, 1 or 2 in this order.
        sortOptions = new ArrayList<>();
        sortOptions.add("默认排序");
        sortOptions.add("人气最高");
        sortOptions.add("距离最近");
        filterGroups.add(sortOptions);
    }

    // 将列表转换成 名称列表
    private ArrayList<String> toNameList(List<CustomTypeBean.DataBean> data) {
        // Returns null rather than an empty list; onExpand uses that null to leave the style and
        // purpose tabs closed.
        if (data == null || data.size() <= 0) {
            return null;
        }
        ArrayList<String> nameList = new ArrayList<>();
        for (CustomTypeBean.DataBean bean : data) {
            nameList.add(bean.text);
        }
        // The leading all entry matches no bean text, so choosing it leaves the id at 0.
        nameList.add(0, "全部");
        return nameList;
    }

    /**
     * ------------ 点击事件--------------
     */
    // 案例 item 点击，跳转到案例详情
    @Override
    public void onItemClick(int position, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        openActivity(CustomDetailActivity.class, bundle);
    }

    // 三级导航栏
    @Override
    public void onExpand(int location, int index) {
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one. For example, the filter row at position 1 is child 1 when the list is at
        // the top, and child 0 once one row has scrolled away.
        selectedItemView = listBinding.listView.getChildAt(index - listBinding.listView.getFirstVisiblePosition());
        // Each tab toggles its menu. If the menu is showing, it is dismissed and no label stays
        // highlighted; otherwise its label is highlighted and the menu opens under the filter row.
        // Locations other than 1 to 4 do nothing.
        switch (location) {
            case 1:
                // 风格下拉菜单
                // Without styles (none loaded yet, or an empty list) the tab opens nothing.
                if (styleNames == null) break;
                if (styleMenu == null) createStyleMenu();
                if (styleMenu.isShowing()) {
                    styleMenu.dismiss();
                    setTabSelected(0);
                } else {
                    setTabSelected(1);
                    styleMenu.showBelow(selectedItemView);
                }
                break;
            case 2:
                // There is no null check for the city tab, because cityNames is created in
                // onActivityCreated and only ever added to.
                if (cityMenu == null) createCityMenu();
                if (cityMenu.isShowing()) {
                    cityMenu.dismiss();
                    setTabSelected(0);
                } else {
                    setTabSelected(2);
                    cityMenu.showBelow(selectedItemView);
                }
                break;
            case 3:
                if (purposeNames == null) break;
                if (purposeMenu == null) createPurposeMenu();
                if (purposeMenu.isShowing()) {
                    purposeMenu.dismiss();
                    setTabSelected(0);
                } else {
                    setTabSelected(3);
                    purposeMenu.showBelow(selectedItemView);
                }
                break;
            case 4:
                if (sortMenu == null) createSortMenu();
                if (sortMenu.isShowing()) {
                    sortMenu.dismiss();
                    setTabSelected(0);
                } else {
                    setTabSelected(4);
                    sortMenu.showBelow(selectedItemView);
                }
                break;
        }
    }

    /*
     * 创建风格下拉框
     */
    private void createStyleMenu() {
        styleMenu = new ItemSelectPopup(getActivity());
        styleMenu.setOnDismissListener(this::onStyleMenuDismiss);
        // The names are copied into an array when the menu is built, so later changes to
        // styleNames only show after tabIndexReset drops the menu.
        styleMenu.setItems(styleNames.toArray(new String[styleNames.size()]));
        styleMenu.setOnItemClickListener(this::onStyleSelected);
    }

    // 风格下拉菜单被取消时触发
    private void onStyleMenuDismiss() {
        setTabSelected(0);
    }

    /**
     * Starts at 0 so that the all entry clears the filter. The loop does not stop at a match, so
     * if two styles share a name, the last one wins.
     */
    private void onStyleSelected(String item) {
        styleId = 0;
        for (int i = 0; i < styleData.size(); i++) {
            if (item.equals(styleData.get(i).text)) {
                styleId = styleData.get(i).id;
            }
        }
        // The menu is closed before reloading; its dismiss listener then clears the tab highlight.
        styleMenu.dismiss();
        resetState();
        loadData(true);
    }

    // 控制三级导航栏选中状态
    private void setTabSelected(int index) {
        // The four labels are looked up again on each call from the current selectedItemView.
        TextView styleText = (TextView) selectedItemView.findViewById(R.id.tv_label_1);
        TextView cityText = (TextView) selectedItemView.findViewById(R.id.tv_label_2);
        TextView purposeText = (TextView) selectedItemView.findViewById(R.id.tv_label_3);
        TextView sortText = (TextView) selectedItemView.findViewById(R.id.tv_label_4);

        // Index 0 clears every label, 1 to 4 highlight exactly that one tab, and any other value
        // changes nothing.
        switch (index) {
            case 0:
                styleText.setSelected(false);
                cityText.setSelected(false);
                purposeText.setSelected(false);
                sortText.setSelected(false);
                break;
            case 1:
                styleText.setSelected(true);
                cityText.setSelected(false);
                purposeText.setSelected(false);
                sortText.setSelected(false);
                break;
            case 2:
                styleText.setSelected(false);
                cityText.setSelected(true);
                purposeText.setSelected(false);
                sortText.setSelected(false);
                break;
            case 3:
                styleText.setSelected(false);
                cityText.setSelected(false);
                purposeText.setSelected(true);
                sortText.setSelected(false);
                break;
            case 4:
                styleText.setSelected(false);
                purposeText.setSelected(false);
                cityText.setSelected(false);
                sortText.setSelected(true);
                break;
        }
    }

    // 创建地区下拉框
    private void createCityMenu() {
        cityMenu = new StylePopup(getActivity());
        cityMenu.setOnDismissListener(this::onCityMenuDismiss);
        cityMenu.setStyles(cityNames.toArray(new String[cityNames.size()]), null, 4);
        cityMenu.setOnItemClickListener(this::onCitySelected);
    }

    // 地区下拉菜单被其他位置点击时，触发
    private void onCityMenuDismiss() {
        setTabSelected(0);
    }

    /**
     * Region names are matched against the chosen text, so the all entry, which has no region,
     * leaves cityId at 0.
     */
    private void onCitySelected(String item) {
        cityId = 0;
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).name.equals(item)) {
                cityId = regions.get(i).id;
            }
        }
        cityMenu.dismiss();
        resetState();
        loadData(true);
    }

    // 创建用途下拉框
    private void createPurposeMenu() {
        purposeMenu = new StylePopup(getActivity());
        purposeMenu.setOnDismissListener(this::onPurposeMenuDismiss);
        purposeMenu.setStyles(purposeNames.toArray(new String[purposeNames.size()]), null, 4);
        purposeMenu.setOnItemClickListener(this::onPurposeSelected);
    }

    private void onPurposeMenuDismiss() {
        setTabSelected(0);
    }

    /**
     * Works like onStyleSelected, but over purposeData, and the all entry gives purposeId 0.
     */
    private void onPurposeSelected(String item) {
        purposeId = 0;
        for (int i = 0; i < purposeData.size(); i++) {
            if (purposeData.get(i).text.equals(item)) {
                purposeId = purposeData.get(i).id;
            }
        }
        purposeMenu.dismiss();
        resetState();
        loadData(true);
    }

    // 创建排序菜单框
    private void createSortMenu() {
        sortMenu = new ItemSelectPopup(getActivity());
        sortMenu.setItems(sortOptions.toArray(new String[sortOptions.size()]));
        sortMenu.setOnDismissListener(this::onSortMenuDismiss);
        sortMenu.setOnItemClickListener(this::onSortSelected);
    }

    private void onSortMenuDismiss() {
        setTabSelected(0);
    }

    // 从三级导航栏排序选择之后，重新加载列表
    private void onSortSelected(String item) {
        // Unlike the other handlers, orderBy is not reset first, so text matching no option keeps
        // the previous sort. The third option sets orderBy to 2.
        for (int i = 0; i < sortOptions.size(); i++) {
            if (sortOptions.get(i).equals(item)) {
                orderBy = i;
            }
        }
        sortMenu.dismiss();
        resetState();
        loadData(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainActivity != null) mainActivity.removeTouchListener(this);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Only the release of a tap closes menus. Each dismiss fires that menu's listener, which
        // clears the tab highlight.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (styleMenu != null && styleMenu.isShowing()) {
                styleMenu.dismiss();
            }
            if (cityMenu != null && cityMenu.isShowing()) {
                cityMenu.dismiss();
            }
            if (purposeMenu != null && purposeMenu.isShowing()) {
                purposeMenu.dismiss();
            }
            if (sortMenu != null && sortMenu.isShowing()) {
                sortMenu.dismiss();
            }
        }
    }
}
