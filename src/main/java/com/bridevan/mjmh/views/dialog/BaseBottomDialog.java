/*
 * Base for dialogs that slide up from the bottom of the screen and span its full width. Before a
 * subclass's initView runs, onCreate configures the window: outside touches cancel the dialog,
 * AnimBottom is the animation, and the gravity is bottom with horizontal fill.
 */
package com.bridevan.mjmh.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;

import com.bridevan.mjmh.R;

/**
 * 基础底部弹窗
 */
public abstract class BaseBottomDialog extends Dialog{
    protected Context context;
    protected Window window;

    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.style_phone);
        this.context = context;
    }

    public BaseBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window has to be configured before initView, because subclasses inflate their
        // content into this window.
        setupWindow();
        initView();
    }

    /**
     * 设置窗口
     */
    protected void setupWindow() {
        setCanceledOnTouchOutside(true);
        window = this.getWindow();
        //设置窗口动画
        window.setWindowAnimations(R.style.AnimBottom);
        //设置窗口位于底部并横向填充
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT | Gravity.RIGHT | Gravity.FILL_HORIZONTAL);
    }

    /**
     * Subclasses set their content view and bind click handlers here. It is called once, from
     * onCreate.
     */
    protected abstract void initView();

}
