/*
 * Exposes the top strip, category, location, title, picture and description views of a house info
 * item as public final fields. The public constructor gathers them into a 7-slot array. The
 * private constructor casts each slot, clears the root tag, stores itself on the root and starts
 * dirty. Its rebind pass only resets the flag.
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
 * Binding for item_info_house.
 */
public class ItemInfoHouseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * In this table iv_picture follows tv_title at slot 5, and tv_describe takes slot 6.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.ll_top, 1);
        viewIds.put(R.id.tv_category, 2);
        viewIds.put(R.id.tv_location, 3);
        viewIds.put(R.id.tv_title, 4);
        viewIds.put(R.id.iv_picture, 5);
        viewIds.put(R.id.tv_describe, 6);
    }
    // views
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ItemInfoHouseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private ItemInfoHouseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivPicture = (ImageView) bindings[5];
        // Slot 1 is cast to LinearLayout for ll_top. Any other view type for that id would throw
        // ClassCastException during construction.
        this.llTop = (LinearLayout) bindings[1];
        this.tvCategory = (TextView) bindings[2];
        this.tvDescribe = (TextView) bindings[6];
        this.tvLocation = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The write happens inside synchronized, so it cannot interleave with executeBindings reading
     * and clearing the flag. requestRebind is called only after the lock is released.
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
