/*
 * Exposes calls to JavaScript running in an Android WebView. Each annotated method passes its
 * argument, or its question, straight to the listener given at construction, which does the real
 * work.
 */
package com.bridevan.mjmh.http.js;

import android.webkit.JavascriptInterface;

public class JSObject {

    /**
     * Never checked for null, so a null listener fails only when the page first calls in.
     */
    private OnJSCallBackListener mListener;

    public JSObject(OnJSCallBackListener listener) {
        mListener = listener;
    }

    /**
     * 是否登录
     *
     */
    @JavascriptInterface
    public boolean isLogin() {
        return mListener.isLogin();
    }

    /**
     * 跳转
     *
     * @param howtoDate {currentPage:二级tab, x:星星 日历，2行 或者 3行 ， 1|2|3 }
     */
    @JavascriptInterface
    public void toActiveDate(String howtoDate) {
        mListener.toActiveDate(howtoDate);
    }

    /**
     * WebView runs bridge methods on its own background thread, so listener code that touches
     * views must switch threads.
     */
    @JavascriptInterface
    public void wxShareParams(String params) {
        mListener.wxShareParams(params);
    }

    @JavascriptInterface
    public void imgShareParams(String url) {
        mListener.imgShareParams(url);
    }

    @JavascriptInterface
    public void toNewPage(String params) {
        mListener.toNewPage(params);
    }

    @JavascriptInterface
    public void toShareCase() {
        mListener.toShareCase();
    }

    @JavascriptInterface
    public void toVideoFull() {
        mListener.toVideoFull();
    }
}
