/*
 * Shows the signed-in member's nickname, portrait and phone from the UserInfo singleton and sends
 * each settings row to its own screen. A portrait change starts in a photo dialog. It goes either
 * to the camera, after the camera permission is granted through PermissionHelper, or to the
 * gallery; both sources return through onActivityResult. The compressed file is uploaded, and the
 * returned path is saved with a modify-user-info call whose response updates UserInfo and the
 * views. Exit asks for confirmation, then blanks the token, clears preferences and cache, calls
 * App.finishAllActivity and opens WXLoginActivity.
 */
package com.bridevan.mjmh.activity.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.WXLoginActivity;
import com.bridevan.mjmh.activity.my.setting.ModifyAddressActivity;
import com.bridevan.mjmh.activity.my.setting.ModifyNameActivity;
import com.bridevan.mjmh.activity.my.setting.ModifyPwdActivity;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.binding.ActivitySettingBinding;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.PictureBean;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.my.UserInfoSimple;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.DataCleanManager;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.permission.PermissionHelper;
import com.bridevan.mjmh.utils.permission.PermissionInterface;
import com.bridevan.mjmh.views.dialog.SelectPhotoDialog;
import com.bridevan.mjmh.views.dialog.TipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * 设置
 */
public class SettingActivity extends ActionBarActivity<ActivitySettingBinding> implements PermissionInterface {
    private TipsDialog exitDialog;
    private SelectPhotoDialog photoDialog;
    /**
     * Created in onCreate with this activity as its PermissionInterface. Its outcome reaches
     * requestPermissionsSuccess, which opens the camera, or requestPermissionsFail, which shows a
     * toast.
     */
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        permissionHelper = new PermissionHelper(this, this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.setting));
        binding.layoutPortrait.setOnClickListener(v -> onAvatarClick(v));
        binding.layoutModifyPwd.setOnClickListener(v -> onModifyPwdClick(v));
        binding.layoutMyQr.setOnClickListener(v -> onQrClick(v));
        binding.layoutAddress.setOnClickListener(v -> onAddressClick(v));
        binding.layoutNickName.setOnClickListener(v -> onNameClick(v));
        binding.btnExit.setOnClickListener(v -> onExitClick(v));
    }

    /**
     * 头像
     */
    private void onAvatarClick(View v) {
        showPhotoDialog();
    }

    /**
     * 修改密码
     */
    private void onModifyPwdClick(View v) {
        launchActivity(ModifyPwdActivity.class);
    }

    /**
     * 我的二维码
     */
    private void onQrClick(View v) {
        launchActivity(MyQrActivity.class);
    }

    /**
     * 常用地址
     */
    private void onAddressClick(View v) {
        launchActivity(ModifyAddressActivity.class);
    }

    /**
     * 修改昵称
     */
    private void onNameClick(View v) {
        launchActivity(ModifyNameActivity.class);
    }

    /**
     * 退出
     */
    private void onExitClick(View v) {
        showExitDialog();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The steps run in a fixed order. The stored token is blanked first, then the analytics
        // profile is signed off and preference history and cache are cleared. Only after that are
        // the activities finished and the login screen launched.
        AndroidUtils.writeSharedPreferencesString("token", "");
        MobclickAgent.onProfileSignOff();
        AndroidUtils.clearSharedPreferencesHistory();
        //清理缓存
        DataCleanManager.clearAllCache(getApplicationContext());
        //关闭所有
        App.finishAllActivity();
        launchActivity(WXLoginActivity.class);
    }

    @Override
    protected void onResume() {
        // refreshUserInfo runs on every resume, so values written into UserInfo while another
        // screen was open appear on return.
        ILog.x(getPageName(), "onResume");
        refreshUserInfo();
        super.onResume();
    }

    /**
     * 相册拍照
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            // Built once. The two listener fields it receives are set by field initializers during
            // construction, so they are non-null here even though they are declared further down.
            photoDialog = new SelectPhotoDialog(this, cameraClickListener, galleryClickListener);
            photoDialog.setCanceledOnTouchOutside(true);
        }
        photoDialog.show();
    }

    View.OnClickListener cameraClickListener = v -> onCameraPermissionClick(v);

    /**
     * The dialog is dismissed before the permission request; the camera itself opens only from
     * requestPermissionsSuccess.
     */
    private void onCameraPermissionClick(View v) {
        photoDialog.dismiss();
        permissionHelper.requestPermissions(
                Manifest.permission.CAMERA,
                4);
    }

    View.OnClickListener galleryClickListener = v -> onGalleryClick(v);

    /**
     * Gallery and camera both use request code CHOOSE_REQUEST, so one branch in onActivityResult handles
     * either source. maxSelectNum(1) limits the result to a single image.
     */
    private void onGalleryClick(View v) {
        //相册
        photoDialog.dismiss();
        //打开相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)// 是否压缩 true or false
                .maxSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed to the helper first, which decides between the success and fail
        // callbacks, before the default handling.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // Opens the camera for any request code, since the camera path is the only caller of
        // requestPermissions in this class.
        openCamera();
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        ToastUtil.showToast(R.string.tips_quest_camera_permission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers return a result other than RESULT_OK and are ignored, leaving the
        // portrait unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Takes the first selection's compressed path. Both picker setups enable
                    // compress(true), and the gallery allows one image, so this is the chosen
                    // photo.
                    uploadPortrait(new File(selectList.get(0).getCompressPath()));
                    break;
            }
        }
    }

    /**
     * 头像
     */
    private void uploadPortrait(File file) {
        RetrofitCommon.getInstance().getPicturePath(file, new MyObserver<PictureBean>() {
            @Override
            protected void onSuccess(BaseResponse<PictureBean> response) {
                super.onSuccess(response);
                // The upload returns a path on the API server; it is stored as is, like the other
                // server pictures, and GlideUtil resolves it against the API base URL.
                updateUserInfo("portrait", response.getData().getPath());
            }
        });
    }

    /**
     * 修改用户信息
     */
    private void updateUserInfo(String key, String value) {
        // Sends one field as key and value. On success the nickname, portrait and phone from the
        // response are all copied into UserInfo, not only the changed key, and the views are
        // refreshed. On failure only a toast is shown.
        RetrofitMy.getInstance().getModifyUserInfo(key, value, new MyObserver<UserInfoSimple>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfoSimple> response) {
                ToastUtil.showToast(getString(R.string.tips_ok_modify));
                UserInfo.get().getMember().setNick_name(response.getData().getNick_name());
                UserInfo.get().getMember().setPortrait(response.getData().getPortrait());
                UserInfo.get().getMember().setTel(response.getData().getTel());
                refreshUserInfo();
            }

            @Override
            protected void onFailure(BaseResponse response) {
                ToastUtil.showToast(getString(R.string.tips_error_modify));
            }
        });
    }

    /**
     * 显示用户信息
     */

    private void refreshUserInfo() {
        ILog.x(getPageName() + " :UserInfo.get().getMember().getNick_name()  " + UserInfo.get().getMember().getNick_name());
        // Each field is applied only when StringUtils.isEmpty rejects it, so an empty value leaves
        // the view with whatever it already showed.
        if (!StringUtils.isEmpty(UserInfo.get().getMember().getNick_name())) {
            binding.tvNickName.setText(UserInfo.get().getMember().getNick_name());
        }

        if (!StringUtils.isEmpty(UserInfo.get().getMember().getPortrait())) {
            // icon_default_head is passed to GlideUtil as the default image for the portrait view.
            GlideUtil.loadImage(this, UserInfo.get().getMember().getPortrait(), R.drawable.icon_default_head, binding.ivPortrait);
        }

        if (!StringUtils.isEmpty(UserInfo.get().getMember().getTel())) {
            binding.tvTel.setText(UserInfo.get().member.tel);
        }
    }

    /**
     * 是否退出
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new TipsDialog(this, "真的要离开吗？");
        }
        // The confirm listener is set on each show; confirming runs logout through
        // onExitConfirmed.
        exitDialog.setOnConfirmListener(() -> onExitConfirmed());
        exitDialog.show();
    }

    private void onExitConfirmed() {
        logout();
    }
}
