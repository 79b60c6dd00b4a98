/*
 * Collects the views of an item, two images and six text views, in one call to mapBindings and
 * exposes them as public final fields. The private constructor relies on the slot table in viewIds
 * to cast each array entry. After tagging the root it calls invalidateAll, so hasPendingBindings
 * stays true until the first executeBindings.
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
 * Binding for item_info_exp.
 */
public class ItemInfoExpBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Here tv_category comes first at slot 1 and iv_picture sits at slot 5. The casts in the
     * constructor must match this table.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tv_category, 1);
        viewIds.put(R.id.iv_portrait, 2);
        viewIds.put(R.id.tv_name, 3);
        viewIds.put(R.id.tv_title, 4);
        viewIds.put(R.id.iv_picture, 5);
        viewIds.put(R.id.tv_describe, 6);
        viewIds.put(R.id.tv_zan, 7);
        viewIds.put(R.id.tv_ping, 8);
    }
    // views
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final ImageView ivPortrait;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPing;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvZan;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ItemInfoExpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine entries: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private ItemInfoExpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // iv_picture was put at slot 5, so bindings[5] is cast to ImageView. Reading it from slot
        // 1 instead would cast the category TextView and throw ClassCastException.
        this.ivPicture = (ImageView) bindings[5];
        this.ivPortrait = (ImageView) bindings[2];
        this.tvCategory = (TextView) bindings[1];
        this.tvDescribe = (TextView) bindings[6];
        this.tvName = (TextView) bindings[3];
        this.tvPing = (TextView) bindings[8];
        this.tvTitle = (TextView) bindings[4];
        this.tvZan = (TextView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Public so callers can force a rebind. Only bit 0x1 is used, so calling it twice in a row
     * leaves the same state as calling it once.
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
