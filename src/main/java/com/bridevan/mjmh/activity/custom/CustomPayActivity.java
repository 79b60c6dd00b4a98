/*
 * Collects contact details for one chosen price option of a case and places a tailored-design
 * order. onResume reads the price, designer and case id from the extras and binds them, prefilling
 * name and phone from UserInfo. The pay button checks name, phone and address, then posts the
 * order. After a successful order with a price above 0, a payment dialog opens whose WeChat choice
 * requests payment for the order's number. A zero price only shows a success toast, and a failed
 * order opens RepeatOrderDialog.
 */
package com.bridevan.mjmh.activity.custom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.CustomPayBinding;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.custom.CustomDetailBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.views.dialog.PaySelectDialog;
import com.bridevan.mjmh.views.dialog.RepeatOrderDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 量身定制 - 付款页
 */
public class CustomPayActivity extends ActionBarActivity<CustomPayBinding>
{
    /**
     * The price option parcelled by CustomDetailActivity. bindData runs only when the extras
     * exist, so the views read it only after it is set.
     */
    private CustomDetailBean.PriceBean price;
    private String designer;
    private PaySelectDialog payDialog;
    /**
     * Set by a successful createOrder. onPaySelected reads its order_sn, and the payment dialog
     * opens only after it is set.
     */
    private OrderBean order;
    private RepeatOrderDialog payFailDialog;
    private String caseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_pay);
        setTitle(getString(R.string.custom_pay));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so the phone field is reset from UserInfo each time. The name
        // field is reset too when the stored name is not empty, while the address keeps what was
        // typed.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle)
        {
            price = bundle.getParcelable("price");
            designer = bundle.getString("designer");
            caseId = bundle.getString("case_id");
            bindData();
        }
    }

    private void bindData()
    {
        binding.tvTitle.setText(price.title);
        // The price string is passed to the yuan_xxx format resource.
        binding.tvPrice.setText(getString(R.string.yuan_xxx, price.price));
        binding.tvDescribe.setText(price.describe);

        if (!StringUtils.isEmpty(UserInfo.get().getMember().getReal_name()))
        {
            binding.etName.setText(UserInfo.get().getMember().getReal_name());
        }
        binding.etPhone.setText(UserInfo.get().getMember().getTel());
        // The deposit text is formatted with the same price and shown as HTML.
        StringUtils.setHtmlTextToTextView(binding.tvDeposit, getString(R.string.pay_deposit_xxx, price.price));
        binding.btnPay.setEnabled(true);
        binding.btnPay.setOnClickListener(this::onPayClick);
    }

    private void onPayClick(View v)
    {
        // The checks short-circuit in the order name, phone, address. Only the first one that
        // fails shows its toast.
        if (checkName() && checkPhone() && checkAddress())
        {
            createOrder();
        }
    }

    private boolean checkPhone()
    {
        if (StringUtils.isEmpty(binding.etPhone.getText().toString()))
        {
            ToastUtil.showToast(getString(R.string.tips_empty_phone));
            return false;
        }
        // Runs only after the empty check passes, so an empty field gets the empty-phone toast
        // rather than the format toast.
        if (!StringUtils.isMobile(binding.etPhone.getText().toString()))
        {
            ToastUtil.showToast(getString(R.string.tips_error_phone));
            return false;
        }
        return true;
    }

    private boolean checkName()
    {
        if (StringUtils.isEmpty(binding.etName.getText().toString()))
        {
            ToastUtil.showToast(getString(R.string.tips_real_name));
            return false;
        }
        return true;
    }

    private boolean checkAddress()
    {
        if (StringUtils.isEmpty(binding.etAddress.getText().toString()))
        {
            ToastUtil.showToast(getString(R.string.tips_detail_address));
            return false;
        }
        return true;
    }

    private void showPayDialog()
    {
        if (null == payDialog)
        {
            payDialog = new PaySelectDialog(this);
            payDialog.setListener(this::onPaySelected);
            // Only the cancel button shows the payment-failed toast, not a payment choice.
            payDialog.setOnCancelListener(CustomPayActivity::onPayDismiss);
        }
        payDialog.show();
        // Set on every open, after show, so a reused dialog shows this page's price.
        payDialog.setPriceText(price.price);
    }

    private void onPaySelected(String which)
    {
        // Only the WeChat choice starts a payment here, passing the order number and the 5 as
        // given. Other choices do nothing in this method.
        if (which.equals(getString(R.string.wx)))
        {
            WXManager.getInstance(this).goServiceQuestPayInfo(order.order_sn, 5);
        }
    }

    private static void onPayDismiss(DialogInterface dialog)
    {
        ToastUtil.showToast(R.string.pay_fail);
    }

    private void createOrder()
    {
        Map<String, String> params = new HashMap<>();
        params.put("case_id", caseId);
        params.put("price_id", price.id + "");
        // Address, phone and name are trimmed before sending; price_id is sent as a decimal
        // string.
        params.put("address", binding.etAddress.getText().toString().trim());
        params.put("tel", binding.etPhone.getText().toString().trim());
        params.put("real_name", binding.etName.getText().toString().trim());
        RetrofitOther.getInstance().postCustomCreateOrder(params, new MyObserver<OrderBean>()
        {
            @Override
            protected void onSuccess(BaseResponse<OrderBean> response)
            {
                super.onSuccess(response);
                order = response.getData();
                //判断是否需要支付
                if (Double.valueOf(price.price) > 0)
                {
                    // The target "custom_order" is set on App before the payment dialog opens.
                    App.setTarget("custom_order");
                    showPayDialog();
                }
                else
                {
                    ToastUtil.showToast(R.string.pay_succ);
                }
            }

            @Override
            protected void onFailure(BaseResponse response)
            {
                // Overridden without calling super, so every failed order shows the repeat-order
                // dialog and nothing else.
                showPayFailDialog();
            }
        });
    }

    /**
     * 下单失败时显示提示框
     */
    private void showPayFailDialog()
    {
        if (null == payFailDialog)
        {
            // Created on the first failure and reused after that.
            payFailDialog = new RepeatOrderDialog(this);
        }
        payFailDialog.show();
    }
}
