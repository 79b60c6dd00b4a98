/*
 * Shows a list of rental houses that can be filtered by city, district, price, room count and
 * floor area. onCreate builds the title bar, banner and filter tab bar, then starts a chain of
 * requests: loadCities fetches cities for a fixed region id and picks the first one, and
 * loadDistricts fetches that city's districts, puts a "不限" entry first and calls loadHouses. Each
 * pick in a filter popup stores a label and a numeric range in fields and calls loadHouses again.
 * loadHouses sends every filter field as strings with a fixed page size and page number, and puts
 * the new contents into the shared houses list shown by one adapter. Popups are built lazily, and
 * closing any of the four filter popups resets the tab bar.
 */
package com.bridevan.mjmh.activity.house;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.ActivityNewHouseListBinding;
import com.bridevan.mjmh.activity.SearchActivity;
import com.bridevan.mjmh.adapter.EmptyListAdapter;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.RegionBean;
import com.bridevan.mjmh.bean.house.RentHouseBean;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.views.ExpandTabView;
import com.bridevan.mjmh.views.popups.ItemSelectPopup;
import com.bridevan.mjmh.views.popups.SpinnerPopup;
import com.bridevan.mjmh.views.popups.StylePopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentHouseListActivity extends BaseActivity {
    ActivityNewHouseListBinding binding;

    private BannerUtils banner;
    private ExpandTabView expandTab;
    /**
     * Kept parallel to cityList (name i belongs to city i); onCityPicked finds the city by looking
     * up the name's index here.
     */
    private List<String> cityNames;
    /**
     * Parallel to areaList, including the "不限" entry at index 0 that loadDistricts inserts.
     */
    private List<String> areaNames;

    private List<RegionBean> cityList;
    private List<RegionBean> areaList;

    private List<RentHouseBean.DataBean> houses;
    private CommonAdapter<RentHouseBean.DataBean> houseAdapter;
    /**
     * Both are overwritten from every house-list response.
     */
    private int total = 0;
    private int lastPage = 0;

    private SpinnerPopup dropDown;
    private StylePopup regionPopup;
    private ItemSelectPopup pricePopup;
    private StylePopup roomPopup;
    private ItemSelectPopup areaPopup;

    /**
     * Labels of the current picks; they are passed to the popups so the chosen item shows as
     * checked.
     */
    private String selectedDistrict;
    private String selectedRoom;
    private String selectedPrice;
    private String selectedArea;

    /**
     * Sent with every house request; nothing in this class changes pageNo, so each load asks for
     * page 1 of 10 items.
     */
    private int pageSize = 10;
    private int pageNo = 1;

    private int selectedIndex = -1;
    /**
     * 0 means no district filter, matching the id of the inserted "不限" entry; cityId stays 0 until
     * cities load.
     */
    private int areaId = 0;
    private int cityId = 0;

    /**
     * Range bounds copied from the Constant index tables; they stay 0/0 at start or when a label
     * matches no table entry.
     */
    private int roomStart = 0;
    private int roomEnd = 0;
    private int priceStart = 0;
    private int priceEnd = 0;
    private int areaStart = 0;
    private int areaEnd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, false, true);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_house_list);
        cityNames = new ArrayList<>();
        areaNames = new ArrayList<>();

        banner = new BannerUtils(this);
        init();
        // Nothing is listed until this chain finishes: cities, then the first city's districts,
        // then houses.
        loadCities(440000);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void init() {
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        // Moves the title bar down by the status bar height through its top margin.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.titleBar.getLayoutParams();
        param.setMargins(0, statusHeight, 0, 0);
        //图片比例
        AndroidUtils.setLinearChildViewSize(binding.bannerView, 1.63F);

        binding.back.setOnClickListener(this::onBackClick);
        binding.search.setOnClickListener(this::onSearchClick);

        banner.setBanner(binding.bannerView, 2576);

        initExpandTab();

        // A tap on the city label toggles the city drop-down.
        binding.tvCity.setOnClickListener(this::onDropDownClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", getString(R.string.rent_house));
        launchActivityWithBundle(SearchActivity.class, bundle);
    }

    private void onDropDownClick(View view) {
        if (dropDown != null && dropDown.isShowing()) {
            dropDown.dismiss();
        } else {
            showDropDown();
        }
    }

    private void initExpandTab() {
        // The tab labels come from Constant.HOUSE_SELECT_LABELS, and each label's index is the
        // position that onTabSelected switches on; a 1dp divider is added below the bar.
        expandTab = (ExpandTabView) View.inflate(this, R.layout.layout_expand_tab, null);
        View line = View.inflate(this, R.layout.view_line_h, null);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(1)));
        expandTab.setValue(Arrays.asList(Constant.HOUSE_SELECT_LABELS));
        expandTab.setOnButtonClickListener(this::onTabSelected);

        binding.filterContainer.addView(expandTab);
        binding.filterContainer.addView(line);
    }

    /**
     * Positions 0 to 3 open the region, price, room and area popups; isSelected is not read. The
     * region popup is refilled on every open because the district names change with the city. The
     * other three use fixed Constant lists, so they are built once and afterwards only update().
     */
    private void onTabSelected(int position, boolean isSelected) {
        switch (position) {
            case 0:
                showRegionPopup();
                regionPopup.showBelow(binding.filterContainer);
                break;
            case 1:
                if (null == pricePopup) {
                    showPricePopup();
                } else {
                    pricePopup.update();
                }
                pricePopup.showBelow(binding.filterContainer);
                break;
            case 2:
                if (null == roomPopup) {
                    showRoomPopup();
                } else {
                    roomPopup.update();
                }
                roomPopup.showBelow(binding.filterContainer);
                break;
            case 3:
                if (null == areaPopup) {
                    showAreaPopup();
                } else {
                    areaPopup.update();
                }
                areaPopup.showBelow(binding.filterContainer);
                break;
        }
    }

    public void showDropDown() {
        // Built on the first click from the city names loaded at that time; later clicks reuse the
        // same popup until loadCities drops one built before the names came.
        if (dropDown == null) {
            // The popup copies cityNames into an array, so names added later do not appear until
            // it is rebuilt.
            dropDown = new SpinnerPopup(RentHouseListActivity.this, binding.tvCity, cityNames.toArray(new String[cityNames.size()]));
            dropDown.setOnItemClickListener(this::onCityPicked);
        }
        dropDown.showAsDropDown(binding.tvCity, 0, 0);
    }

    private void onCityPicked(String city) {
        binding.tvCity.setText(city);
        // Works because the picked name comes from cityNames, which is parallel to cityList; if
        // two cities share a name, indexOf returns the first one.
        cityId = cityList.get(cityNames.indexOf(city)).id;

        // Picking a city resets the district to "不限" and reloads houses through loadDistricts.
        loadDistricts(cityId);
    }

    private void showRegionPopup() {
        if (null == regionPopup) {
            regionPopup = new StylePopup(RentHouseListActivity.this);
            regionPopup.setOnDismissListener(this::onRegionDismiss);
        }

        // The current district label is passed so the popup can mark it; the names are re-read
        // each time.
        regionPopup.setStyles(
                areaNames.toArray(new String[areaNames.size()]),
                selectedDistrict,
                4
        );
        regionPopup.setOnItemClickListener(this::onDistrictPicked);
    }

    private void onRegionDismiss() {
        expandTab.resetTabs();
    }

    private void onDistrictPicked(String selectedDistrict) {
        // Scans the whole list, so the last entry with a matching name wins; if nothing matches,
        // the id stays 0 and no district filter is sent. For example, "不限" matches index 0, whose
        // id is 0.
        int areaId = 0;
        for (int i = 0; i < areaNames.size(); i++) {
            if (selectedDistrict.equals(areaList.get(i).name)) {
                areaId = areaList.get(i).id;
            }
        }
        this.areaId = areaId;
        this.selectedDistrict = selectedDistrict;
        // Houses are requested before the popup closes; the request uses the fields set just
        // above.
        loadHouses();
        regionPopup.dismiss();
    }

    private void showRoomPopup() {
        roomPopup = new StylePopup(RentHouseListActivity.this);
        roomPopup.setOnDismissListener(this::onRoomDismiss);
        roomPopup.setStyles(
                Constant.SELECT_ROOM_TEXT,
                selectedRoom,
                4
        );
        roomPopup.setOnItemClickListener(this::onRoomPicked);
    }

    private void onRoomDismiss() {
        expandTab.resetTabs();
    }

    private void onRoomPicked(String selectedItem) {
        // If the label is the i-th entry of SELECT_ROOM_TEXT, row i of SELECT_ROOM_INDEX supplies
        // [start, end]; an unmatched label leaves 0/0.
        int start = 0;
        int end = 0;
        for (int i = 0; i < Constant.SELECT_ROOM_TEXT.length; i++) {
            if (Constant.SELECT_ROOM_TEXT[i].equals(selectedItem)) {
                start = Constant.SELECT_ROOM_INDEX[i][0];
                end = Constant.SELECT_ROOM_INDEX[i][1];
            }
        }
        this.roomStart = start;
        this.roomEnd = end;
        this.selectedRoom = selectedItem;
        loadHouses();
        roomPopup.dismiss();
    }

    private void showPricePopup() {
        pricePopup = new ItemSelectPopup(RentHouseListActivity.this);
        pricePopup.setOnDismissListener(this::onPriceDismiss);
        pricePopup.setItemsAndCheck(Constant.SELECT_RENT_HOUSE_PRICE_TEXT, selectedPrice);
        pricePopup.setOnItemClickListener(this::onPricePicked);
    }

    private void onPriceDismiss() {
        expandTab.resetTabs();
    }

    private void onPricePicked(String selectedItem) {
        int priceStart = 0;
        int priceEnd = 0;

        // Same lookup as for rooms: the label's index picks a [start, end] row in the rent price
        // table, and the last match wins.
        for (int i = 0; i < Constant.SELECT_RENT_HOUSE_PRICE_TEXT.length; i++) {
            if (Constant.SELECT_RENT_HOUSE_PRICE_TEXT[i].equals(selectedItem)) {
                priceStart = Constant.SELECT_RENT_HOUSE_PRICE_INDEX[i][0];
                priceEnd = Constant.SELECT_RENT_HOUSE_PRICE_INDEX[i][1];
            }
        }

        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.selectedPrice = selectedItem;
        loadHouses();
        pricePopup.dismiss();
    }

    private void showAreaPopup() {
        areaPopup = new ItemSelectPopup(RentHouseListActivity.this);
        areaPopup.setOnDismissListener(this::onAreaDismiss);
        areaPopup.setItemsAndCheck(Constant.SELECT_AREA_TEXT, selectedArea);
        areaPopup.setOnItemClickListener(this::onAreaPicked);
    }

    private void onAreaDismiss() {
        expandTab.resetTabs();
    }

    private void onAreaPicked(String selectedItem) {
        int areaStart = 0;
        int areaEnd = 0;

        // The label's index in SELECT_AREA_TEXT selects the floor-area bounds from
        // SELECT_AREA_INDEX.
        for (int i = 0; i < Constant.SELECT_AREA_TEXT.length; i++) {
            if (Constant.SELECT_AREA_TEXT[i].equals(selectedItem)) {
                areaStart = Constant.SELECT_AREA_INDEX[i][0];
                areaEnd = Constant.SELECT_AREA_INDEX[i][1];
            }
        }

        this.areaStart = areaStart;
        this.areaEnd = areaEnd;
        this.selectedArea = selectedItem;
        loadHouses();
        areaPopup.dismiss();
    }

    private void loadCities(int provinceId) {
        RetrofitCommon.getInstance().getRegion(provinceId, 1, new MyObserver<List<RegionBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<RegionBean>> response) {
                super.onSuccess(response);
                // The old list is emptied, then the field is pointed at the response's own list;
                // cityNames is appended to, not cleared.
                if (cityList != null) {
                    cityList.clear();
                }
                cityList = response.getData();
                // A popup built from a tap before this answer is dropped, so the next tap lists
                // these cities.
                dropDown = null;

                // With a null or empty result, cityId stays as it was and no districts or houses
                // are requested.
                if (cityList != null && cityList.size() > 0) {
                    for (RegionBean regionBean : cityList) {
                        cityNames.add(regionBean.name);
                    }
                    // The first city becomes the active filter; tvCity's text is not changed here.
                    cityId = cityList.get(0).id;
                    loadDistricts(cityId);
                }
            }
        });
    }


    private void loadDistricts(int cityId) {
        RetrofitCommon.getInstance().getRegion(cityId, new MyObserver<List<RegionBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<RegionBean>> response) {
                super.onSuccess(response);
                if (areaList != null) {
                    areaList.clear();
                }
                if (areaNames != null) {
                    areaNames.clear();
                }

                // The list comes straight from the response, and the "不限" entry with id 0 is
                // inserted at position 0. Because areaNames is built from this same list, name
                // index and id index stay aligned.
                areaList = response.getData();

                RegionBean regionBean = new RegionBean();
                regionBean.id = 0;
                regionBean.name = "不限";
                areaList.add(0, regionBean);

                for (RegionBean district : areaList) {
                    areaNames.add(district.name);
                }

                // A new city clears the district pick so no district id from another city is sent;
                // the price, room and area ranges are kept.
                selectedDistrict = "不限";
                areaId = 0;

                ILog.x(getPageName() + " : areas = " + Arrays.toString(areaNames.toArray(new String[areaNames.size()])));
                loadHouses();
            }
        });
    }

    protected void loadHouses() {
        // Every filter is sent as a decimal string, including zeros; for example, no picks at all
        // gives "0" for each range bound.
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId + "");
        params.put("area_id", areaId + "");
        params.put("room_start", roomStart + "");
        params.put("room_end", roomEnd + "");
        params.put("price_start", priceStart + "");
        params.put("price_end", priceEnd + "");
        params.put("area_start", areaStart + "");
        params.put("area_end", areaEnd + "");

        RetrofitOther.getInstance().getRentHouseList(params, pageSize, pageNo, new MyObserver<RentHouseBean>() {
            @Override
            protected void onSuccess(BaseResponse<RentHouseBean> response) {
                super.onSuccess(response);

                // After the first response, new results are copied into the same list object, so
                // the adapter that holds this reference sees the new contents.
                if (houses != null) {
                    houses.clear();
                    houses.addAll(response.getData().data);
                } else {
                    houses = response.getData().data;
                }

                lastPage = response.getData().last_page;
                total = response.getData().total;

                // An empty result swaps in EmptyListAdapter and disables the list so the
                // placeholder cannot be clicked; the next non-empty result puts houseAdapter back
                // through showHouseList.
                if (houses != null && houses.size() > 0) {
                    binding.listView.setEnabled(true);
                    showHouseList();
                } else {
                    binding.listView.setAdapter(new EmptyListAdapter(RentHouseListActivity.this));
                    binding.listView.setEnabled(false);
                }
            }
        });
    }


    private void showHouseList() {
        // The adapter is built once and reused. convert fills each row with the cover, title,
        // address, formatted rent, layout text with area, and facility tags.
        if (houseAdapter == null) {
            houseAdapter = new CommonAdapter<RentHouseBean.DataBean>(RentHouseListActivity.this, R.layout.item_house_type_two, houses) {
                @Override
                protected void convert(ViewHolder2 holder, RentHouseBean.DataBean dataBean, int position) {
                    GlideUtil.loadImage(RentHouseListActivity.this, dataBean.cover, (ImageView) holder.getView(R.id.iv_picture));
                    holder.setText(R.id.tv_name, dataBean.title);
                    holder.setText(R.id.tv_address, dataBean.address);
                    holder.setText(R.id.tv_price, RentHouseListActivity.this.getResources().getString(R.string.xxx_yuan_square_metre, StringUtils.doubleTrans(dataBean.rental)));
                    holder.setText(R.id.tv_house_type, dataBean.mode_text + " " + RentHouseListActivity.this.getString(R.string.xxx_square, StringUtils.doubleTrans(dataBean.area)));
                    // Facilities come pipe-separated and are shown with full-width commas; the
                    // pipe is escaped because replaceAll takes a regular expression.
                    holder.setText(R.id.tv_tag, dataBean.facility.replaceAll("\\|", "，"));
                }
            };
        }

        houseAdapter.setData(houses);
        binding.listView.setAdapter(houseAdapter);
        binding.listView.setOnItemClickListener(this::onHouseClick);
    }

    private void onHouseClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from whichever adapter is current; if it returns null, nothing opens.
        RentHouseBean.DataBean dataBean = (RentHouseBean.DataBean) parent.getAdapter().getItem(position);
        if (dataBean != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", dataBean.id);
            bundle.putString("cover", dataBean.cover);
            // The detail screen gets the house id and cover URL.
            launchActivityWithBundle(RentHouseDetailActivity.class, bundle);
        }
    }
}
