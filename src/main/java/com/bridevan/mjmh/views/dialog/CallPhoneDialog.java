/*
 * Bottom dialog with Cancel and Call buttons. Cancel dismisses the dialog. Call runs the listener
 * supplied by the caller.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.view.View;

import com.bridevan.mjmh.R;

public class CallPhoneDialog extends BaseBottomDialog {

    private View.OnClickListener callListener;

    public CallPhoneDialog(Context context, View.OnClickListener callListener) {
        super(context);
        this.callListener = callListener;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_call_phone);
        findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelClick);
        // Only the caller's listener runs on Call, so the dialog stays open unless that listener
        // dismisses it.
        findViewById(R.id.bt_call).setOnClickListener(callListener);
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
