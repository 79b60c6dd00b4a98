/*
 * Keeps the coupon screen's RadioGroup, its two RadioButtons and a ViewPager as final fields. A
 * subclass finds these in the inflated layout and passes them in; this class does not link the
 * radio buttons to the pager.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Base binding for activity_my_coupon, used by MyCouponActivity.
 */
public abstract class MyCouponActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton rbtPickCard;
    @NonNull
    public final RadioButton rbtVoucher;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Both RadioButton parameters share a type, so their order alone decides which field gets
     * which button.
     */
    protected MyCouponActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RadioGroup radioGroup
        , RadioButton rbtPickCard
        , RadioButton rbtVoucher
        , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.radioGroup = radioGroup;
        this.rbtPickCard = rbtPickCard;
        this.rbtVoucher = rbtVoucher;
        this.viewPager = viewPager;
    }
}
