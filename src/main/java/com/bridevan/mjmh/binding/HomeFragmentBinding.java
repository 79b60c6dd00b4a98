/*
 * Binds the home layout to FragmentMainBinding. mapBindings fills a 29-slot array from the viewIds
 * table, and the private constructor passes all 29 views to the super constructor, including the
 * root RelativeLayout at slot 0 and the ScrollView at slot 1. No own rootLayout field is declared,
 * so the one used after the super call comes from FragmentMainBinding. invalidateAll,
 * hasPendingBindings and executeBindings share dirtyFlags under the object's lock to track pending
 * rebinds.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.NoScrollListView;
import com.youth.banner.Banner;

public class HomeFragmentBinding extends FragmentMainBinding {

    /**
     * Null means no included layouts, so mapBindings maps only views in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Twenty-eight ids take slots 1 to 28, and slot 0 is left for the root, giving 29 slots in
     * all.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.scrollView, 1);
        viewIds.put(R.id.banner, 2);
        viewIds.put(R.id.ibt_current_active, 3);
        viewIds.put(R.id.ibt_before_active, 4);
        viewIds.put(R.id.none_text1, 5);
        viewIds.put(R.id.bt_active_more, 6);
        viewIds.put(R.id.lv_active, 7);
        viewIds.put(R.id.bt_new_product, 8);
        viewIds.put(R.id.bt_hot_sale, 9);
        viewIds.put(R.id.bt_new, 10);
        viewIds.put(R.id.none_text2, 11);
        viewIds.put(R.id.bt_goods_more, 12);
        viewIds.put(R.id.gl_goods, 13);
        viewIds.put(R.id.none_text3, 14);
        viewIds.put(R.id.bt_home_more, 15);
        viewIds.put(R.id.ll_home_case, 16);
        viewIds.put(R.id.none_text4, 17);
        viewIds.put(R.id.bt_type_more, 18);
        viewIds.put(R.id.bt_type_1, 19);
        viewIds.put(R.id.tv_type1_name, 20);
        viewIds.put(R.id.tv_type1_describe, 21);
        viewIds.put(R.id.bt_type_2, 22);
        viewIds.put(R.id.tv_type2_name, 23);
        viewIds.put(R.id.tv_type2_describe, 24);
        viewIds.put(R.id.bt_type_3, 25);
        viewIds.put(R.id.tv_type3_name, 26);
        viewIds.put(R.id.tv_type3_describe, 27);
        viewIds.put(R.id.bt_to_search, 28);
    }

    // runtime variables
    private long dirtyFlags = -1L;

    public HomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 29 has to exceed the highest slot, 28, held by R.id.bt_to_search.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, includes, viewIds));
    }

    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow FragmentMainBinding's parameter order, not slot order. For example,
        // R.id.bt_to_search at slot 28 is the eighth argument, and slot 0 goes in as the
        // RelativeLayout just before the ScrollView from slot 1. Every slot from 0 to 28 is passed
        // exactly once.
        super(bindingComponent, root, 0
                , (Banner) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[28]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[25]
                , (TextView) bindings[18]
                , (GridLayout) bindings[13]
                , (ImageButton) bindings[4]
                , (ImageButton) bindings[3]
                , (LinearLayout) bindings[16]
                , (NoScrollListView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (TextView) bindings[17]
                , (RelativeLayout) bindings[0]
                , (ScrollView) bindings[1]
                , (TextView) bindings[21]
                , (TextView) bindings[20]
                , (TextView) bindings[24]
                , (TextView) bindings[23]
                , (TextView) bindings[27]
                , (TextView) bindings[26]
        );
        // rootLayout is not declared in this class, so it is the field inherited from
        // FragmentMainBinding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after setRootTag so the first rebind is requested only for a fully built binding.
        invalidateAll();
    }

    /**
     * Sets a single pending bit. Any nonzero value is enough for hasPendingBindings() to return true.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the object lock with invalidateAll and executeBindings, so this read sees their
        // latest writes.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The field is copied and zeroed in one locked step. After that, hasPendingBindings()
        // returns false until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
