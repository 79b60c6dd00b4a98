/*
 * Exposes a search TextView and a SwipeRecyclerView as public final fields, set once by a subclass
 * through the protected constructor after ViewDataBinding is initialized.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.views.SwipeRecyclerView;

public abstract class SearchBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView searchText;
    @NonNull
    public final SwipeRecyclerView refreshList;

    /**
     * The super call comes first and receives the root view and observable field count;
     * SearchBinding passes 0 for the count.
     */
    protected SearchBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView searchText
        , SwipeRecyclerView refreshList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchText = searchText;
        this.refreshList = refreshList;
    }
}
