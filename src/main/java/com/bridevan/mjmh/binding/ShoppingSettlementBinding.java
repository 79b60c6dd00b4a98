/*
 * Holds typed references to the settlement screen's views: a submit button, the address area and
 * the add-address area, the goods list, and text views for the address, consignee, phone and
 * total. A concrete subclass finds these views and passes them to the constructor. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding, then stores each
 * view in a final field.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Base binding for activity_shopping_settlement, used by ShoppingSettlementActivity.
 */
public abstract class ShoppingSettlementBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final LinearLayout layoutAddAddress;
    @NonNull
    public final LinearLayout layoutAddress;
    @NonNull
    public final ListView lvGoods;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvConsignee;
    @NonNull
    public final TextView tvTel;
    @NonNull
    public final TextView tvTotal;

    protected ShoppingSettlementBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnSubmit
        , LinearLayout layoutAddAddress
        , LinearLayout layoutAddress
        , ListView lvGoods
        , TextView tvAddress
        , TextView tvConsignee
        , TextView tvTel
        , TextView tvTotal
    ) {
        // The superclass is set up first. The view fields are final, so each is assigned exactly
        // once here and cannot be swapped later.
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.layoutAddAddress = layoutAddAddress;
        this.layoutAddress = layoutAddress;
        this.lvGoods = lvGoods;
        this.tvAddress = tvAddress;
        this.tvConsignee = tvConsignee;
        this.tvTel = tvTel;
        this.tvTotal = tvTotal;
    }
}
