/*
 * Shows one tailored-design case: the case page is loaded into the WebView, and the case detail is
 * fetched from the server to drive the bottom bar's follow, price and visit buttons. The case id
 * comes from the launch extras or, when there are none, from WebBean. A JavaScript bridge lets the
 * page switch to another case id or pass share parameters, which open a screenshot share dialog.
 * Each share action first asks for storage permission with request code 0 (send to WeChat) or 1
 * (save to album), and requestPermissionsSuccess acts on that code. For code 0 it reads
 * shareToTimeline, which the clicked button set just before asking.
 */
package com.bridevan.mjmh.activity.custom;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.CustomDetailBottomBinding;
import com.bridevan.mjmh.activity.my.CertificationActivity;
import com.bridevan.mjmh.base.activity.BaseDetailActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.WXShareBean;
import com.bridevan.mjmh.bean.WebBean;
import com.bridevan.mjmh.bean.custom.CustomDetailBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.js.JSObject;
import com.bridevan.mjmh.http.js.SimpleJsCallbackListener;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.MyChormeClient;
import com.bridevan.mjmh.utils.MyWebViewClient;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.utils.permission.PermissionHelper;
import com.bridevan.mjmh.utils.permission.PermissionInterface;
import com.bridevan.mjmh.views.dialog.CustomPriceDialog2;
import com.bridevan.mjmh.views.dialog.TipsDialog;
import com.bridevan.mjmh.views.dialog.ScreenShareDialog;

/**
 * 量身定制 - 案例详情
 */
