/*
 * Holds a Button, an EditText and a RecyclerView as final fields for a layout of that shape. A
 * subclass passes them in; this class gives the RecyclerView no adapter or layout manager.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Base binding for fragment_create_share_four.
 */
public abstract class RecyclerEditBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final EditText contentEdit;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Each argument has a different type, so a misordered call would not compile.
     */
    protected RecyclerEditBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button confirmButton
        , EditText contentEdit
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.contentEdit = contentEdit;
        this.recyclerView = recyclerView;
    }
}
