/*
 * Shows the dialog in onSubscribe and closes it in onNext or onError before the base handling
 * runs; onComplete leaves it alone.
 */
package com.bridevan.mjmh.http.network;

import android.content.Context;

import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.views.LoadingDialog;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that, when asked, shows a LoadingDialog from subscription until the answer.
 */
public class MyObserver<T> extends BaseObserver<T> {

    private Context context;
    private boolean showLoading;
    private LoadingDialog loadingDialog;

    /**
     * With no context the dialog is never shown, so this observer behaves like a plain
     * BaseObserver.
     */
    public MyObserver() {
    }

    public MyObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading && context != null) {
            loadingDialog = LoadingDialog.show(context, false);
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Dismissed before super.onNext so that the dialog closes on failure as well as on
        // success.
        dismissLoading();
        super.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        super.onError(e);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared so that a later dismissLoading does nothing.
        loadingDialog = null;
    }
}
