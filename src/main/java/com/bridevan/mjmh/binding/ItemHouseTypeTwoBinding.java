/*
 * Exposes one picture and five text views of a second house type item as public final fields.
 * mapBindings gathers the views in one pass, and the private constructor casts them by slot
 * number. The binding then marks itself dirty and requests a rebind, which only clears the flag
 * again.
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
 * Binding for item_house_type_two.
 */
public class ItemHouseTypeTwoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 6 in this table decide every cast in the private constructor; for example,
     * bindings[6] is tv_price.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.iv_picture, 1);
        viewIds.put(R.id.tv_name, 2);
        viewIds.put(R.id.tv_address, 3);
        viewIds.put(R.id.tv_house_type, 4);
        viewIds.put(R.id.tv_tag, 5);
        viewIds.put(R.id.tv_price, 6);
    }
    // views
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvHouseType;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTag;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ItemHouseTypeTwoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one slot for the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private ItemHouseTypeTwoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivPicture = (ImageView) bindings[1];
        this.tvAddress = (TextView) bindings[3];
        this.tvHouseType = (TextView) bindings[4];
        this.tvName = (TextView) bindings[2];
        this.tvPrice = (TextView) bindings[6];
        this.tvTag = (TextView) bindings[5];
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

    /**
     * Returns true from construction until executeBindings runs, and again after each
     * invalidateAll. It reads the flag under the same lock that guards the writes.
     */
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
