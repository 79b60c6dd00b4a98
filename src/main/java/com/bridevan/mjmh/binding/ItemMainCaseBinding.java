/*
 * Holds a case cover image, case title, designer name and designer portrait as public final
 * fields. A subclass finds the four views and passes them to the constructor, which assigns them
 * once.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for item_main_case.
 */
public abstract class ItemMainCaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView caseCover;
    @NonNull
    public final TextView caseTitle;
    @NonNull
    public final TextView designerName;
    @NonNull
    public final ImageView designerPortrait;

    /**
     * The parameter order differs from the layout: two image views bracket two text views. A
     * subclass must pass the views in exactly this order.
     */
    protected ItemMainCaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView caseCover
        , TextView caseTitle
        , TextView designerName
        , ImageView designerPortrait
    ) {
        super(bindingComponent, root, localFieldCount);
        this.caseCover = caseCover;
        this.caseTitle = caseTitle;
        this.designerName = designerName;
        this.designerPortrait = designerPortrait;
    }
}
