/*
 * Connects the goods-attribute dialog layout to the view fields of GoodsAttrDialogBinding. The
 * public constructor lets mapBindings gather the root and the eleven id-tagged views into a
 * twelve-slot array. The private constructor casts each slot into the superclass, tags the root
 * and marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings share one
 * dirty bit under the instance lock. executeBindings sets no view property, so a rebind only
 * clears that bit.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds dialog_goods_attr onto GoodsAttrDialogBinding.
 */
public class DialogGoodsAttrBinding extends GoodsAttrDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is kept for the root view, so these ids take slots 1 to 11.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.cover_view, 1);
        viewIds.put(R.id.goods_name_view, 2);
        viewIds.put(R.id.market_price_view, 3);
        viewIds.put(R.id.integral_view, 4);
        viewIds.put(R.id.close_view, 5);
        viewIds.put(R.id.attr_container, 6);
        viewIds.put(R.id.decrease_view, 7);
        viewIds.put(R.id.quantity_view, 8);
        viewIds.put(R.id.increase_view, 9);
        viewIds.put(R.id.add_to_cart_view, 10);
        viewIds.put(R.id.buy_view, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public DialogGoodsAttrBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus eleven ids; any smaller count would leave bindings[11] outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
    }

    private DialogGoodsAttrBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, which is alphabetical by id rather than
        // by slot, so add_to_cart_view from slot 10 comes first. The 0 means no observable fields
        // are watched.
        super(bindingComponent, root, 0
                , (Button) bindings[10]
                , (LinearLayout) bindings[6]
                , (Button) bindings[11]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
        );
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
