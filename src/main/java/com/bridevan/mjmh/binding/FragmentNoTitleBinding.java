/*
 * Binds a three-view layout directly on ViewDataBinding, with no separate base class: the custom
 * bar view and the RelativeLayout container are public, while the LinearLayout root is kept
 * private. The public constructor maps the ids to slots, and the private one casts the slots into
 * the fields, tags the root and schedules a rebind. No data is bound, so rebinding only clears the
 * dirty flag.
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

import com.bridevan.mjmh.R;

/**
 * Binding for fragment_no_title.
 */
public class FragmentNoTitleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.v_custom_bar, 1);
        viewIds.put(R.id.container, 2);
    }
    // views
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final View vCustomBar;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public FragmentNoTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, v_custom_bar at 1 and container at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private FragmentNoTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because this binding observes no fields.
        super(bindingComponent, root, 0);
        this.container = (RelativeLayout) bindings[2];
        // The custom bar is typed as plain View, so this cast accepts any view type placed under
        // v_custom_bar.
        this.vCustomBar = (View) bindings[1];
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
