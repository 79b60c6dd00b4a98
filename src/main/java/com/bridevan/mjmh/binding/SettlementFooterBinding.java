/*
 * Holds the settlement footer's two LinearLayouts and seven TextViews as final fields. A subclass
 * locates them in the inflated footer and passes them in; no amounts, counts or fees are formatted
 * or computed here, so what each TextView shows is left to callers.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for layout_settlement_footer.
 */
public abstract class SettlementFooterBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout layoutCoupon;
    @NonNull
    public final LinearLayout layoutIntegral;
    @NonNull
    public final TextView tvCoupon;
    @NonNull
    public final TextView tvGoodsAmount;
    @NonNull
    public final TextView tvGoodsNum;
    @NonNull
    public final TextView tvIntegral;
    @NonNull
    public final TextView tvIntegralValue;
    @NonNull
    public final TextView tvPayAmount;
    @NonNull
    public final TextView tvShippingFee;

    /**
     * Seven TextView parameters run in a row, ordered by name, so tvIntegral and tvIntegralValue,
     * for instance, could be swapped without a compile error; keep the order matched to the
     * assignments below.
     */
    protected SettlementFooterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout layoutCoupon
        , LinearLayout layoutIntegral
        , TextView tvCoupon
        , TextView tvGoodsAmount
        , TextView tvGoodsNum
        , TextView tvIntegral
        , TextView tvIntegralValue
        , TextView tvPayAmount
        , TextView tvShippingFee
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutCoupon = layoutCoupon;
        this.layoutIntegral = layoutIntegral;
        this.tvCoupon = tvCoupon;
        this.tvGoodsAmount = tvGoodsAmount;
        this.tvGoodsNum = tvGoodsNum;
        this.tvIntegral = tvIntegral;
        this.tvIntegralValue = tvIntegralValue;
        this.tvPayAmount = tvPayAmount;
        this.tvShippingFee = tvShippingFee;
    }
}
