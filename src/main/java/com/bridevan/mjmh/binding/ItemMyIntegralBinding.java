/*
 * Binds an item_my_integral row by taking three text views out of the tree that mapBindings
 * gathers and keeping them as public fields. The class extends ViewDataBinding directly, so it
 * assigns the view fields itself instead of passing them up. After construction, one dirty bit
 * records whether executeBindings still has to run. invalidateAll sets it, hasPendingBindings
 * reports it and executeBindings clears it.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binding for item_my_integral.
 */
public class ItemMyIntegralBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Three ids plus root slot 0 give the array size of 4 used below.
        viewIds.put(R.id.tv_name, 1);
        viewIds.put(R.id.tv_date, 2);
        viewIds.put(R.id.tv_integral, 3);
    }
    // views
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvIntegral;
    @NonNull
    public final TextView tvName;
    /**
     * Kept only so its tag can be cleared; it is bindings[0], the root that mapBindings always
     * places first.
     */
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ItemMyIntegralBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private ItemMyIntegralBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable local variables are tracked. The views are
        // then assigned from slots 2, 3 and 1, which follow the field names rather than the slot
        // order.
        super(bindingComponent, root, 0);
        this.tvDate = (TextView) bindings[2];
        this.tvIntegral = (TextView) bindings[3];
        this.tvName = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared before setRootTag stores this binding on the same root view.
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
            // Starts as true, because the field begins at -1 and the constructor sets it to 1. It
            // stays true until executeBindings zeroes it.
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
