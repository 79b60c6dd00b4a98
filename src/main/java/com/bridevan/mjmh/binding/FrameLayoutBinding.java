/*
 * Binds a layout whose root is a single FrameLayout and which has no variables to bind. The root
 * view is the only mapped view and becomes container, with its tag cleared and the root tag set.
 * Dirty flags start with every bit set and invalidateAll sets bit 1 and asks for a rebind.
 * executeBindings only reads and clears the flags, so a rebind changes no views and just clears
 * the pending state that hasPendingBindings reports.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FrameLayoutBinding extends LayoutBindingBase{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Nonzero means a rebind is pending; every read or write of it is synchronized on the binding.
     */
    private long mDirtyFlags = -1L;

    public FrameLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps one view from the root, with no included layouts and no extra views with ids, and
        // passes the result to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FrameLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
        );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, and the copy is never used because
            // there is nothing to update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
