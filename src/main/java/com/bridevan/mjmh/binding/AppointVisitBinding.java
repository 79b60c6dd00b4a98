/*
 * Gives the visit-appointment screen direct access to its nine widgets: a submit Button, two
 * EditText inputs, a GridView, a LinearLayout row and four TextViews. The fields are final and set
 * once by a concrete subclass.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for activity_appoint_visit, used by AppointVisitActivity.
 */
public abstract class AppointVisitBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btSubmit;
    @NonNull
    public final EditText etNum;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final GridView gvCalendar;
    @NonNull
    public final LinearLayout layoutTime;
    @NonNull
    public final TextView tvLastMonth;
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final TextView tvNextMonth;
    @NonNull
    public final TextView tvTime;

    /**
     * The view parameters follow the fields' alphabetical order, not the layout's order. Four
     * TextView parameters come in a row (tvLastMonth, tvMonth, tvNextMonth, tvTime), so a mix-up
     * in a subclass compiles without error.
     */
    protected AppointVisitBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btSubmit
        , EditText etNum
        , EditText etPhone
        , GridView gvCalendar
        , LinearLayout layoutTime
        , TextView tvLastMonth
        , TextView tvMonth
        , TextView tvNextMonth
        , TextView tvTime
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btSubmit = btSubmit;
        this.etNum = etNum;
        this.etPhone = etPhone;
        this.gvCalendar = gvCalendar;
        this.layoutTime = layoutTime;
        this.tvLastMonth = tvLastMonth;
        this.tvMonth = tvMonth;
        this.tvNextMonth = tvNextMonth;
        this.tvTime = tvTime;
    }
}
