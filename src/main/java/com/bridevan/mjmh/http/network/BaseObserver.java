/*
 * Default handling for every enveloped answer: onSubscribe keeps no Disposable, so nothing can
 * cancel a call through it, and subclasses override only the hooks they need.
 */
package com.bridevan.mjmh.http.network;

import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits each answer on its envelope: errorCode SUCCESS goes to onSuccess, any other to
 * onFailure, which shows the server's message. Transport errors go to onError.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    public static final int SUCCESS = 0;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // A null answer also lands in onFailure, which then shows nothing.
        if (response != null && response.errorCode == SUCCESS) {
            onSuccess(response);
        } else {
            onFailure(response);
        }
    }

    protected void onSuccess(BaseResponse<T> response) {
    }

    /**
     * Takes a raw BaseResponse because it may be null here.
     */
    protected void onFailure(BaseResponse response) {
        if (response != null && response.message != null && !response.message.isEmpty()) {
            ToastUtil.showToast(response.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Every transport error shows the same fixed text, whatever the Throwable.
        ToastUtil.showToast("网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }
}
