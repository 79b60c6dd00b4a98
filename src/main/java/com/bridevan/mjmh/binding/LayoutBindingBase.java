/*
 * Declares a binding whose only view is a FrameLayout named container, which a subclass supplies
 * once through the constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base binding for activity_frame_layout, used by ShareActivity.
 */
public abstract class LayoutBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout container;

    /**
     * localFieldCount is forwarded to ViewDataBinding, and container is stored unchanged.
     */
    protected LayoutBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
