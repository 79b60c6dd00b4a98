/*
 * Lets a user publish a new rental listing or edit an existing one, chosen by an int "id" extra:
 * above zero loads the saved listing and its pictures into the form, otherwise the form starts
 * empty. Text fields, facility checkboxes, three option pickers and an address wheel fill the view
 * binding, while the chosen province, city and area ids are kept in fields. Pictures come from the
 * camera, after a permission request, or from the gallery; each one is uploaded, and the
 * PictureBean the server returns joins the list shown in the grid. On submit the form is checked,
 * flattened into a string map with picture ids and facility tags, and sent as a modify or create
 * request; success closes the screen.
 */
package com.bridevan.mjmh.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.ActivityHouseRentBinding;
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
import com.bridevan.mjmh.utils.AndroidUtils;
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

public class HouseRentActivity extends ActionBarActivity<ActivityHouseRentBinding> implements AddrSelectUtils.OnAddrCallBackListener, PermissionInterface {

    /**
     * Upper limit handed to the photo grid adapter when it is built.
     */
    private int maxPhotoCount = 6;

    //图片相关
    private PermissionHelper permissionHelper;
    /**
     * Created on first use and reused for later add-photo taps.
     */
    private SelectPhotoDialog photoDialog;
    private GridImageAdapter photoAdapter;
    private List<LocalMedia> selectedMedia;

    //获取地址信息
    private int provinceId = 0;
    /**
     * These ids stay 0 until the address wheel reports a choice or a saved listing is loaded, and
     * they are what submit sends.
     */
    private int cityId = 0;
    private int areaId = 0;

    /**
     * Facility names currently ticked: filled by user taps and by the saved tag string, and joined
     * into the "tag" field on submit.
     */
    private List<String> facilityTags;
    private AddrSelectUtils addrSelectUtils;

    private TextPickerDialog directionDialog;
    private TextPickerDialog decorationDialog;
    private TextPickerDialog elevatorDialog;

    /**
     * Set only by the detail request's callback; submit in edit mode reads its id and state.
     */
    private RentHouseDetailBean houseDetail;
    /**
     * Read from the intent in resetPaging; above zero means edit mode, and it picks the modify
     * request over the create request.
     */
    private int houseId;
    /**
     * Pictures already on the server, from banners or fresh uploads. The grid shows this list and
     * submit sends its archive ids, so a local pick only counts once its upload succeeds.
     */
    private ArrayList<PictureBean> pictures;

    /**
     * Built in initViews and handed to the address picker so the wheel starts on the current ids.
     */
    private CityConfig cityConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_rent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        permissionHelper = new PermissionHelper(this, this);
        addrSelectUtils = new AddrSelectUtils(this, this);

        selectedMedia = new ArrayList<>();
        pictures = new ArrayList<>();
        facilityTags = new ArrayList<>();

