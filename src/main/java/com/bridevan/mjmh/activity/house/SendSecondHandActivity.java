/*
 * A form for publishing a second-hand house listing, or for editing one when the launching Intent
 * carries a positive "id". onCreate builds the permission and address helpers, wires the picker
 * buttons and the photo grid, then resetPaging either loads the existing detail and pictures or
 * pushes the current region ids into the address selector. Each chosen photo is uploaded on its
 * own, and the PictureBean the server returns joins pictures, which the grid displays and
 * submitHouse turns into album_id. The region wheel reports ids through onAddrId and a name
 * through onAddrString. Submit checks the required fields and photo count, then either posts a new
 * listing or puts a modification, and finishes the screen on success.
 */
package com.bridevan.mjmh.activity.house;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.SecondHandHouseBinding;
import com.bridevan.mjmh.adapter.GridImageAdapter;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BannerBean;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.CityConfig;
import com.bridevan.mjmh.bean.PictureBean;
import com.bridevan.mjmh.bean.house.RentHouseDetailBean;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.utils.AddrSelectUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.permission.PermissionHelper;
import com.bridevan.mjmh.utils.permission.PermissionInterface;
import com.bridevan.mjmh.views.dialog.SelectPhotoDialog;
import com.bridevan.mjmh.views.dialog.TextPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房发布
 */
