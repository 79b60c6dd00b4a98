/*
 * Exposes the login screen's views, two EditText inputs, a Button and two TextViews, as final
 * public fields. A subclass locates the views and passes them to the protected constructor; this
 * class adds no variables or rebind logic.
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
 * Base binding for activity_login, used by LoginActivity.
 */
public abstract class LoginBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView forgetPasswordButton;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final TextView wechatLoginButton;

    /**
     * Each argument is stored in the field of the same name, so a subclass must keep this
     * parameter order; localFieldCount is forwarded unchanged to ViewDataBinding.
     */
    protected LoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView forgetPasswordButton
        , Button loginButton
        , EditText passwordInput
        , EditText phoneInput
        , TextView wechatLoginButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.forgetPasswordButton = forgetPasswordButton;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.wechatLoginButton = wechatLoginButton;
    }
}
