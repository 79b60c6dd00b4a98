/*
 * Binds the order screen's layout to MyOrderActivityBinding by collecting the root, a radio group
 * with four buttons, and a frame body in one pass. The public constructor builds the slot array
 * and the private one casts and forwards the views. The dirty flag starts with every bit set, is
 * reset to 1 by invalidateAll, and is cleared to 0 by executeBindings. hasPendingBindings is true
 * only between a request and the next pass.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridevan.mjmh.R;

/**
 * Binds activity_my_order onto MyOrderActivityBinding.
 */
public class ActivityMyOrderBinding extends MyOrderActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The radio group takes slot 1, its buttons take slots 2 to 5, and fl_body takes slot 6,
        // leaving slot 0 for the root.
        viewIds.put(R.id.radio_group, 1);
        viewIds.put(R.id.rb_store, 2);
        viewIds.put(R.id.rb_active, 3);
        viewIds.put(R.id.rb_rent, 4);
        viewIds.put(R.id.rb_custom, 5);
        viewIds.put(R.id.fl_body, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityMyOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 7: the root plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private ActivityMyOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes fl_body from slot 6 first and rb_store from slot 2 last. Reordering
        // these casts would hand the wrong widgets to its fields.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[6]
                , (RadioGroup) bindings[1]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[5]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag now that the view has been mapped. setRootTag then attaches
        // this binding to root.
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
