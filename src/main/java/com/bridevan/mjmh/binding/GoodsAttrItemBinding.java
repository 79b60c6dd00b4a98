/*
 * Holds the title TextView and the FlexRadioGroup of values for one row of the goods attribute
 * layout, supplied once by a concrete subclass through the protected constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.views.FlexRadioGroup;

/**
 * Base binding for item_goods_attr.
 */
public abstract class GoodsAttrItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final FlexRadioGroup valuesLayout;

    /**
     * localFieldCount is passed through to ViewDataBinding unchanged; both views are stored
     * without null checks.
     */
    protected GoodsAttrItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleView
        , FlexRadioGroup valuesLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.valuesLayout = valuesLayout;
    }
}
