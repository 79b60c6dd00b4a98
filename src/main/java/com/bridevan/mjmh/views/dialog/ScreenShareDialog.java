/*
 * A bottom dialog that lays out a share card and can capture it as an image. The card holds a
 * cover image, a QR code for the link, a title and a price, all inside the layoutShot view. The
 * three click listeners given to the constructor are attached to the share and save buttons in
 * initView. bindShareBean writes through binding, so it needs initView to have run first.
 * saveToAlbum and saveScreenshot both turn layoutShot's drawing cache into a bitmap; the first
 * stores it under a time-based name, the second under a fixed name that it returns.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.ScreenShareDialogBinding;
import com.bridevan.mjmh.bean.WXShareBean;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ToastUtil;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class ScreenShareDialog extends BaseBottomDialog {

    private ScreenShareDialogBinding binding;
    private View.OnClickListener onShareWxListener;
    private View.OnClickListener onShareFriendListener;
    private View.OnClickListener onSaveListener;

    private WXShareBean shareBean;
    /**
     * saveScreenshot stores under this same name on every call and hands it back, so the caller
     * knows which file to read.
     */
    private String screenshotName = "screenshot.png";

    public ScreenShareDialog(Context context,
                             View.OnClickListener onShareWx,
                             View.OnClickListener onShareFriend,
                             View.OnClickListener onSave) {
        super(context);

        onShareWxListener = onShareWx;
        onShareFriendListener = onShareFriend;
        onSaveListener = onSave;
    }

    @Override
    protected void initView() {
        // The layout is inflated with no parent and not attached; setContentView then makes its
        // root the dialog's content.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_screen_share, null, false);
        setContentView(binding.getRoot());

        binding.btClose.setOnClickListener(this::onCloseClicked);
        binding.btShareWx.setOnClickListener(onShareWxListener);
        binding.btShareFriend.setOnClickListener(onShareFriendListener);
        binding.btSave.setOnClickListener(onSaveListener);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    public void saveToAlbum() {
        // The drawing cache has to be enabled and built before getDrawingCache can return the
        // rendered layout. A null bitmap means the capture failed, which is reported with a toast
        // instead of a save.
        binding.layoutShot.setDrawingCacheEnabled(true);
        binding.layoutShot.buildDrawingCache();
        Bitmap bitmap2save = binding.layoutShot.getDrawingCache();
        if (bitmap2save != null) {
            // The name is the current epoch milliseconds as a decimal string, so saves made at
            // different moments get different names.
            AndroidUtils.storePicToLocation(context, "" + System.currentTimeMillis(), bitmap2save);
        } else {
            ToastUtil.showToast("保存失败，请检查权限或清理内存");
        }
    }

    public void bindShareBean(WXShareBean shareBean) {
        this.shareBean = shareBean;

        GlideUtil.loadHtImage(context, shareBean.imgUrl, R.drawable.img_use_coupon, binding.ivCover);

        // The QR bitmap is 80dp square, converted to pixels. If creation returns null, ivQrCode
        // keeps whatever image it already had.
        Bitmap qrBitmap = CodeCreator.createQRCode(shareBean.link,
                AndroidUtils.dp2px(80), AndroidUtils.dp2px(80), null);
        if (qrBitmap != null) {
            binding.ivQrCode.setImageBitmap(qrBitmap);
        }

        binding.tvTitle.setText(shareBean.title);
        binding.tvPrice.setText(shareBean.price);
    }

    /**
     * Returns the fixed screenshotName after storing, or an empty string after showing a toast
     * when the cache bitmap is null. Callers can test for the empty string to detect failure.
     */
    public String saveScreenshot() {
        binding.layoutShot.setDrawingCacheEnabled(true);
        binding.layoutShot.buildDrawingCache();
        Bitmap bitmap2save = binding.layoutShot.getDrawingCache();
        if (bitmap2save != null) {
            AndroidUtils.storePic(context, screenshotName, bitmap2save);

            return screenshotName;
        } else {
            ToastUtil.showToast("请检查权限或清理内存");
        }

        return "";
    }
}
