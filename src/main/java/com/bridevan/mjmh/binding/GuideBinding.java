/*
 * Holds the enter button and view pager of the guide screen as public final fields. A subclass
 * finds these views and passes them in through the constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

/**
 * Base binding for activity_guide, used by GuideActivity.
 */
public abstract class GuideBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button enterButton;
    @NonNull
    public final ViewPager viewPager;

    protected GuideBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button enterButton
        , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.enterButton = enterButton;
        this.viewPager = viewPager;
    }
}
