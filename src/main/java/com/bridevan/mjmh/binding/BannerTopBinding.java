/*
 * Binds a layout that holds one Banner view from the com.youth.banner library inside a
 * LinearLayout root. This class is concrete and owns its banner field directly, where the other
 * bindings keep their fields in an abstract parent. mapBindings fills a two-slot array that the
 * private constructor unpacks, and the dirty-flag methods only record whether a rebind is pending.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;
import com.youth.banner.Banner;

/**
 * Binding for banner_top, used by the banner rows of the list adapters.
 */
public class BannerTopBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The banner gets slot 1 because slot 0 holds the root.
        viewIds.put(R.id.banner, 1);
    }
    // views
    @NonNull
    public final Banner banner;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public BannerTopBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the banner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private BannerTopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The banner field is set before invalidateAll, so it is already in place when a rebind is
        // requested. The layout element must be this Banner type or the cast throws
        // ClassCastException.
        this.banner = (Banner) bindings[1];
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
