/*
 * Declares the view fields for an action-bar fragment layout: a status bar view, a toolbar, a back
 * button, title and right-side texts, and a container. A subclass locates these views and passes
 * them in. The fields are final, so they cannot be reassigned after construction.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base binding for fragment_action_bar, used by ActionBarFragment.
 */
public abstract class FragmentActionBarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView rightText;
    /**
     * Typed as plain View, so the layout may use any view class at this id.
     */
    @NonNull
    public final View statusBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;

    protected FragmentActionBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView backButton
        , RelativeLayout container
        , TextView rightText
        , View statusBar
        , TextView titleText
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.container = container;
        this.rightText = rightText;
        this.statusBar = statusBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
