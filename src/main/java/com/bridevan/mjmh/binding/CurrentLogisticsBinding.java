/*
 * Binding with no view fields; it only forwards the root view and local field count to
 * ViewDataBinding.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base binding for activity_current_logistics, used by CurrentLogisticsActivity.
 */
public abstract class CurrentLogisticsBinding extends ViewDataBinding {

    protected CurrentLogisticsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
