/*
 * Holds fixed references to the views of the toolbar layout (an ImageView, a Toolbar and two
 * TextViews) for a subclass that finds them in the inflated tree. It declares no bound variables
 * and adds no binding logic beyond ViewDataBinding.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for layout_tool_bar.
 */
public abstract class LayoutToolBarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvTitle;

    /**
     * Argument order decides which view lands in which field, so a subclass must pass the views in
     * this order; localFieldCount goes unchanged to ViewDataBinding.
     */
    protected LayoutToolBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivBack
        , Toolbar toolbar
        , TextView tvRight
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.toolbar = toolbar;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }
}
