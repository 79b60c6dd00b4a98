/*
 * Holds the views of the first password-change step, two EditTexts and two Buttons, which a
 * subclass finds in the inflated layout. The references are final, so they stay the same for the
 * binding's whole lifetime.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Base binding for fragment_modify_pwd_one, used by ModifyPwdOneFragment.
 */
public abstract class ModifyPwdOneBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final Button sendCodeButton;

    /**
     * EditText and Button parameters alternate; swapping two of the same type would still compile,
     * so the order must match the field names.
     */
    protected ModifyPwdOneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText codeInput
        , Button nextButton
        , EditText phoneInput
        , Button sendCodeButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.codeInput = codeInput;
        this.nextButton = nextButton;
        this.phoneInput = phoneInput;
        this.sendCodeButton = sendCodeButton;
    }
}
