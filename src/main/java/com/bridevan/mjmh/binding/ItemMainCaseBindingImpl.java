/*
 * Connects an inflated item_main_case view tree to its binding. The public constructor has
 * mapBindings gather the root and four id-tagged views into a five-slot array. The private
 * constructor casts those slots and passes them to the superclass. One dirty bit then drives the
 * rebind cycle: invalidateAll sets it, hasPendingBindings reports it and executeBindings clears
 * it.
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
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds item_main_case onto ItemMainCaseBinding.
 */
public class ItemMainCaseBindingImpl extends ItemMainCaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Each id gets a fixed slot in the array that mapBindings fills. Slot 0 holds the root, so
        // numbering starts at 1, and the size passed to mapBindings is the highest slot plus one
        // (4 + 1 = 5).
        viewIds.put(R.id.case_cover, 1);
        viewIds.put(R.id.designer_portrait, 2);
        viewIds.put(R.id.designer_name, 3);
        viewIds.put(R.id.case_title, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ItemMainCaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private ItemMainCaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the id names alphabetically, not the slot numbers: slots 1, 4, 3 and 2
        // are case_cover, case_title, designer_name and designer_portrait. Each cast must match
        // the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind is requested.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites whatever was set, including the all-ones starting value of the field,
            // with the single bit this binding uses.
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
