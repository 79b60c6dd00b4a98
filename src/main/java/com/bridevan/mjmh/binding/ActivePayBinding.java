/*
 * Exposes the views of a payment form as final fields. These are the name and phone inputs, a
 * radio group with two payment choices, the title, description, price, count and total texts, and
 * the submit button. All are assigned once in the constructor, so a subclass must locate every
 * view before calling it.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Base binding for activity_active_pay, used by ActivePayActivity.
 */
public abstract class ActivePayBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final EditText nameEdit;
    @NonNull
    public final EditText phoneEdit;
    /**
     * The radio buttons are held apart from payGroup, so code can test either choice directly as
     * well as through the group.
     */
    @NonNull
    public final RadioButton wechatPayRadio;
    @NonNull
    public final RadioButton otherPayRadio;
    @NonNull
    public final RadioGroup payGroup;
    @NonNull
    public final TextView numText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView describeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView totalPriceText;

    /**
     * Parameters follow neither field names nor any visible grouping. submitButton comes first and
     * the five texts come after payGroup. A caller passing views by position must keep exactly
     * this sequence; swapping two TextViews still compiles but sends text to the wrong view.
     */
    protected ActivePayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView submitButton
        , EditText nameEdit
        , EditText phoneEdit
        , RadioButton wechatPayRadio
        , RadioButton otherPayRadio
        , RadioGroup payGroup
        , TextView numText
        , TextView priceText
        , TextView describeText
        , TextView titleText
        , TextView totalPriceText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.nameEdit = nameEdit;
        this.phoneEdit = phoneEdit;
        this.wechatPayRadio = wechatPayRadio;
        this.otherPayRadio = otherPayRadio;
        this.payGroup = payGroup;
        this.numText = numText;
        this.priceText = priceText;
        this.describeText = describeText;
        this.titleText = titleText;
        this.totalPriceText = totalPriceText;
    }
}
