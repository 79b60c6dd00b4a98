/*
 * Shows a centered, lightly dimmed loading dialog with an animated progress image and optional tip
 * text. Each dialog is closed automatically five seconds after it is shown. The static factory
 * builds and shows the dialog and then posts it to a shared static Handler. When the delayed
 * message arrives, the Handler closes the dialog if it is still showing. Callers may also dismiss
 * the dialog earlier themselves.
 */
package com.bridevan.mjmh.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {

    private static int count;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Starts the frame animation on every focus change, both when focus is gained and when it is
     * lost. This needs the content view already set, so that iv_progress exists and its background
     * is an AnimationDrawable.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = (ImageView) findViewById(R.id.iv_progress);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public static LoadingDialog show(Context context, boolean cancelable) {
        return showWithTips(context, null, cancelable);
    }

    public static LoadingDialog showWithTips(Context context, CharSequence tips, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.style_progress);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("");
        dialog.setContentView(R.layout.dialog_progress);
        // Null or empty tips leave the layout's own text in tv_tips unchanged.
        if (tips != null && tips.length() != 0) {
            TextView tvTips = (TextView) dialog.findViewById(R.id.tv_tips);
            tvTips.setText(tips);
        }

        dialog.setCancelable(cancelable);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window behind the dialog is dimmed at 0.2, a light shade, rather than the theme's
        // own dim amount.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        Message message = new Message();

        message.obj = dialog;

        // Hands the dialog to the shared Handler to be dismissed 5000 ms after showing, no matter
        // whether the work it covers has finished.
        dismissHandler.sendMessageDelayed(message, 5000);
        return dialog;
    }

    /**
     * Created with the no-argument constructor when the class initializes, so it handles messages
     * on the Looper of the thread that first loads LoadingDialog.
     */
    private static Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                LoadingDialog dialog = (LoadingDialog) msg.obj;
                // A dialog that is already dismissed is skipped, so an earlier manual dismiss is
                // harmless.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        }
    };


}
