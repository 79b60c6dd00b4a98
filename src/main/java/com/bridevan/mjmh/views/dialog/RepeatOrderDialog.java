/*
 * Dialog telling the user an order already exists for this service, with an inline link that opens
 * the order list. initView builds the message as a spannable string whose link range is coloured
 * and clickable. setupWindow places the dialog at the top of the screen, across its width, with a
 * top animation. Tapping the link opens MyOrderActivity and closes the dialog; the button only
 * closes it.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.base.activity.BaseActivity;

/**
 * 重复下单提示弹窗
 */

public class RepeatOrderDialog extends BaseBottomDialog {
    public RepeatOrderDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_repeat_order);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.bt_we_know).setOnClickListener(this::onConfirmClick);
        TextView tvTips = (TextView) findViewById(R.id.tv_tips);
        // A LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableString = new SpannableStringBuilder("当前的服务已支付生成订单，不能重复购买，请到“我的订单-定制订单” 查看已生成的订单。");
        // “我的订单-定制订单”部分高亮并可点击跳转
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_green));
        // Offsets 22 to 33 index into the literal above, so changing that text means updating both
        // setSpan ranges.
        spannableString.setSpan(colorSpan, 22, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan linkSpan = new OrderLinkSpan();
        spannableString.setSpan(linkSpan, 22, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(spannableString);
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    private class OrderLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Sets only the colour and does not call super, so the link is drawn in this colour
            // without the default underline.
            ds.setColor(context.getResources().getColor(R.color.green_background_1));
        }

        @Override
        public void onClick(@NonNull View widget) {
            Bundle bundle = new Bundle();
            // Opens MyOrderActivity with a "tab" extra of 3; the cast requires a BaseActivity
            // context.
            bundle.putInt("tab", 3);
            ((BaseActivity) context).launchActivityWithBundle(MyOrderActivity.class, bundle);
            dismiss();
        }
    }

    @Override
    protected void setupWindow() {
        setCanceledOnTouchOutside(true);
        this.window = getWindow();
        window.setWindowAnimations(R.style.AnimTop);
        // Pins the window to the top and stretches it across the screen width.
        window.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
    }

}
