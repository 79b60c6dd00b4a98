/*
 * Holds four text views as public final fields for callers to fill in. A subclass finds the views
 * and passes them to the constructor, which only assigns them.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for top_is_owner.
 */
public abstract class IsOwnerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView houseCountView;
    @NonNull
    public final TextView orderView;
    @NonNull
    public final TextView rentView;
    @NonNull
    public final TextView sellView;

    /**
     * localFieldCount goes straight to the ViewDataBinding super constructor. The four views are
     * assigned after it returns and, being final, never change afterwards.
     */
    protected IsOwnerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView houseCountView
        , TextView orderView
        , TextView rentView
        , TextView sellView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.houseCountView = houseCountView;
        this.orderView = orderView;
        this.rentView = rentView;
        this.sellView = sellView;
    }
}
