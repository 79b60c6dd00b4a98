/*
 * Connects the inflated recycler screen to ActivityCoordinatorRecyclerBinding. mapBindings fills a
 * seven-slot array from viewIds, with the root CoordinatorLayout in slot 0. The private
 * constructor casts the six other slots and passes them up, then tags the root and requests a
 * rebind. No variables are bound, so a rebind only clears dirtyFlags.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_coordinator_recycler onto ActivityCoordinatorRecyclerBinding.
 */
public class ActivityCoordinatorRecyclerBindingImpl extends ActivityCoordinatorRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.tv_title, 3);
        viewIds.put(R.id.refresh_layout, 4);
        viewIds.put(R.id.recycler_view, 5);
        viewIds.put(R.id.fab_top, 6);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityCoordinatorRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 counts the root CoordinatorLayout and the six ids in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private ActivityCoordinatorRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order: app_bar at 1, fab_top at 6, recycler_view at
        // 5, refresh_layout at 4, toolbar at 2 and tv_title at 3.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (FloatingActionButton) bindings[6]
                , (RecyclerView) bindings[5]
                , (SwipeRefreshLayout) bindings[4]
                , (Toolbar) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs last, once every view field is set, so the rebind it requests sees a complete
        // binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This returns true from construction until executeBindings zeroes the flags.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
