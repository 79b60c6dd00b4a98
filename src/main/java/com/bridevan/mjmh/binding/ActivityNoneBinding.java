/*
 * Exposes the single-fragment container screen's one view, the llContent LinearLayout, as a public
 * final field. It is set once through the protected constructor after ViewDataBinding is
 * initialized.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base binding for activity_none, used by the activities that host one fragment.
 */
public abstract class ActivityNoneBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout llContent;

    protected ActivityNoneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout llContent
    ) {
        // Calls the base constructor first so the binding's state exists before the view field is
        // stored.
        super(bindingComponent, root, localFieldCount);
        this.llContent = llContent;
    }
}
