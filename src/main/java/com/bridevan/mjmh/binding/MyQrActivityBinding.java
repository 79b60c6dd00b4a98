/*
 * Keeps the QR screen's two ImageViews, a LinearLayout and two TextViews as final fields. A
 * subclass finds them in the layout and passes them to the protected constructor; image loading
 * and text are left to callers.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for activity_my_qr, used by MyQrActivity.
 */
public abstract class MyQrActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView ivPortrait;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final LinearLayout layoutShare;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvTel;

    /**
     * The two ImageView and two TextView parameters pair with fields by order only, so ivPortrait
     * and ivQrCode must not be swapped.
     */
    protected MyQrActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivPortrait
        , ImageView ivQrCode
        , LinearLayout layoutShare
        , TextView tvNickName
        , TextView tvTel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivPortrait = ivPortrait;
        this.ivQrCode = ivQrCode;
        this.layoutShare = layoutShare;
        this.tvNickName = tvNickName;
        this.tvTel = tvTel;
    }
}
