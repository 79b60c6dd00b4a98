/*
 * Shows one rental listing. The id comes from intent extras ("id" plus an optional "cover" URL) or
 * else from WebBean; the listing detail then loads over the network and the listing's web page
 * loads in a WebView. The detail drives the follow button and a two-entry price list; tapping book
 * opens a dialog of those prices, and choosing one either asks for certification or opens one of
 * two payment screens with the detail and cover URL. Follow taps send a toggle request and flip
 * is_collect once it succeeds.
 */
package com.bridevan.mjmh.activity.house;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.CertificationActivity;
import com.bridevan.mjmh.base.activity.BaseDetailActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.WebBean;
import com.bridevan.mjmh.bean.house.RentHouseDetailBean;
import com.bridevan.mjmh.bean.house.RentPriceBean;
import com.bridevan.mjmh.binding.LayoutNewHouseDetailBottomBinding;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.MyChormeClient;
import com.bridevan.mjmh.utils.MyWebViewClient;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.dialog.RentPriceDialog;
import com.bridevan.mjmh.views.dialog.TipsDialog;

import java.util.ArrayList;

//租房详情
public class RentHouseDetailActivity extends BaseDetailActivity {

    private LayoutNewHouseDetailBottomBinding bottomBinding;

    private int houseId;
    private Drawable focusIcon, focusedIcon;
    private String coverUrl;

    private RentHouseDetailBean detail;

