/*
 * Declares six views of a list-fragment layout as final public fields filled once by a subclass:
 * app bar, SwipeRefreshLayout, ListView, empty text, top bar and floating button. The list is held
 * as a ListView, and refresh handling uses the support SwipeRefreshLayout.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Base binding for fragment_base_recycler, used by BaseRecyclerViewFragment.
 */
public abstract class FragmentBaseRecyclerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final FloatingActionButton fabTop;
    @NonNull
    public final ListView listView;
    /**
     * This is the support-library SwipeRefreshLayout, where the listview variant uses the app's
     * RefreshLayout.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout topBar;

    protected FragmentBaseRecyclerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , TextView emptyView
        , FloatingActionButton fabTop
        , ListView listView
        , SwipeRefreshLayout refreshLayout
        , LinearLayout topBar
    ) {
        // Nothing is checked here, so a null argument is stored as is; the @NonNull markers do not
        // enforce anything.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.emptyView = emptyView;
        this.fabTop = fabTop;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.topBar = topBar;
    }
}
