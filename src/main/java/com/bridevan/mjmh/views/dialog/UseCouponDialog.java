/*
 * A dialog with cancel and confirm buttons. Confirm runs the TipsDialog confirm listener and then
 * dismisses. setupWindow overrides the base window setup: it pins the window to the top across the
 * full width and uses the AnimTop animation.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bridevan.mjmh.R;

public class UseCouponDialog extends BaseBottomDialog {

    private TipsDialog.OnTipsConfirmListener confirmListener;

    public UseCouponDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_use_coupon);

        // Whichever of this call and the setCanceledOnTouchOutside(true) in setupWindow runs later
        // decides whether an outside tap closes the dialog. setCancelable(false) still stops the
        // back key from cancelling it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.bt_confirm).setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onConfirmClicked(View v) {
        // The listener must be set through setOnConfirmListener before confirm is tapped; it is
        // called before dismiss.
        confirmListener.onConfirm();
        dismiss();
    }

    @Override
    protected void setupWindow() {
        setCanceledOnTouchOutside(true);

        window = getWindow();
        window.setWindowAnimations(R.style.AnimTop);
        window.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
    }

    public void setOnConfirmListener(TipsDialog.OnTipsConfirmListener listener) {
        this.confirmListener = listener;
    }
}
