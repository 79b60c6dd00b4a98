/*
 * Gives every bridge callback a do-nothing default, so a subclass overrides only the calls its
 * page uses. The three checks report false unless overridden.
 */
package com.bridevan.mjmh.http.js;

public abstract class SimpleJsCallbackListener implements OnJSCallBackListener {

    /**
     * A page asking this sees a logged-out user until a subclass returns the real state.
     */
    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean isCertification() {
        return false;
    }

    @Override
    public boolean isZMCertification() {
        return false;
    }

    @Override
    public void toActiveDate(String json) {

    }

    @Override
    public void wxShareParams(String params) {

    }

    @Override
    public void imgShareParams(String params) {

    }

    @Override
    public void toNewPage(String params) {

    }

    @Override
    public void toShareCase() {

    }

    @Override
    public void toVideoFull() {

    }
}
