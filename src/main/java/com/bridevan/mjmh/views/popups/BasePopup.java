/*
 * A PopupWindow base class that keeps the context and an inflated content view for subclasses.
 * inflateLayout must run before anything reads contentView. toggle switches between dismissing and
 * dropping down below the anchor, and dismissIfShowing makes dismiss a no-op when the popup is
 * hidden.
 */
package com.bridevan.mjmh.views.popups;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow {

    protected View contentView;
    protected Context context;

    public BasePopup(Context context) {
        super(context);

        this.context = context;
    }

    protected void inflateLayout(@LayoutRes int layoutResId) {
        // Inflated with no parent; setContentView makes this view the popup's content.
        contentView = View.inflate(context, layoutResId, null);
        setContentView(contentView);
    }

    public void toggle(View parentView) {
        if (isShowing()) {
            dismiss();
        } else {
            showBelow(parentView);
        }
    }

    public void showBelow(View parentView) {
        super.showAsDropDown(parentView);
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
