/*
 * Unit-tests the network observers by feeding them hand-built response envelopes and errors
 * through onNext and onError, with no server involved. An envelope with the success code must
 * reach only onSuccess. Any other code goes to onFailure, whose default shows the envelope message
 * as a toast. A transport exception on a plain SimpleObserver must also produce a toast.
 */
package com.bridevan.mjmh.http;

import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.http.network.BaseObserver;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * The observers split every answer on its envelope's errorCode.
 */
@RunWith(RobolectricTestRunner.class)
public class ObserverEnvelopeTest {

    /**
     * Builds an envelope by setting its fields directly, so each test controls the code, message
     * and data the observer sees.
     */
    private static <T> BaseResponse<T> envelope(int errorCode, String message, T data) {
        BaseResponse<T> response = new BaseResponse<>();
        response.errorCode = errorCode;
        response.message = message;
        response.data = data;
        return response;
    }

    @Test
    public void successCodeReachesOnSuccessOnly() {
        final List<String> calls = new ArrayList<>();
        // onFailure is overridden too and records a call, so the one-entry list proves that only
        // onSuccess ran.
        MyObserver<String> observer = new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                calls.add("success " + response.getData());
            }

            @Override
            protected void onFailure(BaseResponse response) {
                calls.add("failure");
            }
        };
        observer.onNext(envelope(BaseObserver.SUCCESS, "ok", "token-1"));
        assertEquals("[success token-1]", calls.toString());
    }

    @Test
    public void otherCodeReachesOnFailureWhichShowsTheMessage() {
        // Only onSuccess is overridden, so the observer's own failure handling runs, and it must
        // toast the message 密码错误 unchanged.
        new BaseObserver<Object>() {
            @Override
            protected void onSuccess(BaseResponse<Object> response) {
                fail("an error code is no success");
            }
        }.onNext(envelope(10001, "密码错误", null));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transportErrorIsShown() {
        new SimpleObserver().onError(new IOException("connection refused"));
        // Only the presence of a toast is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
