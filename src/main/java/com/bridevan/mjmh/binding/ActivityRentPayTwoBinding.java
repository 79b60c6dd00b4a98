/*
 * Binds the second rent-payment layout to RentPayTwoBinding. It gathers the house summary texts
 * and cover, three input fields for the consignee, phone and shipping address, an agreement
 * checkbox, a total, and a submit button. mapBindings walks the tree into a fourteen-slot array,
 * and the private constructor casts each slot and forwards it in superclass parameter order.
 * Afterwards the root tag is replaced with this binding and invalidateAll marks the first pass,
 * which clears the flag without writing to any view.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_rent_pay_two onto RentPayTwoBinding.
 */
public class ActivityRentPayTwoBinding extends RentPayTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Thirteen ids: the house details take slots 1 to 7, the inputs take 8 to 10, and the
     * agreement, total and submit take 11 to 13.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.cover, 1);
        viewIds.put(R.id.house_title, 2);
        viewIds.put(R.id.house_info, 3);
        viewIds.put(R.id.house_address, 4);
        viewIds.put(R.id.rental, 5);
        viewIds.put(R.id.deposit, 6);
        viewIds.put(R.id.rent_months, 7);
        viewIds.put(R.id.consignee, 8);
        viewIds.put(R.id.phone, 9);
        viewIds.put(R.id.shipping_address, 10);
        viewIds.put(R.id.agreement, 11);
        viewIds.put(R.id.pay_total, 12);
        viewIds.put(R.id.submit, 13);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityRentPayTwoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 14: root plus thirteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIds));
    }

    private ActivityRentPayTwoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // agreement from slot 11 comes first as a CheckBox and submit from slot 13 comes last as a
        // Button. The three EditTexts, from slots 8, 9 and 10, are spread through the list by
        // name.
        super(bindingComponent, root, 0
                , (CheckBox) bindings[11]
                , (EditText) bindings[8]
                , (ImageView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[12]
                , (EditText) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (EditText) bindings[10]
                , (Button) bindings[13]
        );
        // Slot 0 holds the root and is kept here, not passed to the superclass.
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

    /**
     * Clears the pending flag inside the lock. The layout has no expressions, so nothing else
     * happens.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
