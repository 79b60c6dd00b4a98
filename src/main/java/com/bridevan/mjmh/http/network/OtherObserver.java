/*
 * onNext reads the whole body as text and calls onSuccss; a read failure goes to onError instead,
 * so onSuccss is never called for it.
 */
package com.bridevan.mjmh.http.network;

import com.bridevan.mjmh.utils.ToastUtil;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Takes a raw answer outside the app's envelope and hands its text to onSuccss.
 */
public abstract class OtherObserver implements Observer<ResponseBody> {

    public abstract void onSuccss(String json);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        String json;
        try {
            // body.string() consumes the body, so it can be read only once.
            json = body.string();
        } catch (IOException e) {
            onError(e);
            return;
        }
        onSuccss(json);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast("网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }
}
