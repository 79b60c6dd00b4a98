/*
 * Binds layout_share_three_bottom by taking an add button, a visit checkbox and a visit label from
 * the mapBindings array and storing them as public fields. The class extends ViewDataBinding
 * directly and does its own casts. It then tags the root with this binding and keeps one dirty bit
 * for the pending rebind.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binding for layout_share_three_bottom.
 */
public class LayoutShareThreeBottomBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // bt_add, cb_visit and tv_visit take slots 1 to 3, and the root keeps slot 0.
        viewIds.put(R.id.bt_add, 1);
        viewIds.put(R.id.cb_visit, 2);
        viewIds.put(R.id.tv_visit, 3);
    }
    // views
    @NonNull
    public final TextView btAdd;
    @NonNull
    public final CheckBox cbVisit;
    @NonNull
    public final TextView tvVisit;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public LayoutShareThreeBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 4 is the three ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private LayoutShareThreeBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btAdd = (TextView) bindings[1];
        // Slot 2 must be a CheckBox in the layout; the other two slots are cast to TextView.
        this.cbVisit = (CheckBox) bindings[2];
        this.tvVisit = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared so setRootTag can store this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The rebind is scheduled after the flag is set, so hasPendingBindings already reports
        // true.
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
            // Clearing the flag here is the whole effect of a pass; no view is written.
            this.dirtyFlags = 0;
        }
    }
}
