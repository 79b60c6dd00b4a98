/*
 * Attaches the picker-text dialog layout to PickerTextDialogBinding. mapBindings collects the root
 * and four id-tagged views into a five-slot array, and the private constructor casts the slots
 * into the superclass fields. The binding then tags its root and schedules a first pass. The dirty
 * bit set by invalidateAll is read and cleared under the instance lock by executeBindings, which
 * changes no view.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.PickerView;

/**
 * Binds dialog_picker_text onto PickerTextDialogBinding.
 */
public class DialogPickerTextBinding extends PickerTextDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.bt_cancel, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.bt_confirm, 3);
        viewIds.put(R.id.picker_view, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public DialogPickerTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 holds the root, and 1 to 4 hold bt_cancel, tv_title, bt_confirm and
        // picker_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private DialogPickerTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not argument order. bt_cancel (1), bt_confirm (3), picker_view (4) and
        // tv_title (2) are passed in that sequence to match the superclass constructor.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (PickerView) bindings[4]
                , (TextView) bindings[2]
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
