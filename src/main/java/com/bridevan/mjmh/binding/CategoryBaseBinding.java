/*
 * Holds the views of the layout bound by CategoryBinding as public final fields: a Banner, eight
 * LinearLayout entries, a search TextView, a NoScrollListView and a ScrollView. A subclass gathers
 * the views and passes them to the protected constructor. The constructor initializes
 * ViewDataBinding with the root and observable field count, then assigns each field exactly once.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevan.mjmh.views.NoScrollListView;
import com.youth.banner.Banner;

/**
 * Abstract, so a concrete binding such as CategoryBinding must supply every view.
 */
public abstract class CategoryBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Banner banner;
    @NonNull
    public final LinearLayout kitchenLayout;
    @NonNull
    public final LinearLayout multiFunctionLayout;
    @NonNull
    public final LinearLayout childrenRoomLayout;
    @NonNull
    public final LinearLayout livingRoomLayout;
    @NonNull
    public final LinearLayout allLayout;
    @NonNull
    public final TextView searchText;
    @NonNull
    public final LinearLayout bathroomLayout;
    @NonNull
    public final LinearLayout homeLayout;
    @NonNull
    public final LinearLayout leisureLayout;
    @NonNull
    public final NoScrollListView contentList;
    @NonNull
    public final ScrollView scrollContainer;

    /**
     * Eight parameters share the LinearLayout type, so the compiler cannot catch two of them
     * passed in the wrong order. The subclass's slot choices must follow this parameter list
     * exactly.
     */
    protected CategoryBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Banner banner
        , LinearLayout kitchenLayout
        , LinearLayout multiFunctionLayout
        , LinearLayout childrenRoomLayout
        , LinearLayout livingRoomLayout
        , LinearLayout allLayout
        , TextView searchText
        , LinearLayout bathroomLayout
        , LinearLayout homeLayout
        , LinearLayout leisureLayout
        , NoScrollListView contentList
        , ScrollView scrollContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.kitchenLayout = kitchenLayout;
        this.multiFunctionLayout = multiFunctionLayout;
        this.childrenRoomLayout = childrenRoomLayout;
        this.livingRoomLayout = livingRoomLayout;
        this.allLayout = allLayout;
        this.searchText = searchText;
        this.bathroomLayout = bathroomLayout;
        this.homeLayout = homeLayout;
        this.leisureLayout = leisureLayout;
        this.contentList = contentList;
        this.scrollContainer = scrollContainer;
    }
}
