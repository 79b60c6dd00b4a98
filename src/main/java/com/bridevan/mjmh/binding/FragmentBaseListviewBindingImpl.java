/*
 * Binds the list-fragment layout onto FragmentBaseListviewBinding. mapBindings scans the inflated
 * tree and returns a ten-slot array: the CoordinatorLayout root at 0 and nine id-tagged views at 1
 * to 9. The private constructor casts those slots into the base class, clears the root's layout
 * tag, registers the binding on the root and sets the one dirty bit. executeBindings has no
 * expressions to evaluate, so each pass only clears that bit under the instance lock.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.RefreshLayout;

/**
 * Binds fragment_base_listview onto FragmentBaseListviewBinding.
 */
public class FragmentBaseListviewBindingImpl extends FragmentBaseListviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots follow this id list. refresh_layout at 4 and list_view at 5 are cast to RefreshLayout
     * and ListView in the constructor.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.header_layout, 2);
        viewIds.put(R.id.content_layout, 3);
        viewIds.put(R.id.refresh_layout, 4);
        viewIds.put(R.id.list_view, 5);
        viewIds.put(R.id.empty_view, 6);
        viewIds.put(R.id.top_bar, 7);
        viewIds.put(R.id.title_bar, 8);
        viewIds.put(R.id.fab_top, 9);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public FragmentBaseListviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private FragmentBaseListviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in field order, not slot order: app_bar from 1, content_layout from 3,
        // empty_view from 6, fab_top from 9, and so on through top_bar from 7.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (FrameLayout) bindings[3]
                , (TextView) bindings[6]
                , (FloatingActionButton) bindings[9]
                , (LinearLayout) bindings[2]
                , (ListView) bindings[5]
                , (RefreshLayout) bindings[4]
                , (RelativeLayout) bindings[8]
                , (LinearLayout) bindings[7]
        );
        // The root here is a CoordinatorLayout, unlike the LinearLayout roots of the dialog
        // bindings.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