public class CustomDetailActivity extends BaseDetailActivity implements PermissionInterface
{
    /**
     * Id of the case shown in the WebView. It is set from the extras, from WebBean or from the
     * page's toNewPage call, and it goes into the share link.
     */
    private int detailId;
    /**
     * Null until loadDetail succeeds. The bottom-bar handlers all read it, and they are attached
     * only in that success callback.
     */
    private CustomDetailBean detail;
    private CustomDetailBottomBinding bottomBinding;
    private Drawable focusIcon;
    private Drawable focusedIcon;
    /**
     * Built on the first visit click that needs certification, then reused.
     */
    private TipsDialog certificationDialog;
    private ScreenShareDialog shareDialog;
    //用于截屏分享
    private boolean shareToTimeline = false;
    /**
     * Filled from the page's JSON in imgShareParams before the share dialog opens, with its link
     * replaced by this activity.
     */
    private WXShareBean shareBean;
    /**
     * This activity is both the context and the PermissionInterface that receives the grant or
     * denial.
     */
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.main_green);
        // The helper is created before resetPaging starts any request. updateFocusButton uses the
        // icons built in initTitleAndIcons, so those icons must exist before a detail response is
        // handled.
        permissionHelper = new PermissionHelper(this, this);
        resetPaging();
        initTitleAndIcons();
    }

    @Override
    protected void onInitView()
    {
        super.onInitView();
        // Inflated with no parent and added to the base layout's bottom container by hand. The bar
        // is then given full width and a 50dp height converted to pixels.
        bottomBinding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.layout_custom_detail_bottom, null , false);
        binding.bottomContainer.addView(bottomBinding.getRoot());
        bottomBinding.llBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(50)));
    }

    /**
     * 设置标题和关注图标
     */
    private void initTitleAndIcons()
    {
        setTitle(getString(R.string.custom_detail));

        // Bounds are set below because setCompoundDrawables in updateFocusButton draws a drawable
        // with whatever bounds it already has.
        focusIcon = getResources().getDrawable(R.drawable.icon_focus);
        focusedIcon = getResources().getDrawable(R.drawable.icon_focused);

        //可以设置Drawable的边界
        focusIcon.setBounds(0, 0, focusIcon.getMinimumWidth(), focusIcon.getMinimumHeight());
        focusedIcon.setBounds(0, 0, focusedIcon.getMinimumWidth(), focusedIcon.getMinimumHeight());
    }

    @Override
    protected void resetPaging()
    {
        super.resetPaging();
        // With extras, the id comes from key "id", and Bundle.getInt gives 0 if that key is
        // missing. Without extras, WebBean's id string is used instead. If that string is empty
        // too, nothing loads and the bottom buttons stay unbound.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle)
        {
            detailId = bundle.getInt("id");
            loadWebView(detailId);
            loadDetail();
        }
        else
        {
            String caseId = WebBean.get().id;
            if (!StringUtils.isEmpty(caseId))
            {
                // Parses the string id, so "42" gives case 42.
                detailId = Integer.valueOf(caseId);
                loadWebView(detailId);
                loadDetail();
            }
        }
    }

    private void loadWebView(int id)
    {
        // Runs again on every toNewPage, so the settings, both clients and the bridge object are
        // applied to the same WebView again each time.
        AndroidUtils.setWebViewSetting(binding.webView);
        binding.webView.setWebChromeClient(new MyChormeClient(binding.progressBar));
        //js 交互
        binding.webView.addJavascriptInterface(new JSObject(new JsCallback()), "toMjmhApp");
        binding.webView.setWebViewClient(new MyWebViewClient());
        binding.webView.loadUrl(Constant.toCustomDetail(id + ""));
    }

    /**
     * Bridge callbacks are not called on the UI thread, so anything that touches views is posted
     * with runOnUiThread.
     */
    private class JsCallback extends SimpleJsCallbackListener
    {
        @Override
        public void toNewPage(String html)
        {
            super.toNewPage(html);
            ILog.x(getPageName() + " : js string = " + html);
            // The page sends the new case id as text: "57" gives detailId 57. Only the WebView is
            // reloaded. loadDetail is not called, so detail and the bottom bar keep the earlier
            // case's data.
            detailId = Integer.valueOf(html);
            runOnUiThread(this::reloadWebView);
        }

        private void reloadWebView()
        {
            loadWebView(detailId);
        }

        @Override
        public void imgShareParams(String json)
        {
            super.imgShareParams(json);
            ILog.x(getPageName() + " : js img = " + json);
            Gson gson = new Gson();
            shareBean = gson.fromJson(json, WXShareBean.class);
            // Any link in the page's JSON is replaced by one built from the current detailId and
            // the signed-in member's id.
            shareBean.link = Constant.toCustomDetail(detailId + "", UserInfo.get().member.id);
            runOnUiThread(this::openShareDialog);
        }

        private void openShareDialog()
        {
            showShareDialog();
        }
    }

    private void loadDetail()
    {
        // On success it stores the detail, refreshes the follow button and wires the bottom
        // buttons, in that order. Until then a tap on those buttons does nothing.
        RetrofitOther.getInstance().getHomeCaseDetail(detailId, new MyObserver<CustomDetailBean>()
        {
            @Override
            protected void onSuccess(BaseResponse<CustomDetailBean> response)
            {
                super.onSuccess(response);
                detail = response.getData();
                updateFocusButton();
                bindListeners();
            }
        });
    }

    /**
     * 更新 关注/已关注 按钮
     */
    private void updateFocusButton()
    {
        //1 关注  0 取消
        if (detail.is_collect == 1)
        {
            // An is_collect of 1 means followed. Every other value, 0 included, shows the follow
            // state instead.
            bottomBinding.tvFocus.setText(getString(R.string.focused));
            bottomBinding.tvFocus.setCompoundDrawables(focusedIcon, null, null, null);
        }
        else
        {
            bottomBinding.tvFocus.setText(getString(R.string.focus));
            bottomBinding.tvFocus.setCompoundDrawables(focusIcon, null, null, null);
        }
    }

    private void onFocusClick(View v)
    {
        requestFocus();
    }

    private void bindListeners()
    {
        // May run again if loadDetail succeeds again; setOnClickListener replaces the old
        // listeners.
        bottomBinding.tvFocus.setOnClickListener(this::onFocusClick);
        bottomBinding.tvPrice.setOnClickListener(this::onPriceClick);
        bottomBinding.tvVisit.setOnClickListener(this::onVisitClick);
        // A can_visit above 0 enables the visit button; 0 or a negative value disables it.
        if (detail.can_visit > 0)
        {
            bottomBinding.tvVisit.setEnabled(true);
        }
        else
        {
            bottomBinding.tvVisit.setEnabled(false);
        }
    }

    private void onPriceClick(View v)
    {
        showPriceDialog();
    }

    private void onVisitClick(View v)
    {
        //判断是否需要提示认证
        if (UserInfo.get().member.zhima_auth == 1)
        {
            ToastUtil.showToast(R.string.please_certification);
            showCertificationDialog();
        }
        else
        {
            gotoAppointVisit();
        }
    }

    private void showCertificationDialog()
    {
        if (null == certificationDialog)
        {
            certificationDialog = new TipsDialog(this, getString(R.string.certification),
                    getString(R.string.tips_certification));
            certificationDialog.setButtonTexts(getString(R.string.go_cercifite), getString(R.string.i_look));
            // The confirm button opens certification; the other button just closes the dialog.
            certificationDialog.setOnConfirmListener(this::gotoCertification);
        }
        certificationDialog.show();
    }

    /**
     * 到认证页
     */
    private void gotoCertification()
    {
        launchActivity(CertificationActivity.class);
        // Dismissed after launching, so the prompt is gone when the user comes back.
        certificationDialog.dismiss();
    }

    /**
     * 到预约参观
     */
    private void gotoAppointVisit()
    {
        Bundle bundle = new Bundle();
        // Hands the whole detail to AppointVisitActivity as a Parcelable under key "DetailBean".
        bundle.putParcelable("DetailBean",detail);
        launchActivityWithBundle(AppointVisitActivity.class, bundle);
    }


    /**
     * 关注
     */
    private void requestFocus()
    {
        // The same request is sent to follow and to unfollow. The local flag is flipped only after
        // the server succeeds, without reading the state back. It goes to the case whose detail is
        // held, which the page may have left through toNewPage.
        RetrofitOther.getInstance().getHomeCaseFocus(detail.id, new MyObserver<String>()
        {
            @Override
            protected void onSuccess(BaseResponse<String> response)
            {
                super.onSuccess(response);
                // Flips locally: 1 becomes 0, and any other value becomes 1. The button is then
                // redrawn from the new flag.
                if (detail.is_collect == 1)
                {
                    detail.is_collect = 0;
                }
                else
                {
                    detail.is_collect = 1;
                }
                updateFocusButton();
            }
        });
    }


    /**
     * Built once from the price list held at the first open, then reused.
     */
    private CustomPriceDialog2 priceDialog;

    private void showPriceDialog()
    {
        // A null or empty price list returns without showing anything.
        if (null == detail.price || detail.price.size() <= 0)
        {
            return;
        }

        if (null == priceDialog)
        {
            priceDialog = new CustomPriceDialog2(this, detail.price);
            priceDialog.setOnNextListener(this::onPriceSelected);
        }
        priceDialog.show();
    }

    private void onPriceSelected(CustomDetailBean.PriceBean price, int index)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("price", price);
        // The keys "price", "designer" and "case_id" are the ones CustomPayActivity reads in
        // onResume. The case id is sent as a string.
        bundle.putString("designer", detail.designer_real_name);
        bundle.putString("case_id", detail.id + "");
        launchActivityWithBundle(CustomPayActivity.class, bundle);
    }

    private void showShareDialog()
    {
        if (null == shareDialog)
        {
            // The three listeners are instance fields, so they already exist when this runs.
            shareDialog = new ScreenShareDialog(this, wxFriendListener, wxTimelineListener, saveImageListener);
        }
        shareDialog.show();
        // The bean is bound on every open, so a reused dialog shows the latest share values.
        shareDialog.bindShareBean(shareBean);
    }

    private void onWxFriendClick(View v)
    {
        // The flag must be set before the request, because the permission callback reads it to
        // choose between chat and timeline.
        shareToTimeline = false;
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
    }

    private void onWxTimelineClick(View v)
    {
        shareToTimeline = true;
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
    }

    private void onSaveImageClick(View v)
    {
        // Request code 1 makes requestPermissionsSuccess save to the album instead of sharing.
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
    }

    View.OnClickListener wxFriendListener = this::onWxFriendClick;

    View.OnClickListener wxTimelineListener = this::onWxTimelineClick;

    View.OnClickListener saveImageListener = this::onSaveImageClick;

    @Override
    public void requestPermissionsSuccess(int requestCode)
    {
        switch (requestCode)
        {
            case 0:
                // The screenshot from the share dialog goes to WeChat, to the timeline when
                // shareToTimeline is true and to a chat otherwise.
                WXManager.getInstance(this).shareImage(shareDialog.saveScreenshot(), shareToTimeline);
                break;
            case 1:
                shareDialog.saveToAlbum();
                break;
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode)
    {
        // The same storage-permission toast is shown whichever request code was denied.
        ToastUtil.showToast(R.string.tips_quest_storage_permission_1);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Only the price dialog is closed on stop; the share and certification dialogs are left as
        // they are.
        if (null != priceDialog && priceDialog.isShowing())
        {
            priceDialog.dismiss();
        }
    }
}
