/*
 * Fills ActivityNoneBinding from a layout whose only bound view is its root. With no id map,
 * mapBindings returns a one-slot array holding the root. That root is passed up as llContent and
 * then has its tag cleared. Pending-pass tracking works as in the other bindings, but
 * executeBindings has nothing to write.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds activity_none onto ActivityNoneBinding.
 */
public class ActivityNoneBindingImpl extends ActivityNoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null, because no child view has an id to map; only the root is collected.
     */
    @Nullable
    private static final SparseIntArray viewIds = null;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityNoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 1, for the root alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }

    private ActivityNoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
        );
        // llContent is itself the root, so its tag is cleared here and no separate root field is
        // kept.
        this.llContent.setTag(null);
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
