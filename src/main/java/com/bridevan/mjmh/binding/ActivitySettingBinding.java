/*
 * Gives the settings screen direct access to its nine widgets, so callers need no findViewById. A
 * concrete subclass finds the views in the inflated layout and passes them to the constructor.
 * Each field is final and set once, so the references stay tied to the view tree the binding was
 * built from.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for activity_setting, used by SettingActivity.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnExit;
    @NonNull
    public final ImageView ivPortrait;
    @NonNull
    public final LinearLayout layoutAddress;
    @NonNull
    public final LinearLayout layoutModifyPwd;
    @NonNull
    public final LinearLayout layoutMyQr;
    @NonNull
    public final LinearLayout layoutNickName;
    @NonNull
    public final LinearLayout layoutPortrait;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvTel;

    /**
     * The view parameters follow the fields' alphabetical order, not their order in the layout.
     * Five of them share the LinearLayout type, so a subclass that swaps two still compiles but
     * wires the wrong row to the field.
     */
    protected ActivitySettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnExit
        , ImageView ivPortrait
        , LinearLayout layoutAddress
        , LinearLayout layoutModifyPwd
        , LinearLayout layoutMyQr
        , LinearLayout layoutNickName
        , LinearLayout layoutPortrait
        , TextView tvNickName
        , TextView tvTel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnExit = btnExit;
        this.ivPortrait = ivPortrait;
        this.layoutAddress = layoutAddress;
        this.layoutModifyPwd = layoutModifyPwd;
        this.layoutMyQr = layoutMyQr;
        this.layoutNickName = layoutNickName;
        this.layoutPortrait = layoutPortrait;
        this.tvNickName = tvNickName;
        this.tvTel = tvTel;
    }
}
