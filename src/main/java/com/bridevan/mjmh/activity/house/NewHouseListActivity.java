/*
 * Shows a filterable list of new-house listings. On creation it fetches regions for a fixed id,
 * takes the first region, fetches that region's sub-areas and then asks for the houses, so the
 * list stays empty until all three requests succeed. Picking a region in the title spinner, or a
 * sub-area, price, room or floor-area entry in one of the four filter popups, updates the matching
 * id or start/end fields and calls loadHouses again, which always sends every filter field
 * together. Each result refills one shared list behind one reused adapter, or swaps in an
 * empty-list adapter. Lifting a finger anywhere closes any open filter popup, and each popup's
 * dismiss listener resets the filter tabs.
 */
package com.bridevan.mjmh.activity.house;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.SearchActivity;
import com.bridevan.mjmh.adapter.EmptyListAdapter;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.binding.ActivityNewHouseListBinding;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.RegionBean;
import com.bridevan.mjmh.bean.house.NewHouseBean;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.views.ExpandTabView;
import com.bridevan.mjmh.views.popups.ItemSelectPopup;
import com.bridevan.mjmh.views.popups.SpinnerPopup;
import com.bridevan.mjmh.views.popups.StylePopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseListActivity extends BaseActivity {

    ActivityNewHouseListBinding binding;
    /**
     * totalPages and totalCount are stored from each response; pageNumber is never changed here,
     * so every request asks for page 1 with pageSize items.
     */
    private int totalPages = 0;
    private int totalCount = 0;
    private int pageSize = 10;
    private int pageNumber = 1;

    /**
     * regions and subAreas stay null until their first response arrives; regionNames and
     * subAreaNames are created in onCreate so the callbacks can add to them.
     */
    private int selectedIndex = -1;
    private List<RegionBean> regions;
    private List<RegionBean> subAreas;
    private List<String> regionNames, subAreaNames;
    private BannerUtils bannerUtils;
    private View noMoreView;
    private List<NewHouseBean.DataBean> houses;
    private CommonAdapter<NewHouseBean.DataBean> houseAdapter;

    /**
     * Filter values sent by loadHouses; 0 is the value while nothing is chosen, and the default
     * sub-area entry also carries id 0, so choosing it puts areaId back to 0.
     */
    private int areaId = 0;
    private int regionId = 0;
    private int roomStart = 0;
    private int roomEnd = 0;
    private int priceStart = 0;
    private int priceEnd = 0;
    private int areaStart = 0;
    private int areaEnd = 0;

    /**
     * Labels of the current choices, handed to the popups so the chosen entry is marked when a
     * popup is filled.
     */
    private String selectedSubArea;
    private String selectedRoom;
    private String selectedPrice;
    private String selectedArea;
    private SpinnerPopup regionPopup;
    private StylePopup subAreaPopup;
    private ItemSelectPopup pricePopup;
    private StylePopup roomPopup;
    private ItemSelectPopup areaPopup;
    private ExpandTabView expandTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, false, true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_house_list);
        noMoreView = View.inflate(this, R.layout.layout_no_more, null);
        regionNames = new ArrayList<>();
        // The name lists must exist before loadRegions is called, because its callback adds to
        // regionNames without creating it.
        subAreaNames = new ArrayList<>();
        bannerUtils = new BannerUtils(this);
        initViews();
        loadRegions(440000);
    }

    private void initViews() {
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) binding.titleBar.getLayoutParams();
        // Pushes the title bar down by the status-bar height so it starts below the status bar.
        rlp.setMargins(0, statusHeight, 0, 0);
        AndroidUtils.setLinearChildViewSize(binding.bannerView, 1.63f);

        binding.back.setOnClickListener(view -> onBackClick(view));
        binding.search.setOnClickListener(view -> onSearchClick(view));

        bannerUtils.setBanner(binding.bannerView, 2014);

        initExpandTab();  //筛选
        binding.tvCity.setOnClickListener(view -> onRegionClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", getString(R.string.new_house));
        launchActivityWithBundle(SearchActivity.class, bundle);
    }

    /**
     * Works as a toggle: a tap while the spinner is showing closes it, and any other tap builds it
     * if needed and shows it.
     */
    private void onRegionClick(View view) {
        if (regionPopup != null) {
            if (regionPopup.isShowing()) {
                regionPopup.dismiss();
            } else {
                showRegionPopup();
            }
        } else {
            showRegionPopup();
        }
    }

    private void initExpandTab() {
        // Clearing the container first means a second call does not stack another tab view and
        // divider.
        binding.filterContainer.removeAllViews();
        expandTabView = (ExpandTabView) View.inflate(this, R.layout.layout_expand_tab, null);
        View line = View.inflate(this, R.layout.view_line_h, null);
        // The divider under the tabs fills the width and is 1 dp high.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(1));
        line.setLayoutParams(llp);
        expandTabView.setValue(Arrays.asList(Constant.HOUSE_SELECT_LABELS));
        expandTabView.setOnButtonClickListener((position, isExpanded) -> onExpandTabSelected(position, isExpanded));
        binding.filterContainer.addView(expandTabView);
        binding.filterContainer.addView(line);
    }

    //点击筛选
    private void onExpandTabSelected(int position, boolean isExpanded) {
        // Tab positions 0 to 3 open the sub-area, price, room and floor-area popups; expanding
        // shows the popup below the filter container and collapsing closes it.
        switch (position) {
            case 0:
                //区域
                if (isExpanded) {
                    // The sub-area popup is refilled on every expand because subAreaNames changes
                    // whenever a region's sub-areas load; the other three popups use fixed
                    // constant lists, so they are built once and later only updated.
                    showSubAreaPopup();
                    subAreaPopup.showBelow(binding.filterContainer);
                } else {
                    subAreaPopup.dismissIfShowing();
                }
                break;
            case 1:
                //价格
                if (pricePopup == null) showPricePopup();
                else pricePopup.update();
                if (isExpanded) {
                    pricePopup.showBelow(binding.filterContainer);
                } else {
                    pricePopup.dismissIfShowing();
                }
                break;
            case 2:
                //户型
                if (roomPopup == null) showRoomPopup();
                else roomPopup.update();
                if (isExpanded) {
                    roomPopup.showBelow(binding.filterContainer);
                } else {
                    roomPopup.dismissIfShowing();
                }
                break;
            case 3:
                //面积
                if (areaPopup == null) showAreaPopup();
                else areaPopup.update();
                if (isExpanded) {
                    areaPopup.showBelow(binding.filterContainer);
                } else {
                    areaPopup.dismissIfShowing();
                }
                break;
        }
    }

    //显示区域 Popup
    public void showRegionPopup() {
        // Built from the names held at the first tap and reused; loadRegions drops one built before
        // the names came.
        if (regionPopup == null) {
            regionPopup = new SpinnerPopup(this, binding.tvCity, regionNames.toArray(new String[regionNames.size()]));
            regionPopup.setOnItemClickListener(item -> onRegionSelected(item));
        }
        regionPopup.showAsDropDown(binding.tvCity, 0, 0);
    }

    private void onRegionSelected(String item) {
        binding.tvCity.setText(item);
        int index = regionNames.indexOf(item);
        // The chosen name is mapped back to its region by position, which works because
        // regionNames is filled in the same order as regions.
        regionId = regions.get(index).id;
        loadSubAreas(regionId);  //获取子区域
    }


    //子区
    private void showSubAreaPopup() {
        // The dismiss listener is set only when the popup is created; the names, checked entry and
        // click listener are applied again on every call so the popup shows the latest sub-areas.
        if (subAreaPopup == null) {
            subAreaPopup = new StylePopup(this);
            subAreaPopup.setOnDismissListener(() -> resetSubAreaTab());
        }
        subAreaPopup.setStyles(subAreaNames.toArray(new String[subAreaNames.size()]), selectedSubArea, 4);
        subAreaPopup.setOnItemClickListener(item -> onSubAreaSelected(item));
    }

    private void resetSubAreaTab() {
        expandTabView.resetTabs();
    }

    private void onSubAreaSelected(String item) {
        // Finds the sub-area id by name; with no match the id stays 0, and if two names match the
        // later one wins. Picking the default first entry matches the id-0 entry added in
        // loadSubAreas.
        int subAreaId = 0;
        //孙子区域
        for (int i = 0; i < subAreaNames.size(); i++) {
            if (item.equals(subAreas.get(i).name)) {
                subAreaId = subAreas.get(i).id;
            }
        }
        areaId = subAreaId;
        selectedSubArea = item;
        // The houses are requested before the popup closes; closing it then runs resetSubAreaTab
        // through the dismiss listener.
        loadHouses();
        subAreaPopup.dismiss();
    }

    //户型
    private void showRoomPopup() {
        // Built on the first expand of the room tab with the current selectedRoom checked; later
        // expands call update on the same popup.
        roomPopup = new StylePopup(this);
        roomPopup.setOnDismissListener(() -> resetRoomTab());
        roomPopup.setStyles(Constant.SELECT_ROOM_TEXT, selectedRoom, 4);
        roomPopup.setOnItemClickListener(item -> onRoomSelected(item));
    }

    private void resetRoomTab() {
        expandTabView.resetTabs();
    }

    private void onRoomSelected(String item) {
        // Looks the label up in SELECT_ROOM_TEXT and takes the pair at the same index of
        // SELECT_ROOM_INDEX; if the label at index 2 is picked, roomStart becomes
        // SELECT_ROOM_INDEX[2][0] and roomEnd SELECT_ROOM_INDEX[2][1]. With no match both stay 0.
        int start = 0, end = 0;
        for (int i = 0; i < Constant.SELECT_ROOM_TEXT.length; i++) {
            if (Constant.SELECT_ROOM_TEXT[i].equals(item)) {
                start = Constant.SELECT_ROOM_INDEX[i][0];
                end = Constant.SELECT_ROOM_INDEX[i][1];
            }
        }
        roomStart = start;
        roomEnd = end;
        selectedRoom = item;
        loadHouses();
        roomPopup.dismiss();
    }


    //价格
    private void showPricePopup() {
        pricePopup = new ItemSelectPopup(this);
        pricePopup.setOnDismissListener(() -> resetPriceTab());
        pricePopup.setItemsAndCheck(Constant.SELECT_NEW_HOUSE_PRICE_TEXT, selectedPrice);
        pricePopup.setOnItemClickListener(item -> onPriceSelected(item));
    }

    private void resetPriceTab() {
        expandTabView.resetTabs();
    }

    private void onPriceSelected(String item) {
        // Same lookup as the room filter, using the price text array and its matching start/end
        // pairs.
        int start = 0, end = 0;
        for (int i = 0; i < Constant.SELECT_NEW_HOUSE_PRICE_TEXT.length; i++) {
            if (Constant.SELECT_NEW_HOUSE_PRICE_TEXT[i].equals(item)) {
                start = Constant.SELECT_NEW_HOUSE_PRICE_INDEX[i][0];
                end = Constant.SELECT_NEW_HOUSE_PRICE_INDEX[i][1];
            }
        }
        priceStart = start;
        priceEnd = end;
        selectedPrice = item;
        loadHouses();
        pricePopup.dismiss();
    }

    //面积
    private void showAreaPopup() {
        areaPopup = new ItemSelectPopup(this);
        areaPopup.setOnDismissListener(() -> resetAreaTab());
        areaPopup.setItemsAndCheck(Constant.SELECT_AREA_TEXT, selectedArea);
        areaPopup.setOnItemClickListener(item -> onAreaSelected(item));
    }

    private void resetAreaTab() {
        expandTabView.resetTabs();
    }

    private void onAreaSelected(String item) {
        // Same lookup again for floor area, filling areaStart and areaEnd from SELECT_AREA_INDEX.
        int start = 0, end = 0;
        for (int i = 0; i < Constant.SELECT_AREA_TEXT.length; i++) {
            if (Constant.SELECT_AREA_TEXT[i].equals(item)) {
                start = Constant.SELECT_AREA_INDEX[i][0];
                end = Constant.SELECT_AREA_INDEX[i][1];
            }
        }
        areaStart = start;
        areaEnd = end;
        selectedArea = item;
        loadHouses();
        areaPopup.dismiss();
    }

    //获取区
    private void loadRegions(int id) {
        RetrofitCommon.getInstance().getRegion(id, 1, new MyObserver<List<RegionBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<RegionBean>> response) {
                // The previous list is cleared before the field is pointed at the new response
                // list.
                if (regions != null) {
                    regions.clear();
                }
                regions = response.getData();
                // A spinner built from a tap before this answer is dropped, so the next tap lists
                // these names.
                regionPopup = null;
                // A null or empty answer adds no names and starts no sub-area or house request.
                if (regions != null && regions.size() > 0) {
                    for (RegionBean bean : regions) {
                        regionNames.add(bean.name);
                    }
                    // The first region becomes the default, so its sub-areas and then its houses
                    // load without any tap.
                    regionId = regions.get(0).id;
                    loadSubAreas(regionId); //获取子区域
                }
            }
        });
    }

    //获取子区域
    private void loadSubAreas(int id) {
        RetrofitCommon.getInstance().getRegion(id, new MyObserver<List<RegionBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<RegionBean>> response) {
                // Both sub-area lists are emptied before the new data arrives, so names from the
                // previous region do not remain.
                if (subAreas != null) {
                    subAreas.clear();
                }
                if (subAreaNames != null) {
                    subAreaNames.clear();
                }
                //所有孙子区域名字
                subAreas = response.getData();
                // A default entry with id 0 goes in at index 0, so the popup's first option lifts
                // the sub-area filter.
                RegionBean defaultArea = new RegionBean();
                defaultArea.id = 0;
                defaultArea.name = "不限";
                subAreas.add(0, defaultArea);
                for (RegionBean bean : subAreas) {
                    subAreaNames.add(bean.name);
                }
                // Loading a region's sub-areas always resets the sub-area choice to that default
                // and areaId to 0 before reloading houses, while price, room and area filters keep
                // their values.
                selectedSubArea = "不限";
                areaId = 0;
                ILog.x(getPageName() + " : areas = " + Arrays.toString(subAreaNames.toArray(new String[subAreaNames.size()])));
                loadHouses();
            }
        });
    }

    //新房列表
    protected void loadHouses() {
        // Every filter value is sent as a string, so unset values go as "0"; with regionId 12 and
        // nothing else chosen, city_id is "12" and all other fields are "0".
        Map<String, String> params = new HashMap<>();
        params.put("city_id", regionId + "");
        params.put("area_id", areaId + "");
        params.put("room_start", roomStart + "");
        params.put("room_end", roomEnd + "");
        params.put("price_start", priceStart + "");
        params.put("price_end", priceEnd + "");
        params.put("area_start", areaStart + "");
        params.put("area_end", areaEnd + "");

        RetrofitOther.getInstance().getNewHouseList(params, pageSize, pageNumber, new MyObserver<NewHouseBean>() {
            @Override
            protected void onSuccess(BaseResponse<NewHouseBean> response) {
                // After the first answer, houses is the list the adapter was built with; later
                // answers clear and refill that same list instead of replacing it.
                if (houses != null) {
                    houses.clear();
                    houses.addAll(response.getData().data);
                } else {
                    houses = response.getData().data;
                }

                totalPages = response.getData().last_page;
                totalCount = response.getData().total;
                // An empty result shows EmptyListAdapter and disables the list so its placeholder
                // cannot be clicked; the next non-empty result enables the list again and restores
                // houseAdapter.
                if (houses != null && houses.size() > 0) {
                    binding.listView.setEnabled(true);
                    bindHouseList();
                } else {
                    binding.listView.setAdapter(new EmptyListAdapter(NewHouseListActivity.this));
                    binding.listView.setEnabled(false);
                }
            }
        });
    }

    private void bindHouseList() {
        // The adapter is created once; later calls pass the list again and set the adapter back,
        // because an empty result may have swapped in the empty-list adapter.
        if (houseAdapter == null) {
            houseAdapter = new CommonAdapter<NewHouseBean.DataBean>(this, R.layout.item_house_type_two, houses) {
                @Override
                protected void convert(ViewHolder2 holder, NewHouseBean.DataBean bean, int position) {
                    GlideUtil.loadHtImage(NewHouseListActivity.this, bean.cover_image, (ImageView) holder.getView(R.id.iv_picture));
                    holder.setText(R.id.tv_name, bean.houses_name);
                    holder.setText(R.id.tv_address, bean.houses_address);
                    holder.setText(R.id.tv_price, NewHouseListActivity.this.getResources().getString(R.string.xxx_yuan_square_metre, bean.average_price + ""));
                    holder.setText(R.id.tv_house_type, bean.recommend_house_type);
                    // The pattern is escaped because replaceAll takes a regular expression, in
                    // which a bare "|" means alternation.
                    holder.setText(R.id.tv_tag, bean.tag.replaceAll("\\|", "，"));  //竖线换逗号
                }
            };
        }
        houseAdapter.setData(houses);
        binding.listView.setAdapter(houseAdapter);
        binding.listView.setOnItemClickListener((parent, view, position, id) -> onHouseItemClick(parent, view, position, id));
    }

    //点击房源
    private void onHouseItemClick(AdapterView parent, View view, int position, long id) {
        // The row item is read from whichever adapter the list holds at the time, and the null
        // check skips rows that have no house.
        NewHouseBean.DataBean houseBean = (NewHouseBean.DataBean) parent.getAdapter().getItem(position);
        if (houseBean != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", houseBean.houses_id);
            launchActivityWithBundle(NewHouseDetailActivity.class, bundle);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the event reaches any view, so lifting a finger anywhere on the screen
        // closes every open filter popup.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (subAreaPopup != null && subAreaPopup.isShowing()) {
                    subAreaPopup.dismiss();
                }
                if (pricePopup != null && pricePopup.isShowing()) {
                    pricePopup.dismiss();
                }
                if (roomPopup != null && roomPopup.isShowing()) {
                    roomPopup.dismiss();
                }
                if (areaPopup != null && areaPopup.isShowing()) {
                    areaPopup.dismiss();
                }
                break;
        }

        // Always hands the event on, so normal touch handling still takes place after the popups
        // close.
        return super.dispatchTouchEvent(ev);
    }
}