        // Order matters: initViews builds cityConfig, which resetPaging uses, and the checkboxes
        // and photo adapter must exist before the detail and banner callbacks tick boxes and add
        // pictures.
        initFacilityCheckboxes();
        initViews();
        initPhotoGrid();
        resetPaging();
    }

    /**
     * Adds one checkbox per facility name to a four-column grid, each tagged with its own text so
     * taps and saved tags can be matched by string. Cell width is the grid width less eight 2dp
     * margins, split four ways: if dp2px(2) gives 4 and the grid is 400 wide, each box is (400 -
     * 32) / 4 = 92.
     */
    private void initFacilityCheckboxes() {
        float width = binding.facilityGrid.getWidth();
        ILog.x("width = " + width);
        float realWidth = (width - (AndroidUtils.dp2px(2) * 8)) / 4.0F;
        ILog.x("width 1 = " + realWidth);
        for (String s : Constant.HOUSE_FACILITY_TEXT) {
            CheckBox tmp = (CheckBox) View.inflate(this, R.layout.cb_min, null);
            GridLayout.LayoutParams tmpParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            tmpParams.height = AndroidUtils.dp2px(20);
            tmpParams.width = (int) (width - (AndroidUtils.dp2px(2) * 8)) / 4;
            tmpParams.setMargins(AndroidUtils.dp2px(2), AndroidUtils.dp2px(3), AndroidUtils.dp2px(2), AndroidUtils.dp2px(3));
            tmp.setLayoutParams(tmpParams);
            tmp.setText(s);
            tmp.setTag(s);
            tmp.setOnCheckedChangeListener((buttonView, isChecked) -> onFacilityChecked(buttonView, isChecked));
            binding.facilityGrid.addView(tmp);
        }
    }

    /**
     * Only pressed buttons change the list, so checkFacilities' setChecked calls while a saved
     * listing loads do not add its tags a second time; unticking removes one matching entry.
     */
    private void onFacilityChecked(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            if (isChecked) {
                facilityTags.add((String) buttonView.getTag());
            } else {
                facilityTags.remove(buttonView.getTag());
            }
        }
    }

    /**
     * Edit mode starts two requests that fill the form and the picture grid when they return. New
     * mode pushes the current ids, all 0 at this point, into the address picker's config.
     */
    @Override
    protected void resetPaging() {
        Bundle bundle = getIntent().getExtras();
        houseId = 0;
        if (bundle != null) {
            houseId = bundle.getInt("id", 0);
        }
        if (houseId > 0) {
            loadRentDetail();
            loadBanners();
        } else {
            cityConfig.setProvinceId(provinceId);
            cityConfig.setCityId(cityId);
            cityConfig.setDistrictId(areaId);
            addrSelectUtils.setCityConfig(cityConfig);
        }
    }

    /**
     * Turns each banner of the listing into a PictureBean, using the banner id as archive id so it
     * is sent back in album_id on submit, then gives the list to the adapter.
     */
    private void loadBanners() {
        RetrofitCommon.getInstance().getBannerlist(houseId, new MyObserver<List<BannerBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<BannerBean>> t) {
                super.onSuccess(t);
                for (BannerBean b : t.getData()) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.archive_id = "" + b.id;
                    pictureBean.title = b.title;
                    pictureBean.path = b.path;
                    pictures.add(pictureBean);
                }
                photoAdapter.setPictures(pictures);
            }
        });
    }

    /**
     * The form is filled only inside the success callback, so the fields stay empty until the
     * response arrives.
     */
    private void loadRentDetail() {
        RetrofitOther.getInstance().getRentAndSecondDetail(houseId, new MyObserver<RentHouseDetailBean>() {
            @Override
            protected void onSuccess(BaseResponse<RentHouseDetailBean> t) {
                houseDetail = t.getData();
                fillDetail();
            }
        });
    }

    /**
     * Copies the saved listing into the form. Room and lobby are numbers made into text; lift 1
     * shows "有" and anything else "无". Tenancy goes through StringUtils.getNumbers before display,
     * and submit appends "个月" again.
     */
    private void fillDetail() {
        binding.title.setText(houseDetail.title);
        binding.region.setText(houseDetail.region);
        binding.address.setText(houseDetail.address);
        binding.year.setText(houseDetail.year);
        binding.floor.setText(houseDetail.floor);
        binding.area.setText(houseDetail.area);
        binding.room.setText("" + houseDetail.room);
        binding.lobby.setText("" + houseDetail.lobby);
        binding.direction.setText(houseDetail.direction);
        binding.lift.setText(houseDetail.lift == 1 ? "有" : "无");
        binding.decoration.setText(houseDetail.decoration);
        binding.mode.setText(houseDetail.mode_text);
        binding.tenancy.setText(StringUtils.getNumbers(houseDetail.tenancy));

        binding.rental.setText(houseDetail.rental);
        binding.downPayment.setText(houseDetail.down_payment);
        binding.liveIn.setText(houseDetail.live_in);
        binding.houseFocus.setText(houseDetail.house_focus);
        binding.describe.setText(houseDetail.describe);

        // The picker and the ids sent on submit start from the saved ids.
        provinceId = houseDetail.province_id;
        cityId = houseDetail.city_id;
        areaId = houseDetail.area_id;
        cityConfig.setProvinceId(houseDetail.province_id);
        cityConfig.setCityId(houseDetail.city_id);
        cityConfig.setDistrictId(houseDetail.area_id);
        addrSelectUtils.setCityConfig(cityConfig);

        // Splits region at 省 and 市. For example, "广东省深圳市南山区" gives "广东省", "深圳市" and "南山区"; with no
        // 市 after 省 the city is empty. These lines only log.
        ILog.x(getPageName() + " : 省 = " + houseDetail.region.substring(0, houseDetail.region.indexOf("省") + 1));
        ILog.x(getPageName() + " : 市 = " + houseDetail.region.substring(houseDetail.region.indexOf("省") + 1, Math.max(houseDetail.region.indexOf("省"), houseDetail.region.indexOf("市")) + 1));
        ILog.x(getPageName() + " : 区 = " + houseDetail.region.substring(houseDetail.region.indexOf("市") + 1, houseDetail.region.length()));

        parseTags();
    }

    /**
     * Walks the facility list in its own order and keeps each comma-separated saved tag that
     * equals a known name after trimming, so unknown tags are dropped; an empty tag string leaves
     * facilityTags empty.
     */
    private void parseTags() {
        if (!StringUtils.isEmpty(houseDetail.tag)) {
            String[] strArr = houseDetail.tag.split(",");
            for (String s : Constant.HOUSE_FACILITY_TEXT) {
                for (String st : strArr) {
                    if (st.trim().equals(s)) {
                        facilityTags.add(st);
                    }
                }
            }
        }
        if (facilityTags.size() > 0) {
            checkFacilities();
        }
    }

    /**
     * Ticks each checkbox whose tag text matches an entry in facilityTags; a box is set once per
     * matching entry.
     */
    private void checkFacilities() {
        for (int i = 0; i < binding.facilityGrid.getChildCount(); i++) {
            if (binding.facilityGrid.getChildAt(i) instanceof CheckBox) {
                CheckBox tmp = (CheckBox) binding.facilityGrid.getChildAt(i);
                for (String s : facilityTags) {
                    if (((String)(tmp).getTag()).equals(s)) {
                        ((CheckBox) binding.facilityGrid.getChildAt(i)).setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Four-column vertical grid; the adapter holds the same pictures list, so adds and removes
     * elsewhere only need a notify call to show up.
     */
    private void initPhotoGrid() {
        GridLayoutManager manager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        binding.photoList.setLayoutManager(manager);
        photoAdapter = new GridImageAdapter(this, photoListener);
        photoAdapter.setMaxCount(maxPhotoCount);
        photoAdapter.setPictures(pictures);
        binding.photoList.setAdapter(photoAdapter);
    }

    /**
     * The lambdas route each tap to a named handler; the three option buttons share
     * showOptionDialog with type codes 0, 1 and 2.
     */
    private void initViews() {
        cityConfig = new CityConfig.Builder().build();
        setTitle(getString(R.string.house_rent));
        binding.submit.setOnClickListener(v -> onSubmitClick(v));
        binding.selectAddress.setOnClickListener(v -> onAddressClick(v));
        binding.selectDirection.setOnClickListener(v -> onDirectionClick(v));
        binding.selectDecoration.setOnClickListener(v -> onDecorationClick(v));
        binding.selectLift.setOnClickListener(v -> onElevatorClick(v));
    }

    /**
     * Nothing is sent unless every required field passes.
     */
    private void onSubmitClick(View view) {
        if (validateInput()) {
            submit();
        }
    }

    private void onAddressClick(View view) {
        addrSelectUtils.wheel();
    }

    private void onDirectionClick(View view) {
        showOptionDialog(0);
    }

    private void onDecorationClick(View view) {
        showOptionDialog(1);
    }

    private void onElevatorClick(View view) {
        showOptionDialog(2);
    }

    /**
     * Checks fields in screen order and stops at the first empty one, showing its hint; year,
     * floor, direction, lift, decoration and the other text fields are optional. At least one
     * uploaded picture is required.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(binding.title.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_area_name);
            return false;
        }
        if (StringUtils.isEmpty(binding.region.getText().toString())) {
            ToastUtil.showToast(R.string.tips_select_address);
            return false;
        }
        if (StringUtils.isEmpty(binding.address.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_area_addr);
            return false;
        }
        if (StringUtils.isEmpty(binding.area.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_area);
            return false;
        }
        if (StringUtils.isEmpty(binding.room.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_room_num);
            return false;
        }
        if (StringUtils.isEmpty(binding.lobby.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_hall_num);
            return false;
        }
        if (StringUtils.isEmpty(binding.rental.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_rental);
            return false;
        }
        if (StringUtils.isEmpty(binding.downPayment.getText().toString())) {
            ToastUtil.showToast(R.string.tips_input_deposit);
            return false;
        }
        if (pictures.size() <= 0) {
            ToastUtil.showToast(R.string.tips_input_room_photo);
            return false;
        }
        return true;
    }

    /**
     * 上传图片
     */
    private void uploadPicture(File file) {
        // The picture enters the list only on a successful response; a failed upload leaves the
        // grid as it was.
        RetrofitCommon.getInstance().getPicturePath(file, new MyObserver<PictureBean>() {
            @Override
            protected void onSuccess(BaseResponse<PictureBean> t) {
                super.onSuccess(t);
                pictures.add(t.getData());
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the request as a flat string map. Community and title both take the title field, lift
     * sends the field text rather than a number, and tenancy gets "个月" appended. Lists such as
     * tags and picture ids are joined by StringUtils.typeToString.
     */
    protected void submit() {
        List<String> albIds = new ArrayList<>();
        for (PictureBean bean : pictures) {
            albIds.add(bean.archive_id);
        }
        Map<String, String> tmpMap = new HashMap<>();
        tmpMap.put("community", binding.title.getText().toString());
        tmpMap.put("title", binding.title.getText().toString());
        tmpMap.put("region", binding.region.getText().toString());
        tmpMap.put("address", binding.address.getText().toString());
        tmpMap.put("year", binding.year.getText().toString());
        tmpMap.put("floor", binding.floor.getText().toString());
        tmpMap.put("area", binding.area.getText().toString());
        tmpMap.put("room", binding.room.getText().toString());
        tmpMap.put("lobby", binding.lobby.getText().toString());
        tmpMap.put("direction", binding.direction.getText().toString());
        tmpMap.put("lift", binding.lift.getText().toString());
        tmpMap.put("decoration", binding.decoration.getText().toString());
        tmpMap.put("mode_text", binding.mode.getText().toString());
        tmpMap.put("tenancy", binding.tenancy.getText().toString() + "个月");
        tmpMap.put("tag", StringUtils.typeToString(facilityTags));

        tmpMap.put("rental", binding.rental.getText().toString());
        tmpMap.put("down_payment", binding.downPayment.getText().toString());
        tmpMap.put("live_in", binding.liveIn.getText().toString());
        tmpMap.put("describe", binding.describe.getText().toString());
        tmpMap.put("house_focus", binding.houseFocus.getText().toString());

        tmpMap.put("province_id", "" + provinceId);
        tmpMap.put("city_id", "" + cityId);
        tmpMap.put("area_id", "" + areaId);
        tmpMap.put("album_id", StringUtils.typeToString(albIds));
        // Edit mode also sends the saved id and state; both paths close the screen only when the
        // request succeeds.
        if (houseId > 0) {
            tmpMap.put("id", "" + houseDetail.id);
            tmpMap.put("state", "" + houseDetail.state);
            RetrofitOther.getInstance().putModifyRentHouse(tmpMap, new SimpleObserver() {
                @Override
                protected void onSuccess(BaseResponse<String> t) {
                    super.onSuccess(t);
                    finish();
                }
            });
        } else {
            RetrofitOther.getInstance().postSendRentHouse(tmpMap, new SimpleObserver() {
                @Override
                protected void onSuccess(BaseResponse<String> t) {
                    super.onSuccess(t);
                    finish();
                }
            });
        }
    }

    //type, 0 = 朝向， 1 = 装修类型， 2 = 电梯
    private void showOptionDialog(int type) {
        // Each picker is built once, with its first selection taken from the field text at that
        // moment, and reused on later taps. Any other type value shows nothing.
        switch (type) {
            case 0:
                if (directionDialog == null) {
                    directionDialog = new TextPickerDialog(this, "户型朝向");
                    directionDialog.setOptionsAndSelect(Constant.HOUSE_SELECT_DIRECTION, binding.direction.getText().toString());
                    directionDialog.setOnCallBackListener((String v) -> setDirectionText(v));
                }
                directionDialog.show();
                break;
            case 1:
                if (decorationDialog == null) {
                    decorationDialog = new TextPickerDialog(this, "装修类型");
                    decorationDialog.setOptionsAndSelect(Constant.HOUSE_SELECT_DECORATION, binding.decoration.getText().toString());
                    decorationDialog.setOnCallBackListener((String v) -> setDecorationText(v));
                }
                decorationDialog.show();
                break;
            case 2:
                if (elevatorDialog == null) {
                    elevatorDialog = new TextPickerDialog(this, "有无电梯");
                    elevatorDialog.setOptionsAndSelect(Constant.HOUSE_SELECT_HAVE_OR_NONE, binding.lift.getText().toString());
                    elevatorDialog.setOnCallBackListener((String v) -> setElevatorText(v));
                }
                elevatorDialog.show();
                break;
        }
    }

    /**
     * The picked text is trimmed before it goes into the field, so the text sent on submit has no
     * surrounding spaces.
     */
    private void setDirectionText(String s) {
        binding.direction.setText(s.trim());
    }

    private void setDecorationText(String s) {
        binding.decoration.setText(s.trim());
    }

    private void setElevatorText(String s) {
        binding.lift.setText(s.trim());
    }

    /**
     * 添加图片的事件处理
     */
    GridImageAdapter.PhotoActionListener photoListener = new GridImageAdapter.PhotoActionListener() {
        // Add opens the camera/gallery chooser; delete drops the picture at that position, and the
        // range refresh lets the later cells rebind to their new positions.
        @Override
        public void onAddPhoto() {
            showPhotoDialog();
        }

        @Override
        public void onDeletePhoto(int pos) {
            pictures.remove(pos);
            photoAdapter.notifyItemRemoved(pos);
            photoAdapter.notifyItemRangeChanged(pos, pictures.size());
        }
    };

    /**
     * Fields rather than inline lambdas, so the chooser dialog can be given them when it is first
     * built.
     */
    View.OnClickListener cameraClickListener = (View v) -> onCameraClick(v);
    View.OnClickListener galleryClickListener = (View v) -> onGalleryClick(v);

    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new SelectPhotoDialog(this, cameraClickListener, galleryClickListener);
            photoDialog.setCanceledOnTouchOutside(true);
        }
        photoDialog.show();
    }

    /**
     * The chooser is closed first; the camera opens only through requestPermissionsSuccess once
     * the permission request with code 4 is granted.
     */
    private void onCameraClick(View view) {
        photoDialog.dismiss();
        permissionHelper.requestPermissions(android.Manifest.permission.CAMERA, 4);
    }

    /**
     * Gallery picks are capped at one compressed image, matching onActivityResult, which reads
     * only the first result.
     */
    private void onGalleryClick(View view) {
        photoDialog.dismiss();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Uses the same request code as the gallery, so both routes end in the same onActivityResult
     * branch.
     */
    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Hands the result to permissionHelper; requestPermissionsSuccess and requestPermissionsFail
     * below are this screen's PermissionInterface callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The request code is not checked, as the camera is the only permission this screen requests.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        openCamera();
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        ToastUtil.showToast(R.string.tips_quest_camera_permission);
    }

    /**
     * Only a successful result with the picker's request code is handled; the compressed file of
     * the first item is uploaded, and a cancelled pick does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: //选择/拍照图片
                    // 图片选择结果回调
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    uploadPicture(new File(list.get(0).getCompressPath()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the ids picked in the address wheel; they are sent as province_id, city_id and
     * area_id.
     */
    @Override
    public void onAddrId(int province, int city, int area) {
        provinceId = province;
        cityId = city;
        areaId = area;
    }

    /**
     * The region field shows only the first string from the picker; the second argument is not
     * used.
     */
    @Override
    public void onAddrString(String province, String city) {
        binding.region.setText(province);
    }
}
