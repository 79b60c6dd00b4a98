package com.bridevan.mjmh.views;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a verification code button. The button is unclickable while the remaining seconds
 * show, and clickable again when the countdown finishes.
 */
public class VerifyCodeTimer extends CountDownTimer {

    private TextView textView;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }


    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division drops the remainder: 59,999 ms shows "59", so a 60 s timer can open at
        // 59.
        textView.setText(millisUntilFinished / 1000 + "");
    }
}
