/*
 * Binds the category layout to CategoryBaseBinding. mapBindings fills a 13-slot array from the
 * viewIds table. Slots 1 to 12 go to the base constructor, and slot 0 is kept as the root
 * RelativeLayout. invalidateAll, hasPendingBindings and executeBindings share the dirtyFlags field
 * under the object's lock to track whether a rebind is pending.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.NoScrollListView;
import com.youth.banner.Banner;

public class CategoryBinding extends CategoryBaseBinding {

    /**
     * Null means no included layouts, so only views declared directly in this layout are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Twelve ids take slots 1 to 12, and slot 0 is left for the root, giving the array size of 13
     * passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.scrollView, 1);
        viewIds.put(R.id.banner, 2);
        viewIds.put(R.id.bt_quanwu, 3);
        viewIds.put(R.id.bt_duogongneng, 4);
        viewIds.put(R.id.bt_wofang, 5);
        viewIds.put(R.id.bt_keting, 6);
        viewIds.put(R.id.bt_chufang, 7);
        viewIds.put(R.id.bt_weishengjian, 8);
        viewIds.put(R.id.bt_ertongfang, 9);
        viewIds.put(R.id.bt_xiuxianqu, 10);
        viewIds.put(R.id.lv_content, 11);
        viewIds.put(R.id.bt_to_search, 12);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public CategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must run first because its array is the only source of the views. The size
        // 13 has to exceed the highest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIds));
    }

    private CategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow viewIds. For example, R.id.bt_quanwu is put at 3, so bindings[3] becomes
        // allLayout, and R.id.scrollView at 1 becomes scrollContainer, the last argument.
        super(bindingComponent, root, 0
                , (Banner) bindings[2]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[10]
                , (NoScrollListView) bindings[11]
                , (ScrollView) bindings[1]
        );
        // Slot 0 is the root container, which no viewIds entry claims; it is cast here to
        // RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after setRootTag so the first rebind is requested only once the binding is fully
        // set up.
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
        // Shares the object lock with invalidateAll and executeBindings, so the flag read here
        // reflects their latest writes.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Copy and reset happen together under the lock. Afterwards the field is 0, so
        // hasPendingBindings() reports false until invalidateAll runs.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
