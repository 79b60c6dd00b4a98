package com.bridevan.mjmh.order;

import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StringUtils;

import apiserver.ApiServer;

/** Signs in as the seeded user the way LoginActivity does. */
final class Login {

    private Login() {
    }

    static ApiServer seededUser() throws Exception {
        ApiServer server = TestServer.start();
        RetrofitMy.getInstance().getLogin("13800138000", StringUtils.makeSHA1("123456"), new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                Constant.TOKEN = response.getData();
                AndroidUtils.writeSharedPreferencesString("token", response.getData());
            }
        });
        return server;
    }
}
