/*
 * Exposes a picker dialog's three TextViews and a PickerView from the project's own views package
 * as final fields, all set once by a subclass.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.views.PickerView;

/**
 * Base binding for dialog_picker_text, used by TextPickerDialog.
 */
public abstract class PickerTextDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView btCancel;
    @NonNull
    public final TextView btConfirm;
    @NonNull
    public final PickerView pickerView;
    @NonNull
    public final TextView tvTitle;

    /**
     * pickerView must be a PickerView, and the three TextView arguments are matched to their
     * fields by order alone.
     */
    protected PickerTextDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView btCancel
        , TextView btConfirm
        , PickerView pickerView
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btCancel = btCancel;
        this.btConfirm = btConfirm;
        this.pickerView = pickerView;
        this.tvTitle = tvTitle;
    }
}
