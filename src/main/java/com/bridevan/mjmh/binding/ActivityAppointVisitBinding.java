/*
 * Connects the inflated visit-booking screen to AppointVisitBinding. The screen has month
 * navigation texts, a calendar grid, a time row, two inputs and a submit button. mapBindings fills
 * a ten-slot array from viewIds, with slot 0 holding the root LinearLayout, and the private
 * constructor hands the cast views up. No variables are bound, so a rebind only clears dirtyFlags.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_appoint_visit onto AppointVisitBinding.
 */
public class ActivityAppointVisitBinding extends AppointVisitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tv_last_month, 1);
        viewIds.put(R.id.tv_month, 2);
        viewIds.put(R.id.tv_next_month, 3);
        viewIds.put(R.id.gv_calendar, 4);
        viewIds.put(R.id.layout_time, 5);
        viewIds.put(R.id.tv_time, 6);
        viewIds.put(R.id.et_num, 7);
        viewIds.put(R.id.et_phone, 8);
        viewIds.put(R.id.bt_submit, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityAppointVisitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus the nine ids in viewIds; adding a view id means raising this count
        // too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private ActivityAppointVisitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters, not slot numbers. bt_submit at 9 goes first, then
        // et_num at 7, et_phone at 8, gv_calendar at 4 and layout_time at 5. The four TextViews
        // come last, as slots 1, 2, 3 and 6.
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (EditText) bindings[7]
                , (EditText) bindings[8]
                , (GridView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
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
        // The flags are read and zeroed under the lock, so an invalidateAll from another thread
        // cannot be lost between the two steps.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
