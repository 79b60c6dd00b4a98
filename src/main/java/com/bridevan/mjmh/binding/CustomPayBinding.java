/*
 * Gives the payment form direct access to its pay Button, three EditText inputs and four
 * TextViews. A concrete subclass supplies them, and each field is set once, so later code always
 * sees the views from the tree the binding was built from.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Base binding for activity_custom_pay, used by CustomPayActivity.
 */
public abstract class CustomPayBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnPay;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final TextView tvDeposit;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTitle;

    /**
     * The view parameters follow the fields' alphabetical order. The three EditTexts and the four
     * TextViews each form a run of one type, so a subclass that misorders arguments within a run
     * still compiles.
     */
    protected CustomPayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnPay
        , EditText etAddress
        , EditText etName
        , EditText etPhone
        , TextView tvDeposit
        , TextView tvDescribe
        , TextView tvPrice
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnPay = btnPay;
        this.etAddress = etAddress;
        this.etName = etName;
        this.etPhone = etPhone;
        this.tvDeposit = tvDeposit;
        this.tvDescribe = tvDescribe;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }
}
