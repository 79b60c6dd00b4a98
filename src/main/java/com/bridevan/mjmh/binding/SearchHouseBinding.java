/*
 * Exposes the house search bar's two TextViews as final fields that a subclass sets once through
 * the protected constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for layout_search_house.
 */
public abstract class SearchHouseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView cityText;
    @NonNull
    public final TextView searchBar;

    /**
     * Both parameters are TextViews, so only their order keeps cityText and searchBar apart.
     */
    protected SearchHouseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView cityText
        , TextView searchBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cityText = cityText;
        this.searchBar = searchBar;
    }
}
