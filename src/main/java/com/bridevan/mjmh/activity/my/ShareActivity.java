/*
 * Drives a multi-page form for sharing a case: it loads the user's first draft (or starts an empty
 * `CaseBean`), then fetches purpose types and fills `caseList` from the draft's `detail` JSON or
 * from those types, and only then shows the first page in `fl_content`. The draft request must
 * finish before the purpose-type request starts, because the second callback reads `caseBean`.
 * Pages call public methods back on the activity: `showPickDialog` leads through the camera
 * permission or the gallery to `onActivityResult`, `uploadPicture` and a page callback, while
 * `submitCase` either asks for certification or adds or edits the case and finishes on success.
 */
package com.bridevan.mjmh.activity.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.PictureBean;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.custom.CaseBean;
import com.bridevan.mjmh.bean.custom.CaseItemBean;
import com.bridevan.mjmh.bean.custom.CustomTypeBean;
import com.bridevan.mjmh.bean.custom.MyDraftBean;
import com.bridevan.mjmh.fragment.share.CreateShareFourFragment;
import com.bridevan.mjmh.fragment.share.CreateShareOneFragment;
import com.bridevan.mjmh.fragment.share.CreateShareThreeFragment;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.permission.PermissionHelper;
import com.bridevan.mjmh.utils.permission.PermissionInterface;
import com.bridevan.mjmh.views.dialog.SelectPhotoDialog;
import com.bridevan.mjmh.views.dialog.TipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 案例分享，填写并提交案例
 */
