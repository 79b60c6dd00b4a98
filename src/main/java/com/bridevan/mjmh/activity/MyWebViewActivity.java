/*
 * Shows a web page in a WebView and connects it to native sharing. The page comes from intent
 * extras or, when there are none, from the shared WebBean that PushActivity fills. resetPaging
 * reloads the token and the page fields and calls loadPage, which turns the page type into a URL;
 * the same path runs again on onNewIntent. Calls made by page scripts on the "toMjmhApp" object
 * arrive in JsCallback, which parses share data into shareBean and opens a link-share or an
 * image-share dialog on the UI thread. Image share and save first go through a storage permission
 * request whose code, 0 or 1, selects the action.
 */
package com.bridevan.mjmh.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.ShareActivity;
import com.bridevan.mjmh.base.activity.BaseDetailActivity;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.WXShareBean;
import com.bridevan.mjmh.bean.WebBean;
import com.bridevan.mjmh.http.js.JSObject;
import com.bridevan.mjmh.http.js.SimpleJsCallbackListener;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.MyChormeClient;
import com.bridevan.mjmh.utils.MyWebViewClient;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.utils.permission.PermissionHelper;
import com.bridevan.mjmh.utils.permission.PermissionInterface;
import com.bridevan.mjmh.views.dialog.ScreenShareDialog;
import com.bridevan.mjmh.views.dialog.WxShareDialog;

public class MyWebViewActivity extends BaseDetailActivity implements PermissionInterface {

    private String pageUrl;
    private String pageTitle;
    private String pageId;
    private String pageType;
    private PermissionHelper permissionHelper;

