/*
 * Turns the inflated price dialog into a binding. mapBindings walks the tree once into a
 * twelve-slot array, and the private constructor reorders the cast views into
 * CustomPriceDialogBinding's alphabetical parameter list. The layout binds no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only set, read and clear a single pending
 * bit.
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
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds dialog_custom_price onto CustomPriceDialogBinding.
 */
public class DialogCustomPriceBinding extends CustomPriceDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 1 to 11 follow the dialog's layout order, e.g. close_view gets 1 and confirm_view
        // gets 11; slot 0 is the root.
        viewIds.put(R.id.close_view, 1);
        viewIds.put(R.id.list_view, 2);
        viewIds.put(R.id.rent_label_view, 3);
        viewIds.put(R.id.limit_view, 4);
        viewIds.put(R.id.quantity_view, 5);
        viewIds.put(R.id.buy_limit_view, 6);
        viewIds.put(R.id.remain_view, 7);
        viewIds.put(R.id.remark_view, 8);
        viewIds.put(R.id.rent_hint_view, 9);
        viewIds.put(R.id.total_price_view, 10);
        viewIds.put(R.id.confirm_view, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public DialogCustomPriceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the highest slot, 11, plus one for the zero-based array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
    }

    private DialogCustomPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This reorders from slot order to the parent's parameter order. buy_limit_view from slot
        // 6 goes first, close_view from slot 1 second, and the Button from slot 11 third. Only
        // that Button and the ListView from slot 2 would fail a cast if misplaced, so a misplaced
        // TextView shows up only as the wrong field at run time.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                , (Button) bindings[11]
                , (TextView) bindings[4]
                , (ListView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so that requestRebind runs only after every field and the root tag are in
        // place.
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
            // The swap happens under the lock, so an invalidateAll that arrives right after it
            // stays pending and is not lost.
            this.dirtyFlags = 0;
        }
    }
}
