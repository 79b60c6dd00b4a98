/*
 * Holds seven views of the layout bound by DetailBinding as public final fields: two TextViews, an
 * ImageView, a divider View, a LinearLayout, a NoScrollListView and a ScrollView. The protected
 * constructor initializes ViewDataBinding first, then stores each view once for the subclass.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevan.mjmh.views.NoScrollListView;

public abstract class DetailBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView saveText;
    @NonNull
    public final TextView sendText;
    @NonNull
    public final ImageView leftImage;
    /**
     * Typed as plain View, so whatever view class sits in that slot is accepted without a narrower
     * cast.
     */
    @NonNull
    public final View dividerLine;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final NoScrollListView contentList;
    @NonNull
    public final ScrollView scrollContainer;

    /**
     * saveText and sendText are both TextView, so passing them in swapped order compiles but binds
     * each field to the other view.
     */
    protected DetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView saveText
        , TextView sendText
        , ImageView leftImage
        , View dividerLine
        , LinearLayout topLayout
        , NoScrollListView contentList
        , ScrollView scrollContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.saveText = saveText;
        this.sendText = sendText;
        this.leftImage = leftImage;
        this.dividerLine = dividerLine;
        this.topLayout = topLayout;
        this.contentList = contentList;
        this.scrollContainer = scrollContainer;
    }
}
