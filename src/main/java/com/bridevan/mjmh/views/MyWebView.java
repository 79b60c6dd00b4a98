/*
 * Adds no behaviour to WebView. Only the ScrollListener type is declared; nothing here stores or
 * calls a listener.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The detail screens' WebView; BaseDetailActivity takes its scroll steps as a ScrollListener.
 */
public class MyWebView extends WebView {

    public interface ScrollListener {
        void onScrollChanged(int dx, int dy);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
