/*
 * Bottom dialog that lets the user pick a province, city and district using three PickerViews,
 * which are filled from a CityConfig. setConfig stores the config and fills the pickers in a fixed
 * order: provinces, then cities, then districts. Each picker is preselected at the entry whose id
 * matches the config. On a change, the picker's id and display name are written back into the
 * config, and for province and city changes the OnCityChangeListener is notified. OK passes the
 * three selected beans to OnCityItemClickListener and closes the dialog.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.bean.CityConfig;
import com.bridevan.mjmh.bean.RegionBean;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.views.PickerView;

import java.util.Arrays;
import java.util.List;

/**
 * 收货地址获取地址，选择器
 */
public class CityPickerDialog extends BaseBottomDialog implements PickerView.OnValueChangedListener {

    /**
     * 省份选择器
     */
    private PickerView provincePicker;
    /**
     * 城市选择器
     */
    private PickerView cityPicker;
    /**
     * 地区选择器。
     */
    private PickerView districtPicker;
    /**
     * 标题布局
     */
    private RelativeLayout titleLayout;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 按钮：取消
     */
    private TextView cancelView;
    /**
     * 按钮：确定
     */
    private TextView okView;
    /**
     * These hold the most recent lists from config. Picker values are used as indexes into them.
     */
    private List<RegionBean> provinces;
    private List<RegionBean> cities;
    private List<RegionBean> districts;

    private OnCityChangeListener callback;
    private CityConfig config;
    private OnCityItemClickListener cityItemClickListener;
    /**
     * These keep the last matched position. If no entry matches the config id, the previous index
     * is used again.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int districtIndex = 0;

    public interface OnCityItemClickListener {
        /**
         * 选中省市区
         */
        void onSelected(RegionBean province, RegionBean city, RegionBean district);

        /**
         * 取消选择
         */
        void onCancel();
    }

    public interface OnCityChangeListener{
        void provinceChange(int id);
        void cityChange(int id);
    }


    public void setOnCityItemClickListener(OnCityItemClickListener cityItemClickListener) {
        this.cityItemClickListener = cityItemClickListener;
    }

    /**
     * The pickers are created in initView, so this must be called only after the dialog has been
     * created, for example after show(). The null check runs after the assignment, so a null
     * config is stored first and then rejected with an exception.
     */
    public void setConfig(CityConfig config) {
        this.config = config;
        if (config == null) {
            throw new IllegalArgumentException("please set config first...");
        }
        ILog.x("id = " +config.getProvinceId());
        ILog.x("id = " +config.getCityId());
        ILog.x("id = " +config.getDistrictId());
        updateProvinces();
    }


    public CityPickerDialog(Context context, OnCityChangeListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_picker_city);
        provincePicker = (PickerView) findViewById(R.id.picker_province);
        cityPicker = (PickerView) findViewById(R.id.picker_city);
        districtPicker = (PickerView) findViewById(R.id.picker_district);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_picker_title);
        okView = (TextView) findViewById(R.id.picker_ok);
        titleView = (TextView) findViewById(R.id.picker_title);
        cancelView = (TextView) findViewById(R.id.picker_cancel);
        ILog.x("1 mViewProvince = " + provincePicker);


        cancelView.setOnClickListener(this::onCancelClick);
        okView.setOnClickListener(this::onOkClick);
    }

    private void onCancelClick(View view) {
        // Needs setOnCityItemClickListener to have been called first, because both Cancel and OK
        // call it without a null check.
        cityItemClickListener.onCancel();
        dismiss();
    }

    private void onOkClick(View view) {
        // Each picker's value is an index into its matching list. For example, value 2 on the
        // province picker selects provinces.get(2).
        cityItemClickListener.onSelected(provinces.get(provincePicker.getValue()), cities.get(cityPicker.getValue()), districts.get(districtPicker.getValue()));
        dismiss();
    }

    /**
     * 更新省
     */
    public void updateProvinces() {

        provinces = config.getProvinceList();

        String[] provinceArr = new String[provinces.size()];
        for (int i = 0; i < provinceArr.length; i++) {
            provinceArr[i] = provinces.get(i).getName();
            // Finds the row whose id equals the config's province id. When ids repeat, the last
            // match wins.
            if (config.getProvinceId() == provinces.get(i).id) {
                provinceIndex = i;
            }
        }

        ILog.x("provinces = " + Arrays.toString(provinceArr));

        ILog.x("2 mViewProvince = " + provincePicker);
        provincePicker.setDisplayedValues(provinceArr);
        provincePicker.setValue(provinceIndex);
        provincePicker.setOnValueChangedListener(this);
        // Refreshing the provinces always cascades into cities and then districts.
        updateCities();
    }

    /**
     * 更新市
     */
    public void updateCities() {
        cities = config.getCityList();
        String[] cityArr = new String[cities.size()];
        for (int i = 0; i < cityArr.length; i++) {
            cityArr[i] = cities.get(i).getName();
            if (config.getCityId() == cities.get(i).id) {
                cityIndex = i;
            }
        }
        cityPicker.setDisplayedValues(cityArr);
        cityPicker.setValue(cityIndex);
        cityPicker.setOnValueChangedListener(this);
        updateDistricts();
    }

    /**
     * 更新区
     */
    public void updateDistricts() {
        districts = config.getDistrictList();

        String[] districtArr = new String[districts.size()];
        for (int i = 0; i < districtArr.length; i++) {
            districtArr[i] = districts.get(i).getName();
            if (config.getDistrictId() == districts.get(i).id) {
                districtIndex = i;
            }
        }
        districtPicker.setDisplayedValues(districtArr);
        districtPicker.setValue(districtIndex);
        districtPicker.setOnValueChangedListener(this);

    }

    @Override
    public void onValueChanged(PickerView picker, int oldVal, int newVal) {
        // Province and city changes only update the config and notify the callback. The lists
        // below them are reloaded only when updateCities or updateDistricts is called again.
        if (picker == provincePicker) {
            // 修改对应的市列表
            config.setProvinceId(provinces.get(newVal).id);
            // The name comes from the picker's current content, and the id comes from newVal.
            config.setDefaultProvinceName(provincePicker.getContentByCurrValue());
            callback.provinceChange(provinces.get(newVal).getId());
        } else if (picker == cityPicker) {
            // 修改对应的区列表
            config.setCityId(cities.get(newVal).id);
            // A city change also records the province name again, so both names in the config
            // match what the pickers show.
            config.setDefaultProvinceName(provincePicker.getContentByCurrValue());
            config.setDefaultCityName(cityPicker.getContentByCurrValue());
            callback.cityChange(cities.get(newVal).getId());
        } else if  (picker == districtPicker) {
            // 修改对应的区
            config.setDistrictId(districts.get(newVal).id);
            config.setDefaultProvinceName(provincePicker.getContentByCurrValue());
            config.setDefaultCityName(cityPicker.getContentByCurrValue());
            config.setDefaultDistrict(districtPicker.getContentByCurrValue());
        }
    }


}
