/*
 * Gives a detail screen's bottom bar direct access to its LinearLayout container and three
 * TextViews. A concrete subclass supplies them once, in the constructor.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for layout_custom_detail_bottom.
 */
public abstract class CustomDetailBottomBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final TextView tvFocus;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvVisit;

    /**
     * After the LinearLayout, the three TextView parameters are in alphabetical order (tvFocus,
     * tvPrice, tvVisit), so a swap in a subclass compiles.
     */
    protected CustomDetailBottomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout llBottom
        , TextView tvFocus
        , TextView tvPrice
        , TextView tvVisit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.llBottom = llBottom;
        this.tvFocus = tvFocus;
        this.tvPrice = tvPrice;
        this.tvVisit = tvVisit;
    }
}
