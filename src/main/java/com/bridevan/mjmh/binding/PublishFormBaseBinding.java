/*
 * Exposes a Button, two EditText fields and an ImageView as public final fields. A subclass sets
 * them once through the protected constructor after ViewDataBinding is initialized with the root
 * view and observable field count.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class PublishFormBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button nextButton;
    @NonNull
    public final EditText talkEdit;
    @NonNull
    public final EditText titleEdit;
    @NonNull
    public final ImageView pictureView;

    /**
     * talkEdit and titleEdit are both EditText, so passing them in swapped order compiles but
     * binds each field to the other view.
     */
    protected PublishFormBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button nextButton
        , EditText talkEdit
        , EditText titleEdit
        , ImageView pictureView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.talkEdit = talkEdit;
        this.titleEdit = titleEdit;
        this.pictureView = pictureView;
    }
}
