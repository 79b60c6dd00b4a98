/*
 * Fills FragmentBaseRecyclerBinding from the inflated recycler-fragment layout. mapBindings
 * returns seven slots: the CoordinatorLayout root at 0, and the app bar, refresh layout, list,
 * empty text, top bar and floating button at 1 to 6. The private constructor casts these in the
 * base class's parameter order. The root is then untagged, this binding is stored on it, and
 * invalidateAll marks one pending pass that executeBindings later clears.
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
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds fragment_base_recycler onto FragmentBaseRecyclerBinding.
 */
public class FragmentBaseRecyclerBindingImpl extends FragmentBaseRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.refresh_layout, 2);
        viewIds.put(R.id.list_view, 3);
        viewIds.put(R.id.empty_view, 4);
        viewIds.put(R.id.top_bar, 5);
        viewIds.put(R.id.fab_top, 6);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public FragmentBaseRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the highest slot, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private FragmentBaseRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // SwipeRefreshLayout is read from slot 2 and FloatingActionButton from slot 6. A layout
        // that used another class at either id would fail the cast.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (TextView) bindings[4]
                , (FloatingActionButton) bindings[6]
                , (ListView) bindings[3]
                , (SwipeRefreshLayout) bindings[2]
                , (LinearLayout) bindings[5]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag value this class uses; any nonzero value counts as pending in
            // hasPendingBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
