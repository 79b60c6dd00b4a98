/*
 * Gives the certificate form direct access to its submit Button and its two EditText inputs,
 * assigned once by a concrete subclass.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Base binding for fragment_certificate.
 */
public abstract class CertificateBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etCardNo;
    @NonNull
    public final EditText etName;

    /**
     * The order is alphabetical by field name; etCardNo and etName are both EditText, so swapping
     * them would still compile.
     */
    protected CertificateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnSubmit
        , EditText etCardNo
        , EditText etName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etCardNo = etCardNo;
        this.etName = etName;
    }
}
