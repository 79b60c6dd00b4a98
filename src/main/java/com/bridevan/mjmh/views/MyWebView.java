package com.bridevan.mjmh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports how far each scroll step moved.
 */
public class MyWebView extends WebView {

    public interface ScrollListener {
        void onScrollChanged(int dx, int dy);
    }

    private ScrollListener scrollListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l - oldl, t - oldt);
        }
    }
}
