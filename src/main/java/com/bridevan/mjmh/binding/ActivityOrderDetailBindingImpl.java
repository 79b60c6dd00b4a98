/*
 * Supplies ActivityOrderDetailBinding with the nineteen views of the order-detail layout.
 * mapBindings walks the tree once into a twenty-slot array, using slot 0 for the LinearLayout root
 * and the id map for slots 1 to 19. The private constructor casts each slot and passes it in the
 * base class's alphabetical order. It then clears the root tag, attaches this binding to root, and
 * requests the first pass. That pass only clears the dirty flag, since the layout binds no
 * variables.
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
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.NoScrollListView;

/**
 * Binds activity_order_detail onto ActivityOrderDetailBinding.
 */
public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers follow the layout from top to bottom. The state, contact and goods views take
     * slots 1 to 5, the amounts and order details take 6 to 14, and the five buttons take 15 to
     * 19.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tv_order_state, 1);
        viewIds.put(R.id.tv_consignee, 2);
        viewIds.put(R.id.tv_tel, 3);
        viewIds.put(R.id.tv_address, 4);
        viewIds.put(R.id.rv_goods, 5);
        viewIds.put(R.id.tv_quantity, 6);
        viewIds.put(R.id.tv_total, 7);
        viewIds.put(R.id.tv_goods_amount, 8);
        viewIds.put(R.id.tv_integral, 9);
        viewIds.put(R.id.tv_coupon_money, 10);
        viewIds.put(R.id.tv_shipping_fee, 11);
        viewIds.put(R.id.tv_should_pay, 12);
        viewIds.put(R.id.tv_order_sn, 13);
        viewIds.put(R.id.tv_create_time, 14);
        viewIds.put(R.id.btn_cancel, 15);
        viewIds.put(R.id.btn_delete, 16);
        viewIds.put(R.id.btn_logistics, 17);
        viewIds.put(R.id.btn_confirm_receive, 18);
        viewIds.put(R.id.btn_pay, 19);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 20: root plus nineteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewIds));
    }

    private ActivityOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast is matched by name, not by slot. For example, btnCancel comes from slot 15 but
        // btnConfirmReceive from 18, and tvOrderState from slot 1 falls among the later TextViews.
        super(bindingComponent, root, 0
                , (Button) bindings[15]
                , (Button) bindings[18]
                , (Button) bindings[16]
                , (Button) bindings[17]
                , (Button) bindings[19]
                , (NoScrollListView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
        );
        // Clears the root's layout tag. setRootTag then stores this binding on root for later
        // lookup.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Takes the flags and zeroes them under the lock so a concurrent invalidateAll is not lost. No
     * view is written.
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
