/*
 * Loads one order by the order_sn extra and renders it. On each resume, resetPaging reads the
 * extra again and fetches the detail; the success callback stores it in orderDetail, then fills
 * the text fields, the goods list and the state buttons. Every button action reads orderDetail,
 * and the listeners are attached only after a response arrives, so a fetched detail is always in
 * place before any action runs. Cancel and delete pass through a confirmation dialog, while
 * confirm-receive calls the server directly; all three finish the screen on success. Pay opens a
 * method picker, where only the choice matching R.string.wx starts a payment.
 */
package com.bridevan.mjmh.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.OrderDetailBean;
import com.bridevan.mjmh.binding.ActivityOrderDetailBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.views.dialog.PaySelectDialog;
import com.bridevan.mjmh.views.dialog.TipsDialog;

/**
 * 订单详情
 */
public class OrderDetailActivity extends ActionBarActivity<ActivityOrderDetailBinding> {
    private CommonAdapter<OrderDetailBean.GoodsBean> goodsAdapter;
    /**
     * Read from the extras on every resume. It is used to fetch the detail and is passed to
     * WXManager for payment; cancel, delete and confirm-receive use orderDetail.id instead.
     */
    private String orderSn;
    /**
     * Null until the first fetch succeeds, and replaced by each later fetch; all display and
     * action methods read it.
     */
    private OrderDetailBean orderDetail;
    private PaySelectDialog payDialog;
    /**
     * Both dialogs are created on first use and kept for reuse; their confirm listener is set
     * again on every show.
     */
    private TipsDialog deleteDialog, cancelDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than only in onCreate reloads the detail each time the screen
        // returns to the foreground.
        resetPaging();
    }

    private void initView() {
        setTitle(getString(R.string.order_detail));
    }

    @Override
    protected void resetPaging() {
        super.resetPaging();
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, so none of the fields or buttons are filled.
        if (bundle != null) {
            orderSn = bundle.getString("order_sn");
            requestOrderDetail();
        }
    }

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        RetrofitMy.getInstance().getOrderDetail(orderSn, new MyObserver<OrderDetailBean>() {
            @Override
            protected void onSuccess(BaseResponse<OrderDetailBean> response) {
                // Stored before showOrderInfo runs because every later method, including the
                // button handlers, reads this field.
                orderDetail = response.getData();
                showOrderInfo();
            }
        });
    }

    /**
     * 更新订单信息
     */
    private void showOrderInfo() {
        binding.tvOrderSn.setText(getString(R.string.order_num_xxx, orderDetail.order_sn));
        binding.tvConsignee.setText(orderDetail.consignee);
        binding.tvTel.setText(orderDetail.tel);
        binding.tvAddress.setText(StringUtils.addrSubIndex(orderDetail.address));
        binding.tvGoodsAmount.setText(getString(R.string.yuan_xxx, orderDetail.goods_amount));
        binding.tvIntegral.setText(getString(R.string.xxx_jifen, orderDetail.integral));
        binding.tvCouponMoney.setText(getString(R.string.yuan_xxx, orderDetail.coupon_money));
        binding.tvShippingFee.setText(getString(R.string.yuan_xxx, orderDetail.shipping_fee));
        // Provisional: every branch of the check below replaces this text with one of three forms.
        binding.tvShouldPay.setText(getString(R.string.yuan_xxx, orderDetail.should_pay_amount));
        binding.tvCreateTime.setText(orderDetail.create_time);

        // The payment form is chosen from the parsed amount and the integral. For example, "0.00"
        // parses to 0.0, so only the integral is shown. "12.50" with integral 0 shows cash only,
        // and "12.50" with integral 300 shows both, integral first.
        if (Double.valueOf(orderDetail.should_pay_amount) <= 0) {
            //全部用积分支付
            binding.tvShouldPay.setText(getString(R.string.xxx_jifen, orderDetail.integral));
        } else {
            if (orderDetail.integral <= 0) {
                //现金支付
                binding.tvShouldPay.setText(getString(R.string.yuan_xxx, orderDetail.should_pay_amount));
            } else {
                //组合支付
                binding.tvShouldPay.setText(getString(R.string.yuan_xxx_jifen, orderDetail.integral, orderDetail.should_pay_amount));
            }
        }

        binding.tvQuantity.setText(getString(R.string.gong_xxx_jian, orderDetail.quantity));
        StringUtils.setHtmlTextToTextView(binding.tvTotal, getString(R.string.total_xxx_yuan_big, orderDetail.should_pay_amount));
        setupGoodsList();
        // Runs after the fields are filled, and only once orderDetail is set, because the
        // listeners it attaches call handlers that read orderDetail.
        updateStatusButtons();
    }

    /**
     * 更新按钮
     */
    private void updateStatusButtons() {
        // Each known state sets the label, shows its own buttons and hides the rest. State 1 shows
        // cancel and pay, 4 only cancel, 8 logistics and confirm-receive, 16 delete and logistics,
        // and 2 only delete. Any other value leaves the label and the button visibility as they
        // were.
        switch (orderDetail.order_state) {
            case 1:
                binding.tvOrderState.setText(R.string.no_pay);
                binding.btnCancel.setVisibility(View.VISIBLE);
                binding.btnPay.setVisibility(View.VISIBLE);
                binding.btnDelete.setVisibility(View.GONE);
                binding.btnLogistics.setVisibility(View.GONE);
                binding.btnConfirmReceive.setVisibility(View.GONE);
                break;
            case 4:
                binding.tvOrderState.setText(R.string.no_send);
                binding.btnCancel.setVisibility(View.VISIBLE);
                binding.btnPay.setVisibility(View.GONE);
                binding.btnDelete.setVisibility(View.GONE);
                binding.btnLogistics.setVisibility(View.GONE);
                binding.btnConfirmReceive.setVisibility(View.GONE);
                break;
            case 8:
                binding.tvOrderState.setText(R.string.no_receive);
                binding.btnLogistics.setVisibility(View.VISIBLE);
                binding.btnConfirmReceive.setVisibility(View.VISIBLE);
                binding.btnCancel.setVisibility(View.GONE);
                binding.btnPay.setVisibility(View.GONE);
                binding.btnDelete.setVisibility(View.GONE);
                break;
            case 16:
                binding.tvOrderState.setText(R.string.finished);
                binding.btnDelete.setVisibility(View.VISIBLE);
                binding.btnLogistics.setVisibility(View.VISIBLE);
                binding.btnConfirmReceive.setVisibility(View.GONE);
                binding.btnCancel.setVisibility(View.GONE);
                binding.btnPay.setVisibility(View.GONE);
                break;
            case 2:
                binding.tvOrderState.setText(R.string.canceled);
                binding.btnDelete.setVisibility(View.VISIBLE);
                binding.btnCancel.setVisibility(View.GONE);
                binding.btnPay.setVisibility(View.GONE);
                binding.btnLogistics.setVisibility(View.GONE);
                binding.btnConfirmReceive.setVisibility(View.GONE);
                break;
        }

        // Listeners are set again on every response; setOnClickListener replaces the previous one,
        // so reloads do not stack handlers.
        binding.btnCancel.setOnClickListener(v -> onCancelClick(v));
        binding.btnDelete.setOnClickListener(v -> onDeleteClick(v));
        binding.btnLogistics.setOnClickListener(v -> onLogisticsClick(v));
        binding.btnConfirmReceive.setOnClickListener(v -> onConfirmReceiveClick(v));
        binding.btnPay.setOnClickListener(v -> onPayClick(v));
    }

    private void onCancelClick(View v) {
        showCancelDialog();
    }

    private void onDeleteClick(View v) {
        showDeleteDialog();
    }

    private void onLogisticsClick(View v) {
        openLogistics();
    }

    private void onConfirmReceiveClick(View v) {
        confirmReceive();
    }

    private void onPayClick(View v) {
        showPayDialog();
    }

    /**
     * 打开当前物流
     */
    private void openLogistics() {
        Bundle bundle = new Bundle();
        // Passes the shipping number under the key "no". shipping_info must be non-null here, and
        // the logistics button is shown only in states 8 and 16.
        bundle.putString("no", orderDetail.shipping_info.shipping_no);
        launchActivityWithBundle(CurrentLogisticsActivity.class, bundle);
    }


    /**
     * 是否删除订单
     */
    private void showDeleteDialog() {
        // Built once and reused; confirming it leads to requestDeleteOrder.
        if (deleteDialog == null) {
            deleteDialog = new TipsDialog(this, "是否删除当前订单？");
        }
        deleteDialog.setOnConfirmListener(() -> onDeleteConfirmed());
        deleteDialog.show();
    }

    private void onDeleteConfirmed() {
        requestDeleteOrder();
    }

    /**
     * 是否取消订单
     */
    private void showCancelDialog() {
        // Same lazy creation as the delete dialog; confirming it leads to requestCancelOrder.
        if (cancelDialog == null) {
            cancelDialog = new TipsDialog(this, "是否取消当前订单？");
        }
        cancelDialog.setOnConfirmListener(() -> onCancelConfirmed());
        cancelDialog.show();
    }

    private void onCancelConfirmed() {
        requestCancelOrder();
    }

    /**
     * 确认收货
     */
    private void confirmReceive() {
        // Uses the numeric id from the fetched detail rather than orderSn. On success the screen
        // closes instead of reloading the detail.
        RetrofitMy.getInstance().getOrderConfirmReceive(orderDetail.id, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                finish();
            }
        });
    }

    /**
     * 删除订单
     */
    private void requestDeleteOrder() {
        // Same pattern as confirmReceive: a server call keyed by orderDetail.id, then finish()
        // once the response succeeds.
        RetrofitMy.getInstance().deleteOrder(orderDetail.id, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                finish();
            }
        });
    }

    /**
     * 取消订单
     */
    private void requestCancelOrder() {
        // Confirmed through cancelDialog; the button that opens it is shown only in states 1 and
        // 4.
        RetrofitMy.getInstance().putCancelOrder(orderDetail.id, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                finish();
            }
        });
    }

    /**
     * 初始化商品
     */
    private void setupGoodsList() {
        if (goodsAdapter == null) {
            // The adapter is built once, on the first response; later reloads hand it their goods.
            goodsAdapter = new CommonAdapter<OrderDetailBean.GoodsBean>(this, R.layout.item_order_detail, orderDetail.goods) {
                @Override
                protected void convert(ViewHolder2 holder, OrderDetailBean.GoodsBean t, int position) {
                    GlideUtil.loadHtImage(mContext, t.cover, (ImageView) holder.getView(R.id.iv_picture));
                    holder.setText(R.id.tv_name, t.goods_name);
                    holder.setText(R.id.tv_describe, t.describe);
                    holder.setText(R.id.tv_price, getString(R.string.yuan_xxx, t.market_price));
                    holder.setText(R.id.tv_integral, getString(R.string.xxx_jifen_1, t.integral));
                    holder.setText(R.id.tv_num, getString(R.string.x_num, t.goods_number));
                    // Attributes are joined as text:value pairs, each followed by a tab, for
                    // example "color:red\tsize:L\t". When the list is null or empty, tv_attr is
                    // not set at all.
                    if (t.goods_attr != null && t.goods_attr.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (OrderDetailBean.GoodsBean.GoodsAttrBean goodsAttrBean : t.goods_attr) {
                            builder.append(goodsAttrBean.attr_text);
                            builder.append(":");
                            builder.append(goodsAttrBean.attr_value_text);
                            builder.append("\t");
                        }
                        holder.setText(R.id.tv_attr, builder.toString());
                    }
                }
            };
            binding.rvGoods.setAdapter(goodsAdapter);
        }
        // Runs on every call, including the first one, so the adapter always holds the goods of
        // the latest fetched detail.
        goodsAdapter.setData(orderDetail.goods);
    }

    /**
     * 支付
     */
    private void showPayDialog() {
        // The type listener is bound only when the dialog is first created. It reads orderSn when
        // it fires, so it uses the value current at that moment.
        if (payDialog == null) {
            payDialog = new PaySelectDialog(this);
            payDialog.setListener(payType -> onPayTypeSelected(payType));
        }
        payDialog.show();
        // Set after show() on every open, so the price reflects the most recently fetched detail.
        payDialog.setPriceText(orderDetail.should_pay_amount);
    }

    private void onPayTypeSelected(String payType) {
        // Only a choice equal to the R.string.wx text starts a payment, through WXManager with
        // orderSn. Any other choice does nothing in this method.
        if (payType.equals(getString(R.string.wx))) {
            WXManager.getInstance(this).goServiceQuestPayInfo(orderSn, 1);
        }
    }

}
