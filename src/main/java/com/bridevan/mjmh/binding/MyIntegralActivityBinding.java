/*
 * Keeps final references to the points screen's two Buttons, two TextViews and a MyListView from
 * the project's own views package. A subclass supplies them; no data is bound here.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridevan.mjmh.views.MyListView;

/**
 * Base binding for activity_my_integral, used by MyIntegralActivity.
 */
public abstract class MyIntegralActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnRule;
    @NonNull
    public final Button btnShare;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final MyListView records;
    @NonNull
    public final TextView tvTotal;

    /**
     * The records argument must be a MyListView, since the field has that type; the two Buttons
     * and two TextViews are told apart only by position.
     */
    protected MyIntegralActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnRule
        , Button btnShare
        , TextView emptyView
        , MyListView records
        , TextView tvTotal
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnRule = btnRule;
        this.btnShare = btnShare;
        this.emptyView = emptyView;
        this.records = records;
        this.tvTotal = tvTotal;
    }
}
