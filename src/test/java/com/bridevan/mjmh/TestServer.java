/*
 * Shared test setup. start creates one ApiServer, points the Constant base URLs at it and makes Rx
 * synchronous. signIn and signUp build on start and leave the app holding a token and a UserInfo.
 * hold swaps the main-thread scheduler for one the test advances by hand. server and newUsers are
 * static, so they persist for as long as this class stays loaded.
 */
package com.bridevan.mjmh;

import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StringUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.ApiServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Starts the API stand-in server once on a free port of 127.0.0.1, points the app's API and WeChat
 * web API base URLs at it, and runs the app's Rx calls on the calling thread so that a click's
 * request and answer are done when the click returns.
 */
public final class TestServer {

    private static ApiServer server;
    private static int newUsers;

    private TestServer() {
    }

    public static synchronized ApiServer start() throws Exception {
        if (server == null) {
            // Port 0 lets the server choose a free port; the URLs are set only on the first start,
            // and later tests reuse them.
            server = ApiServer.start(0);
            Constant.API_BASE_URL = "http://127.0.0.1:" + server.port() + "/";
            Constant.WX_API_BASE_URL = Constant.API_BASE_URL;
        }
        // Reset on every call, not just the first, which undoes a hold() left by an earlier test.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        return server;
    }

    /** Holds back the answers to requests made until TestServer.start(), as a slow network does; triggerActions hands them over. */
    public static TestScheduler hold() {
        TestScheduler held = new TestScheduler();
        // io work stays on the trampoline, so the request itself completes at once; only delivery
        // to the main-thread observer waits.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> held);
        return held;
    }

    /** Signs the seeded user in. */
    public static ApiServer signIn() throws Exception {
        return signIn("13800138000");
    }

    /**
     * Logs a user with the seeded password in as LoginActivity does (token kept) and loads the
     * member as MyFragment does.
     */
    public static ApiServer signIn(String tel) throws Exception {
        ApiServer s = start();
        // Synchronous because start() installed trampolines, so the token is stored before the
        // user-info request below is made.
        RetrofitMy.getInstance().getLogin(tel, StringUtils.makeSHA1("123456"), new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                Constant.TOKEN = response.getData();
                AndroidUtils.writeSharedPreferencesString("token", response.getData());
            }
        });
        RetrofitCommon.getInstance().getUserInfo(new MyObserver<UserInfo>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfo> response) {
                UserInfo.setUserInfo(response.getData());
            }
        });
        return s;
    }

    /** Registers a new user with the seeded password and signs in as that user; returns the phone. */
    public static String signUp() throws Exception {
        ApiServer s = start();
        // The third sign-up in a run gives 13900000003; %08d pads the counter to eleven digits in
        // total.
        String tel = String.format("139%08d", ++newUsers);
        // Registration needs the code the server issued to this phone, which lastSmsCode reads
        // back from the server object.
        post("common/Sms/send?tel=" + tel);
        post("user/User/register?tel=" + tel + "&password=" + StringUtils.makeSHA1("123456")
                + "&sms_code=" + s.lastSmsCode(tel));
        signIn(tel);
        return tel;
    }

    private static void post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.API_BASE_URL + "v1/" + path).openConnection();
        c.setRequestMethod("POST");
        // Opening the input stream sends the request; HttpURLConnection throws there on a 4xx or
        // 5xx status, so a failed step fails the test.
        c.getInputStream().close();
    }
}
