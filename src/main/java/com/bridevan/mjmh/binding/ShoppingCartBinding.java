/*
 * Keeps the shopping cart screen's Button, CheckBox, ListView and three TextViews as final fields.
 * A subclass finds them and passes them in; this class handles no selection, totals or empty
 * state.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Base binding for activity_shopping_cart, used by ShoppingCartActivity.
 */
public abstract class ShoppingCartBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnSettle;
    @NonNull
    public final CheckBox cbSelectAll;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView tvSelectedCount;
    @NonNull
    public final TextView tvTotalPrice;

    /**
     * The three TextView parameters are told apart only by position, emptyView before
     * tvSelectedCount and tvTotalPrice, so a subclass must keep that order.
     */
    protected ShoppingCartBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnSettle
        , CheckBox cbSelectAll
        , TextView emptyView
        , ListView listView
        , TextView tvSelectedCount
        , TextView tvTotalPrice
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSettle = btnSettle;
        this.cbSelectAll = cbSelectAll;
        this.emptyView = emptyView;
        this.listView = listView;
        this.tvSelectedCount = tvSelectedCount;
        this.tvTotalPrice = tvTotalPrice;
    }
}
