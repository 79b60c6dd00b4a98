/*
 * Gives the phone-binding form direct access to its three EditText inputs and two Buttons. A
 * concrete subclass finds the views, and each field is assigned once in the constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Base binding for activity_bind_phone, used by BindPhoneActivity.
 */
public abstract class BindPhoneBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final Button sendCodeButton;
    @NonNull
    public final Button submitButton;

    /**
     * The view parameters follow the fields' alphabetical order, so the three EditTexts come first
     * and the two Buttons after them. A subclass must keep that order, since same-typed neighbours
     * can be swapped without a compile error.
     */
    protected BindPhoneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText codeInput
        , EditText passwordInput
        , EditText phoneInput
        , Button sendCodeButton
        , Button submitButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.sendCodeButton = sendCodeButton;
        this.submitButton = submitButton;
    }
}
