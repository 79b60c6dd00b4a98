/*
 * Gives the price dialog direct access to its eleven widgets: one Button, one ListView and nine
 * TextViews. A concrete subclass such as DialogCustomPriceBinding maps them from the inflated
 * layout and passes them in once. Every field is final, so the dialog code always works on the
 * views from its own tree.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Base binding for dialog_custom_price, used by the price dialogs.
 */
public abstract class CustomPriceDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView buyLimitView;
    @NonNull
    public final TextView closeView;
    @NonNull
    public final Button confirmView;
    @NonNull
    public final TextView limitView;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView quantityView;
    @NonNull
    public final TextView remainView;
    @NonNull
    public final TextView remarkView;
    @NonNull
    public final TextView rentHintView;
    @NonNull
    public final TextView rentLabelView;
    @NonNull
    public final TextView totalPriceView;

    /**
     * The view parameters follow the fields' alphabetical order, not the dialog's layout order.
     * Nine of them are TextViews, and the Button and ListView sit among them at positions three
     * and five, so a subclass must match each argument by name.
     */
    protected CustomPriceDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView buyLimitView
        , TextView closeView
        , Button confirmView
        , TextView limitView
        , ListView listView
        , TextView quantityView
        , TextView remainView
        , TextView remarkView
        , TextView rentHintView
        , TextView rentLabelView
        , TextView totalPriceView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.buyLimitView = buyLimitView;
        this.closeView = closeView;
        this.confirmView = confirmView;
        this.limitView = limitView;
        this.listView = listView;
        this.quantityView = quantityView;
        this.remainView = remainView;
        this.remarkView = remarkView;
        this.rentHintView = rentHintView;
        this.rentLabelView = rentLabelView;
        this.totalPriceView = totalPriceView;
    }
}
