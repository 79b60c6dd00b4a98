/*
 * Non-cancelable bottom dialog for choosing a payment method under a 30-minute countdown. initView
 * wires up the checkboxes and buttons, and onStart and onStop start and cancel the countdown, so
 * it runs only while the dialog is showing. Confirming with cbWx checked calls the listener and
 * closes the dialog. When the countdown ends, the dialog closes and the hosting activity is
 * finished. setPriceText and the timer write to views found in initView, so initView must run
 * first.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

public class PaySelectDialog extends BaseBottomDialog {
    private TextView tvPrice, tvCount;
    private OnPayConfirmListener listener;

    public PaySelectDialog(Context context) {
        super(context, R.style.style_phone);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_pay_select);
        // Back presses and outside taps don't close it; only bt_cancel, a confirmed payment or the
        // end of the countdown do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelClick);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCount = (TextView) findViewById(R.id.tv_count);
        CheckBox cbZfb = (CheckBox) findViewById(R.id.cb_zfb);
        CheckBox cbWx = (CheckBox) findViewById(R.id.cb_wx);
        cbWx.setOnCheckedChangeListener((buttonView, isChecked) -> onPaymentChecked(cbZfb, buttonView, isChecked));
        findViewById(R.id.bt_ok).setOnClickListener(v -> onPayClick(cbWx, cbZfb, v));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // CountDownTimer.start counts from the full duration again, so the 30 minutes restart each
        // time the dialog is shown.
        countDownTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps ticks and onFinish from firing once the dialog is no longer
        // showing.
        countDownTimer.cancel();
    }

    private void onCancelClick(View v) {
        cancel();
    }

    /**
     * Only cbWx has this listener: checking it clears cbZfb, but checking cbZfb leaves cbWx as it
     * is, and onPayClick then prefers cbWx.
     */
    private static void onPaymentChecked(CheckBox cbZfb, CompoundButton buttonView, boolean isChecked) {
        if (isChecked && cbZfb.isChecked()) {
            cbZfb.setChecked(false);
        }
    }

    private void onPayClick(CheckBox cbWx, CheckBox cbZfb, View view) {
        if (cbWx.isChecked()) {
            listener.onConfirm(context.getString(R.string.wx));
            dismiss();
        } else if (cbZfb.isChecked()) {
            ToastUtil.showToast(R.string.no_develop);
        } else {
            ToastUtil.showToast(R.string.tip_please_select_pay);
        }
    }

    public void setPriceText(String text) {
        // Must be called after initView, which assigns tvPrice.
        tvPrice.setText(text);
    }

    // 30 分钟支付倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(1800 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 125000 ms left gives second 125, then minute 2 and second 5, shown as
            // "00:02:05"; the hour part is fixed at 00 because the total is 30 minutes.
            long second = millisUntilFinished / 1000;
            long minute = second / 60;
            second = second % 60;
            String mm = minute < 10 ? "0" + minute : minute + "";
            String ss = second < 10 ? "0" + second : second + "";
            StringUtils.setHtmlTextToTextView(tvCount, context.getString(R.string.pay_count_down, "00:" + mm + ":" + ss));
        }

        @Override
        public void onFinish() {
            // The cast below requires the dialog to have been created with a BaseActivity context.
            ToastUtil.showToast(R.string.tips_pay_out);
            dismiss();
            ((BaseActivity) context).finish();
        }
    };

    public void setListener(OnPayConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnPayConfirmListener {
        void onConfirm(String type);
    }
}
