/*
 * Shows a rental house passed in through the launching Intent, lets the user choose how many
 * months to rent, and creates a deposit order that can then be paid. On the first resume the
 * parcelled house and cover URL are read, the views are bound, and the user's address list is
 * fetched to prefill the default consignee, phone and address. The period picker recomputes months
 * and totalPrice; submitOrder sends months, and totalPrice decides whether the pay dialog opens.
 * The agreement checkbox turns the submit button on and off, and the created order is kept so the
 * WeChat pay call can read its order_sn.
 */
package com.bridevan.mjmh.activity.house;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.RentPayTwoBinding;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.house.RentHouseDetailBean;
import com.bridevan.mjmh.bean.my.AddressBean;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.ArithUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.views.dialog.PaySelectDialog;
import com.bridevan.mjmh.views.dialog.RepeatOrderDialog;
import com.bridevan.mjmh.views.dialog.TextPickerDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租房支付
 */
public class RentPayTwoActivity extends ActionBarActivity<RentPayTwoBinding> {

    /**
     * Also serves as the first-resume marker: while it is null, onResume reads the extras and
     * binds the views.
     */
    private RentHouseDetailBean rentHouse;
    private String coverUrl;
    /**
     * Set only by a successful order creation; startWxPay reads its order_sn, and the pay dialog
     * is shown only after it is set.
     */
    private OrderBean order;
    private TextPickerDialog periodDialog;
    private PaySelectDialog payDialog;
    private RepeatOrderDialog failDialog;
    /**
     * Both values are written by updatePrice; months is sent as pay_months and totalPrice picks
     * between paying and an immediate success toast.
     */
    private double totalPrice;
    private int months;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_pay_two);
        setTitle(getString(R.string.pay_rental));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read and the address list fetched on the first resume only, so a consignee or
        // phone typed before leaving the screen is kept.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && rentHouse == null){
            rentHouse = bundle.getParcelable("bean");
            coverUrl = bundle.getString("cover");

            bindViews();

            loadAddressList();
        }
    }

    private void bindViews(){
        binding.houseTitle.setText(rentHouse.title);
        binding.houseInfo.setText(rentHouse.mode_text + " " + getString(R.string.xxx_square, StringUtils.doubleTrans(rentHouse.area)));
        binding.houseAddress.setText(rentHouse.address);
        binding.rental.setText(getString(R.string.x_xxx_yuan, StringUtils.doubleTrans(rentHouse.rental)));
        binding.deposit.setText(getString(R.string.xxx_yuan, StringUtils.doubleTrans(rentHouse.deposit)));
        if (coverUrl != null){
            GlideUtil.loadImage(this, coverUrl, binding.cover);
        }

        // The first price uses whatever text the months view holds from the layout, so that text
        // must leave a number after StringUtils.removeCn, or Integer.valueOf throws
        // NumberFormatException.
        updatePrice(binding.rentMonths.getText().toString());

        binding.submit.setOnClickListener(v -> onSubmitClick(v));
        binding.rentMonths.setOnClickListener(v -> onPeriodClick(v));

        StringUtils.setHtmlTextToTextView(binding.agreement, getString(R.string.rent_tips));
        binding.agreement.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChecked(buttonView, isChecked));
    }

    /**
     * 提交订单
     * @param v
     */
    private void onSubmitClick(View v){
        if (validateName() && validatePhone()){
            submitOrder();
        }
    }

    /**
     * 租期
     * @param v
     */
    private void onPeriodClick(View v){
        showPeriodDialog();
    }

    /**
     * 租房协议
     * @param buttonView
     * @param isChecked
     */
    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked){
        // The submit button's enabled state simply follows the checkbox, in both directions.
        if (isChecked){
            binding.submit.setEnabled(true);
        }else {
            binding.submit.setEnabled(false);
        }
    }

    private void updatePrice(String selectedPeriod){
        // Total is deposit plus months times rental; with a deposit of 2000 and a rental of 1500,
        // choosing 3 months gives 2000 + 3 × 1500 = 6500.
        months = Integer.valueOf(StringUtils.removeCn(selectedPeriod));
        totalPrice = ArithUtils.add(Double.valueOf(rentHouse.deposit), ArithUtils.mul(months, Double.valueOf(rentHouse.rental)));
        StringUtils.setHtmlTextToTextView(binding.payTotal, getString(R.string.pay_deposit_xxx, StringUtils.doubleTrans(totalPrice + "")));
    }

    private void showPeriodDialog(){
        // Built once with the fixed Constant.TWELE_MONTH options and reused, so its selection
        // stays between openings.
        if (periodDialog == null){
            periodDialog = new TextPickerDialog(this, "租几个月");
            periodDialog.setOptions(Constant.TWELE_MONTH);
            periodDialog.setOnCallBackListener(s -> onPeriodSelected(s));
        }
        periodDialog.show();
    }

    private void onPeriodSelected(String s){
        binding.rentMonths.setText(s);
        updatePrice(s);
    }

    /**
     * 获取地址列表
     */
    private void loadAddressList(){
        RetrofitMy.getInstance().getAddressList(new MyObserver<List<AddressBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<AddressBean>> response) {
                super.onSuccess(response);
                List<AddressBean> list = response.getData();
                // A null or empty list leaves the contact fields untouched.
                if (list != null && list.size() > 0){
                    fillDefaultAddress(list);
                }
            }
        });
    }

    /**
     * 填充默认地址
     * @param list
     */
    private void fillDefaultAddress(List<AddressBean> list) {
        // The loop does not stop at the first match, so if several addresses have is_default 1 the
        // last one fills the fields.
        for (AddressBean item : list) {
            if (item.is_default == 1){
                binding.consignee.setText(item.consignee);
                binding.phone.setText(item.tel);
                binding.shippingAddress.setText(StringUtils.addrSubIndex(item.address));
            }
        }
    }

    private boolean validatePhone(){
        // Emptiness is checked before format so each case gets its own toast; the name check runs
        // first in onSubmitClick.
        if (StringUtils.isEmpty(binding.phone.getText().toString())){
            ToastUtil.showToast(getString(R.string.tips_empty_phone));
            return false;
        }else if (!StringUtils.isMobile(binding.phone.getText().toString())){
            ToastUtil.showToast(getString(R.string.tips_error_phone));
            return false;
        }else {
            return true;
        }
    }

    private boolean validateName(){
        if (StringUtils.isEmpty(binding.consignee.getText().toString())){
            ToastUtil.showToast(getString(R.string.tips_real_name));
            return false;
        }else {
            return true;
        }
    }

    private void showPayDialog(){
        // Created and given its listeners once; later submits reuse the same dialog.
        if (payDialog == null){
            payDialog = new PaySelectDialog(this);
            payDialog.setListener(s -> startWxPay(s));
            payDialog.setOnCancelListener(dialog -> onPayDismiss(dialog));
        }
        payDialog.show();
        // Set on every show because the dialog is reused while totalPrice can change with the
        // chosen period.
        payDialog.setPriceText(totalPrice + "");
    }

    private void startWxPay(String s){
        // Only the option whose text matches R.string.wx starts a payment; any other choice does
        // nothing here.
        if (s.equals(getString(R.string.wx))){
            WXManager.getInstance(this).goServiceQuestPayInfo(order.order_sn, 2);
        }
    }

    /**
     * 支付弹窗关闭时提示支付失败
     * @param dialog
     */
    private static void onPayDismiss(DialogInterface dialog){
        // This fires on the pay dialog's cancel button, not on a payment choice.
        ToastUtil.showToast(R.string.pay_fail);
    }

    /**
     * 提交订单
     */
    private void submitOrder(){
        // Contact values are trimmed before sending; live_time comes from the house detail, not
        // from the form.
        Map<String, String> map = new HashMap<>();
        map.put("tenement_id", rentHouse.id + "");
        map.put("consignee", binding.consignee.getText().toString().trim());
        map.put("shipping_addres", binding.shippingAddress.getText().toString().trim());
        map.put("shipping_tel", binding.phone.getText().toString().trim());
        map.put("pay_months", months + "");
        map.put("live_time", rentHouse.live_in);
        RetrofitOther.getInstance().postDepositCreateOrder(map, new MyObserver<OrderBean>() {
            @Override
            protected void onSuccess(BaseResponse<OrderBean> response) {
                order = response.getData();
                // 直接付款
                if (totalPrice > 0.0){
                    showPayDialog();
                }else {
                    ToastUtil.showToast(R.string.pay_succ);
                }
            }

            @Override
            protected void onFailure(BaseResponse response) {
                // Any failure of the create call shows the repeat-order dialog instead of a toast.
                showPayFailDialog();
            }
        });
    }

    private void showPayFailDialog(){
        if (failDialog == null){
            failDialog = new RepeatOrderDialog(this);
        }
        failDialog.show();
    }
}
