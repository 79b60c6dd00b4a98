/*
 * Exposes five views of a bottom bar as final fields: the apply and phone texts, the focus button
 * layout with its own text, and the bar itself. Each is set once in the constructor and never
 * reassigned.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for layout_active_detail_bottom.
 */
public abstract class ActiveDetailBottomBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView applyButton;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final LinearLayout focusButton;
    @NonNull
    public final TextView focusText;
    @NonNull
    public final TextView phoneButton;

    /**
     * Views must arrive in this order, which follows the field names alphabetically.
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ActiveDetailBottomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView applyButton
        , LinearLayout bottomBar
        , LinearLayout focusButton
        , TextView focusText
        , TextView phoneButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.applyButton = applyButton;
        this.bottomBar = bottomBar;
        this.focusButton = focusButton;
        this.focusText = focusText;
        this.phoneButton = phoneButton;
    }
}
