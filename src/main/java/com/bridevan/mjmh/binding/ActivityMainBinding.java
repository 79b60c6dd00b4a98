/*
 * Holds the main screen's body FrameLayout and its CommonTabLayout tab bar as public final fields,
 * set once by a subclass through the protected constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Base binding for activity_main, used by MainActivity.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout flBody;
    @NonNull
    public final CommonTabLayout tabLayout;

    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout flBody
        , CommonTabLayout tabLayout
    ) {
        // localFieldCount goes to ViewDataBinding unchanged; neither view is checked for null.
        super(bindingComponent, root, localFieldCount);
        this.flBody = flBody;
        this.tabLayout = tabLayout;
    }
}