public class SendSecondHandActivity extends ActionBarActivity<SecondHandHouseBinding>
        implements AddrSelectUtils.OnAddrCallBackListener, PermissionInterface {

    /**
     * Passed to the grid adapter as its photo cap.
     */
    private int maxPhotoCount = 6;
    /**
     * Holds pictures already on the server, each with the archive_id sent on submit; uploads
     * append to it and deletes remove from it before the adapter is notified.
     */
    private ArrayList<PictureBean> pictures;
    private GridImageAdapter imageAdapter;
    private PermissionHelper permissionHelper;
    private SelectPhotoDialog photoDialog;
    private AddrSelectUtils addrSelector; // 地址选择
    /**
     * The three region ids stay 0 until the address wheel or a loaded detail sets them; they are
     * sent as province_id, city_id and area_id.
     */
    private int provinceId = 0;
    private int cityId = 0;
    private int districtId = 0;
    private CityConfig cityConfig;
    private TextPickerDialog directionDialog;
    private TextPickerDialog buildTypeDialog;
    private TextPickerDialog decorationDialog;
    private TextPickerDialog liftDialog;
    private List<LocalMedia> selectedMedia;
    /**
     * Greater than 0 means edit mode, which changes both what resetPaging loads and which request
     * submitHouse sends.
     */
    private int houseId;
    /**
     * Set by loadHouseDetail; in edit mode submitHouse reads its id and state, so editing relies
     * on the detail having arrived.
     */
    private RentHouseDetailBean houseDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_house);

        // Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
        // does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        permissionHelper = new PermissionHelper(this, this);
        addrSelector = new AddrSelectUtils(this, this);

        selectedMedia = new ArrayList<>();
        pictures = new ArrayList<>();
        // 绑定点击
        bindClickListeners();
        // 初始化相册
        setupPhotoGrid();
        // Must run after bindClickListeners, because that is where cityConfig is built, and the
        // new-listing branch writes into it.
        resetPaging();
    }

    @Override
    protected void resetPaging() {
        Bundle bundle = getIntent().getExtras();
        // Reset to 0 first, so missing extras or a missing "id" mean a new listing.
        houseId = 0;
        if (bundle != null){
            houseId = bundle.getInt("id", 0);
        }
        // 修改
        if (houseId > 0){
            loadHouseDetail();

            loadBannerPictures();
        } else {
            // New listing: the selector is configured with the current ids, which are 0 unless a
            // region was already picked.
            cityConfig.setProvinceId(provinceId);
            cityConfig.setCityId(cityId);
            cityConfig.setDistrictId(districtId);
            addrSelector.setCityConfig(cityConfig);
        }
    }

    /**
     * 加载图片
     */
    private void loadBannerPictures() {
        // Each banner of the house becomes a PictureBean whose archive_id is the banner id, so
        // existing photos keep their ids when the edit is resubmitted.
        RetrofitCommon.getInstance().getBannerlist(houseId, new MyObserver<List<BannerBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<BannerBean>> response) {
                super.onSuccess(response);
                for (BannerBean item : response.getData()) {
                    PictureBean bean = new PictureBean();
                    bean.archive_id = item.id + "";
                    bean.title = item.title;
                    bean.path = item.path;
                    pictures.add(bean);
                }
                imageAdapter.setPictures(pictures);
            }
        });
    }

    /**
     * 加载详情
     */
    private void loadHouseDetail() {
        RetrofitOther.getInstance().getRentAndSecondDetail(houseId, new MyObserver<RentHouseDetailBean>() {
            @Override
            protected void onSuccess(BaseResponse<RentHouseDetailBean> response) {
                // Binding happens only on success, so a failed load leaves the form empty and
                // houseDetail null.
                houseDetail = response.getData();
                bindHouseDetail();
            }
        });
    }

    /**
     * 绑定详情
     */
    private void bindHouseDetail() {
        binding.title.setText(houseDetail.title);
        binding.community.setText(houseDetail.community);
        binding.region.setText(houseDetail.region);
        binding.address.setText(houseDetail.address);
        binding.room.setText(houseDetail.room + "");
        binding.lobby.setText(houseDetail.lobby + "");
        binding.direction.setText(houseDetail.direction);
        binding.houseStyle.setText(houseDetail.house_style);
        binding.decoration.setText(houseDetail.decoration);
        binding.year.setText(houseDetail.year);
        // A lift value of 1 shows "有" and any other value shows "无"; on submit the shown text, not
        // the number, is sent as lift.
        binding.lift.setText(houseDetail.lift == 1 ? "有" : "无");
        binding.area.setText(houseDetail.area);
        binding.expectPrice.setText(houseDetail.expect_price);
        binding.tag.setText(houseDetail.tag);
        binding.houseFocus.setText(houseDetail.house_focus);
        binding.describe.setText(houseDetail.describe);
        binding.salePrice.setText(houseDetail.sale_price);
        // 选中省市区
        provinceId = houseDetail.province_id;
        cityId = houseDetail.city_id;
        districtId = houseDetail.area_id;
        cityConfig.setProvinceId(houseDetail.province_id);
        cityConfig.setCityId(houseDetail.city_id);
        cityConfig.setDistrictId(houseDetail.area_id);
        addrSelector.setCityConfig(cityConfig);

        // These log lines split region at "省" and "市". For "广东省广州市天河区" they log "广东省", "广州市" and
        // "天河区"; with no "市" after "省" the city is empty.
        ILog.x(getPageName() + " : 省 = " + houseDetail.region.substring(0, houseDetail.region.indexOf("省") + 1));
        ILog.x(getPageName() + " : 市 = " + houseDetail.region.substring(houseDetail.region.indexOf("省") + 1, Math.max(houseDetail.region.indexOf("省"), houseDetail.region.indexOf("市")) + 1));
        ILog.x(getPageName() + " : 区 = " + houseDetail.region.substring(houseDetail.region.indexOf("市") + 1, houseDetail.region.length()));
    }

    /**
     * 设置图片选择
     */
    private void setupPhotoGrid(){
        // A four-column vertical grid.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        binding.photoList.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(this, imageActionListener);
        imageAdapter.setMaxCount(maxPhotoCount);
        imageAdapter.setPictures(pictures);
        binding.photoList.setAdapter(imageAdapter);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners(){
        // Built here so it exists before resetPaging or bindHouseDetail configure it.
        cityConfig = new CityConfig.Builder().build();
        setTitle(getString(R.string.send_second_hand_house));
        binding.submit.setOnClickListener(v -> onSubmitClick(v));
        binding.regionSelect.setOnClickListener(v -> onAddrClick(v));
        binding.directionSelect.setOnClickListener(v -> onDirectionClick(v));
        binding.houseStyleSelect.setOnClickListener(v -> onBuildTypeClick(v));
        binding.decorationSelect.setOnClickListener(v -> onDecorationClick(v));
        binding.liftSelect.setOnClickListener(v -> onLiftClick(v));
    }

    /**
     * 提交发布
     * @param v
     */
    private void onSubmitClick(View v){
        if (validateInput()){
            submitHouse();
        }
    }

    /**
     * 所在区域
     * @param v
     */
    private void onAddrClick(View v){
        addrSelector.wheel();
    }

    /**
     * 朝向
     * @param v
     */
    private void onDirectionClick(View v){
        showSelectDialog(0);
    }

    /**
     * 建筑类型
     * @param v
     */
    private void onBuildTypeClick(View v){
        showSelectDialog(1);
    }

    /**
     * 装修类型
     * @param v
     */
    private void onDecorationClick(View v){
        showSelectDialog(2);
    }

    /**
     * 电梯
     * @param v
     */
    private void onLiftClick(View v){
        showSelectDialog(3);
    }

    /**
     * 校验表单
     * @return
     */
    private boolean validateInput(){
        // Fields are checked in this order and the first empty one raises its toast and stops;
        // region, direction, style, decoration, lift, tag, focus, description and sale price are
        // not required.
        if (StringUtils.isEmpty(binding.title.getText().toString())){
            ToastUtil.showToast(R.string.tips_input_title);
            return false;
        }else if (StringUtils.isEmpty(binding.community.getText().toString())){
            ToastUtil.showToast(R.string.tips_input_area_name);
            return false;
        }else if (StringUtils.isEmpty(binding.address.getText().toString())){
            ToastUtil.showToast(R.string.tips_input_area_addr);
            return false;
        }else if (StringUtils.isEmpty(binding.room.getText().toString())){
            ToastUtil.showToast(R.string.tips_input_room_num);
            return false;
        }else if (StringUtils.isEmpty(binding.lobby.getText().toString())){
            ToastUtil.showToast(R.string.tips_input_hall_num);
            return false;
        }else if (StringUtils.isEmpty(binding.year.getText().toString())){
            ToastUtil.showToast(R.string.tips_input_build_year);
            return false;
        }else if (StringUtils.isEmpty(binding.area.getText().toString())){
            ToastUtil.showToast(R.string.tips_input_area);
            return false;
        }else if (StringUtils.isEmpty(binding.expectPrice.getText().toString())){
            ToastUtil.showToast(R.string.tips_input_expect_price);
            return false;
        }else if (pictures.size() <= 0){
            ToastUtil.showToast(R.string.tips_input_room_photo);
            return false;
        }else {
            return true;
        }
    }

    /**
     * 上传图片
     * @param localFile
     */
    private void uploadPicture(File localFile){
        // Only a successful upload adds a picture; a failed one leaves the list and grid
        // unchanged.
        RetrofitCommon.getInstance().getPicturePath(localFile, new MyObserver<PictureBean>() {
            @Override
            protected void onSuccess(BaseResponse<PictureBean> response) {
                super.onSuccess(response);
                pictures.add(response.getData());
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 提交发布
     */
    protected void submitHouse(){
        // 获取所有图片id
        List<String> pictureIds = new ArrayList<>();
        // Ids are collected in the grid's display order.
        for (PictureBean item : pictures){
            pictureIds.add(item.archive_id);
        }

        Map<String, String> map = new HashMap<>();
        map.put("title", binding.title.getText().toString());
        map.put("community", binding.community.getText().toString());
        map.put("region", binding.region.getText().toString());
        map.put("address", binding.address.getText().toString());
        map.put("room", binding.room.getText().toString());
        map.put("lobby", binding.lobby.getText().toString());
        map.put("direction", binding.direction.getText().toString());
        map.put("house_style", binding.houseStyle.getText().toString());
        map.put("decoration", binding.decoration.getText().toString());
        map.put("year", binding.year.getText().toString());
        map.put("lift", binding.lift.getText().toString());
        map.put("area", binding.area.getText().toString());
        map.put("expect_price", binding.expectPrice.getText().toString());
        map.put("tag", binding.tag.getText().toString());
        map.put("house_focus", binding.houseFocus.getText().toString());
        map.put("describe", binding.describe.getText().toString());
        map.put("sale_price", binding.salePrice.getText().toString());

        map.put("province_id", provinceId + "");
        map.put("city_id", cityId + "");
        map.put("area_id", districtId + "");

        // The id list is turned into one string by StringUtils.typeToString before sending.
        map.put("album_id", StringUtils.typeToString(pictureIds));
        // Edit mode adds the loaded listing's id and state and uses the modify request; both
        // branches close the screen only on success.
        if (houseId > 0){
            map.put("id", houseDetail.id + "");
            map.put("state", houseDetail.state + "");
            RetrofitOther.getInstance().putModifySecondHouse(map, new SimpleObserver() {
                @Override
                protected void onSuccess(BaseResponse<String> response) {
                    super.onSuccess(response);
                    finish();
                }
            });
        }else {
            RetrofitOther.getInstance().postSendSecondHouse(map, new SimpleObserver() {
                @Override
                protected void onSuccess(BaseResponse<String> response) {
                    super.onSuccess(response);
                    finish();
                }
            });
        }
    }

    /**
     * 选择下拉框
     * 0：户型朝向
     * 1：建筑类型
     * 2：装修类型
     * 3：有无电梯
     * @param type
     */
    private void showSelectDialog(int type){
        // Type codes come from the four click handlers, 0 to 3; any other value shows nothing.
        switch (type){
            case 0:
                // The starting selection is taken from the field's text only when the dialog is
                // first built; later openings reuse the dialog as it was.
                if (directionDialog == null){
                    directionDialog = new TextPickerDialog(this, "户型朝向");
                    directionDialog.setOptionsAndSelect(Constant.HOUSE_SELECT_DIRECTION, binding.direction.getText().toString());
                    directionDialog.setOnCallBackListener(s -> setDirection(s));
                }
                directionDialog.show();
                break;
            case 1:
                if (buildTypeDialog == null){
                    buildTypeDialog = new TextPickerDialog(this, "建筑类型");
                    buildTypeDialog.setOptionsAndSelect(Constant.HOUSE_SELECT_BUILD_TYPE, binding.houseStyle.getText().toString());
                    buildTypeDialog.setOnCallBackListener(s -> setBuildType(s));
                }
                buildTypeDialog.show();
                break;
            case 2:
                if (decorationDialog == null){
                    decorationDialog = new TextPickerDialog(this, "装修类型");
                    decorationDialog.setOptionsAndSelect(Constant.HOUSE_SELECT_DECORATION, binding.decoration.getText().toString());
                    decorationDialog.setOnCallBackListener(s -> setDecoration(s));
                }
                decorationDialog.show();
                break;
            case 3:
                if (liftDialog == null){
                    liftDialog = new TextPickerDialog(this, "有无电梯");
                    liftDialog.setOptionsAndSelect(Constant.HOUSE_SELECT_HAVE_OR_NONE, binding.lift.getText().toString());
                    liftDialog.setOnCallBackListener(s -> setLift(s));
                }
                liftDialog.show();
                break;
        }
    }

    private void setDirection(String s){
        binding.direction.setText(s);
    }

    private void setBuildType(String s){
        binding.houseStyle.setText(s);
    }

    private void setDecoration(String s){
        binding.decoration.setText(s);
    }

    private void setLift(String s){
        binding.lift.setText(s);
    }

    /**
     * 显示相机还是相册选择
     */
    private void showPhotoDialog(){
        if (photoDialog == null){
            photoDialog = new SelectPhotoDialog(this, cameraClickListener, galleryClickListener);
            photoDialog.setCanceledOnTouchOutside(true);
        }
        photoDialog.show();
    }

    private void onCameraClick(View v){
        // The camera opens only after the permission helper reports success through
        // requestPermissionsSuccess.
        photoDialog.dismiss();
        permissionHelper.requestPermissions(Manifest.permission.CAMERA, 4);
    }

    private void onGalleryClick(View v){
        photoDialog.dismiss();
        // Each gallery pick returns a single compressed image; the grid's cap is what limits the
        // total number of photos.
        PictureSelector.create(SendSecondHandActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    private void openCamera(){
        // Uses the same request code as the gallery, so onActivityResult handles both sources
        // alike.
        PictureSelector.create(SendSecondHandActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper is given the result first so it can call requestPermissionsSuccess or
        // requestPermissionsFail.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // The requestCode is not checked, so any granted request handled by the helper opens the
        // camera.
        openCamera();
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        ToastUtil.showToast(R.string.tips_quest_camera_permission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first returned item is uploaded, and through its compressed path, which depends
        // on compress(true) being set in both launches.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            uploadPicture(new File(mediaList.get(0).getCompressPath()));
        }
    }

    @Override
    public void onAddrId(int provinceId, int cityId, int districtId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
    }

    @Override
    public void onAddrString(String provinceName, String cityName) {
        // The region field shows the province name passed in.
        binding.region.setText(provinceName);
    }

    GridImageAdapter.PhotoActionListener imageActionListener = new GridImageAdapter.PhotoActionListener() {
        @Override
        public void onAddPhoto() {
            showPhotoDialog();
        }

        @Override
        public void onDeletePhoto(int position) {
            // After the removal, the range-changed notice rebinds the items that follow so their
            // positions match the shorter list.
            pictures.remove(position);
            imageAdapter.notifyItemRemoved(position);
            imageAdapter.notifyItemRangeChanged(position, pictures.size());
        }
    };

    /**
     * Field initialisers run before onCreate, so both listeners exist by the time showPhotoDialog
     * builds the dialog.
     */
    View.OnClickListener cameraClickListener = v -> onCameraClick(v);
    View.OnClickListener galleryClickListener = v -> onGalleryClick(v);
}
