/*
 * Holds typed references to the visit picker dialog's views: the confirm button, LinearLayouts and
 * line views for the date and the time, one PickerView, and text views for the date, time and tip.
 * A concrete subclass finds the views and passes them to the constructor. The constructor sets up
 * ViewDataBinding first, then stores each view in a final field.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.views.PickerView;

/**
 * Base binding for dialog_picker_visit, used by VisitPickerDialog.
 */
public abstract class VisitPickerDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btConfirm;
    @NonNull
    public final LinearLayout layoutDate;
    @NonNull
    public final LinearLayout layoutTime;
    @NonNull
    public final View lineDate;
    @NonNull
    public final View lineTime;
    @NonNull
    public final PickerView pickerView;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTip;

    protected VisitPickerDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btConfirm
        , LinearLayout layoutDate
        , LinearLayout layoutTime
        , View lineDate
        , View lineTime
        , PickerView pickerView
        , TextView tvDate
        , TextView tvTime
        , TextView tvTip
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btConfirm = btConfirm;
        this.layoutDate = layoutDate;
        this.layoutTime = layoutTime;
        this.lineDate = lineDate;
        this.lineTime = lineTime;
        // There is a single PickerView field, shared by the date and the time parts of the dialog.
        this.pickerView = pickerView;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
        this.tvTip = tvTip;
    }
}
