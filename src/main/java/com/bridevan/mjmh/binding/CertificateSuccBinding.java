/*
 * Gives the success view direct access to its two TextViews, which a concrete subclass supplies
 * once at construction.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for fragment_certificate_succ.
 */
public abstract class CertificateSuccBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView tvCardNo;
    @NonNull
    public final TextView tvName;

    /**
     * Both parameters are TextView and are taken in alphabetical order (tvCardNo, then tvName), so
     * a subclass that swaps them still compiles.
     */
    protected CertificateSuccBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvCardNo
        , TextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvCardNo = tvCardNo;
        this.tvName = tvName;
    }
}
