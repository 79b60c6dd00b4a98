/*
 * Declares the 25 views of the house-rent form as public final fields that a subclass supplies
 * through the protected constructor. That constructor forwards the binding component, root and
 * local-field count to ViewDataBinding, then stores each view unchanged. Fields are never
 * reassigned, so each view reference stays fixed for the binding's life. Callers read the text
 * inputs, selection rows, facility grid and photo list through these fields.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for activity_house_rent, used by HouseRentActivity.
 */
public abstract class ActivityHouseRentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText address;
    @NonNull
    public final EditText area;
    @NonNull
    public final TextView decoration;
    @NonNull
    public final EditText describe;
    @NonNull
    public final TextView direction;
    @NonNull
    public final EditText downPayment;
    /**
     * This is the support-library GridLayout, not the framework one, so a subclass must pass that
     * exact type.
     */
    @NonNull
    public final GridLayout facilityGrid;
    @NonNull
    public final EditText floor;
    @NonNull
    public final EditText houseFocus;
    @NonNull
    public final TextView lift;
    @NonNull
    public final EditText liveIn;
    @NonNull
    public final EditText lobby;
    @NonNull
    public final EditText mode;
    @NonNull
    public final RecyclerView photoList;
    @NonNull
    public final TextView region;
    @NonNull
    public final EditText rental;
    @NonNull
    public final EditText room;
    @NonNull
    public final LinearLayout selectAddress;
    @NonNull
    public final LinearLayout selectDecoration;
    @NonNull
    public final LinearLayout selectDirection;
    @NonNull
    public final LinearLayout selectLift;
    @NonNull
    public final Button submit;
    @NonNull
    public final EditText tenancy;
    @NonNull
    public final EditText title;
    @NonNull
    public final EditText year;

    /**
     * Parameters are in alphabetical order of field name, not layout order. Several neighbours
     * share the type EditText, so swapping two of them still compiles but wires the wrong view,
     * e.g. area into address.
     */
    protected ActivityHouseRentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText address
        , EditText area
        , TextView decoration
        , EditText describe
        , TextView direction
        , EditText downPayment
        , GridLayout facilityGrid
        , EditText floor
        , EditText houseFocus
        , TextView lift
        , EditText liveIn
        , EditText lobby
        , EditText mode
        , RecyclerView photoList
        , TextView region
        , EditText rental
        , EditText room
        , LinearLayout selectAddress
        , LinearLayout selectDecoration
        , LinearLayout selectDirection
        , LinearLayout selectLift
        , Button submit
        , EditText tenancy
        , EditText title
        , EditText year
    ) {
        // localFieldCount passes through unchanged; ActivityHouseRentBindingImpl gives 0.
        super(bindingComponent, root, localFieldCount);
        // No null check is made, so a view missing from the layout becomes a null field despite
        // @NonNull.
        this.address = address;
        this.area = area;
        this.decoration = decoration;
        this.describe = describe;
        this.direction = direction;
        this.downPayment = downPayment;
        this.facilityGrid = facilityGrid;
        this.floor = floor;
        this.houseFocus = houseFocus;
        this.lift = lift;
        this.liveIn = liveIn;
        this.lobby = lobby;
        this.mode = mode;
        this.photoList = photoList;
        this.region = region;
        this.rental = rental;
        this.room = room;
        this.selectAddress = selectAddress;
        this.selectDecoration = selectDecoration;
        this.selectDirection = selectDirection;
        this.selectLift = selectLift;
        this.submit = submit;
        this.tenancy = tenancy;
        this.title = title;
        this.year = year;
    }
}
