/*
 * Binds the detail layout to DetailBaseBinding. mapBindings fills an 8-slot array using the
 * viewIds table. Slots 1 to 7 go to the base constructor, and slot 0 is kept as the root
 * RelativeLayout. A lock-guarded dirtyFlags field, shared by invalidateAll, hasPendingBindings and
 * executeBindings, tracks whether a rebind is pending.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.NoScrollListView;

public class DetailBinding extends DetailBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Seven ids fill slots 1 to 7, and slot 0 is reserved for the root, hence the array size 8.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.ll_top, 1);
        viewIds.put(R.id.iv_left, 2);
        viewIds.put(R.id.bt_save, 3);
        viewIds.put(R.id.bt_send, 4);
        viewIds.put(R.id.line1, 5);
        viewIds.put(R.id.scrollView, 6);
        viewIds.put(R.id.lv_content, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public DetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 must stay above the highest viewIds slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.line1 is put at 5, so bindings[5] is passed as the divider View, and
        // R.id.bt_save at 3 becomes saveText.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
                , (View) bindings[5]
                , (LinearLayout) bindings[1]
                , (NoScrollListView) bindings[7]
                , (ScrollView) bindings[6]
        );
        // Slot 0 has no viewIds entry; it is the root container, cast to RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the root tag is set, so a rebind is requested only for a fully built binding.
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
        // The same lock as invalidateAll and executeBindings guards this read.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // After the locked copy-and-reset, the field is 0, and hasPendingBindings() stays false
        // until invalidateAll is called again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
