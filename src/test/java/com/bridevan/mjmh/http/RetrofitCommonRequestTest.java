package com.bridevan.mjmh.http;

import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Requests through RetrofitMy and RetrofitCommon to the API stand-in where the base URL setting
 * points: the token from the login envelope fetches the user, whose JSON names fill UserInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitCommonRequestTest {

    @Test
    public void userInfoComesBackThroughTheEnvelope() throws Exception {
        TestServer.start();
        RetrofitMy.getInstance().getLogin("13800138000", StringUtils.makeSHA1("123456"),
                new MyObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        Constant.TOKEN = response.getData();
                    }
                });
        final List<UserInfo> got = new ArrayList<>();
        RetrofitCommon.getInstance().getUserInfo(new MyObserver<UserInfo>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfo> response) {
                got.add(response.getData());
            }
        });
        assertEquals(1, got.size());
        assertEquals("13800138000", got.get(0).getMember().tel);
    }
}
