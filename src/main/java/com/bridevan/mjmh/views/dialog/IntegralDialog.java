/*
 * Bottom dialog that lets the user choose how many integral points to spend, in steps of 100, and
 * reports that amount to a listener on OK. The add and sub handlers share integralAmount and
 * update the price and count views passed to them. toYuan converts the current amount for display
 * and for the maxPrice check, while setMaxPrice and setListener supply the cap and the callback
 * those handlers use.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.utils.ArithUtils;
import com.bridevan.mjmh.utils.ToastUtil;

public class IntegralDialog extends BaseBottomDialog {
    /**
     * The user's available points; integralAmount can never go above it.
     */
    private int integral = 0;
    private OnIntegralConfirmListener listener;
    private int integralAmount = 0;
    /**
     * Stays 0.0 until setMaxPrice is called, so the cap should be set before the user can press
     * add.
     */
    private double maxPrice;

    public IntegralDialog(Context context, int integral) {
        super(context);
        this.integral = integral;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_integer);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvPopPrice = (TextView) findViewById(R.id.tv_pop_price);
        TextView tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvTitle.setText(context.getString(R.string.use_integral_xxx, integral));
        tvPopPrice.setText(context.getString(R.string.replace_price_xxx_yuan, "" + toYuan(integralAmount)));

        findViewById(R.id.bt_add).setOnClickListener(v -> onAddClick(tvPopPrice, tvIntegral, v));
        findViewById(R.id.bt_sub).setOnClickListener(v -> onSubClick(tvPopPrice, tvIntegral, v));
        findViewById(R.id.bt_ok).setOnClickListener(v -> onConfirmClick(v));
    }

    private void onAddClick(TextView tvPopPrice, TextView tvIntegral, View view) {
        // Both caps must pass. Example with integral 250: taps go 0→100→200, then 300 > 250 shows
        // the max-reached toast and the amount stays at 200.
        if (toYuan(integralAmount + 100) > maxPrice || integralAmount + 100 > integral) {
            ToastUtil.showToast("已经到可使用最大值");
            return;
        }
        integralAmount += 100;
        tvPopPrice.setText(context.getString(R.string.replace_price_xxx_yuan, "" + toYuan(integralAmount)));
        tvIntegral.setText("" + integralAmount);
    }

    private void onSubClick(TextView tvPopPrice, TextView tvIntegral, View view) {
        // Stops at 0, so the amount never goes negative.
        if (integralAmount - 100 < 0) {
            return;
        }
        integralAmount -= 100;
        tvPopPrice.setText(context.getString(R.string.replace_price_xxx_yuan, "" + toYuan(integralAmount)));
        tvIntegral.setText("" + integralAmount);
    }

    private void onConfirmClick(View view) {
        // Sends the point count, not the converted yuan figure.
        listener.onConfirm(integralAmount);
    }

    public void setListener(OnIntegralConfirmListener listener) {
        this.listener = listener;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    private double toYuan(int amount) {
        // Uses ArithUtils.div with a divisor of 100.0 to turn a point count into the figure that
        // is shown and compared with maxPrice.
        return ArithUtils.div(amount, 100.0);
    }

    public interface OnIntegralConfirmListener {
        void onConfirm(int amount);
    }
}
