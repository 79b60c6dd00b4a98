package com.bridevan.mjmh;

import com.bridevan.mjmh.utils.Constant;

import apiserver.ApiServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Starts the API stand-in server once on a free port of 127.0.0.1, points the app's API base URL
 * at it, and runs the app's Rx calls on the calling thread so that a click's request and answer
 * are done when the click returns.
 */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            Constant.API_BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        }
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        return server;
    }
}
