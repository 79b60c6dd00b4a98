/*
 * Failures still go through BaseObserver.onFailure, so the server's message is shown whichever way
 * the call ends, unless it is null or empty.
 */
package com.bridevan.mjmh.http.network;

import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.utils.ToastUtil;

/**
 * For calls whose data is only a String: a success shows the server's message.
 */
public class SimpleObserver extends BaseObserver<String> {

    @Override
    protected void onSuccess(BaseResponse<String> response) {
        if (response.message != null && !response.message.isEmpty()) {
            ToastUtil.showToast(response.message);
        }
    }
}
