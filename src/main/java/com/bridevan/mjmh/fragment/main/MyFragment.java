/*
 * Profile screen that shows the signed-in member's name, phone and portrait, plus four collect and
 * apply counts, and links to the account screens. Views are sized and wired once when the activity
 * exists. Every onResume asks RetrofitCommon for the user info and RetrofitMy for the counts. A
 * valid user response with a stored token is cached in UserInfo and drives resetState, which fills
 * the header views; otherwise the app closes every activity and restarts at WXLoginActivity.
 */
package com.bridevan.mjmh.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.WXLoginActivity;
import com.bridevan.mjmh.activity.my.AboutWeActivity;
import com.bridevan.mjmh.activity.my.ActiveFocusActivity;
import com.bridevan.mjmh.activity.my.ActiveRegisterActivity;
import com.bridevan.mjmh.activity.my.CertificationActivity;
import com.bridevan.mjmh.activity.my.FeedbackAgreeActivity;
import com.bridevan.mjmh.activity.my.HouseAppointmentActivity;
import com.bridevan.mjmh.activity.my.HouseFocusActivity;
import com.bridevan.mjmh.activity.my.MyAppointActivity;
import com.bridevan.mjmh.activity.my.MyCouponActivity;
import com.bridevan.mjmh.activity.my.MyIntegralActivity;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.activity.my.SettingActivity;
import com.bridevan.mjmh.activity.my.ShareActivity;
import com.bridevan.mjmh.activity.my.ShoppingCartActivity;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.my.MyCollectBean;
import com.bridevan.mjmh.binding.FragmentMyBinding;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AppUtil;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.dialog.CallPhoneDialog;
import com.umeng.analytics.MobclickAgent;

public class MyFragment extends NoTitleFragment<FragmentMyBinding> {

    /**
     * Created on first use by showServiceDialog and reused afterwards.
     */
    private CallPhoneDialog serviceDialog;

    @Override
    public int getLayoutId() {
        ILog.x(getPageName() + " : setContent ");
        return R.layout.fragment_my;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ILog.x(getPageName() + " : tag = " + getTag());
        ILog.x(getPageName() + " : onActivityCreated ");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        ILog.x(getPageName() + " : onResume ");
        // Both requests run on every resume, so the header and the counts refresh whenever the
        // user comes back to this screen.
        loadUserInfo();
        loadCollectCounts();
    }

    private void initViews() {
        setCustomBarBackground(R.color.main_green);
        resizeBanner();
        bindClickListeners();
    }

    private void resizeBanner() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Header height is the screen width divided by 2.25, so 1080 px gives 480 px. The params
        // are LinearLayout ones, matching a LinearLayout parent.
        int height = (int) (width / 2.25);
        ILog.x(getPageName() + " : width = " + width + " height = " + height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        contentBinding.header.setLayoutParams(params);
    }

    private void bindClickListeners() {
        // The name view acts as the login link; resetState disables it once a nickname is known,
        // so only users without one can tap it.
        contentBinding.nickName.setOnClickListener(this::onLoginClick);

        contentBinding.myAppoint.setOnClickListener(this::onAppointClick);
        contentBinding.share.setOnClickListener(this::onShareClick);
        contentBinding.setting.setOnClickListener(this::onSettingClick);

        // focusActive and activeFocus are two different views that open the same
        // ActiveFocusActivity.
        contentBinding.focusActive.setOnClickListener(this::onFocusActiveClick);
        contentBinding.registerActive.setOnClickListener(this::onRegisterActiveClick);

        contentBinding.activeFocus.setOnClickListener(this::onActiveFocusClick);
        contentBinding.houseFocus.setOnClickListener(this::onHouseFocusClick);
        contentBinding.houseAppointment.setOnClickListener(this::onHouseAppointmentClick);

        contentBinding.myOrder.setOnClickListener(this::onOrdersClick);
        contentBinding.shoppingCart.setOnClickListener(this::onCartClick);
        contentBinding.myIntegral.setOnClickListener(this::onIntegralClick);
        contentBinding.myCoupon.setOnClickListener(this::onCouponClick);

        contentBinding.certification.setOnClickListener(this::onCertificationClick);
        contentBinding.feedback.setOnClickListener(this::onFeedbackClick);
        contentBinding.aboutWe.setOnClickListener(this::onAboutClick);
        contentBinding.customerService.setOnClickListener(this::onServiceClick);
    }

    private void onLoginClick(View view) {
            // Starts the login screen and finishes the host activity, so back navigation cannot
            // return to this screen.
            openActivity(WXLoginActivity.class);
            getActivity().finish();
    }

    private void onAppointClick(View view) {
        openActivity(MyAppointActivity.class);
    }

    private void onShareClick(View view) {
        openActivity(ShareActivity.class);
    }

    private void onSettingClick(View view) {
        openActivity(SettingActivity.class);
    }

    private void onFocusActiveClick(View view) {
        openActivity(ActiveFocusActivity.class);
    }

    private void onRegisterActiveClick(View view) {
        openActivity(ActiveRegisterActivity.class);
    }

    private void onActiveFocusClick(View view) {
        openActivity(ActiveFocusActivity.class);
    }

    private void onHouseFocusClick(View view) {
        openActivity(HouseFocusActivity.class);
    }

    private void onHouseAppointmentClick(View view) {
        openActivity(HouseAppointmentActivity.class);
    }

