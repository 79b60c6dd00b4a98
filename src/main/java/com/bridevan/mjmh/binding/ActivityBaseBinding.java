/*
 * Exposes the views of a toolbar screen as final fields: the action bar layout, the toolbar with
 * its back image, title and right-hand text, and a content container. Each is assigned once in the
 * constructor; subclasses locate the views and pass them in.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base binding for activity_base, used by ActionBarActivity.
 */
public abstract class ActivityBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout actionBarLayout;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters are in alphabetical order of the field names; a subclass passing views by
     * position must keep that order.
     */
    protected ActivityBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout actionBarLayout
        , RelativeLayout container
        , ImageView ivBack
        , Toolbar toolbar
        , TextView tvRight
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBarLayout = actionBarLayout;
        this.container = container;
        this.ivBack = ivBack;
        this.toolbar = toolbar;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }
}
