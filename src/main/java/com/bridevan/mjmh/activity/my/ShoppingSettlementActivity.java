/*
 * Shows the checkout page for the goods passed in the "goods" extra. Each resume fetches the
 * settlement from the server, then fills the running total, the goods list with its summary
 * footer, and the delivery-address block. Footer rows open dialogs for integral points and a
 * coupon; each choice sets a discount field, and updateTotal recomputes totalPrice as the server
 * amount minus both discounts. Submitting needs an address with a positive id. When payAmount is
 * above zero, a pay-type dialog leads to order creation and a WeChat pay request; otherwise the
 * order is created directly and the pay result page opens. The footer and submit listeners are
 * attached only inside the fetch callback, so they can rely on settlement already being set.
 */
package com.bridevan.mjmh.activity.my;

import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.setting.AddAddressActivity;
import com.bridevan.mjmh.activity.my.setting.ModifyAddressActivity;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.my.SettlementBean;
import com.bridevan.mjmh.binding.SettlementFooterBinding;
import com.bridevan.mjmh.binding.ShoppingSettlementBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.ArithUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.views.dialog.CouponDialog;
import com.bridevan.mjmh.views.dialog.IntegralDialog;
import com.bridevan.mjmh.views.dialog.PaySelectDialog;
import com.bridevan.mjmh.wxapi.WXPayEntryActivity;

import java.util.List;

public class ShoppingSettlementActivity extends ActionBarActivity<ShoppingSettlementBinding> {

    /**
     * Raw "goods" extra, read on every resume and sent unchanged both to fetch the settlement and
     * to create the order.
     */
    private String goodsParam;
    /**
     * Last settlement response; address, coupons and goodsList below are taken from its members in
     * the same callback.
     */
    private SettlementBean settlement;
    private SettlementBean.AddressBean address;
    private List<SettlementBean.CouponsBean> coupons;
    private List<SettlementBean.GoodsListBean> goodsList;
    private CommonAdapter<SettlementBean.GoodsListBean> goodsAdapter;

    private IntegralDialog integralDialog;
    private CouponDialog couponDialog;
    private PaySelectDialog payTypeDialog;
    private int useIntegral;    // 使用的积分
    /**
     * Stays 0 until a coupon is chosen and is sent as is when the order is created.
     */
    private int couponId;    // 使用的优惠券ID
    /**
     * For a type 1 coupon this is its amount; for any other type it is the shop_price of the goods
     * the coupon names; 0 until a coupon is chosen.
     */
    private double couponDiscount; // 优惠券抵扣

    /**
     * Chosen points divided by 100, so 250 points give 2.5.
     */
    private double integralDiscount; // 积分抵扣
    /**
     * settlement.amount minus couponDiscount minus integralDiscount; it can go below zero, which
     * onCouponSelected checks.
     */
    private double totalPrice;  // 总价
    /**
     * Copied from settlement.amount when the footer is built; it decides whether submit opens the
     * pay dialog or creates the order at once, and later discount choices do not change it.
     */
    private double payAmount;  // 实际支付，去支付的金额


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_settlement);
        initView();
    }


    /**
     * Reads the extra and refetches on every resume, so returning from the address screens reloads
     * the address shown here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsParam = bundle.getString("goods");
        }
        resetPaging();
    }

    private void initView() {
        setTitle(getString(R.string.shopping_settlement));
        binding.layoutAddAddress.setOnClickListener(this::onAddAddressClick);
        binding.layoutAddress.setOnClickListener(this::onModifyAddressClick);
    }

    private void onAddAddressClick(View view) {
        launchActivity(AddAddressActivity.class);
    }

    private void onModifyAddressClick(View view) {
        launchActivity(ModifyAddressActivity.class);
    }

    @Override
    protected void resetPaging() {
        // couponDiscount and integralDiscount are not reset here, so updateTotal keeps discounts
        // already chosen before this refetch.
        RetrofitMy.getInstance().getShoppingSettlement(goodsParam, new MyObserver<SettlementBean>() {
            @Override
            protected void onSuccess(BaseResponse<SettlementBean> response) {
                settlement = response.getData();
                address = response.getData().address;
                coupons = response.getData().coupons;
                goodsList = response.getData().goodsList;
                updateTotal();
                initGoodsList();
                updateAddressView();
            }
        });
    }


    /**
     * Called only from initGoodsList on the first fetch, so the footer is built once; an empty or
     * missing list returns early and adds no footer.
     */
    private void showFooter() {
        if (goodsList == null || goodsList.size() <= 0) {
            return;
        }
        SettlementFooterBinding footerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_settlement_footer, binding.lvGoods, false);
        // Sums goods_number over all lines, e.g. lines with 2 and 3 items show 5.
        int goodsNum = 0;
        for (SettlementBean.GoodsListBean goods : goodsList) {
            goodsNum += goods.goods_number;
        }
        ILog.x("goodsNum " + goodsNum);
        footerBinding.tvGoodsNum.setText(getString(R.string.gong_xxx_jian_sp, goodsNum));
