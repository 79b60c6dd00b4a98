/*
 * Binds a layout_goods_detail_bottom tree by pulling the bottom container and two text views out
 * of the array built by mapBindings. Those views become public final fields assigned in this
 * class. The root is kept privately so its tag can be cleared and reused. A dirty bit, set at
 * construction and by invalidateAll, records whether executeBindings still needs to run.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binding for layout_goods_detail_bottom.
 */
public class LayoutGoodsDetailBottomBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The three ids take slots 1 to 3, and the root takes slot 0.
        viewIds.put(R.id.ll_bottom, 1);
        viewIds.put(R.id.tv_add_cart, 2);
        viewIds.put(R.id.tv_buy, 3);
    }
    // views
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final TextView tvAddCart;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public LayoutGoodsDetailBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the three ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private LayoutGoodsDetailBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because the layout exposes no observable variables. The views are
        // assigned below rather than in the superclass.
        super(bindingComponent, root, 0);
        // Fields are filled in name order; slots 1, 2 and 3 happen to line up with ll_bottom,
        // tv_add_cart and tv_buy.
        this.llBottom = (LinearLayout) bindings[1];
        this.tvAddCart = (TextView) bindings[2];
        this.tvBuy = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root so that setRootTag can store this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Asks the data binding library to schedule a pass that ends in executeBindings. The flag
        // stays set until then.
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
