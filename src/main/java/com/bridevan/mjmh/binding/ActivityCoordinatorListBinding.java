/*
 * Exposes the views of a list screen as final fields. These are the app bar with its title, a
 * content container, a header area, the RefreshLayout, the ListView, an empty view, a progress
 * view and a floating button. All are set once in the constructor, which subclasses call with the
 * views they have found.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridevan.mjmh.views.RefreshLayout;

/**
 * Base binding for activity_coordinator_list, used by BaseListViewActivity.
 */
public abstract class ActivityCoordinatorListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final FloatingActionButton fabTop;
    @NonNull
    public final ListView listView;
    @NonNull
    public final LinearLayout llHeader;
    @NonNull
    public final ProgressBar progressView;
    @NonNull
    public final RefreshLayout refreshLayout;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow the field names alphabetically, so emptyView and progressView sit between
     * unrelated views. A subclass passing views by position must keep this order exactly.
     */
    protected ActivityCoordinatorListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , LinearLayout contentContainer
        , TextView emptyView
        , FloatingActionButton fabTop
        , ListView listView
        , LinearLayout llHeader
        , ProgressBar progressView
        , RefreshLayout refreshLayout
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.contentContainer = contentContainer;
        this.emptyView = emptyView;
        this.fabTop = fabTop;
        this.listView = listView;
        this.llHeader = llHeader;
        this.progressView = progressView;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
    }
}
