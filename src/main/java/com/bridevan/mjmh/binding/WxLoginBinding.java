/*
 * Holds typed references to the login screen's two entry points: a TextView for phone login and
 * the wxLoginButton Button. Both are stored in final fields once the constructor has set up
 * ViewDataBinding.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Base binding for activity_wx_login, used by WXLoginActivity.
 */
public abstract class WxLoginBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView phoneLoginButton;
    @NonNull
    public final Button wxLoginButton;

    protected WxLoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView phoneLoginButton
        , Button wxLoginButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.phoneLoginButton = phoneLoginButton;
        this.wxLoginButton = wxLoginButton;
    }
}
