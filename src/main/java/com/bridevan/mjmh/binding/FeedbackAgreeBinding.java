/*
 * Holds the feedback form's submit button and content edit field as final public references, set
 * once by a subclass that has already located the views.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Base binding for activity_feedback_agree, used by FeedbackAgreeActivity.
 */
public abstract class FeedbackAgreeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btSubmit;
    @NonNull
    public final EditText etContent;

    protected FeedbackAgreeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btSubmit
        , EditText etContent
    ) {
        // localFieldCount is passed through unchanged; it tells ViewDataBinding how many
        // observable fields to track.
        super(bindingComponent, root, localFieldCount);
        this.btSubmit = btSubmit;
        this.etContent = etContent;
    }
}
