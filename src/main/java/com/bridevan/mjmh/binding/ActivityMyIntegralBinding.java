/*
 * Connects the inflated integral-record screen to MyIntegralActivityBinding. One tree walk finds
 * the root LinearLayout and five id-bearing views, and the private constructor casts each found
 * view to its widget type before passing it to the superclass. The layout binds no variables, so
 * the dirty flag only tracks whether a binding pass is due. invalidateAll sets it and asks for a
 * rebind, executeBindings clears it without writing to any view, and hasPendingBindings reports
 * it.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.MyListView;

/**
 * Binds activity_my_integral onto MyIntegralActivityBinding.
 */
public class ActivityMyIntegralBinding extends MyIntegralActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
     * these ids fill slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tv_total, 1);
        viewIds.put(R.id.btn_share, 2);
        viewIds.put(R.id.btn_rule, 3);
        viewIds.put(R.id.records, 4);
        viewIds.put(R.id.empty_view, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityMyIntegralBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 6: slot 0 for the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private ActivityMyIntegralBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass in its parameter order, not slot order, so btn_rule from slot
        // 3 comes before btn_share from slot 2.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (Button) bindings[2]
                , (TextView) bindings[5]
                , (MyListView) bindings[4]
                , (TextView) bindings[1]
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
