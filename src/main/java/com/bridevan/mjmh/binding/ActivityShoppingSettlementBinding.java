/*
 * Turns an inflated order-settlement layout into a binding. mapBindings collects the root and
 * eight id'd views into a nine-slot array, and the private constructor passes the cast views to
 * ShoppingSettlementBinding. No variables are bound, so the dirty-flag methods only track whether
 * a scheduled rebind has run yet.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_shopping_settlement onto ShoppingSettlementBinding.
 */
public class ActivityShoppingSettlementBinding extends ShoppingSettlementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root, so the ids are numbered from 1; tv_tel, for example, is
        // read back as bindings[3].
        viewIds.put(R.id.layout_address, 1);
        viewIds.put(R.id.tv_consignee, 2);
        viewIds.put(R.id.tv_tel, 3);
        viewIds.put(R.id.tv_address, 4);
        viewIds.put(R.id.layout_add_address, 5);
        viewIds.put(R.id.lv_goods, 6);
        viewIds.put(R.id.tv_total, 7);
        viewIds.put(R.id.btn_submit, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityShoppingSettlementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the highest slot, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private ActivityShoppingSettlementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four arguments are TextViews from slots 4, 2, 3 and 7. A misplaced index here still
        // compiles and runs, but it puts the wrong label into a parent field.
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[1]
                , (ListView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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
            // The copy and reset happen under the same lock invalidateAll uses. A concurrent
            // invalidation either lands before and is consumed here, or lands after and stays
            // pending.
            this.dirtyFlags = 0;
        }
    }
}
