/*
 * Shows one activity's detail as a web page in a WebView, with a native bottom bar for follow,
 * sign-up and phone. The activity id comes from the intent's "id" extra, or from WebBean.get().id
 * when there are no extras. That id drives both the page URL and the detail request. The page
 * talks back through a JavaScript bridge: the schedule it reports feeds the price request and the
 * order description, and the share data it sends feeds a screenshot share dialog. Storage
 * permission is requested before sharing or saving, and the request code decides which of the two
 * runs when permission is granted. A chosen price and quantity are handed to ActivePayActivity.
 */
package com.bridevan.mjmh.activity.main;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.BaseDetailActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.WXShareBean;
import com.bridevan.mjmh.bean.WebBean;
import com.bridevan.mjmh.bean.main.ActiveDetailBean;
import com.bridevan.mjmh.bean.main.ActivePriceBean;
import com.bridevan.mjmh.bean.main.ActiveScheduleBean;
import com.bridevan.mjmh.binding.ActiveDetailBottomBinding;
import com.bridevan.mjmh.http.factory.RetrofitMain;
import com.bridevan.mjmh.http.js.JSObject;
import com.bridevan.mjmh.http.js.SimpleJsCallbackListener;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.AppUtil;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.MyChormeClient;
import com.bridevan.mjmh.utils.MyWebViewClient;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.utils.permission.PermissionHelper;
import com.bridevan.mjmh.utils.permission.PermissionInterface;
import com.bridevan.mjmh.views.dialog.CustomPriceDialog;
import com.bridevan.mjmh.views.dialog.ScreenShareDialog;

import java.util.List;

/**
 * <p>活动专栏 详情
 */
