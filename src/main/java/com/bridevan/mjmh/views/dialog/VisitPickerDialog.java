/*
 * A bottom dialog for choosing a visit date from Constant.VISIT_DATE and a time slot from
 * Constant.VISIT_TIME, using two tabs. setSelection seeds both indices before initView; initView
 * then writes the matching tab labels and opens the picker on the date array. Tapping a tab
 * restyles the tabs, sets currentMode and reloads the picker with that tab's array and stored
 * index. Every picker change updates the active tab's index, its string and its label. Confirm
 * sends the labels and then the indices to the listener.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.VisitPickerDialogBinding;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ResourceUtil;
import com.bridevan.mjmh.views.PickerView;

/**
 * Date and time tabs share one PickerView. currentMode 0 means the date tab, 1 the time tab, and
 * it decides which array and index onValueChanged updates.
 */
public class VisitPickerDialog extends BaseBottomDialog implements PickerView.OnValueChangedListener {

    private VisitPickerDialogBinding binding;
    private OnVisitSelectedListener listener;

    /**
     * Kept in step with the indices by setSelection and onValueChanged. Confirm reads the tab
     * labels, not these fields.
     */
    private String selectedDate;
    private String selectedTime;

    private int visitDateIndex;
    private int visitTimeIndex;

    /**
     * Starts at 0, which matches the date array that initView shows first.
     */
    private int currentMode;

    public VisitPickerDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_picker_visit, null, false);
        setContentView(binding.getRoot());

        // Both stored indices are used directly as array positions, so they must be within the
        // arrays' bounds here.
        binding.tvDate.setText(Constant.VISIT_DATE[visitDateIndex]);
        binding.tvTime.setText(Constant.VISIT_TIME[visitTimeIndex]);

        binding.btConfirm.setOnClickListener(this::onConfirmClicked);
        binding.layoutDate.setOnClickListener(this::onDateTabClicked);
        binding.layoutTime.setOnClickListener(this::onTimeTabClicked);

        showPicker(Constant.VISIT_DATE, visitDateIndex);
        // Attached after the first showPicker, so the initial setValue cannot reach
        // onValueChanged.
        binding.pickerView.setOnValueChangedListener(this);
    }

    private void onConfirmClicked(View view) {
        // Reads the tab labels, which onValueChanged keeps in step with the stored indices.
        String date = binding.tvDate.getText().toString();
        String time = binding.tvTime.getText().toString();

        // The listener gets two calls in a fixed order: the display strings first, then the
        // indices.
        listener.onSelectedValues(date, time);
        listener.onSelectedIndices(visitDateIndex, visitTimeIndex);

        dismiss();
    }

    private void onDateTabClicked(View v) {
        binding.lineDate.setVisibility(View.VISIBLE);
        binding.lineTime.setVisibility(View.INVISIBLE);

        // currentMode is set before showPicker, so any change event fired by the reload is applied
        // to the date tab.
        currentMode = 0;

        binding.tvTime.setTextColor(ResourceUtil.getColor(R.color.gray_2));
        binding.tvDate.setTextColor(ResourceUtil.getColor(R.color.gray_1));

        binding.tvTip.setText("请选择来访日期");

        // Reloads the stored date index, so switching back restores the earlier date choice.
        showPicker(Constant.VISIT_DATE, visitDateIndex);
    }

    private void onTimeTabClicked(View v) {
        binding.lineDate.setVisibility(View.INVISIBLE);
        binding.lineTime.setVisibility(View.VISIBLE);

        binding.tvTime.setTextColor(ResourceUtil.getColor(R.color.gray_1));
        binding.tvDate.setTextColor(ResourceUtil.getColor(R.color.gray_2));

        currentMode = 1;

        binding.tvTip.setText("请选择来访时段");
        // Reloads the stored time index, which restores the earlier slot choice.
        showPicker(Constant.VISIT_TIME, visitTimeIndex);
    }

    private void showPicker(String[] options, int selectedIndex) {
        // The displayed values are replaced before the value is set, so the index refers to the
        // new array.
        binding.pickerView.setDisplayedValues(options);
        binding.pickerView.setValue(selectedIndex);
    }

    public void setOnCallBackListener(OnVisitSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Call before show. Indices are stored as given. Each loop resets to element 0 on every pass
     * and overwrites it only when i equals the index. A timeIndex of 2 with four slots gives
     * VISIT_TIME[2]; an index of 5 with three entries gives element 0.
     */
    public void setSelection(int dateIndex, int timeIndex) {
        this.visitDateIndex = dateIndex;
        this.visitTimeIndex = timeIndex;

        for (int i = 0; i < Constant.VISIT_DATE.length; i++) {
            selectedDate = Constant.VISIT_DATE[0];

            if (dateIndex == i) {
                selectedDate = Constant.VISIT_DATE[i];
            }
        }

        for (int i = 0; i < Constant.VISIT_TIME.length; i++) {
            selectedTime = Constant.VISIT_TIME[0];

            if (timeIndex == i) {
                selectedTime = Constant.VISIT_TIME[i];
            }
        }
    }

    @Override
    public void onValueChanged(PickerView view, int oldVal, int value) {
        if (currentMode == 0) {
            visitDateIndex = value;
            selectedDate = Constant.VISIT_DATE[value];
            binding.tvDate.setText(selectedDate);
        } else if (currentMode == 1) {
            visitTimeIndex = value;
            selectedTime = Constant.VISIT_TIME[value];
            binding.tvTime.setText(selectedTime);
        }
    }

    public interface OnVisitSelectedListener {

        void onSelectedValues(String date, String time);

        void onSelectedIndices(int date, int time);
    }
}
