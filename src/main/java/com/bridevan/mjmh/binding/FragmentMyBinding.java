/*
 * Holds final, typed references to the views of the profile fragment layout: the header with its
 * head image and name texts, the activity and house counters, and the rows of menu entries.
 * FragmentMyBindingImpl looks these up by id and passes them into the protected constructor in its
 * parameter order. Nothing here changes the views later. Every field is final and non-null, so all
 * 24 views must be supplied at construction.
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
 * Base binding for fragment_my.
 */
public abstract class FragmentMyBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView aboutWe;
    @NonNull
    public final TextView activeFocus;
    /**
     * The four counter TextViews pair apply and collect with activity and houses; in
     * FragmentMyBindingImpl, for example, collect_activity_count takes slot 9, right after
     * focus_active at slot 8.
     */
    @NonNull
    public final TextView applyActivityCount;
    @NonNull
    public final TextView applyHousesCount;
    @NonNull
    public final TextView certification;
    @NonNull
    public final TextView collectActivityCount;
    @NonNull
    public final TextView collectHousesCount;
    @NonNull
    public final TextView customerService;
    @NonNull
    public final TextView feedback;
    @NonNull
    public final LinearLayout focusActive;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final LinearLayout houseAppointment;
    @NonNull
    public final LinearLayout houseFocus;
    @NonNull
    public final TextView myAppoint;
    @NonNull
    public final TextView myCoupon;
    @NonNull
    public final TextView myIntegral;
    @NonNull
    public final TextView myOrder;
    @NonNull
    public final TextView nickName;
    @NonNull
    public final LinearLayout registerActive;
    @NonNull
    public final TextView setting;
    @NonNull
    public final TextView share;
    @NonNull
    public final TextView shoppingCart;
    @NonNull
    public final TextView tel;

    /**
     * localFieldCount is passed through to ViewDataBinding, and FragmentMyBindingImpl passes 0.
     * The views are stored without null checks.
     */
    protected FragmentMyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView aboutWe
        , TextView activeFocus
        , TextView applyActivityCount
        , TextView applyHousesCount
        , TextView certification
        , TextView collectActivityCount
        , TextView collectHousesCount
        , TextView customerService
        , TextView feedback
        , LinearLayout focusActive
        , ImageView headImage
        , LinearLayout header
        , LinearLayout houseAppointment
        , LinearLayout houseFocus
        , TextView myAppoint
        , TextView myCoupon
        , TextView myIntegral
        , TextView myOrder
        , TextView nickName
        , LinearLayout registerActive
        , TextView setting
        , TextView share
        , TextView shoppingCart
        , TextView tel
    ) {
        // Java requires the super call first: it hands the root and component to ViewDataBinding
        // before any field is set.
        super(bindingComponent, root, localFieldCount);
        // The assignments match the parameters one-to-one. Since 18 of the 24 views are TextView,
        // a misplaced argument compiles and wires the wrong view.
        this.aboutWe = aboutWe;
        this.activeFocus = activeFocus;
        this.applyActivityCount = applyActivityCount;
        this.applyHousesCount = applyHousesCount;
        this.certification = certification;
        this.collectActivityCount = collectActivityCount;
        this.collectHousesCount = collectHousesCount;
        this.customerService = customerService;
        this.feedback = feedback;
        this.focusActive = focusActive;
        this.headImage = headImage;
        this.header = header;
        this.houseAppointment = houseAppointment;
        this.houseFocus = houseFocus;
        this.myAppoint = myAppoint;
        this.myCoupon = myCoupon;
        this.myIntegral = myIntegral;
        this.myOrder = myOrder;
        this.nickName = nickName;
        this.registerActive = registerActive;
        this.setting = setting;
        this.share = share;
        this.shoppingCart = shoppingCart;
        this.tel = tel;
    }
}
