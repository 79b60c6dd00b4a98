/*
 * Exposes two Button and two EditText views as public final fields. A subclass sets them once
 * through the protected constructor, after ViewDataBinding has been initialized with the root view
 * and observable field count.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class ButtonEditPairBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button leftButton;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final EditText firstEdit;
    @NonNull
    public final EditText secondEdit;

    /**
     * Arguments are matched by position. leftButton and rightButton share a type, as do firstEdit
     * and secondEdit, so swapping either pair compiles but binds the wrong views.
     */
    protected ButtonEditPairBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button leftButton
        , Button rightButton
        , EditText firstEdit
        , EditText secondEdit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
    }
}
