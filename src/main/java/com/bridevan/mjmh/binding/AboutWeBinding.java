/*
 * Holds the single view this screen exposes, tvVersion, in a final field that the constructor sets
 * once. A subclass locates the view and passes it up together with the root.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for activity_about_we, used by AboutWeActivity.
 */
public abstract class AboutWeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView tvVersion;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; the subclass shown passes 0.
     */
    protected AboutWeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvVersion
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvVersion = tvVersion;
    }
}
