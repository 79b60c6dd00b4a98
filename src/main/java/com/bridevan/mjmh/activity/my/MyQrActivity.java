/*
 * Shows the signed-in member's nick name, portrait and phone next to a QR code of the member id,
 * and shares that card as an image through WXManager. The right action asks for storage
 * permission. Once it is granted, the share layout is captured as a bitmap, stored under
 * screenshotFileName, and a share dialog opens. Its two buttons share that file to a friend or to
 * the timeline and then close the dialog.
 */
package com.bridevan.mjmh.activity.my;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.binding.MyQrActivityBinding;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.utils.permission.PermissionHelper;
import com.bridevan.mjmh.utils.permission.PermissionInterface;
import com.bridevan.mjmh.views.dialog.WxShareDialog;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * 我的二维码页面
 */
public class MyQrActivity extends ActionBarActivity<MyQrActivityBinding> implements PermissionInterface {

    private PermissionHelper permissionHelper;
    private WxShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        permissionHelper = new PermissionHelper(this, this);
        setContentView(R.layout.activity_my_qr);
        initView();
        showUserInfo();
        generateQrCode();
    }

    private void showUserInfo() {
        // Without a member the layout keeps its defaults, as generateQrCode keeps its image.
        if (UserInfo.get().member == null) return;
        // Each field is set only when it is non-empty, so a missing value leaves the layout's
        // default text or image.
        if (!StringUtils.isEmpty(UserInfo.get().getMember().getNick_name())) {
            binding.tvNickName.setText(UserInfo.get().getMember().getNick_name());
        }
        if (!StringUtils.isEmpty(UserInfo.get().getMember().getPortrait())) {
            GlideUtil.loadImage(this, UserInfo.get().getMember().getPortrait(), R.drawable.icon_qr_default_head, binding.ivPortrait);
        }

        if (!StringUtils.isEmpty(UserInfo.get().getMember().getTel())) {
            binding.tvTel.setText(UserInfo.get().member.tel);
        }
    }

    private void generateQrCode() {
        if (UserInfo.get() == null || UserInfo.get().member == null || UserInfo.get().member.id == 0) return;
        // The member id is encoded as its decimal string in a 200 dp square bitmap; a null result
        // leaves the image view unchanged.
        Bitmap bitmap = CodeCreator.createQRCode(UserInfo.get().member.id+"", AndroidUtils.dp2px(200), AndroidUtils.dp2px(200), null);
        if (bitmap != null) {
            binding.ivQrCode.setImageBitmap(bitmap);
        }
    }

    /**
     * The same name is used to store the capture and in both share calls, so each share sends the
     * capture stored last.
     */
    private String screenshotFileName = "screenshot.png";

    private void initView() {
        setTitle(R.string.my_qr);
        setRightAction("转发", (view -> onSaveClick(view)));
    }

    private void onSaveClick(View view) {
        // Request code 0 is not checked by either permission callback.
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        saveImage();
    }

    private void saveImage() {
        // Enabling and building the drawing cache renders the share layout as it is shown, QR code
        // and user info included, into the bitmap read next.
        binding.layoutShare.setDrawingCacheEnabled(true);
        binding.layoutShare.buildDrawingCache();
        Bitmap bitmap = binding.layoutShare.getDrawingCache();
        if (bitmap != null) {
            AndroidUtils.storePic(this, screenshotFileName, bitmap);
            showShareDialog();
        } else {
            ToastUtil.showToast("保存失败，请检查权限或清理内存");
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        ToastUtil.showToast(R.string.tips_quest_storage_permission_1);
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            // The listener fields are set when the object is constructed, before onCreate runs, so
            // both are non-null here.
            shareDialog = new WxShareDialog(this, this.friendShareListener, timelineShareListener);
        }
        shareDialog.show();
    }

    View.OnClickListener friendShareListener = (view) -> shareToFriend(view);

    /**
     * Sharing to a friend passes false as WXManager's second argument and sharing to the timeline
     * passes true; either way the dialog is closed afterwards.
     */
    private void shareToFriend(View view) {
        WXManager.getInstance(this).shareImage(screenshotFileName, false);
        shareDialog.dismiss();
    }


    View.OnClickListener timelineShareListener = (view) -> shareToTimeline(view);

    private void shareToTimeline(View view) {
        WXManager.getInstance(this).shareImage(screenshotFileName, true);
        shareDialog.dismiss();
    }


}
