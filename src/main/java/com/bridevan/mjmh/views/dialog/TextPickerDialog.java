/*
 * A bottom dialog that shows a title and one picker over a string array, and passes the chosen
 * text to a listener when confirm is pressed. setOptions or setOptionsAndSelect must be called
 * before initView, because applyOptions reads options and selectedIndex only there. Cancel
 * dismisses without calling back. The listener must be set with setOnCallBackListener before
 * confirm is tapped.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.PickerTextDialogBinding;
import com.bridevan.mjmh.utils.StringUtils;

public class TextPickerDialog extends BaseBottomDialog {

    private PickerTextDialogBinding binding;
    private OnTextSelectedListener callback;

    private String[] options;
    private String content;
    private String initialValue;
    /**
     * The picker position set in applyOptions. It is 0 unless setOptionsAndSelect finds a matching
     * option.
     */
    private int selectedIndex;

    public TextPickerDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_picker_text, null, false);
        setContentView(binding.getRoot());

        binding.btCancel.setOnClickListener(this::onCancelClicked);
        binding.tvTitle.setText(content);
        binding.btConfirm.setOnClickListener(this::onConfirmClicked);

        applyOptions();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onConfirmClicked(View v) {
        // Reads the label at the picker's current value rather than the index, so the callback
        // gets text.
        String selectedText = binding.pickerView.getContentByCurrValue();
        callback.onTextSelected(selectedText);
        dismiss();
    }

    private void applyOptions() {
        binding.pickerView.setDisplayedValues(options);
        binding.pickerView.setValue(selectedIndex);
    }

    public void setOnCallBackListener(OnTextSelectedListener callback) {
        this.callback = callback;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    /**
     * The loop has no break, so with duplicates the last match wins: options {"A","B","A"} with
     * default "A" give index 2. An empty default, or one that matches nothing, leaves index 0.
     */
    public void setOptionsAndSelect(String[] options, String defaultValue) {
        this.options = options;
        this.initialValue = defaultValue;

        selectedIndex = 0;

        if (!StringUtils.isEmpty(defaultValue)) {
            for (int i = 0; i < options.length; i++) {
                if (options[i].equals(defaultValue)) {
                    selectedIndex = i;
                }
            }
        }
    }

    public interface OnTextSelectedListener {

        void onTextSelected(String selectedText);
    }
}
