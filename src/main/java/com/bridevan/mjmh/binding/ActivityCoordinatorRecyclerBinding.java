/*
 * Exposes the views of a RecyclerView screen as final fields: the app bar, toolbar and title, a
 * SwipeRefreshLayout, the RecyclerView and a floating button. Each is set once in the constructor,
 * which subclasses call with the views they have located.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for activity_coordinator_recycler, used by BaseRecyclerViewActivity.
 */
public abstract class ActivityCoordinatorRecyclerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FloatingActionButton fabTop;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow the field names alphabetically. Since every parameter has a different
     * type, passing two of them in the wrong order fails to compile rather than miswiring views.
     */
    protected ActivityCoordinatorRecyclerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , FloatingActionButton fabTop
        , RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
        , Toolbar toolbar
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.fabTop = fabTop;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }
}
