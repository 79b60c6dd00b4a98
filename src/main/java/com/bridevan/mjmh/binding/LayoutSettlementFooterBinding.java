/*
 * Adapts an inflated layout_settlement_footer tree to SettlementFooterBinding. mapBindings gathers
 * the root and nine tagged views into ten slots. The private constructor reorders them by id name
 * for the superclass and keeps the root. One dirty bit, shared by the three synchronized methods,
 * records whether the rebind pass still has to run.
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
 * Binds layout_settlement_footer onto SettlementFooterBinding.
 */
public class LayoutSettlementFooterBinding extends SettlementFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots are numbered in the order listed here, from tv_goods_num at 1 to tv_pay_amount at
        // 9. The array therefore needs 10 entries.
        viewIds.put(R.id.tv_goods_num, 1);
        viewIds.put(R.id.tv_goods_amount, 2);
        viewIds.put(R.id.layout_integral, 3);
        viewIds.put(R.id.tv_integral_value, 4);
        viewIds.put(R.id.tv_integral, 5);
        viewIds.put(R.id.layout_coupon, 6);
        viewIds.put(R.id.tv_coupon, 7);
        viewIds.put(R.id.tv_shipping_fee, 8);
        viewIds.put(R.id.tv_pay_amount, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public LayoutSettlementFooterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is nine ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private LayoutSettlementFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 6, 3, 7, 2, 1, 5, 4, 9, 8 so that the ids run alphabetically:
        // layout_coupon, layout_integral, tv_coupon, tv_goods_amount, tv_goods_num, tv_integral,
        // tv_integral_value, tv_pay_amount, tv_shipping_fee. The first two must be LinearLayouts
        // and the rest TextViews.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Binds the root to this object after its tag has been cleared, and before the first
        // invalidateAll.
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
            // Zeroed under the lock so that hasPendingBindings, which reads under the same lock,
            // sees the cleared state.
            this.dirtyFlags = 0;
        }
    }
}
