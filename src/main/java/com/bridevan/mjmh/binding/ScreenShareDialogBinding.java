/*
 * Holds the screen share dialog's six TextViews, two ImageViews and a LinearLayout as final
 * fields. A subclass finds them in the inflated dialog layout and hands them over; nothing here
 * captures or shares the LinearLayout's content.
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
 * Base binding for dialog_screen_share, used by ScreenShareDialog.
 */
public abstract class ScreenShareDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView btClose;
    @NonNull
    public final TextView btSave;
    @NonNull
    public final TextView btShareFriend;
    @NonNull
    public final TextView btShareWx;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final LinearLayout layoutShot;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTitle;

    /**
     * The first four arguments are all TextViews, as are the last two, so only position ties each
     * to its field; localFieldCount goes straight to ViewDataBinding before any field is set.
     */
    protected ScreenShareDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView btClose
        , TextView btSave
        , TextView btShareFriend
        , TextView btShareWx
        , ImageView ivCover
        , ImageView ivQrCode
        , LinearLayout layoutShot
        , TextView tvPrice
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btClose = btClose;
        this.btSave = btSave;
        this.btShareFriend = btShareFriend;
        this.btShareWx = btShareWx;
        this.ivCover = ivCover;
        this.ivQrCode = ivQrCode;
        this.layoutShot = layoutShot;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }
}
