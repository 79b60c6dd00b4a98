/*
 * A full-width popup that lists string options as radio buttons in a FlexRadioGroup and reports
 * the text of an option the user presses. setItemsAndCheck rebuilds the buttons and marks the
 * initial choice. onItemChecked calls the listener only while the button is being pressed, so
 * checks made in code do not reach it.
 */
package com.bridevan.mjmh.views.popups;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.views.FlexRadioGroup;

public class ItemSelectPopup extends BasePopup {

    private FlexRadioGroup radioGroup;

    private ItemClickListener listener;
    private int selectedIndex = 0;

    public boolean enabled = true;

    public ItemSelectPopup(Context context) {
        super(context);

        inflateLayout(R.layout.pop_select);

        bindViews();
        applyStyle();
    }

    protected void applyStyle() {
        // The background is black with alpha 0xB0, giving a translucent dark backdrop.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupwindow_anim);
    }

    private void bindViews() {
        radioGroup = (FlexRadioGroup) contentView.findViewById(R.id.frp_content);
    }

    public void setItems(String[] items) {
        setItemsAndCheck(items, null);
    }

    /**
     * Removing all views first means each call replaces the list instead of appending to it. Each
     * button fills the row width and is 30dp tall. The button whose text equals value is checked;
     * a null value matches nothing.
     */
    public void setItemsAndCheck(String[] items, String value) {
        radioGroup.removeAllViews();

        for (String itemName : items) {
            RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.rbt_simple_text, null);
            radioButton.setLayoutParams(new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(30)));
            radioButton.setText(itemName);
            radioGroup.addView(radioButton);

            if (itemName.equals(value)) {
                radioButton.setChecked(true);
            }
        }

        // check first one as default
        if (StringUtils.isEmpty(value)) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }

        // On the first call this runs after the initial checks. Later calls set it again on the
        // same group, which replaces the earlier handler.
        radioGroup.setOnCheckedChangeListener(this::onItemChecked);
    }

    private void onItemChecked(int checkedButtonId) {
        // The button is looked up twice by id. isPressed is true only during a user touch, so
        // checks set in code, such as the defaults above, are ignored.
        if (radioGroup.findRadioButtonById(checkedButtonId).isPressed()) {
            listener.onItemClick(radioGroup.findRadioButtonById(checkedButtonId).getText().toString());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(String item);
    }
}
