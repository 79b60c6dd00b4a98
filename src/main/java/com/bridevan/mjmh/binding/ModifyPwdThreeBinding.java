/*
 * Exposes the single Button of the third password-change step, stored once by the protected
 * constructor for use by a subclass and its screen code.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

/**
 * Base binding for fragment_modify_pwd_three, used by ModifyPwdThreeFragment.
 */
public abstract class ModifyPwdThreeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button finishButton;

    protected ModifyPwdThreeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button finishButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.finishButton = finishButton;
    }
}
