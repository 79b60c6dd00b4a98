/*
 * A full-width popup that shows style names as radio buttons in a FlexRadioGroup and reports the
 * name the user presses. setStyles rebuilds the buttons and can size them into equal columns. The
 * initially checked button is the one matching styleValue, or the first one when styleValue is
 * empty. As in ItemSelectPopup, only presses reach the listener.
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
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.views.FlexRadioGroup;

public class StylePopup extends BasePopup {

    private FlexRadioGroup radioGroup;

    private StyleClickListener listener;
    private int selectedIndex = 0;

    public StylePopup(Context context) {
        super(context);

        inflateLayout(R.layout.pop_style);

        bindViews();
        applyStyle();
    }

    protected void applyStyle() {
        // The background is black with alpha 0xB0, behind content that fills the screen width.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupwindow_anim);
    }

    private void bindViews() {
        radioGroup = (FlexRadioGroup) contentView.findViewById(R.id.frp_content);
    }

    public void setStyles(String[] styles, String styleValue, int column) {
        radioGroup.removeAllViews();

        // rowWidth starts as the screen width minus 20dp, which is only used for the log line
        // below.
        int screenWidth = AndroidUtils.getWidth();
        ILog.x("width = " + screenWidth);
        int rowWidth = screenWidth - AndroidUtils.dp2px(20);
        if (column > 0) {
            ILog.x("width 1 = " + (rowWidth - AndroidUtils.dp2px(5) * 2 * column) / column);
        }

        // When column is 0 or negative, buttons keep WRAP_CONTENT and size to their text.
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        if (column > 0) {
            // Each button gets 5dp of margin on both sides, so 10dp per column is removed first.
            // With a 1080px screen, 3px per dp and 3 columns: 1080 - 60 - 90 = 930, and 930 / 3 =
            // 310px per button. Integer division drops any leftover pixels.
            rowWidth = screenWidth - AndroidUtils.dp2px(20) - AndroidUtils.dp2px(5) * 2 * column;

            width = rowWidth / column;
        }

        for (String styleName : styles) {
            RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.rbt_style_pop, null);
            FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 5dp margins on every side are the same ones subtracted in the width calculation.
            param.setMargins(AndroidUtils.dp2px(5), AndroidUtils.dp2px(5), AndroidUtils.dp2px(5), AndroidUtils.dp2px(5));
            radioButton.setLayoutParams(param);
            radioButton.setText(styleName);
            radioGroup.addView(radioButton);

            if (styleName.equals(styleValue)) {
                radioButton.setChecked(true);
            }
        }

        // check first one as default
        if (StringUtils.isEmpty(styleValue)) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }

        // Set after the initial checks, so those checks run before this handler is attached on the
        // first call.
        radioGroup.setOnCheckedChangeListener(this::onStyleChecked);
    }

    private void onStyleChecked(int checkedButtonId) {
        // isPressed limits callbacks to buttons the user is touching, so the default and matching
        // checks made above are not reported.
        if (radioGroup.findRadioButtonById(checkedButtonId).isPressed()) {
            listener.onItemClick(radioGroup.findRadioButtonById(checkedButtonId).getText().toString());
        }
    }

    public void setOnItemClickListener(StyleClickListener listener) {
        this.listener = listener;
    }

    public interface StyleClickListener {
        void onItemClick(String item);
    }
}
