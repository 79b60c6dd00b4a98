/*
 * Binds an inflated item_main_goods tree onto the nine view fields declared by
 * ItemMainGoodsBinding. mapBindings collects the root plus nine id-tagged views into ten slots.
 * The private constructor hands them to the superclass in field order and keeps the root for
 * itself. A single dirty flag then tracks whether a rebind is still owed: it is set at
 * construction and by invalidateAll, and cleared by executeBindings.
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
 * Binds item_main_goods onto ItemMainGoodsBinding.
 */
public class ItemMainGoodsBindingImpl extends ItemMainGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slot numbers follow the order of the ids here and are independent of the field order.
        // mapBindings therefore needs size 10, which is nine ids plus slot 0 for the root.
        viewIds.put(R.id.iv_cover, 1);
        viewIds.put(R.id.hot_tag, 2);
        viewIds.put(R.id.new_tag, 3);
        viewIds.put(R.id.discount_tag, 4);
        viewIds.put(R.id.tv_goods_name, 5);
        viewIds.put(R.id.tv_describe, 6);
        viewIds.put(R.id.tv_price, 7);
        viewIds.put(R.id.tv_integral, 8);
        viewIds.put(R.id.tv_original_price, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ItemMainGoodsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private ItemMainGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 4, 2, 1, 3, 6, 5, 8, 9, 7 to match the parameters discountTag,
        // hotTag, ivCover, newTag, tvDescribe, tvGoodsName, tvIntegral, tvOriginalPrice, tvPrice.
        // For example, slot 7 comes from R.id.tv_price and lands in tvPrice, while slot 1 is the
        // only ImageView.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared here, and then setRootTag records this binding on the root so
        // the library can map the view back to it.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and zeroing under the same lock means an invalidateAll on another thread
            // either lands before the read or leaves its bit set for the next pass.
            this.dirtyFlags = 0;
        }
    }
}
