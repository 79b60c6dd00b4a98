/*
 * Binds the layout_my_search_title bar by exposing a back image, a search field and a search text
 * view as public fields taken from the mapBindings array. Because the class extends
 * ViewDataBinding directly, it performs the casts and assignments itself. The root is tagged with
 * this binding, and one dirty bit carries the pending rebind.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binding for layout_my_search_title.
 */
public class LayoutMySearchTitleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots follow the order of the ids here: iv_back is 1, et_search is 2 and tv_search is 3.
        viewIds.put(R.id.iv_back, 1);
        viewIds.put(R.id.et_search, 2);
        viewIds.put(R.id.tv_search, 3);
    }
    // views
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public LayoutMySearchTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 4 is the three ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private LayoutMySearchTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Fields are assigned in name order, so the slots are read as 2, 1, 3. et_search must be
        // an EditText and iv_back an ImageView, or the cast fails.
        this.etSearch = (EditText) bindings[2];
        this.ivBack = (ImageView) bindings[1];
        this.tvSearch = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag from the root before setRootTag uses the root to hold this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requested only after the flag has been set and the lock released.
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
            // The read and the reset happen in one locked block, so the flag ends at 0 even if it
            // was -1 or 1 before.
            this.dirtyFlags = 0;
        }
    }
}
