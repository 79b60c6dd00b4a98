/*
 * Binds the add-house layout to AddHouseBaseBinding. The public constructor calls mapBindings to
 * walk the inflated hierarchy and fill a 17-slot array by the viewIds table. The private
 * constructor then hands slots 1 to 16 to the base class and keeps slot 0 as the root ScrollView.
 * The dirtyFlags field is read and written under the object's lock by invalidateAll,
 * hasPendingBindings and executeBindings, and records whether a rebind is pending.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevan.mjmh.R;

public class AddHouseBinding extends AddHouseBaseBinding {

    /**
     * Null means the layout has no included layouts, so mapBindings maps only this layout's own
     * views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. No id takes slot 0, which the
     * constructor reads as the root container, so 16 ids plus the root give the array size 17.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.bt_type, 1);
        viewIds.put(R.id.tv_type, 2);
        viewIds.put(R.id.bt_style, 3);
        viewIds.put(R.id.tv_style, 4);
        viewIds.put(R.id.et_area, 5);
        viewIds.put(R.id.et_price, 6);
        viewIds.put(R.id.bt_work, 7);
        viewIds.put(R.id.et_work, 8);
        viewIds.put(R.id.bt_year, 9);
        viewIds.put(R.id.tv_year, 10);
        viewIds.put(R.id.bt_address, 11);
        viewIds.put(R.id.tv_address, 12);
        viewIds.put(R.id.et_detail_address, 13);
        viewIds.put(R.id.bt_describe, 14);
        viewIds.put(R.id.et_describe, 15);
        viewIds.put(R.id.bt_next, 16);
    }
    // views
    @NonNull
    private final ScrollView rootScroll;

    // runtime variables
    private long dirtyFlags = -1L;

    public AddHouseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 17 must stay above the highest slot in viewIds, 16, or storing that view would
        // index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewIds));
    }

    private AddHouseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot its id was given in viewIds. For example, R.id.bt_address is
        // put at 11, so bindings[11] becomes addressLayout, and R.id.bt_next at 16 becomes
        // nextButton.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[14]
                , (Button) bindings[16]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[9]
                , (EditText) bindings[5]
                , (EditText) bindings[15]
                , (EditText) bindings[13]
                , (EditText) bindings[6]
                , (EditText) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
        );
        // Slot 0 has no entry in viewIds; it holds the root container, cast here to ScrollView.
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
        // Called last, after the views and root tag are in place, so the first rebind is requested
        // only once the binding is fully built.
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
        // Locking on the same object as invalidateAll and executeBindings lets a caller on another
        // thread see the latest flag value.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The local copy is taken and the field zeroed inside one lock. After this call,
        // hasPendingBindings() returns false until invalidateAll sets the flag again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
