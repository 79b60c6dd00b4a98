/*
 * Form for adding a delivery address or, when an "address" parcelable is passed, editing that
 * address. The region is picked with an AddrSelectUtils wheel, which reports ids through onAddrId
 * and text through onAddrString. In edit mode the ids, fields and picker defaults are prefilled
 * from the passed bean. Saving validates four inputs, then posts an add or an edit request with
 * the combined address, an is_default flag and the three region ids; success shows a toast and
 * finishes. cityConfig is built in initView during onCreate, before onResume calls resetPaging,
 * which reads it.
 */
package com.bridevan.mjmh.activity.my.setting;

import android.os.Bundle;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.CityConfig;
import com.bridevan.mjmh.bean.my.AddressBean;
import com.bridevan.mjmh.binding.AddAddressBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AddrSelectUtils;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AddAddressActivity extends ActionBarActivity<AddAddressBinding> implements AddrSelectUtils.OnAddrCallBackListener {

    /**
     * True only when a bean was passed; it picks the edit request over the add request on save.
     */
    private boolean isModify;
    private AddrSelectUtils addrSelectUtils;
    private CityConfig cityConfig;
    private AddressBean addressBean;
    /**
     * Extra detail text from the picker, appended after the typed detail on save; cleared to "" in
     * edit mode.
     */
    private String detailAddress;
    /**
     * Region ids, 0 until the picker or the passed bean sets them; sent as strings on save.
     */
    private int provinceId = 0;
    private int cityId = 0;
    private int districtId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        addrSelectUtils = new AddrSelectUtils(this, this);
        initView();

    }

    @Override
    protected void onResume() {
        // Fills the form from the passed address on the first resume only, so that a later resume
        // keeps what the user has changed.
        if (addressBean == null) resetPaging();
        super.onResume();
    }

    @Override
    protected void resetPaging() {
        // Extras without an "address" return early, before the title and the picker config are
        // set.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            addressBean = bundle.getParcelable("address");
            if (addressBean == null) {
                return;
            }
            isModify = true;
            setTitle(getString(R.string.modify_address));
// 拆分所有的地址
            // The stored detail is already in etDetailAddress; nothing is appended after it.
            detailAddress = "";
            String[] addrs = StringUtils.addrSubIndexAndeDetailOne(addressBean.getAddress());
            ILog.x(getPageName() + " : addr = " + Arrays.toString(addrs));
            // Picker defaults are set only when the split gives at least three non-empty parts
            // (province, city, district); otherwise the picker keeps its own defaults.
            if (addrs.length > 2 && !StringUtils.isEmpty(addrs[0]) && !StringUtils.isEmpty(addrs[1]) && !StringUtils.isEmpty(addrs[2])) {
// 地址选择器显示
                cityConfig.setDefaultProvinceName(addrs[0]);
                cityConfig.setDefaultCityName(addrs[1]);
                cityConfig.setDefaultDistrict(addrs[2]);
            }
            ILog.x(getPageName() + "province : " + " = " + cityConfig.getDefaultProvinceName());
            ILog.x(getPageName() + "city : " + " = " + cityConfig.getDefaultCityName());
            ILog.x(getPageName() + "district : " + " = " + cityConfig.getDefaultDistrict());
// id
            provinceId = addressBean.province;
            cityId = addressBean.city;
            districtId = addressBean.district;
            binding.etConsignee.setText(addressBean.getConsignee());  // name
            binding.etTel.setText(addressBean.getTel());    // phone
            binding.tvArea.setText(StringUtils.addrSubIndexAndeDetail(addressBean.getAddress()));    // 省市区
            binding.etDetailAddress.setText(StringUtils.addrToDetail(addressBean.getAddress())); // 详细地址
            binding.cbDefault.setChecked(addressBean.getIs_default() == 1 ? true : false);  // 设置为默认地址
        } else {
            isModify = false;
            setTitle(getString(R.string.add_new_address));
        }
        // Reached in both modes, so the picker always gets the config, with defaults only in edit
        // mode.
        addrSelectUtils.setCityConfig(cityConfig);
    }

    private void initView() {
        cityConfig = new CityConfig.Builder().build();
        binding.btnSave.setOnClickListener(this::onSaveClick);
        binding.layoutArea.setOnClickListener(this::onAreaClick);
    }

    private void onSaveClick(View view) {
        if (isModify) {
            updateAddress();
        } else {
            saveAddress();
        }
    }

    private void onAreaClick(View view) {
        addrSelectUtils.wheel();

    }


    private void saveAddress() {
        if (checkInput())
            return;
        // Default flag is 1 when checked and 2 otherwise.
        int isDefault = binding.cbDefault.isChecked() ? 1 : 2;
        String area = binding.tvArea.getText().toString();
        String detailAddress = binding.etDetailAddress.getText().toString();
//        详细的地址
        String address =this.detailAddress;
        Map<String, String> params = new HashMap<>();
        params.put("consignee", binding.etConsignee.getText().toString());
        // E.g. area "A B C", typed "Road 1" and empty picker detail give "A B C Road 1".
        params.put("address", area + " " + detailAddress+address);
        params.put("tel", binding.etTel.getText().toString());
        params.put("is_default", "" + isDefault);     // 是否设为默认
        params.put("province", "" + provinceId);
        params.put("city", "" + cityId);
        params.put("district", "" + districtId);
        RetrofitMy.getInstance().postAddressAdd(params, new MyObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse<BaseResponse> response) {
                ToastUtil.showToast(R.string.tips_ok_save);
                finish();
            }

            @Override
            protected void onFailure(BaseResponse response) {
                ToastUtil.showToast(getString(R.string.tips_error_save));
            }
        });
    }

    /**
     * Returns true after toasting at the first empty input, checked in the order name, phone,
     * area, detail, so callers stop before sending.
     */
    private boolean checkInput() {
// 收货人姓名
        if (StringUtils.isEmpty(binding.etConsignee.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_receive_name);
            return true;
        }
// 收货人电话
        if (StringUtils.isEmpty(binding.etTel.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_receive_phone);
            return true;
        }
// 收货人地址
        if (StringUtils.isEmpty(binding.tvArea.getText().toString())) {
            ToastUtil.showToast(R.string.tips_select_receive_area);
            return true;
        }
        if (StringUtils.isEmpty(binding.etDetailAddress.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_receive_address);
            return true;
        }
        return false;
    }


    private void updateAddress() {
        if (checkInput())
            return;
        int isDefault = binding.cbDefault.isChecked() ? 1 : 2;
        String area = binding.tvArea.getText().toString();
        String detailAddress = binding.etDetailAddress.getText().toString();
//        详细的地址
        String address =this.detailAddress;
        Map<String, String> params = new HashMap<>();
        params.put("consignee", binding.etConsignee.getText().toString());
        params.put("address", area + " " + detailAddress+address);
        params.put("tel", binding.etTel.getText().toString());
        // Unlike the add request, this one carries the passed bean's id so the server edits that
        // address.
        params.put("id", "" + addressBean.getId());
        params.put("is_default", "" + isDefault);     // 是否设为默认
        params.put("province", "" + provinceId);
        params.put("city", "" + cityId);
        params.put("district", "" + districtId);
        RetrofitMy.getInstance().putAddressEdit(params, new MyObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse<BaseResponse> response) {
                ToastUtil.showToast(R.string.tips_ok_save);
                finish();
            }

            @Override
            protected void onFailure(BaseResponse response) {
                super.onFailure(response);
            }
        });
    }


    @Override
    public void onAddrId(int provinceId, int cityId, int districtId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;

    }

    @Override
    public void onAddrString(String addr, String detailAddr) {
// 选择器保留所选地址
        binding.tvArea.setText(addr);
// 剩下的就是详细地址
        detailAddress=detailAddr;
    }

}
