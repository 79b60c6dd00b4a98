/*
 * Gives the toolbar layout a concrete binding. The public constructor asks mapBindings to collect
 * four views from the root into an array, and the private one casts each slot into the base class
 * fields. The layout has no variables, so the dirty-flag cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears one bit.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds layout_tool_bar onto LayoutToolBarBinding.
 */
public class LayoutToolBarBindingImpl extends LayoutToolBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots in the bindings array; slot 0 holds the root Toolbar, so these ids
     * start at 1 and mapBindings needs four slots.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.iv_back, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.tv_right, 3);
    }

    // runtime variables
    private long dirtyFlags = -1L;

    public LayoutToolBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    /**
     * Slots are passed out of index order to match viewIds: tvRight takes slot 3 and tvTitle takes
     * slot 2.
     */
    private LayoutToolBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (Toolbar) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the root's tag once mapping is done, after which setRootTag records this binding
        // on the root view.
        this.toolbar.setTag(null);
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

    /**
     * Reads and zeroes the flags under the same lock as invalidateAll, so a concurrent
     * invalidation is either seen here or left pending; with no variables there is nothing to
     * write to views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
