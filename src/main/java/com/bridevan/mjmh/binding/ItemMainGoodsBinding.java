/*
 * Holds the nine views of a goods list item as public final fields. A subclass fills them exactly
 * once through the constructor, and callers read them directly without looking up ids.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for item_main_goods.
 */
public abstract class ItemMainGoodsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView discountTag;
    @NonNull
    public final TextView hotTag;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView newTag;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvIntegral;
    @NonNull
    public final TextView tvOriginalPrice;
    @NonNull
    public final TextView tvPrice;

    /**
     * The view parameters are in the same alphabetical order as the fields. A subclass that passes
     * its slots in another order gives views the wrong names. localFieldCount is passed unchanged
     * to ViewDataBinding.
     */
    protected ItemMainGoodsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView discountTag
        , TextView hotTag
        , ImageView ivCover
        , TextView newTag
        , TextView tvDescribe
        , TextView tvGoodsName
        , TextView tvIntegral
        , TextView tvOriginalPrice
        , TextView tvPrice
    ) {
        super(bindingComponent, root, localFieldCount);
        this.discountTag = discountTag;
        this.hotTag = hotTag;
        this.ivCover = ivCover;
        this.newTag = newTag;
        this.tvDescribe = tvDescribe;
        this.tvGoodsName = tvGoodsName;
        this.tvIntegral = tvIntegral;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPrice = tvPrice;
    }
}