public class ActiveDetailActivity extends BaseDetailActivity implements PermissionInterface {
    /**
     * Created with no parent in onInitView and then added to the base layout's bottomContainer;
     * every bottom-bar view is reached through it.
     */
    private ActiveDetailBottomBinding bottomBinding;
    private List<ActivePriceBean.DataBean> priceList;
    private String activeId;
    /**
     * Drawn left of the follow text, with their bounds set once in initTitleAndIcons.
     */
    private Drawable focusIcon, focusedIcon;
    /**
     * Stays null until the detail request succeeds, and both the price tap and the follow tap
     * check for that; toggleFocus later changes collect_state in place.
     */
    private ActiveDetailBean activeDetail;
    private CustomPriceDialog priceDialog;
    /**
     * Set by the page through ActiveJsListener.toActiveDate; until then it holds the int default
     * 0, which is what a price request would send.
     */
    private int scheduleId;
    /**
     * Month-day range of the picked schedule, built in toActiveDate and put into the order
     * description.
     */
    private String scheduleDesc;
    private ScreenShareDialog shareDialog;
    private WXShareBean shareBean;
    private PermissionHelper permissionHelper;
    /**
     * Set by the friend or timeline tap and read only when storage permission is granted, to
     * choose the WeChat share target.
     */
    private boolean shareToTimeline = false;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this, this);
        // bottomBinding must already be inflated by onInitView here, because both calls below use it.
        resetPaging();
        initTitleAndIcons();
    }

    @Override protected void onInitView() {
        // The bottom bar is inflated without a parent and attached by addView, so its layout
        // params come from bottomContainer.
        super.onInitView();
        bottomBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_active_detail_bottom, null, false);
        binding.bottomContainer.addView(bottomBinding.getRoot());
    }

    private void initTitleAndIcons() {
        setTitle(getString(R.string.active_detail));
        focusIcon = getResources().getDrawable(R.drawable.icon_focus);
        focusedIcon = getResources().getDrawable(R.drawable.icon_focused);
        // setCompoundDrawables draws a drawable within its own bounds, so without these calls the
        // icons would have empty bounds and not show.
        focusIcon.setBounds(0, 0, focusIcon.getMinimumWidth(), focusIcon.getMinimumHeight());
        focusedIcon.setBounds(0, 0, focusedIcon.getMinimumWidth(), focusedIcon.getMinimumHeight());
        // Fixes the bottom bar at full width and 50dp high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtils.dp2px(50));
        bottomBinding.bottomBar.setLayoutParams(params);
    }

    @Override protected void resetPaging() {
        super.resetPaging();
        // Both branches run the same three steps; only the source of activeId differs. Calling
        // this again reloads the page and the detail, and rebinding just replaces the click
        // listeners.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activeId = bundle.getString("id");
            initWebView();
            loadActiveDetail();
            bindClickListeners();
        } else {
            activeId = WebBean.get().id;
            initWebView();
            loadActiveDetail();
            bindClickListeners();
        }
    }

    private void initWebView() {
        AndroidUtils.setWebViewSetting(binding.webView);
        binding.webView.setWebChromeClient(new MyChormeClient(binding.progressBar));
        // Calls from the page's "toMjmhApp" object arrive in ActiveJsListener via JSObject.
        binding.webView.addJavascriptInterface(new JSObject(new ActiveJsListener()), "toMjmhApp");
        binding.webView.setWebViewClient(new MyWebViewClient());
        // The page URL and the detail request are both built from the same activeId.
        binding.webView.loadUrl(Constant.toActiveDetail("" + activeId));
    }

    /**
     * 获取活动报价
     */
    private void loadActivePrices() {
        // Prices are fetched for the chosen schedule (scheduleId), so the user must have picked
        // one in the page first. Each tap fetches again and reopens the dialog. Until the detail
        // has arrived a tap does nothing, as the order description needs its title.
        if (activeDetail == null) return;
        RetrofitMain.getInstance().getActivePrices("" + scheduleId, new MyObserver<ActivePriceBean>() {
            @Override protected void onSuccess(BaseResponse<ActivePriceBean> response) {
                if (priceList != null && priceList.size() > 0) priceList.clear();
                // The new list replaces the old one; showPriceDialog then shows nothing if it is
                // empty.
                priceList = response.getData().data;
                showPriceDialog();
            }
        });
    }

    /**
     * 加载活动详情
     */
    private void loadActiveDetail() {
        RetrofitMain.getInstance().getActiveDetail(activeId, new MyObserver<ActiveDetailBean>() {
            @Override protected void onSuccess(BaseResponse<ActiveDetailBean> response) {
                activeDetail = response.getData();
                // The bottom bar shows the follow and sign-up state only once the detail arrives.
                refreshFocusState();
            }
        });
    }

    /**
     * A collect_state of 2 shows the "follow" text and icon, and any other value shows "followed".
     * An apply_enable of 2 disables the apply button, and any other value enables it. For example,
     * collect_state 1 with apply_enable 2 shows "followed" and a disabled button.
     */
    private void refreshFocusState() {
        if (activeDetail.collect_state == 2) {
            bottomBinding.focusText.setText(getString(R.string.focus));
            bottomBinding.focusText.setCompoundDrawables(focusIcon, null, null, null);
        } else {
            bottomBinding.focusText.setText(getString(R.string.focused));
            bottomBinding.focusText.setCompoundDrawables(focusedIcon, null, null, null);
        }

        if (activeDetail.apply_enable == 2) {
            bottomBinding.applyButton.setEnabled(false);
        } else {
            bottomBinding.applyButton.setEnabled(true);
        }
    }

    private void bindClickListeners() {
        // The phone button does not depend on the detail; the other two do nothing until it has
        // loaded.
        bottomBinding.focusButton.setOnClickListener(this::onFocusClicked);
        bottomBinding.applyButton.setOnClickListener(this::onPriceClicked);
        bottomBinding.phoneButton.setOnClickListener(this::onPhoneClicked);
    }

    //region 点击报价
    private void onPriceClicked(View v) {
        loadActivePrices();
    }
    //endregion

    //region 点击拔号
    private void onPhoneClicked(View v) {
        callCompany();
    }
    //endregion

    private void onFocusClicked(View v) {
        toggleFocus();
    }

    private void toggleFocus() {
        // After a successful call the state is flipped locally instead of reloading the detail.
        // Any value other than 2 becomes 2. Until the detail has arrived the state is unknown, so
        // a tap does nothing.
        if (activeDetail == null) return;
        RetrofitMain.getInstance().getActiveFocus(activeId, new MyObserver<String>() {
            @Override protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                if (activeDetail.collect_state == 2)
                    activeDetail.collect_state = 1;
                else
                    activeDetail.collect_state = 2;
                refreshFocusState();
            }
        });
    }

    /**
     * 打开报价
     */
    private void showPriceDialog() {

        // The order description is the title followed by the schedule range in parentheses: title
        // T and range R give "T(R)".
        String describe = activeDetail.title + "(" + scheduleDesc + ")";
        // A missing or empty price list opens no dialog.
        if (priceList == null || priceList.size() <= 0) return;
        ILog.x(getPageName() + " : priceList = " + priceList.size());
        // The dialog is created once and reused. The listener is set again on each show so that it
        // captures the current description.
        if (priceDialog == null) {
            priceDialog = new CustomPriceDialog(this);
        }
        priceDialog.setOnNextListener((price, num) -> goToPay(describe, price, num));
        priceDialog.show();
        priceDialog.setData(priceList);
    }

    /**
     * ActivePayActivity reads back the "price", "describe" and "num" keys, so the names must match
     * on both sides.
     */
    private void goToPay(String describe, ActivePriceBean.DataBean price, int num) {
        Bundle b = new Bundle();
        b.putParcelable("price", price);
        b.putString("describe", describe);
        b.putInt("num", num);
        launchActivityWithBundle(ActivePayActivity.class, b);
    }

    /**
     * Receives the page's JavaScript calls. These run on a WebView thread, not the main thread,
     * which is why anything that touches UI is posted with runOnUiThread.
     */
    private class ActiveJsListener extends SimpleJsCallbackListener {
        @Override public void toActiveDate(String s) {
            super.toActiveDate(s);
            ILog.x(getPageName() + " : js s = " + s);
            Gson gson = new Gson();
            // The schedule JSON gives the id used for prices and the start and end times used for
            // the description.
            ActiveScheduleBean bean = gson.fromJson(s, ActiveScheduleBean.class);
            scheduleId = bean.id;
            StringBuilder builder = new StringBuilder();
            builder.append(StringUtils.extractMonthAndDay(bean.start_time));
            builder.append("～").append(StringUtils.extractMonthAndDay(bean.end_time));
            // Joins the two dates with "～" and turns every "-" into "/". If the two dates come out
            // as "03-01" and "03-05", the result is "03/01～03/05".
            scheduleDesc = builder.toString().replaceAll("-", "\\/");
        }

        @Override public void toNewPage(String s) {
            super.toNewPage(s);
            ILog.x(getPageName() + " : js string = " + s);
        }

        @Override public void imgShareParams(String img) {
            super.imgShareParams(img);
            ILog.x(getPageName() + " : js img = " + img);
            Gson gson = new Gson();
            shareBean = gson.fromJson(img, WXShareBean.class);
            // Whatever link the page sent is replaced by the detail URL built from the activity id
            // and the current member id.
            shareBean.link = Constant.toActiveDetail(activeId, UserInfo.get().member.id);
            // The dialog must be shown on the main thread, since this callback runs on the
            // WebView's thread.
            runOnUiThread(() -> openShareDialog(ActiveDetailActivity.this));
        }

        private void openShareDialog(ActiveDetailActivity activity) {
            activity.showShareDialog();
        }
    }

    //region 分享
    private void showShareDialog() {
        // The dialog is built once with the three listener fields. Those fields are set by
        // instance initializers at construction, so they are already non-null here. The newest
        // share bean is bound on every show.
        if (shareDialog == null)
            shareDialog = new ScreenShareDialog(this, friendShareListener, timelineShareListener, saveImageListener);
        shareDialog.show();
        shareDialog.bindShareBean(shareBean);
    }

    private void onFriendShareClicked(View v) {
        shareToTimeline = false;
        // Request code 0 means share; shareToTimeline, set just above, picks the target when
        // permission is granted.
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
    }

    private void onTimelineShareClicked(View v) {
        shareToTimeline = true;
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
    }

    private void onSaveImageClicked(View v) {
        // Request code 1 means save the image to the album.
        permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
    }

    View.OnClickListener friendShareListener = this::onFriendShareClicked;
    View.OnClickListener timelineShareListener = this::onTimelineShareClicked;
    View.OnClickListener saveImageListener = this::onSaveImageClicked;

    /**
     * Code 0 shares the dialog's screenshot through WeChat to a friend or the timeline, depending
     * on shareToTimeline; code 1 saves it to the album.
     */
    @Override public void requestPermissionsSuccess(int what) {
        switch (what) {
            case 0:
                WXManager.getInstance(this).shareImage(shareDialog.saveScreenshot(), shareToTimeline);
                break;
            case 1:
                shareDialog.saveToAlbum();
                break;
        }
    }

    @Override public void requestPermissionsFail(int what) {
        // The same storage-permission toast is shown whether the share or the save was refused.
        ToastUtil.showToast(R.string.tips_quest_storage_permission_1);
    }
    //endregion

    @Override protected void onStop() {
        super.onStop();
        // The price dialog is only dismissed here, not released, so the next price tap reuses it.
        if (priceDialog != null) priceDialog.dismiss();
    }

    private void callCompany() {
        AppUtil.toCallPhone(this, getString(R.string.company_telephone), false);
    }

}