    private RentPriceDialog priceDialog;
    private ArrayList<RentPriceBean> priceList;
    private TipsDialog certDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateFocusState uses the icons set in initTitleAndIcons.
        initData();
        initTitleAndIcons();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The bottom bar is inflated into bottomContainer and given the full width and a height of
        // 50 dp.
        bottomBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_new_house_detail_bottom, null, false);
        binding.bottomContainer.addView(bottomBinding.getRoot());
        bottomBinding.bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(50)));
    }

    private void initTitleAndIcons() {
        setTitle(getString(R.string.rent_house_detail));
        focusIcon = getResources().getDrawable(R.drawable.icon_focus);
        focusedIcon = getResources().getDrawable(R.drawable.icon_focused);
        focusIcon.setBounds(0, 0, focusIcon.getMinimumWidth(), focusIcon.getMinimumHeight());
        focusedIcon.setBounds(0, 0, focusedIcon.getMinimumWidth(), focusedIcon.getMinimumHeight());
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Without extras the id comes from WebBean, and an empty id loads nothing.
        if (bundle != null) {
            // getInt returns 0 when the bundle has no "id" key.
            houseId = bundle.getInt("id");
            coverUrl = bundle.getString("cover");
            loadDetail();
            bindClicks();
            loadWebView();
        } else if (!StringUtils.isEmpty(WebBean.get().id)) {
            houseId = Integer.valueOf(WebBean.get().id);
            loadDetail();
            bindClicks();
            loadWebView();
        }
    }

    private void loadWebView() {
        AndroidUtils.setWebViewSetting(binding.webView);
        binding.webView.setWebChromeClient(new MyChormeClient(binding.progressBar));
        binding.webView.setWebViewClient(new MyWebViewClient());
        // The page address is built from houseId as text by Constant.toRentHouseDetail.
        binding.webView.loadUrl(Constant.toRentHouseDetail(houseId + ""));
    }

    private void loadDetail() {
        RetrofitOther.getInstance().getRentAndSecondDetail(houseId, new MyObserver<RentHouseDetailBean>() {
            @Override
            protected void onSuccess(BaseResponse<RentHouseDetailBean> response) {
                // The detail is kept for the follow toggle and the payment screens as well as for
                // the two calls below.
                detail = response.getData();
                updateFocusState();
                buildPriceList();
            }
        });
    }

    private void buildPriceList(){
        // A new list is built on each detail load, while an existing price dialog keeps the list
        // it was created with.
        if(priceList!=null&&priceList.size()>0){
            priceList.clear();
        }
        priceList = new ArrayList<>();
        // Entry 0 carries the key "down_payment" and entry 1 "rental"; onPriceItemClick chooses
        // the payment screen by that key.
        RentPriceBean downPaymentPrice = new RentPriceBean(detail.down_payment, "立即预订 独占房源信息", "down_payment");
        RentPriceBean rentalPrice = new RentPriceBean(detail.rental, "立即支付押金 在线租房签合同", "rental");
        priceList.add(0, downPaymentPrice);
        priceList.add(1,rentalPrice);
    }


    private void updateFocusState() {
        // is_collect 2 shows the follow text and icon; any other value, such as 1, shows the
        // followed text and icon.
        if (detail.is_collect == 2) {
            bottomBinding.tvFocus.setText(getString(R.string.focus));
            bottomBinding.tvFocus.setCompoundDrawables(focusIcon, null, null, null);
        } else {
            bottomBinding.tvFocus.setText(getString(R.string.focused));
            bottomBinding.tvFocus.setCompoundDrawables(focusedIcon, null, null, null);
        }
    }

    private void onFocusClick(View view) {
        toggleFocus();
    }

    private void bindClicks() {
        bottomBinding.tvFocus.setOnClickListener(view -> onFocusClick(view));
        bottomBinding.tvBook.setOnClickListener(view -> onPriceButtonClick(view));
    }

    private void onPriceButtonClick(View view) {
        showPriceDialog();
    }

    private void toggleFocus() {
        // The same request follows and unfollows. The local flag flips only after the request
        // succeeds, so a tap before the detail has loaded does nothing.
        if (detail == null) {
            return;
        }
        RetrofitOther.getInstance().getRentHouseFocus(houseId, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                // 2 becomes 1 and any other value becomes 2, then the button is redrawn from the
                // new value.
                if(detail.is_collect==2){  //没关注 -> 马上关注
                    detail.is_collect = 1;
                }else{ //已经关注 -> 取消关注
                    detail.is_collect = 2;
                }
                updateFocusState();
            }
        });
    }

    private void showPriceDialog() {
        // Built once, with the priceList held at the first tap after the detail has loaded.
        if (priceList == null) {
            return;
        }
        if (priceDialog == null) {
            priceDialog = new RentPriceDialog(this, priceList);
            priceDialog.setOnNextListener(bean -> onPriceItemClick(bean));
        }
        priceDialog.show();
    }


    private void onPriceItemClick(RentPriceBean bean) {
        // A zhima_auth of 1 stops the booking with a toast and the certification dialog; any other
        // value goes on to payment.
        if (UserInfo.get().member.zhima_auth == 1) {
            ToastUtil.showToast(R.string.please_certification);
            showCertDialog();
        } else {
            // "down_payment" opens RentPayOneActivity and any other key, such as "rental", opens
            // RentPayTwoActivity; both receive the detail as the parcelable "bean" and the cover
            // URL.
            if (bean.name.equals("down_payment")) {
                //预定
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean",detail);
                bundle.putString("cover",coverUrl);
                launchActivityWithBundle(RentPayOneActivity.class,bundle);
            }else{
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean",detail);
                bundle.putString("cover",coverUrl);
                launchActivityWithBundle(RentPayTwoActivity.class,bundle);
            }
        }
    }

    private void showCertDialog() {
        // Built once and reused; confirming opens CertificationActivity and then closes the
        // dialog.
        if (certDialog == null) {
            certDialog = new TipsDialog(this, getString(R.string.certification), getString(R.string.tips_certification));
            certDialog.setButtonTexts(getString(R.string.go_cercifite), getString(R.string.i_look));
            certDialog.setOnConfirmListener(() -> openCertification());
        }
        certDialog.show();
    }

    private void openCertification() {
        launchActivity(CertificationActivity.class);
        certDialog.dismiss();
    }
}
