/*
 * Holds a FrameLayout, a RadioGroup and four RadioButtons from the order screen as final fields
 * for a subclass to fill. This class only stores the references and changes nothing in the
 * FrameLayout when a radio button is picked.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Base binding for activity_my_order, used by MyOrderActivity.
 */
public abstract class MyOrderActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout flBody;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton rbActive;
    @NonNull
    public final RadioButton rbCustom;
    @NonNull
    public final RadioButton rbRent;
    @NonNull
    public final RadioButton rbStore;

    /**
     * With four RadioButton parameters in a row, only their order decides which field each button
     * lands in, so a subclass must keep it.
     */
    protected MyOrderActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout flBody
        , RadioGroup radioGroup
        , RadioButton rbActive
        , RadioButton rbCustom
        , RadioButton rbRent
        , RadioButton rbStore
    ) {
        super(bindingComponent, root, localFieldCount);
        this.flBody = flBody;
        this.radioGroup = radioGroup;
        this.rbActive = rbActive;
        this.rbCustom = rbCustom;
        this.rbRent = rbRent;
        this.rbStore = rbStore;
    }
}
