/*
 * Finds the eight child views of an activity entry, including a nested LinearLayout exposed as
 * llTop, and keeps them in public final fields. The root LinearLayout stays private and is used
 * only to clear its tag. Rebinding carries no data: invalidateAll sets one dirty bit, and
 * executeBindings takes and clears it under the lock.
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
 * Binding for item_info_active.
 */
public class ItemInfoActiveBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // ll_top is mapped like any other id. The cast in the constructor treats slot 1 as a
        // LinearLayout, so the view with this id must be one.
        viewIds.put(R.id.ll_top, 1);
        viewIds.put(R.id.tv_category, 2);
        viewIds.put(R.id.tv_location, 3);
        viewIds.put(R.id.iv_picture, 4);
        viewIds.put(R.id.tv_title, 5);
        viewIds.put(R.id.tv_date, 6);
        viewIds.put(R.id.tv_enter, 7);
        viewIds.put(R.id.tv_price, 8);
    }
    // views
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvEnter;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ItemInfoActiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus ids 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private ItemInfoActiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivPicture = (ImageView) bindings[4];
        this.llTop = (LinearLayout) bindings[1];
        this.tvCategory = (TextView) bindings[2];
        this.tvDate = (TextView) bindings[6];
        this.tvEnter = (TextView) bindings[7];
        this.tvLocation = (TextView) bindings[3];
        this.tvPrice = (TextView) bindings[8];
        this.tvTitle = (TextView) bindings[5];
        // There are two LinearLayout fields with different sources: llTop comes from slot 1 and
        // rootLayout from slot 0.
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

    /**
     * Copies and zeroes the flags inside the lock. A concurrent invalidateAll is therefore either
     * seen now or sets the bit again for a later pass. No view is written here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
