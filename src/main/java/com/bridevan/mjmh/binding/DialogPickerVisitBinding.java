/*
 * Binds the visit-picker dialog layout to VisitPickerDialogBinding. It passes in the confirm
 * button, the date and time rows with their labels and line views, the tip text and the
 * PickerView. mapBindings fills a ten-slot array with the root at index 0. The private constructor
 * casts each slot, clears the root's layout tag, registers this binding on the root and requests a
 * first rebind. executeBindings sets no view property, so it only resets the dirty bit.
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
import com.bridevan.mjmh.views.PickerView;

/**
 * Binds dialog_picker_visit onto VisitPickerDialogBinding.
 */
public class DialogPickerVisitBinding extends VisitPickerDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tv_tip, 1);
        viewIds.put(R.id.layout_date, 2);
        viewIds.put(R.id.tv_date, 3);
        viewIds.put(R.id.line_date, 4);
        viewIds.put(R.id.layout_time, 5);
        viewIds.put(R.id.tv_time, 6);
        viewIds.put(R.id.line_time, 7);
        viewIds.put(R.id.picker_view, 8);
        viewIds.put(R.id.bt_confirm, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public DialogPickerVisitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private DialogPickerVisitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // line_date (slot 4) and line_time (slot 7) are cast only to View, so any view class in
        // the layout fits them. The other casts throw ClassCastException if the layout uses a
        // different element type at that id.
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[5]
                , (View) bindings[4]
                , (View) bindings[7]
                , (PickerView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 replaces the -1L start value, so exactly one bit marks the pending pass.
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
