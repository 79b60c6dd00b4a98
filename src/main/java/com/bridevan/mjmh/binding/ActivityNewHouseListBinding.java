/*
 * Declares the new-house list screen's views as public final fields so screens can reach them
 * without lookups. The constructor receives already-found views from a subclass, passes the
 * component, root and local field count to ViewDataBinding, and stores each view once. Constructor
 * parameters follow the field order, not the order of views in the layout.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.views.NoScrollListView;
import com.youth.banner.Banner;

/**
 * Base binding for activity_new_house_list, used by NewHouseListActivity and RentHouseListActivity.
 */
public abstract class ActivityNewHouseListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView back;
    @NonNull
    public final Banner bannerView;
    @NonNull
    public final LinearLayout filterContainer;
    @NonNull
    public final NoScrollListView listView;
    @NonNull
    public final TextView search;
    @NonNull
    public final LinearLayout titleBar;
    @NonNull
    public final TextView tvCity;

    protected ActivityNewHouseListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView back
        , Banner bannerView
        , LinearLayout filterContainer
        , NoScrollListView listView
        , TextView search
        , LinearLayout titleBar
        , TextView tvCity
    ) {
        // The base constructor must run before the fields are assigned. localFieldCount is 0 in
        // the subclass shown, as no observable fields are bound.
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.bannerView = bannerView;
        this.filterContainer = filterContainer;
        this.listView = listView;
        this.search = search;
        this.titleBar = titleBar;
        this.tvCity = tvCity;
    }
}