// 商品总价 price
        footerBinding.tvGoodsAmount.setText(getString(R.string.yuan_xxx, "" + settlement.goodsAmount));
// 积分
        footerBinding.tvIntegral.setText(getString(R.string.xxx_fen_ke_dh, settlement.integral));
// 积分抵扣
        footerBinding.tvIntegralValue.setText(getString(R.string.xxx_jifen, settlement.integral));

// 积分抵扣，点击选取积分
        footerBinding.layoutIntegral.setOnClickListener(view -> onIntegralClick(footerBinding, view));
// 现金券
        footerBinding.layoutCoupon.setOnClickListener(view -> onCouponClick(footerBinding, view));
        // With no coupons the row is disabled, so the coupon dialog cannot be opened with nothing
        // to choose.
        if (coupons.size() > 0) {
            footerBinding.tvCoupon.setText(getString(R.string.use_card_xxx, coupons.size()));
            footerBinding.layoutCoupon.setEnabled(true);
        } else {
            footerBinding.tvCoupon.setText(R.string.no_card_use);
            footerBinding.layoutCoupon.setEnabled(false);
        }
// 运费，shipping_fee为0，表示包邮
        if (settlement.shipping_fee > 0) {
            footerBinding.tvShippingFee.setText(getString(R.string.xxx_yuan, "" + settlement.shipping_fee));
        } else {
            footerBinding.tvShippingFee.setText("包邮");

        }
