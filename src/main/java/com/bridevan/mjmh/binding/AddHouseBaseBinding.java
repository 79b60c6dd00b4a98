/*
 * Holds the sixteen views of the add-house form as public final fields: seven LinearLayout rows,
 * five EditText fields, four TextView labels and the next Button. Callers can then reach them
 * directly instead of looking them up by id. A subclass collects the views and passes them to the
 * protected constructor. The constructor first initializes ViewDataBinding with the root view and
 * observable field count, then assigns each field once.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Abstract, so instances come only from subclasses such as AddHouseBinding, which must supply
 * every view from its mapped slot.
 */
public abstract class AddHouseBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout addressLayout;
    @NonNull
    public final LinearLayout describeLayout;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final LinearLayout styleLayout;
    @NonNull
    public final LinearLayout typeLayout;
    @NonNull
    public final LinearLayout workLayout;
    @NonNull
    public final LinearLayout yearLayout;
    @NonNull
    public final EditText areaEdit;
    @NonNull
    public final EditText describeEdit;
    @NonNull
    public final EditText detailAddressEdit;
    @NonNull
    public final EditText priceEdit;
    @NonNull
    public final EditText workEdit;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView styleText;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView yearText;

    /**
     * Arguments are matched by position, and several share a type (five LinearLayouts, five
     * EditTexts, four TextViews). Swapping two of the same type still compiles but binds the wrong
     * view to the field.
     */
    protected AddHouseBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout addressLayout
        , LinearLayout describeLayout
        , Button nextButton
        , LinearLayout styleLayout
        , LinearLayout typeLayout
        , LinearLayout workLayout
        , LinearLayout yearLayout
        , EditText areaEdit
        , EditText describeEdit
        , EditText detailAddressEdit
        , EditText priceEdit
        , EditText workEdit
        , TextView addressText
        , TextView styleText
        , TextView typeText
        , TextView yearText
    ) {
        // localFieldCount tells ViewDataBinding how many observable fields to track.
        // AddHouseBinding passes 0 here.
        super(bindingComponent, root, localFieldCount);
        this.addressLayout = addressLayout;
        this.describeLayout = describeLayout;
        this.nextButton = nextButton;
        this.styleLayout = styleLayout;
        this.typeLayout = typeLayout;
        this.workLayout = workLayout;
        this.yearLayout = yearLayout;
        this.areaEdit = areaEdit;
        this.describeEdit = describeEdit;
        this.detailAddressEdit = detailAddressEdit;
        this.priceEdit = priceEdit;
        this.workEdit = workEdit;
        this.addressText = addressText;
        this.styleText = styleText;
        this.typeText = typeText;
        this.yearText = yearText;
    }
}
