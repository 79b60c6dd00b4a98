/*
 * Holds the second rent payment step's thirteen views as final fields: a CheckBox, three
 * EditTexts, an ImageView, seven TextViews and a Button. A subclass finds each view and passes it
 * to the protected constructor; this class reads no checkbox state and computes no totals.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for activity_rent_pay_two, used by RentPayTwoActivity.
 */
public abstract class RentPayTwoBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CheckBox agreement;
    @NonNull
    public final EditText consignee;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView deposit;
    @NonNull
    public final TextView houseAddress;
    @NonNull
    public final TextView houseInfo;
    @NonNull
    public final TextView houseTitle;
    @NonNull
    public final TextView payTotal;
    @NonNull
    public final EditText phone;
    @NonNull
    public final TextView rentMonths;
    @NonNull
    public final TextView rental;
    @NonNull
    public final EditText shippingAddress;
    @NonNull
    public final Button submit;

    /**
     * Parameters run in alphabetical order by name, not by layout position. The seven TextViews
     * and three EditTexts are matched to fields only by that order, so adding a view means
     * inserting it at the same place in both the parameter list and the assignments.
     */
    protected RentPayTwoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CheckBox agreement
        , EditText consignee
        , ImageView cover
        , TextView deposit
        , TextView houseAddress
        , TextView houseInfo
        , TextView houseTitle
        , TextView payTotal
        , EditText phone
        , TextView rentMonths
        , TextView rental
        , EditText shippingAddress
        , Button submit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.agreement = agreement;
        this.consignee = consignee;
        this.cover = cover;
        this.deposit = deposit;
        this.houseAddress = houseAddress;
        this.houseInfo = houseInfo;
        this.houseTitle = houseTitle;
        this.payTotal = payTotal;
        this.phone = phone;
        this.rentMonths = rentMonths;
        this.rental = rental;
        this.shippingAddress = shippingAddress;
        this.submit = submit;
    }
}
