/*
 * Holds final, typed references to the views of the store fragment layout: the banner, the search
 * bar, the category and promotion TextViews, and the goods grid. FragmentStoreBindingImpl looks
 * them up and supplies all 14 through the protected constructor. The constructor stores each one,
 * and nothing here touches them again.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import com.youth.banner.Banner;

/**
 * Base binding for fragment_store.
 */
public abstract class FragmentStoreBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView babyCare;
    @NonNull
    public final Banner banner;
    @NonNull
    public final TextView bedroom;
    @NonNull
    public final TextView decor;
    @NonNull
    public final GridLayout goodsGrid;
    @NonNull
    public final TextView groupBuy;
    @NonNull
    public final TextView homeGoods;
    @NonNull
    public final TextView hotRecommend;
    @NonNull
    public final TextView kitchen;
    @NonNull
    public final TextView latestPromo;
    @NonNull
    public final TextView lifeAppliance;
    @NonNull
    public final TextView lighting;
    @NonNull
    public final TextView newArrival;
    @NonNull
    public final TextView searchBar;

    /**
     * The parameters are in the same order as the fields. Twelve of them are TextView, so the
     * compiler cannot catch two swapped TextView arguments.
     */
    protected FragmentStoreBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView babyCare
        , Banner banner
        , TextView bedroom
        , TextView decor
        , GridLayout goodsGrid
        , TextView groupBuy
        , TextView homeGoods
        , TextView hotRecommend
        , TextView kitchen
        , TextView latestPromo
        , TextView lifeAppliance
        , TextView lighting
        , TextView newArrival
        , TextView searchBar
    ) {
        // Must run first: it hands the root and component to ViewDataBinding before the fields are
        // set.
        super(bindingComponent, root, localFieldCount);
        this.babyCare = babyCare;
        this.banner = banner;
        this.bedroom = bedroom;
        this.decor = decor;
        this.goodsGrid = goodsGrid;
        this.groupBuy = groupBuy;
        this.homeGoods = homeGoods;
        this.hotRecommend = hotRecommend;
        this.kitchen = kitchen;
        this.latestPromo = latestPromo;
        this.lifeAppliance = lifeAppliance;
        this.lighting = lighting;
        this.newArrival = newArrival;
        this.searchBar = searchBar;
    }
}
