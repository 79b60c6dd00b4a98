/*
 * Runs the second step of creating a shared decoration case. It shows and collects house type,
 * style, area, budget, occupation, the owner's birth-year choice, region and detail address,
 * pre-filled from the caseBean draft held by the host ShareActivity. Style options arrive from a
 * server request, the other pickers use fixed option arrays, and the region comes from
 * AddrSelectUtils through onAddrId and onAddrString. The action-bar button and the next button
 * both validate the input, copy every field back into caseBean, then geocode the region plus
 * detail address. Only a geocode result that carries a location stores the coordinates and pushes
 * CreateShareThreeFragment.
 */
package com.bridevan.mjmh.fragment.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.ShareActivity;
import com.bridevan.mjmh.base.fragment.ActionBarFragment;
import com.bridevan.mjmh.binding.AddHouseBaseBinding;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.CityConfig;
import com.bridevan.mjmh.bean.custom.CustomTypeBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AddrSelectUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.dialog.TextPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateShareTwoFragment extends ActionBarFragment<AddHouseBaseBinding>
        implements OnGetGeoCoderResultListener, AddrSelectUtils.OnAddrCallBackListener {

    /**
     * Created in getLayoutId rather than onActivityCreated, with this fragment as its listener;
     * saveAndGeocode starts lookups on it and the answer arrives in onGetGeoCodeResult.
     */
    private GeoCoder geoCoder = null;
    /**
     * Host activity; its caseBean is the draft shared across the creation steps, read in
     * resetState and loadStyleTypes and written in saveAndGeocode and onGetGeoCodeResult.
     */
    private ShareActivity shareActivity;

    /**
     * Each picker is built on its first showDialog call and then reused, so its option list and
     * starting selection are taken only at that first opening.
     */
    private TextPickerDialog roomTypeDialog;
    private TextPickerDialog styleDialog;
    private TextPickerDialog birthYearDialog;

    private AddrSelectUtils addrSelector;
    private CityConfig cityConfig;

    /**
     * styleList holds the server's style entries and styleNames their texts in the same order;
     * styleNames is null after a response whose list is null or empty, because buildStyleNames
     * returns null then.
     */
    private List<CustomTypeBean.DataBean> styleList;
    private ArrayList<String> styleNames;

    /**
     * Style id saved with the case; it stays 0 when the chosen text matches no entry.
     */
    private int styleId;
    /**
     * Region ids come from caseBean in resetState or from onAddrId, and are copied back to
     * caseBean on save; for a new draft they are all 0 until a region is picked.
     */
    private int provinceId, cityId, districtId;

    @Override
    public int getLayoutId() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        return R.layout.fragment_create_share_two;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means the fragment must be hosted by ShareActivity; any other host throws
        // ClassCastException here.
        shareActivity = (ShareActivity) getActivity();

        // Starts empty so that onStyleClick will not open the style picker until loadStyleTypes
        // has filled it.
        styleNames = new ArrayList<>();

        setTitle(getString(R.string.create_share));
        setActionBarBackground(R.color.main_green);
        addrSelector = new AddrSelectUtils(getActivity(), this);
        // The request is asynchronous, so the style text appears only when its callback runs,
        // while resetState fills every other field at once.
        loadStyleTypes();
        resetState();
        bindClickListeners();
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Without a draft the fields stay empty and the region ids stay 0; resetState never sets
        // styleText itself, which comes only from loadStyleTypes.
        if (shareActivity.caseBean != null) {
            contentBinding.typeText.setText(shareActivity.caseBean.house_style);
            contentBinding.areaEdit.setText(shareActivity.caseBean.area);
            contentBinding.priceEdit.setText(shareActivity.caseBean.budget);
            contentBinding.workEdit.setText(shareActivity.caseBean.vocation);
            contentBinding.yearText.setText(shareActivity.caseBean.owner_age);
            contentBinding.addressText.setText(shareActivity.caseBean.region_text);
            contentBinding.detailAddressEdit.setText(shareActivity.caseBean.address);
            contentBinding.describeEdit.setText(shareActivity.caseBean.introduce);

            styleId = shareActivity.caseBean.style_id;
            cityId = shareActivity.caseBean.city_id;
            provinceId = shareActivity.caseBean.province_id;
            districtId = shareActivity.caseBean.regoin_id;

            // The saved ids are handed to the selector as a CityConfig, so the region wheel starts
            // from the stored province, city and district.
            cityConfig = new CityConfig.Builder().build();
            cityConfig.setProvinceId(shareActivity.caseBean.province_id);
            cityConfig.setCityId(shareActivity.caseBean.city_id);
            cityConfig.setDistrictId(shareActivity.caseBean.regoin_id);
            addrSelector.setCityConfig(cityConfig);
        }
    }

    private void bindClickListeners() {
        contentBinding.addressLayout.setOnClickListener(this::onRegionClick);
        contentBinding.typeLayout.setOnClickListener(this::onRoomTypeClick);
        contentBinding.styleLayout.setOnClickListener(this::onStyleClick);
        contentBinding.yearLayout.setOnClickListener(this::onBirthYearClick);
        // The next button and the right action-bar button run the same validate-then-save path.
        contentBinding.nextButton.setOnClickListener(this::onSaveClick);
        setRightButton(R.string.next, this::onRightButtonClick);
    }

    private void onRegionClick(View view) {
        addrSelector.wheel();
    }

    private void onRoomTypeClick(View view) {
        showDialog(0);
    }

    private void onStyleClick(View view) {
        // Before the style list arrives, or after an empty one, the tap does nothing.
        if (styleNames != null && styleNames.size() > 0)
            showDialog(1);
    }

    private void onBirthYearClick(View view) {
        showDialog(2);
    }

    private void onSaveClick(View view) {
        if (isInputValid()) {
            saveAndGeocode();
        }
    }

    private void onRightButtonClick(View view) {
        if (isInputValid()) {
            saveAndGeocode();
        }
    }

    /**
     * Checks seven fields in a fixed order and shows a toast only for the first empty one. For
     * example, with type and style filled but area blank, only the area tip shows. Occupation and
     * description are optional.
     */
    private boolean isInputValid() {
        boolean valid = false;

        if (StringUtils.isEmpty(contentBinding.typeText.getText().toString())) {
            ToastUtil.showToast(R.string.tips_select_house_type);
        } else if (StringUtils.isEmpty(contentBinding.styleText.getText().toString())) {
            ToastUtil.showToast(R.string.tips_select_style);
        } else if (StringUtils.isEmpty(contentBinding.areaEdit.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_area);
        } else if (StringUtils.isEmpty(contentBinding.priceEdit.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_decorate_price);
        } else if (StringUtils.isEmpty(contentBinding.yearText.getText().toString())) {
            ToastUtil.showToast(R.string.tips_select_birth_year);
        } else if (StringUtils.isEmpty(contentBinding.addressText.getText().toString())) {
            ToastUtil.showToast(R.string.tips_select_address);
        } else if (StringUtils.isEmpty(contentBinding.detailAddressEdit.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_area_addr);
        } else {
            valid = true;
        }
        return valid;
    }


    // 获取内容数据
    private void loadStyleTypes() {
        // On success it keeps the list, builds the picker names and shows the text of the entry
        // whose id equals caseBean.style_id. The loop does not stop at a match, so if ids repeat,
        // the last matching entry wins.
        RetrofitOther.getInstance().getCustomStyleType(99, 1, new MyObserver<CustomTypeBean>() {
            @Override
            protected void onSuccess(BaseResponse<CustomTypeBean> model) {
                styleList = model.getData().data;
                styleNames = buildStyleNames(styleList);

                if (styleList != null && styleList.size() > 0) {
                    for (CustomTypeBean.DataBean bean : styleList) {
                        if (bean.id == shareActivity.caseBean.style_id) {
                            contentBinding.styleText.setText(bean.text);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null for a null or empty list, otherwise the texts in list order, so name i in the
     * picker belongs to styleList.get(i).
     */
    private ArrayList<String> buildStyleNames(List<CustomTypeBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            ArrayList<String> names = new ArrayList<>();
            for (CustomTypeBean.DataBean bean : list) {
                names.add(bean.text);
            }
            return names;
        }
        return null;
    }

    /**
     * Writes every field and id into caseBean before geocoding, so the draft keeps the input even
     * when the address cannot be located and the user stays on this step.
     */
    private void saveAndGeocode() {
        // 保存初始数据
        shareActivity.caseBean.house_style = contentBinding.typeText.getText().toString();
        shareActivity.caseBean.style_id = styleId;
        shareActivity.caseBean.area = contentBinding.areaEdit.getText().toString();
        shareActivity.caseBean.budget = contentBinding.priceEdit.getText().toString();
        shareActivity.caseBean.vocation = contentBinding.workEdit.getText().toString();
        shareActivity.caseBean.owner_age = contentBinding.yearText.getText().toString();
        shareActivity.caseBean.region_text = contentBinding.addressText.getText().toString();
        shareActivity.caseBean.address = contentBinding.detailAddressEdit.getText().toString();
        shareActivity.caseBean.introduce = contentBinding.describeEdit.getText().toString();
        shareActivity.caseBean.city_id = cityId;
        shareActivity.caseBean.regoin_id = districtId;
        shareActivity.caseBean.province_id = provinceId;

        // 解析经纬度
        String city = contentBinding.addressText.getText().toString().replace(" ", "");
        String detailAddress = contentBinding.detailAddressEdit.getText().toString().trim();
        // Spaces are stripped from the region text and the detail text is trimmed. For example,
        // region "A B C" and detail " No. 5 " give city "ABC" and address "ABCNo. 5".
        String address = city + detailAddress;
        // Only starts the lookup; navigation happens in onGetGeoCodeResult once the result comes
        // back.
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    // 通用弹窗
    private void showDialog(int id) {
        // Id 0 opens the house type picker, 1 the style picker and 2 the birth-year picker; any
        // other id does nothing.
        switch (id) {
            case 0:
                if (roomTypeDialog == null) {
                    roomTypeDialog = new TextPickerDialog(getActivity(), "户型");
                    // Options come from a fixed array in Constant, with the field's current text
                    // as the preselected entry.
                    roomTypeDialog.setOptionsAndSelect(Constant.SELECT_SHARE_ROOM_TEXT, contentBinding.typeText.getText().toString());
                    roomTypeDialog.setOnCallBackListener(text -> setHouseType(text));
                }
                roomTypeDialog.show();
                break;

            case 1:
                if (styleDialog == null) {
                    styleDialog = new TextPickerDialog(getActivity(), "风格");
                    // Converts styleNames to an array as it stands at first opening; a list
                    // assigned to styleNames later does not reach this dialog.
                    styleDialog.setOptionsAndSelect(styleNames.toArray(new String[styleNames.size()]), contentBinding.styleText.getText().toString());
                    styleDialog.setOnCallBackListener(text -> onStyleSelected(text));
                }
                styleDialog.show();
                break;

            case 2:
                if (birthYearDialog == null) {
                    birthYearDialog = new TextPickerDialog(getActivity(), "出生年代");
                    birthYearDialog.setOptionsAndSelect(Constant.SELECT_SHARE_ROOM_YEAR, contentBinding.yearText.getText().toString());
                    birthYearDialog.setOnCallBackListener(text -> setBirthYear(text));
                }
                birthYearDialog.show();
                break;
        }
    }

    // 选择户型
    private void setHouseType(String text) {
        contentBinding.typeText.setText(text);
    }

    // 获取装修风格
    private void onStyleSelected(String text) {
        // Reset to 0 before the scan so that a text with no matching entry leaves no stale id; the
        // scan keeps the last match.
        styleId = 0;
        for (int i = 0; i < styleList.size(); i++) {
            if (styleList.get(i).text.equals(text)) {
                styleId = styleList.get(i).id;
            }
        }
        contentBinding.styleText.setText(text);
    }

    // 获取户主年代
    private void setBirthYear(String text) {
        contentBinding.yearText.setText(text);
    }

    // 选择的省市区id
    @Override
    public void onAddrId(int provinceId, int cityId, int districtId) {
        ILog.x(getPageName() + " : provinceId = " + provinceId + " & cityId = " + cityId + " & districtId = " + districtId);
        // The ids are only stored here and reach caseBean on the next save.
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
    }

    // 选择的地址文本
    @Override
    public void onAddrString(String provinceText, String cityText) {
        // Only provinceText is shown; saveAndGeocode later uses this text, with its spaces
        // removed, as the geocoding city.
        contentBinding.addressText.setText(provinceText);
    }

    // 获取经纬度
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // An address the geocoder cannot resolve comes back without a location; the user stays
        // on this step to correct it.
        if (result.getLocation() == null) {
            ToastUtil.showToast("无法定位该地址，请检查详细地址");
            return;
        }
        double latitude = result.getLocation().latitude;
        double longitude = result.getLocation().longitude;
        // Coordinates are stored as strings by concatenation, so 31.2 becomes "31.2".
        shareActivity.caseBean.longitude = "" + longitude;
        shareActivity.caseBean.latitude = "" + latitude;

        ILog.x(getPageName(), " Latitude = " + latitude + " Longitude = " + longitude);
        goToNextStep();
    }

    private void goToNextStep() {
        // A fresh instance is not yet added, so it is always added to fl_content. This step is
        // hidden rather than removed and the transaction goes on the back stack, so Back shows
        // this step again with its input intact.
        CreateShareThreeFragment threeFragment = new CreateShareThreeFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!threeFragment.isAdded()) {
            transaction.add(R.id.fl_content, threeFragment);
        }
        transaction.addToBackStack(null).hide(CreateShareTwoFragment.this).show(threeFragment).commit();
    }

    /**
     * Required by the listener interface; this fragment never requests reverse geocoding, so
     * nothing is done here.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

}
