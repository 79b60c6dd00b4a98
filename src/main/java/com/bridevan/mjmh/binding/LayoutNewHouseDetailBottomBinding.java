/*
 * Declares the three views of a new-house detail bottom bar, a container plus book and focus text
 * views, as public final fields. A subclass supplies them once through the constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for layout_new_house_detail_bottom.
 */
public abstract class LayoutNewHouseDetailBottomBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView tvBook;
    @NonNull
    public final TextView tvFocus;

    /**
     * Parameters are stored in the order bottomLayout, tvBook, tvFocus. A subclass must pass its
     * views in that order, or the fields end up with the wrong views.
     */
    protected LayoutNewHouseDetailBottomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout bottomLayout
        , TextView tvBook
        , TextView tvFocus
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.tvBook = tvBook;
        this.tvFocus = tvFocus;
    }
}
