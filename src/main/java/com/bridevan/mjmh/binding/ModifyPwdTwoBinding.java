/*
 * Holds the views of the second password-change step, two EditTexts and a Button, as final
 * references set by a subclass.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Base binding for fragment_modify_pwd_two, used by ModifyPwdTwoFragment.
 */
public abstract class ModifyPwdTwoBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText confirmInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final Button submitButton;

    /**
     * The two EditText parameters share a type, so passing them swapped would compile yet put each
     * view in the other's field.
     */
    protected ModifyPwdTwoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText confirmInput
        , EditText passwordInput
        , Button submitButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmInput = confirmInput;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
    }
}
