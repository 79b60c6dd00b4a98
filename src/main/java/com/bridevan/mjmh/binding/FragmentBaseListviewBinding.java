/*
 * Declares the nine views of a list-fragment layout as final public fields: app bar, header area,
 * content frame, RefreshLayout, ListView, empty-view text, top bar, title bar and floating button.
 * A subclass finds these views and passes them to the constructor, which stores each one
 * unchanged. Callers then reach the views directly without looking up ids.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevan.mjmh.views.RefreshLayout;

/**
 * Base binding for fragment_base_listview, used by BaseListViewFragment.
 */
public abstract class FragmentBaseListviewBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final FloatingActionButton fabTop;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ListView listView;
    /**
     * Uses the app's own RefreshLayout type, where the recycler variant of this binding uses
     * SwipeRefreshLayout.
     */
    @NonNull
    public final RefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final LinearLayout topBar;

    protected FragmentBaseListviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , FrameLayout contentLayout
        , TextView emptyView
        , FloatingActionButton fabTop
        , LinearLayout headerLayout
        , ListView listView
        , RefreshLayout refreshLayout
        , RelativeLayout titleBar
        , LinearLayout topBar
    ) {
        // The field assignments come after the super call, so these fields are still null while
        // the ViewDataBinding constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.fabTop = fabTop;
        this.headerLayout = headerLayout;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.topBar = topBar;
    }
}
