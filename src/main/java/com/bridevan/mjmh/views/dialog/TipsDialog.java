/*
 * Confirmation dialog with a title, optional content and confirm and cancel buttons. The
 * constructors store the texts. initView sets the layout and buttons, then calls updateViews to
 * copy the stored title, content and button labels into the views. Confirm calls the listener and
 * dismisses; cancel only dismisses.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.utils.StringUtils;

public class TipsDialog extends BaseBottomDialog {
    private OnTipsConfirmListener listener;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;

    public TipsDialog(Context context, String title) {
        // Content stays null, so updateViews hides the content view.
        this(context, title, null);
    }

    public TipsDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    private void updateViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Empty content is hidden with GONE, so it takes no space under the title.
        if (StringUtils.isEmpty(content)) {
            findViewById(R.id.tv_content).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_content)).setText(content);
        }
        // Button labels are replaced only when a text was given; otherwise the layout's own labels
        // stay.
        if (!StringUtils.isEmpty(confirmText)) {
            ((TextView) findViewById(R.id.bt_confirm)).setText(confirmText);
        }
        if (!StringUtils.isEmpty(cancelText)) {
            ((TextView) findViewById(R.id.bt_cancel)).setText(cancelText);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_tips);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.bt_confirm).setOnClickListener(this::onConfirmClick);
        updateViews();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // A listener must be set before confirm is tapped; the dialog closes after the callback
        // returns.
        listener.onConfirm();
        dismiss();
    }

    public void setOnConfirmListener(OnTipsConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * These texts are applied only by updateViews, which runs from initView, so this must be
     * called before the dialog's views are set up.
     */
    public void setButtonTexts(String confirmText, String cancelText) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void setupWindow() {
        setCanceledOnTouchOutside(true);
        this.window = getWindow();
        window.setWindowAnimations(R.style.AnimTop);
        // FILL_HORIZONTAL alone stretches the window across the screen width; no vertical position
        // is set here.
        window.setGravity(Gravity.FILL_HORIZONTAL);
    }

    public interface OnTipsConfirmListener {
        void onConfirm();
    }
}
