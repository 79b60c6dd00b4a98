/*
 * Binds the order-form layout to ActivePayBinding. mapBindings fills a 12-slot array from the
 * viewIds table. Slots 1 to 11 go to the super constructor, and slot 0 is kept as the root
 * LinearLayout. dirtyFlags is shared under the object's lock by invalidateAll, hasPendingBindings
 * and executeBindings to mark whether a rebind is pending.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridevan.mjmh.R;

public class OrderFormBinding extends ActivePayBinding {

    /**
     * Null means no included layouts, so only this layout's own views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Eleven ids take slots 1 to 11, and slot 0 is reserved for the root, hence the array size 12.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.tv_price, 2);
        viewIds.put(R.id.tv_num, 3);
        viewIds.put(R.id.tv_remark, 4);
        viewIds.put(R.id.et_name, 5);
        viewIds.put(R.id.et_phone, 6);
        viewIds.put(R.id.rg_pay, 7);
        viewIds.put(R.id.rbt_wx, 8);
        viewIds.put(R.id.rbt_zfb, 9);
        viewIds.put(R.id.tv_total, 10);
        viewIds.put(R.id.bt_pay, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public OrderFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 must stay above the highest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
    }

    private OrderFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivePayBinding's parameter order. For example, R.id.bt_pay at slot 11
        // is passed first, as a TextView, and the RadioGroup at 7 comes after the RadioButtons at
        // 8 and 9. Each slot from 1 to 11 is used once.
        super(bindingComponent, root, 0
                , (TextView) bindings[11]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (RadioButton) bindings[8]
                , (RadioButton) bindings[9]
                , (RadioGroup) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[10]
        );
        // Slot 0 has no viewIds entry; it holds the root container, cast to LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The constructor calls this after setRootTag(root), so the first check through hasPendingBindings() reports pending
     * work.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The same lock as invalidateAll and executeBindings guards this read of the flag.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Copy and reset happen under one lock. Afterwards the field is 0, so hasPendingBindings()
        // returns false until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
