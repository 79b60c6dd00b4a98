/*
 * Gives code direct access to a Button and a ListView from the address layout, both set once by a
 * subclass through the protected constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

/**
 * Base binding for activity_modify_address, used by ModifyAddressActivity.
 */
public abstract class ModifyAddressBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnAdd;
    @NonNull
    public final ListView lvAddress;

    /**
     * Base setup with localFieldCount runs first, then both views are stored as passed.
     */
    protected ModifyAddressBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnAdd
        , ListView lvAddress
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnAdd = btnAdd;
        this.lvAddress = lvAddress;
    }
}
