/*
 * Binds the recycler-edit layout to RecyclerEditBaseBinding. mapBindings fills a 4-slot array from
 * the viewIds table. Slots 1 to 3 go to the base constructor, and slot 0 is kept as the root
 * LinearLayout. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under the
 * object's lock to mark a pending rebind.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;

public class RecyclerEditBinding extends RecyclerEditBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Three ids take slots 1 to 3, and slot 0 is reserved for the root, hence 4 slots.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.et_content, 1);
        viewIds.put(R.id.recycler, 2);
        viewIds.put(R.id.bt_confirm, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public RecyclerEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 must stay above the highest viewIds slot, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private RecyclerEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.bt_confirm at slot 3 is passed first as the Button, and R.id.recycler
        // at 2 goes last as the RecyclerView.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (EditText) bindings[1]
                , (RecyclerView) bindings[2]
        );
        // Slot 0 has no viewIds entry; it holds the root container, cast to LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after setRootTag so the first rebind is requested only once the binding is fully
        // set up.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work; 0x1L replaces the initial -1L with a single
            // set bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings() clears the flags. It is already true before invalidateAll runs, because
            // the field starts at -1L.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The copy and the reset happen in one locked step. Afterwards the field is 0 until
        // invalidateAll sets it again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
