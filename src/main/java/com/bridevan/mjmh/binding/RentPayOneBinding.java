/*
 * Keeps the views of the first rent payment step, two Buttons, two EditTexts, an ImageView and six
 * TextViews, as final fields. A subclass finds them in the inflated layout and passes them in
 * alphabetical order by name; this class sets no text or images.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for activity_rent_pay_one, used by RentPayOneActivity.
 */
public abstract class RentPayOneBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnCall;
    @NonNull
    public final Button btnPay;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvDeposit;
    @NonNull
    public final TextView tvDepositTips;
    @NonNull
    public final TextView tvHouseTitle;
    @NonNull
    public final TextView tvLiveIn;
    @NonNull
    public final TextView tvRent;

    /**
     * Six TextView parameters follow one another, so a subclass must keep this order exactly;
     * tvDeposit and tvDepositTips swapped, for example, would still compile but put each view in
     * the other's field.
     */
    protected RentPayOneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnCall
        , Button btnPay
        , EditText etName
        , EditText etPhone
        , ImageView ivCover
        , TextView tvAddress
        , TextView tvDeposit
        , TextView tvDepositTips
        , TextView tvHouseTitle
        , TextView tvLiveIn
        , TextView tvRent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnCall = btnCall;
        this.btnPay = btnPay;
        this.etName = etName;
        this.etPhone = etPhone;
        this.ivCover = ivCover;
        this.tvAddress = tvAddress;
        this.tvDeposit = tvDeposit;
        this.tvDepositTips = tvDepositTips;
        this.tvHouseTitle = tvHouseTitle;
        this.tvLiveIn = tvLiveIn;
        this.tvRent = tvRent;
    }
}