    /**
     * These listeners are created once per activity and passed to the dialogs when they are first
     * built.
     */
    View.OnClickListener imageFriendClickListener = view -> onImageFriendClick(view);
    View.OnClickListener imageTimelineClickListener = view -> onImageTimelineClick(view);
    View.OnClickListener imageSaveClickListener = view -> onImageSaveClick(view);
    View.OnClickListener linkTimelineClickListener = view -> onLinkTimelineClick(view);
    View.OnClickListener linkFriendClickListener = view -> onLinkFriendClick(view);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this, this);
        initWebView();
        resetPaging();
    }


    private void initWebView() {
        AndroidUtils.setWebViewSetting(binding.webView);
        binding.webView.setWebChromeClient(new MyChormeClient(binding.progressBar));
        // Scripts reach JsCallback through this name. Those calls arrive off the UI thread, which
        // is why JsCallback uses runOnUiThread before touching views.
        binding.webView.addJavascriptInterface(new JSObject(new JsCallback()), "toMjmhApp");
        binding.webView.setWebViewClient(new MyWebViewClient());
    }


    @Override
    protected void resetPaging() {
        super.resetPaging();
        String token = AndroidUtils.getSharedPreferencesString("token");
        ILog.x(getPageName() + " : token loaded");
        // The saved token is copied into Constant.TOKEN on every reset, including resets triggered
        // by onNewIntent.
        Constant.TOKEN = token;
        Bundle extras = getIntent().getExtras();
        // Extras take precedence: if any extras exist, all four fields come from them, each
        // defaulting to an empty string. WebBean is used only when the intent has no extras at
        // all.
        if (null != extras) {
            pageId = extras.getString("id", "");
            pageType = extras.getString("type", "");
            pageTitle = extras.getString("title", "");
            pageUrl = extras.getString("url", "");
            loadPage(pageId);
        } else {
            pageId = WebBean.get().id;
            pageType = WebBean.get().type;
            pageTitle = WebBean.get().title;
            pageUrl = WebBean.get().url;
            ILog.x("WebBean" + WebBean.get().toString());
            loadPage(pageId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because resetPaging reads getIntent(); without it the previous
        // intent's extras would be loaded again.
        setIntent(intent);
        resetPaging();
    }

    /**
     * 加载页面
     */
    private void loadPage(String pageId) {
        // The pageId argument is used only for info and video URLs. For the "no" type pageUrl is
        // kept as given. For "integral" both id and url are ignored and a right toolbar label is
        // shown. Any other type, including an empty one, has pageUrl passed through
        // Constant.toSimpleAddUrl.
        if (!StringUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        } else {
            setTitle(getString(R.string.detail));
        }
        binding.webView.setVisibility(View.VISIBLE);
        // Ensures the switch below always gets a non-null string; an empty type falls to the
        // default branch.
        if (StringUtils.isEmpty(pageType)) {
            pageType = "";
        }
        switch (pageType) {
            case "info":
                setStatusBarVisible(true);
                // pageUrl is overwritten, so a later call with a new id under the same type builds
                // a fresh URL from that id.
                pageUrl = Constant.toInfoDetail(pageId);

                break;
            case "video":
                // Video pages hide the status bar; every other branch except "integral" shows it.
                setStatusBarVisible(false);
                pageUrl = Constant.toVideoDetail(pageId);

                break;
            case "no":
                setStatusBarVisible(true);
                break;
            case "integral":
                StatusBarUtils.setStatusTextColor(this, true);
                setStatusBarColor(R.color.white);
                toolbarBinding.tvRight.setVisibility(View.VISIBLE);
                toolbarBinding.tvRight.setText("排行榜");
                pageUrl = Constant.toTopIntegral();
                break;
            default:
                setStatusBarVisible(true);
                pageUrl = Constant.toSimpleAddUrl(pageUrl);
                break;
        }
        ILog.x(getPageName() + " : url = " + pageUrl);
        binding.webView.loadUrl(pageUrl);
    }

    /**
     * Built on first use and then reused for every later image share.
     */
    private ScreenShareDialog shareImageDialog;
    /**
     * Records which image button was pressed so the permission callback knows where to send the
     * image.
     */
    private boolean shareToTimeline = false;

    private void showShareImageDialog() {
        if (null == shareImageDialog) {
            shareImageDialog = new ScreenShareDialog(this, imageFriendClickListener, imageTimelineClickListener, imageSaveClickListener);
        }
        shareImageDialog.show();
        // The bean is bound on every show, so a reused dialog always reflects the latest
        // shareBean.
        shareImageDialog.bindShareBean(shareBean);
    }

    private void onImageFriendClick(View view) {
        shareToTimeline = false;
        // Request code 0 means share; the destination waits in shareToTimeline until the
        // permission result arrives.
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
    }

    private void onImageTimelineClick(View view) {
        shareToTimeline = true;
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
    }

    private void onImageSaveClick(View view) {
        // Request code 1 means save to the album instead of sharing.
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        switch (requestCode) {
            case 0:
                WXManager.getInstance(this).shareImage(shareImageDialog.saveScreenshot(), shareToTimeline);
                break;
            case 1:
                shareImageDialog.saveToAlbum();
                break;
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        ToastUtil.showToast(R.string.tips_quest_storage_permission_1);
    }

    private WxShareDialog shareLinkDialog;

    private void showShareLinkDialog() {
        if (null == shareLinkDialog) {
            shareLinkDialog = new WxShareDialog(this, linkTimelineClickListener, linkFriendClickListener);
        }
        shareLinkDialog.show();
    }

    private void onLinkTimelineClick(View view) {
        // The timeline button passes false to sharedUrl, whereas shareImage takes true for the
        // timeline, so the two flags follow different conventions.
        WXManager.getInstance(this).sharedUrl(shareBean, false);
    }

    private void onLinkFriendClick(View view) {
        WXManager.getInstance(this).sharedUrl(shareBean, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the link dialog is dismissed when the activity stops; the image dialog is left as
        // it is.
        if (null != shareLinkDialog && shareLinkDialog.isShowing()) {
            shareLinkDialog.dismiss();
        }
    }

    /**
     * Set by the script callbacks and read by both dialogs. It stays null until the page first
     * sends share parameters.
     */
    private WXShareBean shareBean;

    private class JsCallback extends SimpleJsCallbackListener {

        @Override
        public void wxShareParams(String s) {
            super.wxShareParams(s);
            ILog.x(getPageName() + " : js s = " + s);
            Gson gson = new Gson();
            // Each call replaces any earlier shareBean with the JSON sent by the page.
            shareBean = gson.fromJson(s, WXShareBean.class);
            runOnUiThread(() -> showShareLinkDialog());
        }

        @Override
        public void toNewPage(String s) {
            super.toNewPage(s);
            ILog.x(getPageName() + " : js string = " + s);
            // Only the id changes while pageType keeps its current value, so the new id is turned
            // into a URL by the current type's rule; for example, an info page opens another info
            // detail.
            pageId = s;
            runOnUiThread(() -> loadPendingPage());
        }

        private void loadPendingPage() {
            loadPage(pageId);
        }

        @Override
        public void toShareCase() {
            super.toShareCase();
            ILog.x(getPageName() + " toShareCase ");
            launchActivity(ShareActivity.class);
            // The web page finishes after launching the share screen, so back does not return to
            // it.
            finish();
        }

        @Override
        public void toVideoFull() {
            super.toVideoFull();
            ILog.x(getPageName() + " toVideoFull ");

        }

        @Override
        public void imgShareParams(String s) {
            super.imgShareParams(s);
            ILog.x(getPageName() + " : js img = " + s);
            Gson gson = new Gson();
            shareBean = gson.fromJson(s, WXShareBean.class);
            // For info and video pages, the page's link is replaced by one built from the page id
            // and the current member id; other types keep the link as sent.
            switch (pageType) {
                case "info":
                    shareBean.link = Constant.toInfoDetail(pageId, UserInfo.get().member.id);
                    break;
                case "video":
                    shareBean.link = Constant.toVideoDetail(pageId, UserInfo.get().member.id);
                    break;
                default:
                    break;
            }
            // Showing the dialog must happen on the UI thread.
            runOnUiThread(() -> showImageDialogOnUi(MyWebViewActivity.this));
        }

        private void showImageDialogOnUi(MyWebViewActivity myWebViewActivity) {
            myWebViewActivity.showShareImageDialog();
        }
    }
}
