/*
 * Turns an inflated shopping-cart layout into a binding. mapBindings fills a seven-slot array and
 * the private constructor hands the cast views to the ShoppingCartBinding parent. Nothing is bound
 * from data, so invalidateAll and executeBindings only set and clear the flag that
 * hasPendingBindings reads.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_shopping_cart onto ShoppingCartBinding.
 */
public class ActivityShoppingCartBinding extends ShoppingCartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // These slot numbers fix which array index each cast in the constructor reads, e.g.
        // list_view lands in bindings[1] and is cast to ListView. Renumbering one side without the
        // other either throws ClassCastException or passes the wrong view of the same type.
        viewIds.put(R.id.list_view, 1);
        viewIds.put(R.id.empty_view, 2);
        viewIds.put(R.id.cb_select_all, 3);
        viewIds.put(R.id.tv_total_price, 4);
        viewIds.put(R.id.tv_selected_count, 5);
        viewIds.put(R.id.btn_settle, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityShoppingCartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the highest slot, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private ActivityShoppingCartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. So the
        // Button from slot 6 goes first and the ListView from slot 1 goes fourth.
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (CheckBox) bindings[3]
                , (TextView) bindings[2]
                , (ListView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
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
