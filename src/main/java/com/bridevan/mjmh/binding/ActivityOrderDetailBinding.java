/*
 * Declares the order-detail screen's views as public final fields: five action buttons, a
 * non-scrolling goods list, and thirteen text views for state, contact, address, amounts, order
 * number and time. The protected constructor receives the views already located by a subclass,
 * initializes ViewDataBinding with the component, root and local field count, and then assigns
 * every field once. The parameters are in the same alphabetical order as the fields, so a subclass
 * must pass them in that order and not in layout order. Nothing here reads or changes the views
 * after construction.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridevan.mjmh.views.NoScrollListView;

/**
 * Base binding for activity_order_detail, used by OrderDetailActivity.
 */
public abstract class ActivityOrderDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirmReceive;
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final Button btnLogistics;
    @NonNull
    public final Button btnPay;
    @NonNull
    public final NoScrollListView rvGoods;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvConsignee;
    @NonNull
    public final TextView tvCouponMoney;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvGoodsAmount;
    @NonNull
    public final TextView tvIntegral;
    @NonNull
    public final TextView tvOrderSn;
    @NonNull
    public final TextView tvOrderState;
    @NonNull
    public final TextView tvQuantity;
    @NonNull
    public final TextView tvShippingFee;
    @NonNull
    public final TextView tvShouldPay;
    @NonNull
    public final TextView tvTel;
    @NonNull
    public final TextView tvTotal;

    /**
     * The order is btnCancel through btnPay, then rvGoods, then tvAddress through tvTotal.
     */
    protected ActivityOrderDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnCancel
        , Button btnConfirmReceive
        , Button btnDelete
        , Button btnLogistics
        , Button btnPay
        , NoScrollListView rvGoods
        , TextView tvAddress
        , TextView tvConsignee
        , TextView tvCouponMoney
        , TextView tvCreateTime
        , TextView tvGoodsAmount
        , TextView tvIntegral
        , TextView tvOrderSn
        , TextView tvOrderState
        , TextView tvQuantity
        , TextView tvShippingFee
        , TextView tvShouldPay
        , TextView tvTel
        , TextView tvTotal
    ) {
        // Must come first; the field assignments that follow depend on nothing else.
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirmReceive = btnConfirmReceive;
        this.btnDelete = btnDelete;
        this.btnLogistics = btnLogistics;
        this.btnPay = btnPay;
        this.rvGoods = rvGoods;
        this.tvAddress = tvAddress;
        this.tvConsignee = tvConsignee;
        this.tvCouponMoney = tvCouponMoney;
        this.tvCreateTime = tvCreateTime;
        this.tvGoodsAmount = tvGoodsAmount;
        this.tvIntegral = tvIntegral;
        this.tvOrderSn = tvOrderSn;
        this.tvOrderState = tvOrderState;
        this.tvQuantity = tvQuantity;
        this.tvShippingFee = tvShippingFee;
        this.tvShouldPay = tvShouldPay;
        this.tvTel = tvTel;
        this.tvTotal = tvTotal;
    }
}
