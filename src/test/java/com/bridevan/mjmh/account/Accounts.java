package com.bridevan.mjmh.account;

import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StringUtils;
import com.google.gson.JsonParser;

import apiserver.ApiServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Registers a new user on the API stand-in and signs the app in as that user, as login does. */
final class Accounts {

    private static int count;

    private Accounts() {
    }

    /** @return the new user's phone number */
    static String signUp() throws Exception {
        ApiServer server = TestServer.start();
        String tel = String.format("139%04d%04d", (int) (System.nanoTime() % 10000), ++count);
        post("common/Sms/send?tel=" + tel);
        String token = JsonParser.parseString(post("user/User/register?tel=" + tel + "&password="
                + StringUtils.makeSHA1("123456") + "&sms_code=" + server.lastSmsCode(tel)))
                .getAsJsonObject().get("data").getAsString();
        Constant.TOKEN = token;
        AndroidUtils.writeSharedPreferencesString("token", token);
        RetrofitCommon.getInstance().getUserInfo(new MyObserver<UserInfo>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfo> response) {
                UserInfo.setUserInfo(response.getData());
            }
        });
        return tel;
    }

    private static String post(String path) throws Exception {
        Request request = new Request.Builder().url(Constant.API_BASE_URL + "v1/" + path)
                .post(RequestBody.create(null, new byte[0])).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
