/*
 * Gives the address-entry form direct access to its seven widgets: three EditText inputs, a
 * CheckBox, a LinearLayout row with a TextView, and a save Button. A concrete subclass supplies
 * the views, and each is assigned once in the constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for activity_add_address, used by AddAddressActivity.
 */
public abstract class AddAddressBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnSave;
    @NonNull
    public final CheckBox cbDefault;
    @NonNull
    public final EditText etConsignee;
    @NonNull
    public final EditText etDetailAddress;
    @NonNull
    public final EditText etTel;
    @NonNull
    public final LinearLayout layoutArea;
    @NonNull
    public final TextView tvArea;

    /**
     * The view parameters follow the fields' alphabetical order. Because the three EditText
     * parameters sit side by side, swapping two of them in a subclass compiles and silently
     * exchanges the inputs.
     */
    protected AddAddressBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnSave
        , CheckBox cbDefault
        , EditText etConsignee
        , EditText etDetailAddress
        , EditText etTel
        , LinearLayout layoutArea
        , TextView tvArea
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSave = btnSave;
        this.cbDefault = cbDefault;
        this.etConsignee = etConsignee;
        this.etDetailAddress = etDetailAddress;
        this.etTel = etTel;
        this.layoutArea = layoutArea;
        this.tvArea = tvArea;
    }
}
