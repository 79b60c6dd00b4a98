/*
 * Collects the nine views of the custom-pay screen into an array, hands the eight named ones to
 * CustomPayBinding, and keeps the root LinearLayout here. viewIds ties each resource id to an
 * array slot. The private constructor casts each slot to the type the superclass expects, so slot
 * numbers, casts and argument order must change together.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_custom_pay onto CustomPayBinding.
 */
public class ActivityCustomPayBinding extends CustomPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.tv_price, 2);
        viewIds.put(R.id.tv_describe, 3);
        viewIds.put(R.id.et_name, 4);
        viewIds.put(R.id.et_phone, 5);
        viewIds.put(R.id.et_address, 6);
        viewIds.put(R.id.tv_deposit, 7);
        viewIds.put(R.id.btn_pay, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityCustomPayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the largest slot (8); a new id mapped to 9 would need this raised to
        // 10, or the array is too short for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private ActivityCustomPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: btn_pay sits in slot 8
        // yet is passed first, as the Button. A cast that does not match the inflated view fails
        // with ClassCastException here.
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (EditText) bindings[6]
                , (EditText) bindings[4]
                , (EditText) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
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
            this.dirtyFlags = 0;
        }
    }
}
