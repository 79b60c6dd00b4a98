/*
 * Binds the first rent-payment layout to RentPayOneBinding. It gathers a cover image, house and
 * rent texts, name and phone inputs, a deposit hint, and call and pay buttons from under a
 * LinearLayout root. mapBindings fills a twelve-slot array, and the private constructor casts and
 * forwards it. The constructor then swaps the root tag for this binding and queues a pass. The
 * dirty flag records only whether that pass is still due.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_rent_pay_one onto RentPayOneBinding.
 */
public class ActivityRentPayOneBinding extends RentPayOneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids are numbered 1 to 11 in layout order, from iv_cover down to btn_pay.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.iv_cover, 1);
        viewIds.put(R.id.tv_house_title, 2);
        viewIds.put(R.id.tv_address, 3);
        viewIds.put(R.id.tv_rent, 4);
        viewIds.put(R.id.tv_live_in, 5);
        viewIds.put(R.id.tv_deposit, 6);
        viewIds.put(R.id.et_name, 7);
        viewIds.put(R.id.et_phone, 8);
        viewIds.put(R.id.tv_deposit_tips, 9);
        viewIds.put(R.id.btn_call, 10);
        viewIds.put(R.id.btn_pay, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityRentPayOneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 12: the root plus eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
    }

    private ActivityRentPayOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons lead the argument list: btn_call from slot 10, then btn_pay from 11. They
        // are followed by the EditTexts et_name from 7 and et_phone from 8, then the image and the
        // TextViews.
        super(bindingComponent, root, 0
                , (Button) bindings[10]
                , (Button) bindings[11]
                , (EditText) bindings[7]
                , (EditText) bindings[8]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        // A root that is not a LinearLayout would throw ClassCastException here.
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

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use.
     */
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
