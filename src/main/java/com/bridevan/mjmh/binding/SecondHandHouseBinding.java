/*
 * Keeps the second-hand house form's twenty-four views as final fields: twelve EditTexts, five
 * TextViews, five LinearLayouts, a RecyclerView and a Button. A subclass finds each view in the
 * inflated layout and passes all of them to the protected constructor, which stores them under
 * matching names. Each of the five TextViews has a LinearLayout named with the same stem plus
 * Select; this class keeps only the references and sets up no listeners, pickers or adapters.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for activity_second_hand_house, used by SendSecondHandActivity.
 */
public abstract class SecondHandHouseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText address;
    @NonNull
    public final EditText area;
    @NonNull
    public final EditText community;
    @NonNull
    public final TextView decoration;
    /**
     * Each Select LinearLayout directly follows its TextView in both field and parameter order,
     * which keeps the five pairs easy to check.
     */
    @NonNull
    public final LinearLayout decorationSelect;
    @NonNull
    public final EditText describe;
    @NonNull
    public final TextView direction;
    @NonNull
    public final LinearLayout directionSelect;
    @NonNull
    public final EditText expectPrice;
    @NonNull
    public final EditText houseFocus;
    @NonNull
    public final TextView houseStyle;
    @NonNull
    public final LinearLayout houseStyleSelect;
    @NonNull
    public final TextView lift;
    @NonNull
    public final LinearLayout liftSelect;
    @NonNull
    public final EditText lobby;
    @NonNull
    public final RecyclerView photoList;
    @NonNull
    public final TextView region;
    @NonNull
    public final LinearLayout regionSelect;
    @NonNull
    public final EditText room;
    @NonNull
    public final EditText salePrice;
    @NonNull
    public final Button submit;
    @NonNull
    public final EditText tag;
    @NonNull
    public final EditText title;
    @NonNull
    public final EditText year;

    /**
     * Parameters are in alphabetical order by name, not layout order. With twelve EditTexts among
     * them, a misplaced argument of the same type still compiles and fills the wrong field, for
     * example salePrice and expectPrice swapped. When adding a view, insert it at its alphabetical
     * place in both the parameter list and the assignments.
     */
    protected SecondHandHouseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText address
        , EditText area
        , EditText community
        , TextView decoration
        , LinearLayout decorationSelect
        , EditText describe
        , TextView direction
        , LinearLayout directionSelect
        , EditText expectPrice
        , EditText houseFocus
        , TextView houseStyle
        , LinearLayout houseStyleSelect
        , TextView lift
        , LinearLayout liftSelect
        , EditText lobby
        , RecyclerView photoList
        , TextView region
        , LinearLayout regionSelect
        , EditText room
        , EditText salePrice
        , Button submit
        , EditText tag
        , EditText title
        , EditText year
    ) {
        super(bindingComponent, root, localFieldCount);
        this.address = address;
        this.area = area;
        this.community = community;
        this.decoration = decoration;
        this.decorationSelect = decorationSelect;
        this.describe = describe;
        this.direction = direction;
        this.directionSelect = directionSelect;
        this.expectPrice = expectPrice;
        this.houseFocus = houseFocus;
        this.houseStyle = houseStyle;
        this.houseStyleSelect = houseStyleSelect;
        this.lift = lift;
        this.liftSelect = liftSelect;
        this.lobby = lobby;
        this.photoList = photoList;
        this.region = region;
        this.regionSelect = regionSelect;
        this.room = room;
        this.salePrice = salePrice;
        this.submit = submit;
        this.tag = tag;
        this.title = title;
        this.year = year;
    }
}
