/*
 * Supplies ActivityNewHouseListBinding with concrete views from the inflated layout. mapBindings
 * fills an eight-slot array keyed by the id map, and the private constructor casts each slot and
 * forwards it in the base constructor's field order. The RelativeLayout root is kept privately
 * with its tag cleared, and setRootTag links this binding to root. The dirty-flag methods hold one
 * pending bit, which is set on construction and by invalidateAll, and cleared by executeBindings.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.NoScrollListView;
import com.youth.banner.Banner;

/**
 * Binds activity_new_house_list onto ActivityNewHouseListBinding.
 */
public class ActivityNewHouseListBindingImpl extends ActivityNewHouseListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Seven ids go in slots 1 to 7, from banner_view at 1 to search at 7.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.banner_view, 1);
        viewIds.put(R.id.filter_container, 2);
        viewIds.put(R.id.list_view, 3);
        viewIds.put(R.id.title_bar, 4);
        viewIds.put(R.id.back, 5);
        viewIds.put(R.id.tv_city, 6);
        viewIds.put(R.id.search, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityNewHouseListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 8: root at 0 plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private ActivityNewHouseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the base parameters. back comes from slot 5, bannerView
        // from 1, search from 7 and tvCity from 6.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (Banner) bindings[1]
                , (LinearLayout) bindings[2]
                , (NoScrollListView) bindings[3]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[6]
        );
        // The root is cast to RelativeLayout; a root element of another type would throw
        // ClassCastException here.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first binding pass once every field is set.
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
