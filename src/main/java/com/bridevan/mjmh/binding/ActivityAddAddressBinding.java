/*
 * Connects the inflated add-address form to AddAddressBinding. mapBindings fills an eight-slot
 * array using viewIds, with slot 0 holding the root LinearLayout. The private constructor casts
 * each slot and passes it up in the order the parent constructor expects. No variables are bound,
 * so a rebind only clears dirtyFlags.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_add_address onto AddAddressBinding.
 */
public class ActivityAddAddressBinding extends AddAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Each number is the view's slot in the bindings array; changing one means changing the
        // matching cast in the private constructor.
        viewIds.put(R.id.et_consignee, 1);
        viewIds.put(R.id.et_tel, 2);
        viewIds.put(R.id.layout_area, 3);
        viewIds.put(R.id.tv_area, 4);
        viewIds.put(R.id.et_detail_address, 5);
        viewIds.put(R.id.cb_default, 6);
        viewIds.put(R.id.btn_save, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityAddAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private ActivityAddAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of number order to match the parent's parameters. btn_save, put at
        // 7, is bindings[7] and goes first; cb_default at 6 follows, then et_consignee at 1,
        // et_detail_address at 5 and et_tel at 2.
        super(bindingComponent, root, 0
                , (Button) bindings[7]
                , (CheckBox) bindings[6]
                , (EditText) bindings[1]
                , (EditText) bindings[5]
                , (EditText) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets a single flag rather than -1L and asks for a rebind, so hasPendingBindings returns true
     * until executeBindings runs.
     */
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
