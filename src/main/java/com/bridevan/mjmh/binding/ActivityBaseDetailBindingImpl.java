/*
 * Connects the inflated detail screen to ActivityBaseDetailBinding. mapBindings fills a six-slot
 * array from viewIds, with the root, here a RelativeLayout, in slot 0. The private constructor
 * casts the rest and passes them up, then tags the root and requests a rebind. No variables are
 * bound, so a rebind only clears dirtyFlags.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.MyWebView;

/**
 * Binds activity_base_detail onto ActivityBaseDetailBinding.
 */
public class ActivityBaseDetailBindingImpl extends ActivityBaseDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slot numbers here must match the indexes cast in the private constructor; for example,
        // web_view at 3 becomes the MyWebView argument.
        viewIds.put(R.id.status_bar_view, 1);
        viewIds.put(R.id.progress_bar, 2);
        viewIds.put(R.id.web_view, 3);
        viewIds.put(R.id.bottom_container, 4);
        viewIds.put(R.id.toolbar_container, 5);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityBaseDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private ActivityBaseDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (ProgressBar) bindings[2]
                , (View) bindings[1]
                , (FrameLayout) bindings[5]
                , (MyWebView) bindings[3]
        );
        // This cast is to RelativeLayout, unlike the LinearLayout roots of the other screens. A
        // layout with a different root type would throw ClassCastException here.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
