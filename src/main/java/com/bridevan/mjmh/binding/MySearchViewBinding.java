/*
 * Gives the search view layout a concrete binding. The public constructor has mapBindings gather
 * three views from the root, and the private one casts them into fields. Unlike the abstract
 * bindings here, it does its own lookup and keeps its own dirty flags; with no variables,
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one bit.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binding for my_search_view.
 */
public class MySearchViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers for et_search and tv_cancel; slot 0 is the root LinearLayout, so the array
     * passed to mapBindings has size 3.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.et_search, 1);
        viewIds.put(R.id.tv_cancel, 2);
    }
    // views
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public MySearchViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private MySearchViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.etSearch = (EditText) bindings[1];
        this.tvCancel = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done, after which setRootTag records this binding
        // on the root view.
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

    /**
     * Returns true from construction, because dirtyFlags starts at -1, until executeBindings
     * resets it to 0.
     */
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