    private void onOrdersClick(View view) {
        Bundle bundle = new Bundle();
        // Opens the orders screen on tab 0.
        bundle.putInt("tab", 0);
        openActivity(MyOrderActivity.class, bundle);
    }

    private void onCartClick(View view) {
        openActivity(ShoppingCartActivity.class);
    }

    private void onIntegralClick(View view) {
        openActivity(MyIntegralActivity.class);
    }

    private void onCouponClick(View view) {
        openActivity(MyCouponActivity.class);
    }

    private void onCertificationClick(View view) {
        openActivity(CertificationActivity.class);
    }

    private void onFeedbackClick(View view) {
        openActivity(FeedbackAgreeActivity.class);
    }

    private void onAboutClick(View view) {
        openActivity(AboutWeActivity.class);
    }

    private void onServiceClick(View view) {
        showServiceDialog();
    }

    private void showServiceDialog() {
        // Built once with dialogClickListener and reused; tapping outside it closes it.
        if (serviceDialog == null) {
            serviceDialog = new CallPhoneDialog(getActivity(), dialogClickListener);
            serviceDialog.setCanceledOnTouchOutside(true);
        }
        serviceDialog.show();
    }

    /**
     * A field initializer, so the listener exists before any dialog is created; it routes the
     * dialog's click to onCallServiceClick.
     */
    View.OnClickListener dialogClickListener = this::onCallServiceClick;

    private void onCallServiceClick(View view) {
        // Closes the dialog first, then dials the number from the contact_service string resource
        // through AppUtil.
        serviceDialog.dismiss();
        AppUtil.toCallPhone(getActivity(), getString(R.string.contact_service), false);
    }

    /**
     * Fills the header from the cached UserInfo. With a member present, a non-empty nickname is
     * shown and locks the name view, while an empty one shows the login prompt and enables it.
     * Phone falls back to empty text and the portrait to the default head. Without a member, only
     * the name text and head image are reset, leaving the phone text and the name view's enabled
     * state as they were.
     */
    @Override
    protected void resetState() {
        if (UserInfo.get() != null && UserInfo.get().member != null) {
            if (!StringUtils.isEmpty(UserInfo.get().getMember().nick_name)) {
                contentBinding.nickName.setEnabled(false);
                contentBinding.nickName.setText(UserInfo.get().getMember().nick_name);
            } else {
                contentBinding.nickName.setEnabled(true);
                contentBinding.nickName.setText("（点击登录）");
            }

            if (!StringUtils.isEmpty(UserInfo.get().getMember().getTel())) {
                contentBinding.tel.setText(UserInfo.get().getMember().getTel());
            } else {
                contentBinding.tel.setText("");
            }

            if (!StringUtils.isEmpty(UserInfo.get().getMember().getPortrait())) {
                // Passes the default head drawable along with the portrait URL to GlideUtil.
                GlideUtil.loadImage(this, UserInfo.get().getMember().getPortrait(), R.drawable.icon_default_head,
                        contentBinding.headImage);
            } else {
                contentBinding.headImage.setImageResource(R.drawable.icon_default_head);
            }
        } else {
            contentBinding.nickName.setText("（点击登录）");
            contentBinding.headImage.setImageResource(R.drawable.icon_default_head);
        }
    }

    private void loadCollectCounts() {
        RetrofitMy.getInstance().getMyCollect(new MyObserver<MyCollectBean>() {
            @Override
            protected void onSuccess(BaseResponse<MyCollectBean> baseResponse) {
                // Each count is turned into a string and put into the bracket string resource's
                // format. The four results fill the collect and apply counters for activities and
                // houses.
                String activity = String.format(getString(R.string.bracket), "" + baseResponse.getData().collect_activity);
                String appActivity = String.format(getString(R.string.bracket), "" + baseResponse.getData().apply_activity);
                String house = String.format(getString(R.string.bracket), "" + baseResponse.getData().collect_houses);
                String appHouse = String.format(getString(R.string.bracket), "" + baseResponse.getData().apply_houses);
                contentBinding.collectActivityCount.setText(activity);
                contentBinding.applyActivityCount.setText(appActivity);
                contentBinding.collectHousesCount.setText(house);
                contentBinding.applyHousesCount.setText(appHouse);
            }
        });
    }

    private void loadUserInfo() {
        RetrofitCommon.getInstance().getUserInfo(new MyObserver<UserInfo>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfo> baseResponse) {
                // A response counts as valid only when it carries data and a member and
                // Constant.TOKEN is non-empty; any missing piece sends the user back to log in.
                if (baseResponse.data != null && baseResponse.data.member != null && !StringUtils.isEmpty(Constant.TOKEN)) {
                    //把用户信息缓存
                    UserInfo.setUserInfo(baseResponse.getData());
                    // Signs the member id into Umeng analytics before the views are refreshed.
                    MobclickAgent.onProfileSignIn("" + baseResponse.data.member.id);
                    resetState();
                } else {
                    ToastUtil.showToast("请重新登录");
                    // Every activity is closed first, then login is started from the application
                    // context. That needs FLAG_ACTIVITY_NEW_TASK because there is no activity to
                    // start it from.
                    App.finishAllActivity();
                    Intent intent = new Intent(App.getInstance(), WXLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().startActivity(intent);
                }
            }
        });
    }
}
