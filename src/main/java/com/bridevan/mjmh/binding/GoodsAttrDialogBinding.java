/*
 * Holds final, typed references to the views of the goods attribute dialog: the cover image, the
 * name, market price and integral texts, the attribute container, the quantity text with its
 * decrease and increase controls, and the add-to-cart, buy and close controls. A concrete subclass
 * supplies all eleven through the protected constructor, which stores each one. The class has no
 * behaviour of its own.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for dialog_goods_attr, used by GoodsAttrDialog.
 */
public abstract class GoodsAttrDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button addToCartView;
    @NonNull
    public final LinearLayout attrContainer;
    @NonNull
    public final Button buyView;
    @NonNull
    public final TextView closeView;
    @NonNull
    public final ImageView coverView;
    @NonNull
    public final TextView decreaseView;
    @NonNull
    public final TextView goodsNameView;
    @NonNull
    public final TextView increaseView;
    @NonNull
    public final TextView integralView;
    @NonNull
    public final TextView marketPriceView;
    @NonNull
    public final TextView quantityView;

    /**
     * localFieldCount is passed straight to ViewDataBinding. Seven parameters are TextView and two
     * are Button, so the argument order must match exactly, because a swap within a type still
     * compiles.
     */
    protected GoodsAttrDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button addToCartView
        , LinearLayout attrContainer
        , Button buyView
        , TextView closeView
        , ImageView coverView
        , TextView decreaseView
        , TextView goodsNameView
        , TextView increaseView
        , TextView integralView
        , TextView marketPriceView
        , TextView quantityView
    ) {
        // Runs first so ViewDataBinding holds the root before the view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.addToCartView = addToCartView;
        this.attrContainer = attrContainer;
        this.buyView = buyView;
        this.closeView = closeView;
        this.coverView = coverView;
        this.decreaseView = decreaseView;
        this.goodsNameView = goodsNameView;
        this.increaseView = increaseView;
        this.integralView = integralView;
        this.marketPriceView = marketPriceView;
        this.quantityView = quantityView;
    }
}
