/*
 * Holds the payment result screen's views, one ImageView, two Buttons and five TextViews, as final
 * fields. A subclass locates them and passes them in; this class shows or hides nothing itself and
 * leaves that to the screen code.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for activity_pay_result, used by WXPayEntryActivity.
 */
public abstract class PayResultBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final TextView exitButton;
    @NonNull
    public final TextView failView;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Button orderButton;
    @NonNull
    public final TextView successView;
    @NonNull
    public final TextView titleText;

    /**
     * Five of the eight parameters are TextViews, told apart only by position, so a swapped pair
     * would compile and put a view in the wrong field.
     */
    protected PayResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView backButton
        , Button doneButton
        , TextView exitButton
        , TextView failView
        , TextView messageText
        , Button orderButton
        , TextView successView
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.exitButton = exitButton;
        this.failView = failView;
        this.messageText = messageText;
        this.orderButton = orderButton;
        this.successView = successView;
        this.titleText = titleText;
    }
}
