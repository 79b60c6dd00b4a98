/*
 * Callback that receives the ObservableScrollView that scrolled, together with its new and
 * previous offsets.
 */
package com.bridevan.mjmh.views;

public interface OnScrollChangedListener {
    void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);
}
