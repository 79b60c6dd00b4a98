/*
 * Binds the search layout to SearchBaseBinding. mapBindings fills a 3-slot array from the viewIds
 * table. Slots 1 and 2 go to the base constructor, and slot 0 is kept as the root RelativeLayout.
 * A lock-guarded dirtyFlags field, shared by invalidateAll, hasPendingBindings and
 * executeBindings, tracks pending rebinds.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.SwipeRecyclerView;

public class SearchBinding extends SearchBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Two ids take slots 1 and 2, and slot 0 is left for the root, giving 3 slots.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.srl_container, 1);
        viewIds.put(R.id.bt_to_search, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public SearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 must exceed the highest slot, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.bt_to_search at slot 2 becomes searchText and R.id.srl_container at 1 becomes
        // refreshList, following the base constructor's parameter order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (SwipeRecyclerView) bindings[1]
        );
        // Slot 0 is the root container, which no viewIds entry claims; it is cast to
        // RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after the root tag is set so the first rebind is requested only for a fully built
        // binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work until executeBindings zeroes the field.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use to write the
            // field.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The copy is taken under the lock, and the field is zero afterwards, so hasPendingBindings() returns false
        // until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
