/*
 * Finds the 14 named views of the store fragment layout plus the root RelativeLayout, and hands
 * the named ones to FragmentStoreBinding. The public constructor lets mapBindings fill a 15-slot
 * array guided by viewIds. The private constructor casts each slot into the superclass's parameter
 * order, clears the root tag, attaches this binding to the root and schedules a first rebind. No
 * variables are bound, so that rebind only clears the dirty flag.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.youth.banner.Banner;

/**
 * Binds fragment_store onto FragmentStoreBinding.
 */
public class FragmentStoreBindingImpl extends FragmentStoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 14 follow the listing order below, from banner to search_bar; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.banner, 1);
        viewIds.put(R.id.baby_care, 2);
        viewIds.put(R.id.home_goods, 3);
        viewIds.put(R.id.kitchen, 4);
        viewIds.put(R.id.life_appliance, 5);
        viewIds.put(R.id.bedroom, 6);
        viewIds.put(R.id.lighting, 7);
        viewIds.put(R.id.decor, 8);
        viewIds.put(R.id.group_buy, 9);
        viewIds.put(R.id.latest_promo, 10);
        viewIds.put(R.id.new_arrival, 11);
        viewIds.put(R.id.hot_recommend, 12);
        viewIds.put(R.id.goods_grid, 13);
        viewIds.put(R.id.search_bar, 14);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public FragmentStoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root plus the 14 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIds));
    }

    private FragmentStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow FragmentStoreBinding's parameter order: babyCare comes first and is
        // slot 2, banner is slot 1, bedroom is slot 6, and searchBar, last, is slot 14. Each index
        // must equal the slot given to that view's id in viewIds.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (Banner) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (GridLayout) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
        );
        // The root must be a RelativeLayout in the layout or this cast fails during construction;
        // its marker tag is cleared next.
        this.rootLayout = (RelativeLayout) bindings[0];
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
     * Swaps the flags to zero under the lock, which ends the pending state reported by
     * hasPendingBindings; no view is written.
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