// amount不大于0的话，表示使用积分兑换
        if (settlement.amount <= 0) {
// use_integral 用户使用积分数
            footerBinding.tvPayAmount.setText(settlement.use_integral + "积分");
            binding.btnSubmit.setText("兑换");
        } else {
// 显示使用积分+现金
            if (settlement.use_integral <= 0) {
                footerBinding.tvPayAmount.setText(getString(R.string.xxx_yuan, "" + ArithUtils.round(settlement.amount)));
                binding.btnSubmit.setText("去支付 ( " + getString(R.string.yuan_xxx, "" + ArithUtils.round(settlement.amount)) + " )");
            } else {
                footerBinding.tvPayAmount.setText(settlement.use_integral + "积分+" + getString(R.string.xxx_yuan, "" + ArithUtils.round(settlement.amount)));
                binding.btnSubmit.setText("去支付 ( " + getString(R.string.yuan_xxx, "" + ArithUtils.round(settlement.amount)) + " )");
            }

        }

        // Seeds both values from the server; a later integral choice overwrites useIntegral, but
        // payAmount keeps this value.
        useIntegral = settlement.use_integral;
        payAmount = settlement.amount;

        binding.lvGoods.addFooterView(footerBinding.getRoot());
        binding.lvGoods.setFooterDividersEnabled(false);
    }

    // 积分抵扣
    private void onIntegralClick(SettlementFooterBinding footer, View view) {
        // The dialog opens only when the user holds some points.
        if (settlement.integral > 0) {
            showIntegralDialog(footer.tvIntegral);
        }
    }

    // 使用的优惠券
    private void onCouponClick(SettlementFooterBinding footer, View view) {
        showCouponDialog(footer.tvCoupon);
    }


    private void showIntegralDialog(TextView tvIntegralNum) {
        // Built once with the first settlement's points and text view; later calls only refresh
        // the cap, e.g. orderAmount 100 with a 20 coupon caps it at 80.
        if (integralDialog == null) {
            integralDialog = new IntegralDialog(this, settlement.integral);
            integralDialog.setListener(integral -> onIntegralSelected(tvIntegralNum, integral));
        }
// 最多使用的积分不能超过订单价格 - 优惠券价值
        integralDialog.setMaxPrice(ArithUtils.sub(settlement.orderAmount, couponDiscount));
        integralDialog.show();
    }


    // 使用了积分抵扣
    private void onIntegralSelected(TextView tvIntegralNum, int integral) {
        tvIntegralNum.setText(getString(R.string.use_xxx_fen, integral));
        useIntegral = integral;
        // Each point is worth one hundredth of a unit: 300 points give 3.0 off.
        integralDiscount = ArithUtils.div(integral, 100.0);
        updateTotal();
        integralDialog.dismiss();
    }

    private void showPayTypeDialog() {
        // Created once; the price text is set after show on every call, from the rounded current
        // totalPrice.
        if (payTypeDialog == null) {
            payTypeDialog = new PaySelectDialog(this);
            payTypeDialog.setListener(payType -> onPayTypeSelected(payType));
        }
        payTypeDialog.show();
        payTypeDialog.setPriceText("" + ArithUtils.round(totalPrice));
    }

    // 选择了支付方式
    private void onPayTypeSelected(String payType) {
        // Only the WeChat option creates the order; any other choice does nothing here.
        if (payType.equals(getString(R.string.wx))) {
            generateOrder();
        }
    }

    private void generateOrder() {
        // Reads address.id, which onSubmitClick checks before either path reaches here. On success
        // with payAmount above zero the pay dialog, opened on that path, is dismissed and a WeChat
        // payment is requested for order_sn; otherwise the pay result page opens and this screen
        // finishes.
        RetrofitMy.getInstance().postGenerateOrder(goodsParam, address.id, useIntegral, couponId, new MyObserver<OrderBean>() {
            @Override
            protected void onSuccess(BaseResponse<OrderBean> response) {
                if (payAmount > 0) {
                    payTypeDialog.dismiss();
                    WXManager.getInstance(ShoppingSettlementActivity.this).goServiceQuestPayInfo(response.getData().order_sn, 1);
                } else {
                    launchActivity(WXPayEntryActivity.class);
                    finish();
                }
            }
        });
    }

    private void showCouponDialog(TextView couponNum) {
        // Built once with the coupon list from the first fetch and the footer's coupon text view.
        if (couponDialog == null) {
            couponDialog = new CouponDialog(this, coupons);
            couponDialog.setListener(bean -> onCouponSelected(couponNum, bean));
        }
        couponDialog.show();
    }

    // 选择了优惠券。
    private void onCouponSelected(TextView couponNum, SettlementBean.CouponsBean bean) {
        couponId = bean.coupon_id;
        ILog.x("coupon_id " + couponId);
        // Type 1 is a cash voucher with a fixed amount; any other type is a goods voucher valued
        // at its goods' shop_price.
        if (bean.type == 1) {
            couponNum.setText("已使用代金券 x 1");
            couponDiscount = Double.valueOf(bean.amount);
        } else {
            updateGoodsPrice(Integer.valueOf(bean.goods_id));
            couponNum.setText("已使用提货券 x 1");

        }
        updateTotal();
        // E.g. amount 50 with a 60 voucher gives -10: the toast shows and the dialog stays open
        // for another choice, while couponId and couponDiscount keep this coupon's values.
        if (totalPrice < 0) {
            ToastUtil.showToast("您已超出支付金额，请重新选择！");
        } else {
            couponDialog.dismiss();
        }
    }

    // 找到是哪个提货券，更新其价值
    private void updateGoodsPrice(int goods_id) {
        // Scans every line; if several share goods_id the last price wins, and if none match
        // couponDiscount keeps its previous value.
        for (SettlementBean.GoodsListBean goods : goodsList) {
            if (goods.goods_id == goods_id) {
                couponDiscount = Double.valueOf(goods.shop_price);
                ILog.x("priceC " + couponDiscount);
            }
        }
    }

    // 更新要支付的价格
    private void updateTotal() {
        // E.g. amount 120, coupon 20 and 350 points (3.5) give 96.5.
        totalPrice = ArithUtils.sub(settlement.amount, couponDiscount);
        totalPrice = ArithUtils.sub(totalPrice, integralDiscount);
        StringUtils.setHtmlTextToTextView(binding.tvTotal, getString(R.string.total_xxx_yuan, "" + totalPrice));
    }


    /**
     * Shows either the add-address prompt or the address card, depending on whether the server
     * returned an address.
     */
    private void updateAddressView() {
        if (address != null) {
            binding.layoutAddAddress.setVisibility(View.GONE);
            binding.layoutAddress.setVisibility(View.VISIBLE);
// name
            binding.tvConsignee.setText(address.consignee);
// Address
            binding.tvAddress.setText(StringUtils.addrSubIndex(address.address));
// Phone
            binding.tvTel.setText(address.tel);
        } else {
            binding.layoutAddAddress.setVisibility(View.VISIBLE);
            binding.layoutAddress.setVisibility(View.GONE);
        }
        // Submit is bound only here, after the first fetch, so it cannot fire before settlement
        // exists.
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
    }


    private void onSubmitClick(View view) {
        // An address with id 0 or below counts as missing.
        if (address == null || address.id <= 0) {
            ToastUtil.showToast("请先添加收货地址！");
            launchActivity(AddAddressActivity.class);
        } else {
            // A positive amount needs a pay type; zero or less means a points-only exchange, which
            // is ordered directly.
            if (payAmount > 0) {
                showPayTypeDialog();
            } else {
                generateOrder();
            }

        }
    }


    private void initGoodsList() {
        // Adapter and footer are created only on the first fetch; later fetches only notify the
        // existing adapter.
        if (goodsAdapter == null) {
            goodsAdapter = new CommonAdapter<SettlementBean.GoodsListBean>(this, R.layout.item_settlement, goodsList) {
                @Override
                protected void convert(ViewHolder2 holder, SettlementBean.GoodsListBean goods, int position) {
// 图片
                    GlideUtil.loadHtImage(context, goods.cover, (ImageView) holder.getView(R.id.iv_picture));
// 名称
                    holder.setText(R.id.tv_name, goods.goods_name);
// 简述
                    holder.setText(R.id.tv_describe, goods.describe);
// 价格
                    holder.setText(R.id.tv_price, getString(R.string.yuan_xxx, goods.shop_price));
// 价格的积分价值
                    holder.setText(R.id.tv_integral, getString(R.string.xxx_jifen_1, goods.integral));
// 原价
                    TextView tvMarketPrice = (TextView) holder.getView(R.id.tv_market_price);
                    // The market price is drawn struck through; setFlags below replaces every
                    // paint flag, which is why anti-aliasing is switched back on after it.
                    tvMarketPrice.setText(getString(R.string.yuan_xxx, goods.market_price));
// 中划线
                    tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
// 抗锯齿
                    tvMarketPrice.getPaint().setAntiAlias(true);
// 商品数量
                    holder.setText(R.id.tv_num, getString(R.string.x_num, goods.goods_number));
                }
            };
            binding.lvGoods.setAdapter(goodsAdapter);
            showFooter();
        }
        goodsAdapter.notifyDataSetChanged();
    }

}
