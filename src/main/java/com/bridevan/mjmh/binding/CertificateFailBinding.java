/*
 * Gives the failure view direct access to its single Button, which a concrete subclass supplies
 * once at construction.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

/**
 * Base binding for fragment_certificate_fail.
 */
public abstract class CertificateFailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnRetry;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
     * observable fields.
     */
    protected CertificateFailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnRetry
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnRetry = btnRetry;
    }
}
