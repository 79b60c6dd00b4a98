/*
 * Handles the reservation deposit step for one rental house. On the first resume it reads the
 * house detail and cover from the intent extras, shows the house data and fills name and phone
 * from the user profile. Pressing pay checks name and phone, then posts a reservation order with
 * the move-in time, name, phone and house id. If the order succeeds and the deposit is above zero,
 * a payment chooser opens, and choosing WeChat requests pay info for the new order number. A zero
 * deposit shows the success toast instead, and a failed order request shows the repeat-order
 * dialog.
 */
package com.bridevan.mjmh.activity.house;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.RentPayOneBinding;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.house.RentHouseDetailBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AppUtil;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ResourceUtil;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.views.dialog.PaySelectDialog;
import com.bridevan.mjmh.views.dialog.RepeatOrderDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约支付
 */

public class RentPayOneActivity extends ActionBarActivity<RentPayOneBinding> {

    /**
     * Filled from the "bean" extra in the first onResume; the pay, call and order code all read it.
     */
    private RentHouseDetailBean detail;
    /**
     * Set by a successful createOrder; the payment chooser opens only after that, so
     * onPaymentChosen can read order_sn.
     */
    private OrderBean order;
    /**
     * May be null, in which case no cover image is loaded.
     */
    private String cover;
    /**
     * Both dialogs are built on first use and reused afterwards.
     */
    private PaySelectDialog paymentPopup;
    private RepeatOrderDialog failDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_pay_one);
        // Gives this screen a white action bar with a dark back icon, dark title and dark status
        // bar text.
        baseBinding.actionBarLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        baseBinding.ivBack.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_return));
        baseBinding.tvTitle.setTextColor(ResourceUtil.getColor(R.color.gray_1));
        StatusBarUtils.setStatusBar(this, false, true);
        StatusBarUtils.setStatusTextColor(this, true);

        setTitle(getString(R.string.appointment_pay));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the view from the extras and the user profile on the first resume only, so a name or
        // phone typed before leaving the screen is kept.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && detail == null) {
            detail = bundle.getParcelable("bean");
            cover = bundle.getString("cover");
            showDetail();
        }
    }

    private void showDetail() {
        binding.tvHouseTitle.setText(detail.title);
        binding.tvDeposit.setText(getString(R.string.xxx_yuan, StringUtils.doubleTrans(detail.down_payment)));

        if (cover != null) {
            GlideUtil.loadImage(this, cover, binding.ivCover);
        }

        binding.tvHouseTitle.setText(detail.title);
        binding.tvAddress.setText(detail.address);
        binding.tvRent.setText(getString(R.string.xxx_yuan_month, StringUtils.doubleTrans(detail.rental)));
        binding.tvLiveIn.setText(detail.live_in);
        binding.etName.setText(UserInfo.get().getMember().getReal_name());
        binding.etPhone.setText(UserInfo.get().getMember().getTel());
        StringUtils.setHtmlTextToTextView(binding.tvDepositTips, getString(R.string.pay_deposit_xxx, StringUtils.doubleTrans(detail.down_payment)));

        // The buttons are enabled and wired only once detail is filled, since their handlers read
        // it.
        binding.btnPay.setEnabled(true);
        binding.btnPay.setOnClickListener(this::onPayClick);
        binding.btnCall.setOnClickListener(this::onOwnerCallClick);
    }

    private void onPayClick(View view) {
        // Name is checked first; because of short-circuit evaluation, at most one error toast
        // appears per tap.
        if (validateName() && validatePhone()) {
            createOrder();
        }
    }

    private void onOwnerCallClick(View view) {
        // Only a null phone number gives the toast; any other value is passed on to be dialled.
        if (null != detail.owner_tel) {
            AppUtil.toCallPhone(this, detail.owner_tel, false);
        } else {
            ToastUtil.showToast("对不起，该房东不方便联系！");
        }
    }

    private boolean validatePhone() {
        // Empty input and a badly formatted number get different toasts; the format rule is
        // StringUtils.isMobile.
        if (StringUtils.isEmpty(binding.etPhone.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_empty_phone));
            return false;
        }

        if (!StringUtils.isMobile(binding.etPhone.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_error_phone));
            return false;
        }

        return true;
    }

    private boolean validateName() {
        if (StringUtils.isEmpty(binding.etName.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_real_name));
            return false;
        }

        return true;
    }

    private void showPaymentPopup() {
        if (null == paymentPopup) {
            paymentPopup = new PaySelectDialog(this);
            paymentPopup.setListener(this::onPaymentChosen);
            // A static method reference works here because the handler only shows a toast and does
            // not need the activity.
            paymentPopup.setOnCancelListener(RentPayOneActivity::onPayDismiss);
        }
        paymentPopup.show();
        // The deposit amount is set on each show, after the dialog appears.
        paymentPopup.setPriceText(detail.down_payment);
    }

    private void onPaymentChosen(String type) {
        // Only the WeChat choice starts a payment; any other type does nothing here.
        if (type.equals(getString(R.string.wx))) {
            WXManager.getInstance(this).goServiceQuestPayInfo(order.order_sn, 4);
        }
    }

    /**
     * The payment dialog's cancel button shows the failure toast; a payment choice does not.
     */
    private static void onPayDismiss(DialogInterface dialog) {
        ToastUtil.showToast(R.string.pay_fail);
    }

    private void createOrder() {
        Map<String, String> params = new HashMap<>();
        // Name and phone are trimmed before sending; the house id is sent as a decimal string.
        params.put("live_time", detail.live_in);
        params.put("real_name", binding.etName.getText().toString().trim());
        params.put("tel", binding.etPhone.getText().toString().trim());
        params.put("tenement_id", detail.id + "");
        RetrofitOther.getInstance().postReserveCreateOrder(params, new MyObserver<OrderBean>() {
            @Override
            protected void onSuccess(BaseResponse<OrderBean> response) {
                order = response.getData();
                // The deposit is parsed as a double: for example, 200 opens the chooser, while 0
                // skips payment and shows the success toast.
                if (Double.valueOf(detail.down_payment) > 0) {
                    showPaymentPopup();
                } else {
                    ToastUtil.showToast(R.string.pay_succ);
                }
            }

            @Override
            protected void onFailure(BaseResponse response) {
                // Every failed order response shows the same repeat-order dialog.
                showFailDialog();
            }
        });
    }

    private void showFailDialog() {
        if (null == failDialog) {
            failDialog = new RepeatOrderDialog(this);
        }
        failDialog.show();
    }

}