public class ShareActivity extends BaseActivity
        implements PermissionInterface {

    /**
     * Created in onCreate with this activity as the listener, so permission results come back to
     * requestPermissionsSuccess or requestPermissionsFail.
     */
    public PermissionHelper permissionHelper;
    /**
     * Built on first use in showPickDialog and reused afterwards.
     */
    public SelectPhotoDialog pickDialog;
    /**
     * Null until the draft request succeeds; loadPurposeTypes and submitCase read it, so both rely
     * on that request having completed.
     */
    public CaseBean caseBean;
    /**
     * Cleared before each fill, so a repeated load replaces its items instead of appending
     * duplicates.
     */
    public List<CaseItemBean> caseList;
    private List<CustomTypeBean.DataBean> purposeTypes;
    /**
     * Built on first use and reused, so the listener is set only once.
     */
    private TipsDialog certificationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, false, false);
        StatusBarUtils.setStatusTextColor(this, true);
        // The activity is passed both as the context and as the PermissionInterface that receives
        // the outcome.
        permissionHelper = new PermissionHelper(this, this);
        caseList = new ArrayList<>();
        setContentView(R.layout.activity_frame_layout);
        // Starts the load chain: draft, then purpose types, then the first page.
        loadDraft();
    }

    /**
     * 加载草稿
     */
    private void loadDraft() {
        RetrofitOther.getInstance().getMyDraft(new MyObserver<MyDraftBean>() {
            @Override
            protected void onSuccess(BaseResponse<MyDraftBean> baseResponse) {
                super.onSuccess(baseResponse);
                // Only the first draft in the returned list is used, so with three drafts the one
                // at index 0 is edited.
                if (baseResponse.getData() != null && baseResponse.getData().data != null && baseResponse.getData().data.size() > 0) {
                    caseBean = baseResponse.getData().data.get(0);
                } else {
                    // With no draft a blank bean is used; unless its id ends up above zero,
                    // submitCase takes the add path rather than edit.
                    caseBean = new CaseBean();
                }
                // Called only after caseBean is assigned, because the next request's callback
                // dereferences it.
                onDraftLoaded();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 草稿加载成功
     */
    private void onDraftLoaded() {
        loadPurposeTypes();
    }

    /**
     * 充填页面信息
     */
    private void loadPurposeTypes() {
        RetrofitOther.getInstance().getCustomPurposeType(99, 1, new MyObserver<CustomTypeBean>() {
            @Override
            protected void onSuccess(BaseResponse<CustomTypeBean> baseResponse) {
                purposeTypes = baseResponse.getData().data;
                // A stored detail takes precedence, and purpose types only supply defaults when
                // the draft has none.
                if (!StringUtils.isEmpty(caseBean.detail)) {
                    Gson gson = new Gson();
                    caseList.clear();
                    // The TypeToken supplies the generic List<CaseItemBean> type that Gson cannot
                    // get from a class literal because of erasure.
                    caseList.addAll(gson.fromJson(caseBean.detail, new TypeToken<List<CaseItemBean>>() {
                    }.getType()));
                    ILog.x(getPageName() + " : caseList = " + caseList.size());
                } else {
                    // With an empty detail and no purpose types, caseList stays empty and detail
                    // is left as it was.
                    if (purposeTypes != null && purposeTypes.size() > 0) {
                        fillCaseListFromPurposeTypes();
                        // Writing the defaults back into detail keeps it in step with caseList, so
                        // submitting without edits still sends the default items.
                        caseBean.detail = StringUtils.beanList2String(caseList);
                        ILog.x(getPageName() + " : caseBean.detail = " + caseBean.detail);
                    }
                }
                // Reached in every branch, so the first page is shown only after caseList is
                // ready.
                showShareOneFragment();
            }
        });
    }

    /**
     * 根据用途类型填充默认案例项
     */
    private void fillCaseListFromPurposeTypes() {
        caseList.clear();
        for (CustomTypeBean.DataBean bean : purposeTypes) {
            CaseItemBean itemBean = new CaseItemBean();
            itemBean.text = bean.text;
            // The type id is turned into a string with a single space appended, and that exact
            // text is what the item carries.
            itemBean.id = bean.id + " ";
            itemBean.image_path = bean.image_path;
            caseList.add(itemBean);
        }
    }

    /**
     * 显示第一页
     */
    private void showShareOneFragment() {
        // After a recreation the restored pages already fill fl_content, so none is added again.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) return;
        CreateShareOneFragment createShareOneFragment = new CreateShareOneFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!createShareOneFragment.isAdded()) {
            transaction.add(R.id.fl_content, createShareOneFragment);
        }
        transaction.show(createShareOneFragment);
        // The answers may come after the state is saved, when the app is in the background.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 上传图片
     */
    public void uploadPicture(File file) {
        // The server's picture result is handed to whichever page is currently shown.
        RetrofitCommon.getInstance().getPicturePath(file, new MyObserver<PictureBean>() {
            @Override
            protected void onSuccess(BaseResponse<PictureBean> baseResponse) {
                dispatchPictureToFragment(baseResponse.getData());
            }
        });
    }

    /**
     * 分发图片到分页
     */
    private void dispatchPictureToFragment(PictureBean picture) {
        // The target is chosen by the fragment now in fl_content: page one and page four receive
        // the picture through their registered callbacks, while page three is only logged. A
        // callback is only available if that page registered it through its setter before the
        // upload finished.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_content);
        if (fragment != null) {
            if (fragment instanceof CreateShareOneFragment) {
                ILog.x(getPageName() + " : twoFragment ");
                oneFragmentCallback.onPictureSelected(picture);
            }
        }
        if (fragment != null) {
            if (fragment instanceof CreateShareThreeFragment) {
                ILog.x(getPageName() + " : threeFragment ");
            }
        }
        if (fragment != null) {
            if (fragment instanceof CreateShareFourFragment) {
                ILog.x(getPageName() + " : fourFragment ");
                fourFragmentCallback.onPictureSelected(picture);
            }
        }
    }

    /**
     * Assigned by the pages through setOneFragmentCallback and setFourFragmentCallback; one slot
     * per page that accepts pictures.
     */
    private OneFragmentCallback oneFragmentCallback;
    private FourFragmentCallback fourFragmentCallback;

    public interface OneFragmentCallback {
        void onPictureSelected(PictureBean pictureBean);
    }

    public interface FourFragmentCallback {
        void onPictureSelected(PictureBean pictureBean);
    }

    /**
     * 删除图片
     */
    public void deletePicture(String path) {
        // Asks the server to delete the picture at this path; the response is passed to a plain
        // SimpleObserver and not used here.
        RetrofitCommon.getInstance().getPictureDelete(path, new SimpleObserver());
    }

    /**
     * 提交案例
     */
    public void submitCase() {
        // The certification prompt appears only when zhima_auth, can_visit and status are all 1.
        // For example, can_visit 0 skips it, and an id of 12 then leads to editCase.
        if (UserInfo.get().member.zhima_auth == 1 && caseBean.can_visit == 1 && caseBean.status == 1) {
            ToastUtil.showToast(R.string.please_certification);
            showCertificationDialog();
        } else {
            if (caseBean.id > 0) {
                editCase();
            } else {
                addCase();
            }
        }
    }

    /**
     * 展示去验证的提示
     */
    private void showCertificationDialog() {
        if (certificationDialog == null) {
            certificationDialog = new TipsDialog(ShareActivity.this, getString(R.string.certification), getString(R.string.tips_certification));
            certificationDialog.setButtonTexts(getString(R.string.go_cercifite), getString(R.string.i_look));
            // Confirming runs gotoCertification, which opens the certification page and closes
            // this dialog.
            certificationDialog.setOnConfirmListener(() -> gotoCertification());
        }
        certificationDialog.show();
    }

    /**
     * 跳转去认证页面
     */
    private void gotoCertification() {
        launchActivity(CertificationActivity.class);
        certificationDialog.dismiss();
    }

    /**
     * 新增案例
     */
    private void addCase() {
        // Builds the form fields from caseBean, turning numeric fields into text with + "". The
        // same detail string is sent under both content and detail.
        Map<String, String> map = new HashMap<>();
        map.put("title", caseBean.title);
        map.put("describe", caseBean.describe);
        map.put("cover_image", caseBean.cover_image);
        map.put("house_style", caseBean.house_style);
        map.put("area", caseBean.area);
        map.put("style_id", caseBean.style_id + "");
        map.put("budget", caseBean.budget);
        map.put("owner_age", caseBean.owner_age);
        map.put("vocation", caseBean.vocation);
        map.put("province_id", caseBean.province_id + "");
        map.put("city_id", caseBean.city_id + "");
        map.put("regoin_id", caseBean.regoin_id + "");
        map.put("content", caseBean.detail);
        map.put("address", caseBean.address);
        map.put("longitude", caseBean.longitude);
        map.put("latitude", caseBean.latitude);
        map.put("introduce", caseBean.introduce);
        map.put("detail", caseBean.detail);
        map.put("status", caseBean.status + "");
        map.put("region_text", caseBean.region_text);
        map.put("can_visit", caseBean.can_visit + "");
        map.put("visit_day_type", caseBean.visit_day_type + "");
        map.put("visit_time_type", caseBean.visit_time_type + "");
        // Anything StringUtils.isEmpty treats as empty is replaced with an empty string, and the
        // bean keeps that value after the call.
        if (StringUtils.isEmpty(caseBean.purpose_id)) {
            caseBean.purpose_id = "";
        }
        map.put("purpose_id", caseBean.purpose_id);
        RetrofitOther.getInstance().postHomeCaseNewAdd(map, new SimpleObserver() {
            @Override
            protected void onSuccess(BaseResponse<String> baseResponse) {
                super.onSuccess(baseResponse);
                // The page closes only when the server reports success; otherwise it stays open
                // with the entered data.
                finish();
            }
        });
    }

    /**
     * 编辑案例
     */
    private void editCase() {
        Map<String, String> map = new HashMap<>();
        // Same fields as addCase plus the id that identifies the existing case, sent through the
        // edit request.
        map.put("id", caseBean.id + "");
        map.put("title", caseBean.title);
        map.put("describe", caseBean.describe);
        map.put("cover_image", caseBean.cover_image);
        map.put("house_style", caseBean.house_style);
        map.put("area", caseBean.area);
        map.put("style_id", caseBean.style_id + "");
        map.put("budget", caseBean.budget);
        map.put("owner_age", caseBean.owner_age);
        map.put("vocation", caseBean.vocation);
        map.put("province_id", caseBean.province_id + "");
        map.put("city_id", caseBean.city_id + "");
        map.put("regoin_id", caseBean.regoin_id + "");
        map.put("content", caseBean.detail);
        map.put("address", caseBean.address);
        map.put("longitude", caseBean.longitude);
        map.put("latitude", caseBean.latitude);
        map.put("introduce", caseBean.introduce);
        map.put("detail", caseBean.detail);
        map.put("status", caseBean.status + "");
        map.put("region_text", caseBean.region_text);
        map.put("can_visit", caseBean.can_visit + "");
        map.put("visit_day_type", caseBean.visit_day_type + "");
        map.put("visit_time_type", caseBean.visit_time_type + "");
        if (StringUtils.isEmpty(caseBean.purpose_id)) {
            caseBean.purpose_id = "";
        }
        map.put("purpose_id", caseBean.purpose_id);
        RetrofitOther.getInstance().putHomeCaseEdit(map, new SimpleObserver() {
            @Override
            protected void onSuccess(BaseResponse<String> baseResponse) {
                super.onSuccess(baseResponse);
                finish();
            }
        });
    }

    /**
     * 选择图片来源（相机或相册）
     */
    public void showPickDialog() {
        if (pickDialog == null) {
            pickDialog = new SelectPhotoDialog(this,
                    cameraClickListener, galleryClickListener);
            // A tap outside the dialog closes it without choosing a source.
            pickDialog.setCanceledOnTouchOutside(true);
        }
        pickDialog.show();
    }

    View.OnClickListener cameraClickListener = this::onCameraClick;

    /**
     * The dialog closes first; the camera opens only if request 4 is granted, through
     * requestPermissionsSuccess.
     */
    private void onCameraClick(View view) {
        pickDialog.dismiss();
        permissionHelper.requestPermissions(Manifest.permission.CAMERA, 4);
    }

    View.OnClickListener galleryClickListener = this::onGalleryClick;

    private void onGalleryClick(View view) {
        pickDialog.dismiss();
        // Uses the same request code, CHOOSE_REQUEST, as the camera path, so onActivityResult handles both
        // sources alike. At most one image can be picked.
        PictureSelector.create(ShareActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)// 是否压缩 true or false
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // Compressed capture, returned under CHOOSE_REQUEST like a gallery pick.
        PictureSelector.create(ShareActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)// 是否压缩 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper is given the result first, so it can call requestPermissionsSuccess or
        // requestPermissionsFail.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // The request code is not checked; any grant opens the camera, since the camera is the
        // only permission this class requests.
        openCamera();
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        ToastUtil.showToast(R.string.tips_quest_camera_permission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, and no upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is uploaded, and its compressed file is used,
                    // which both sources request.
                    uploadPicture(new File(selectList.get(0).getCompressPath()));//压缩后的图片用于上传
                    break;
            }
        }
    }

    public void setOneFragmentCallback(OneFragmentCallback oneFragmentCallback) {
        this.oneFragmentCallback = oneFragmentCallback;
    }

    public void setFourFragmentCallback(FourFragmentCallback fourFragmentCallback) {
        this.fourFragmentCallback = fourFragmentCallback;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Logs the class name of each fragment attached to this activity.
        ILog.x("fragment = " + fragment.getClass().getSimpleName());
    }
}
