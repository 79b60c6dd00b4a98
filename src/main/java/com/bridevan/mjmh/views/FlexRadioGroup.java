/*
 * Every RadioButton added directly gets childListener. When it is checked, setCheckedId unchecks
 * the previous button and notifies the group listener. checkedId is the single source of truth: it
 * is cleared when its button is unchecked or removed. protectFromCheckedChange stops the group's
 * own unchecking from feeding back through childListener. Buttons nested deeper in other layouts
 * are not tracked.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Radio group laid out by a FlexboxLayout: of its RadioButton children at most one is checked.
 * Children without an id get one when added. The listener hears every newly checked id, whether
 * the check came from a touch or from code.
 */
public class FlexRadioGroup extends FlexboxLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int checkedId);
    }

    private int checkedId = View.NO_ID;
    /**
     * Set only while setCheckedId unchecks the old button.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Shared by all managed buttons. A check moves the selection to that button. Unchecking the
     * current button leaves the group with nothing checked and does not notify.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                setCheckedId(button.getId());
            } else if (button.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
        }
    };

    public FlexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.getId() == View.NO_ID) {
                // Generated ids guarantee each button can later be found by findViewById in
                // setCheckedId.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            super.addView(child, index, params);
            // A button that arrives already checked, as from XML, takes over the selection and
            // unchecks the earlier one.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(null);
            if (child.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
        }
    }

    private void setCheckedId(int id) {
        // Only a different, already checked button is unchecked. Re-selecting the same id still
        // notifies the listener.
        if (checkedId != View.NO_ID && checkedId != id) {
            View old = findViewById(checkedId);
            if (old instanceof RadioButton) {
                // The flag makes childListener ignore this uncheck, so it does not treat it as the
                // user clearing the selection.
                protectFromCheckedChange = true;
                ((RadioButton) old).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * @return View.NO_ID (-1) when no button is checked
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public RadioButton findRadioButtonById(int id) {
        return (RadioButton) findViewById(id);
    }
}
