/*
 * Order form for one chosen activity price. It shows the title, unit price, description, quantity
 * and total, pre-filled with the stored user's real name and phone number. Submitting checks the
 * name, then the phone number, then the chosen payment method, and only WeChat creates an order.
 * Once the order exists, a price above zero passes its order_sn to WXManager for payment, and a
 * zero price just reports success.
 */
package com.bridevan.mjmh.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.main.ActivePriceBean;
import com.bridevan.mjmh.binding.ActivePayBinding;
import com.bridevan.mjmh.http.factory.RetrofitMain;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.ArithUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>支付
 */
public class ActivePayActivity extends ActionBarActivity<ActivePayBinding> {
    private ActivePriceBean.DataBean selectedPrice;
    private String describe;
    /**
     * Starts at 1 but is overwritten from the "num" extra on each resume; Bundle.getInt gives 0 if
     * that key is missing.
     */
    private int quantity = 1;

    private OrderBean order;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_pay);
        setTitle(getString(R.string.active_pay));
    }

    /**
     * Extras are read and the views filled on every resume, not only at creation, so name and
     * phone edits are reset to the stored user's values each time the screen comes back.
     */
    @Override protected void onResume() {
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedPrice = bundle.getParcelable("price");
            describe = bundle.getString("describe");
            quantity = bundle.getInt("num");
            fillViews();
        }
    }

    private void fillViews() {
        binding.titleText.setText(selectedPrice.title);
        binding.priceText.setText(getString(R.string.yuan_xxx, selectedPrice.price));
        binding.describeText.setText(describe);
        binding.numText.setText(getString(R.string.x_num, quantity));
        binding.nameEdit.setText(UserInfo.get().getMember().getReal_name());
        binding.phoneEdit.setText(UserInfo.get().getMember().getTel());
        // Total is quantity times the price string parsed as a double; 3 × "99.5" gives 298.5,
        // shown through an HTML-formatted string.
        double p = ArithUtils.mul(quantity, Double.valueOf(selectedPrice.price));
        StringUtils.setHtmlTextToTextView(binding.totalPriceText, getString(R.string.total_price_xxx_yuan, "" + p));
        // The submit button becomes usable only after the form has been filled from the extras.
        binding.submitButton.setEnabled(true);
        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    //region 点击提交订单
    private void onSubmitClicked(View v) {
        // The name is checked before the phone. The first check that fails shows its toast and
        // stops, so at most one message appears.
        if (validateName()) if (validatePhone()) submitPayment();
    }
    //endregion

    //region 点击支付
    private void submitPayment() {
        // If neither radio button is checked, the tap does nothing.
        if (binding.wechatPayRadio.isChecked()) {
            createOrder();
        } else if (binding.otherPayRadio.isChecked()) {
            ToastUtil.showToast(R.string.no_develop);
        }
    }
    //endregion

    //region 验证手机号码
    private boolean validatePhone() {
        // An empty field and a number that fails isMobile each get their own toast.
        if (StringUtils.isEmpty(binding.phoneEdit.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_empty_phone));
            return false;
        }
        if (!StringUtils.isMobile(binding.phoneEdit.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_error_phone));
            return false;
        }
        return true;
    }
    //endregion

    //region 验证姓名
    private boolean validateName() {
        if (StringUtils.isEmpty(binding.nameEdit.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_real_name));
            return false;
        }
        return true;
    }
    //endregion

    //region 创建订单
    private void createOrder() {
        // Every value is sent as a string; the phone and name are trimmed first.
        Map<String, String> map = new HashMap<>();
        map.put("schedule_id", "" + selectedPrice.schedule_id);
        map.put("activity_id", "" + selectedPrice.activity_id);
        map.put("price_id", "" + selectedPrice.id);
        map.put("quantity", "" + quantity);
        map.put("tel", binding.phoneEdit.getText().toString().trim());
        map.put("real_name", binding.nameEdit.getText().toString().trim());
        RetrofitMain.getInstance().postActiveCreateOrder(map, new MyObserver<OrderBean>() {
            @Override protected void onSuccess(BaseResponse<OrderBean> response) {
                order = response.getData();
                // The price is parsed again: a free order skips payment and only shows the success
                // toast. A paid order sets the app target "active_order" before WXManager requests
                // the payment info with the order_sn and type 3.
                if (Double.valueOf(selectedPrice.price) > 0) {
                    App.setTarget("active_order");
                    WXManager.getInstance(ActivePayActivity.this).goServiceQuestPayInfo(order.order_sn, 3);
                } else {
                    ToastUtil.showToast(R.string.pay_succ);
                }
            }
        });
    }
    //endregion

}
