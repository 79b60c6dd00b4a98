/*
 * Each level is requested only from the previous level's callback, so the wheel appears only after
 * three answers in a row, and any failed request ends the chain with no dialog. config is the
 * shared state: the load callbacks fill its lists and chosen ids, the dialog reads it, and
 * onPicked writes the choice back so the next wheel() starts on it. Changing province or city in
 * the dialog reloads the levels below and resets each to its first entry.
 */
package com.bridevan.mjmh.utils;

import android.content.Context;

import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.CityConfig;
import com.bridevan.mjmh.bean.RegionBean;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.views.dialog.CityPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The province / city / district wheel: loads each level from the server (provinces are the
 * children of region 0), starts on the ids (else the default names) of the CityConfig it was given
 * and reports the choice.
 */
public class AddrSelectUtils implements CityPickerDialog.OnCityChangeListener {

    public interface OnAddrCallBackListener {
        void onAddrId(int provinceId, int cityId, int districtId);

        /**
         * @param addr       "province city district", the area part of a stored address
         * @param detailAddr what the picker adds after the area; it picks no detail, so ""
         */
        void onAddrString(String addr, String detailAddr);
    }

    private interface Loaded {
        void on(List<RegionBean> regions);
    }

    private final Context context;
    private final OnAddrCallBackListener listener;
    /**
     * Null until setCityConfig or the first wheel(); after that every load and pick writes into
     * this one object.
     */
    private CityConfig config;
    private CityPickerDialog dialog;

    public AddrSelectUtils(Context context, OnAddrCallBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setCityConfig(CityConfig config) {
        this.config = config;
    }

    /**
     * Loads the three levels for the configured ids, then shows the wheel.
     */
    public void wheel() {
        if (config == null) {
            config = new CityConfig.Builder().build();
        }
        loadProvinces(provinces -> {
            config.setProvinceList(provinces);
            // The configured id wins; only when it is 0 is the default name tried, and otherwise
            // the first province is taken.
            config.setProvinceId(pick(provinces, config.getProvinceId(), config.getDefaultProvinceName()));
            // An empty province list gives id 0, and load then answers an empty city list without
            // a request.
            load(config.getProvinceId(), cities -> {
                config.setCityList(cities);
                config.setCityId(pick(cities, config.getCityId(), config.getDefaultCityName()));
                load(config.getCityId(), districts -> {
                    config.setDistrictList(districts);
                    config.setDistrictId(pick(districts, config.getDistrictId(), config.getDefaultDistrict()));
                    // Reached only after all three answers; a failing request never calls
                    // onSuccess, so the chain stops before this point.
                    showDialog();
                });
            });
        });
    }

    private void showDialog() {
        // Built once and reused, with this as its change listener, so provinceChange and
        // cityChange update the same dialog.
        if (dialog == null) {
            dialog = new CityPickerDialog(context, this);
            dialog.setOnCityItemClickListener(new CityPickerDialog.OnCityItemClickListener() {
                @Override
                public void onSelected(RegionBean province, RegionBean city, RegionBean district) {
                    onPicked(province, city, district);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        dialog.show();
        dialog.setConfig(config);
    }

    private void onPicked(RegionBean province, RegionBean city, RegionBean district) {
        // Writing ids and names back means reopening the wheel starts on the last choice.
        config.setProvinceId(province.getId());
        config.setCityId(city.getId());
        config.setDistrictId(district.getId());
        config.setDefaultProvinceName(province.getName());
        config.setDefaultCityName(city.getName());
        config.setDefaultDistrict(district.getName());
        listener.onAddrId(province.getId(), city.getId(), district.getId());
        listener.onAddrString(province.getName() + " " + city.getName() + " " + district.getName(), "");
    }

    @Override
    public void provinceChange(int id) {
        load(id, cities -> {
            config.setCityList(cities);
            // With wanted 0 and no name, pick returns the first city; for example, cities 12 and
            // 15 give 12, whose districts are loaded next.
            config.setCityId(pick(cities, 0, null));
            load(config.getCityId(), districts -> {
                config.setDistrictList(districts);
                config.setDistrictId(pick(districts, 0, null));
                dialog.updateCities();
            });
        });
    }

    @Override
    public void cityChange(int id) {
        load(id, districts -> {
            config.setDistrictList(districts);
            config.setDistrictId(pick(districts, 0, null));
            dialog.updateDistricts();
        });
    }

    /**
     * @return wanted when the list holds it, else (no id wanted) the id of the region named name,
     * else the first id, else 0
     */
    private static int pick(List<RegionBean> regions, int wanted, String name) {
        for (RegionBean region : regions) {
            // && binds tighter than ||, so the name counts only when wanted is 0. With regions 5
            // named A and 7 named B: wanted 7 gives 7, wanted 9 gives 5, and wanted 0 with name B
            // gives 7.
            if (region.getId() == wanted || wanted == 0 && region.getName().equals(name)) {
                return region.getId();
            }
        }
        return regions.isEmpty() ? 0 : regions.get(0).getId();
    }

    private void loadProvinces(Loaded then) {
        request(0, then);
    }

    /**
     * A missing parent (id 0, an empty level above) has no children.
     */
    private void load(int parentId, Loaded then) {
        // request(0) asks for provinces, so without this check an empty level above would load
        // provinces as its children.
        if (parentId == 0) {
            then.on(new ArrayList<RegionBean>());
        } else {
            request(parentId, then);
        }
    }

    private void request(int parentId, final Loaded then) {
        RetrofitCommon.getInstance().getRegion(parentId, new MyObserver<List<RegionBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<RegionBean>> response) {
                List<RegionBean> regions = response.getData();
                // Null data becomes an empty list, so pick returns 0 and the next level loads
                // nothing.
                then.on(regions == null ? new ArrayList<RegionBean>() : regions);
            }
        });
    }
}
