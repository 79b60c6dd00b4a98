package com.bridevan.mjmh.http;

import android.net.Uri;
import android.os.Looper;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One request through RetrofitCommon to a server listening where the api_base_url setting points.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitCommonRequestTest {

    private HttpServer server;
    private final List<String> queries = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Uri base = Uri.parse(App.getInstance().getString(R.string.api_base_url));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext("/v1/user/User/userInfo", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"errorCode\":0,\"message\":\"ok\",\"data\":{\"member\":"
                    + "{\"id\":7,\"nick_name\":\"小李\",\"tel\":\"13800000000\",\"zhima_auth\":2}}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void userInfoComesBackThroughTheEnvelope() throws Exception {
        Constant.TOKEN = "t-42";
        final List<UserInfo> got = new ArrayList<>();
        RetrofitCommon.getInstance().getUserInfo(new MyObserver<UserInfo>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfo> response) {
                got.add(response.getData());
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, got.size());
        assertTrue(queries.get(0), queries.get(0).contains("apptoken=t-42"));
        assertTrue(queries.get(0), queries.get(0).contains("channel=3"));
        UserInfo.Member member = got.get(0).getMember();
        assertEquals(7, member.id);
        assertEquals("小李", member.getNick_name());
        assertEquals(2, member.zhima_auth);
    }
}
