/*
 * Holds the tab strip and view pager of the order fragment layout as final, typed fields that a
 * concrete subclass supplies once through the protected constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Base binding for fragment_order.
 */
public abstract class FragmentOrderBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * localFieldCount is passed through unchanged; FragmentOrderBindingImpl uses 0.
     */
    protected FragmentOrderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CommonTabLayout tabLayout
        , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
