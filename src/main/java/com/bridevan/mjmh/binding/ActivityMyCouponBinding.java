/*
 * Gathers the coupon screen's RadioGroup, two RadioButtons and ViewPager by id, passes them to
 * MyCouponActivityBinding, and keeps the root LinearLayout. It only tracks a pending-rebind bit.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridevan.mjmh.R;

/**
 * Binds activity_my_coupon onto MyCouponActivityBinding.
 */
public class ActivityMyCouponBinding extends MyCouponActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 1 to 4 follow layout order: radio_group, rbt_voucher, rbt_pick_card, view_pager.
        viewIds.put(R.id.radio_group, 1);
        viewIds.put(R.id.rbt_voucher, 2);
        viewIds.put(R.id.rbt_pick_card, 3);
        viewIds.put(R.id.view_pager, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityMyCouponBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private ActivityMyCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rbt_pick_card (slot 3) precedes rbt_voucher (slot 2) because the superclass takes its
        // radio buttons in that order. Swapping the two indices compiles but mixes up which button
        // each field holds.
        super(bindingComponent, root, 0
                , (RadioGroup) bindings[1]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[2]
                , (ViewPager) bindings[4]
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
        // The lock makes the read-and-clear atomic with respect to invalidateAll and
        // hasPendingBindings, which synchronize on the same object.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
