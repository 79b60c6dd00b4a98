package com.bridevan.mjmh.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.js.JSObject;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StringUtils;

import org.robolectric.Robolectric;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Signs the seeded user in against the stand-in server and drives screens the way a user does. */
final class Screens {

    private Screens() {
    }

    static ApiServer signIn() throws Exception {
        return signIn("13800138000");
    }

    /** Logs a seeded user in as LoginActivity does and loads the member as MyFragment does. */
    static ApiServer signIn(String tel) throws Exception {
        ApiServer server = TestServer.start();
        RetrofitMy.getInstance().getLogin(tel, StringUtils.makeSHA1("123456"), new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                Constant.TOKEN = response.getData();
                AndroidUtils.writeSharedPreferencesString("token", Constant.TOKEN);
            }
        });
        RetrofitCommon.getInstance().getUserInfo(new MyObserver<UserInfo>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfo> response) {
                UserInfo.setUserInfo(response.getData());
            }
        });
        return server;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    /** Starts the screen that the given one asked for, with the intent it built. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    static Intent extras(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return new Intent().putExtras(b);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Taps a row of a dialog's price list. */
    static void pick(Dialog d, int position) {
        ListView list = d.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The bridge object the screen gave its web page. */
    static JSObject page(Activity a) {
        return (JSObject) shadowOf((WebView) a.findViewById(R.id.web_view)).getJavascriptInterface("toMjmhApp");
    }

    static String loadedUrl(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Runs a page's call on another thread, as WebView does, then lets the main thread catch up. */
    static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread t = new Thread(call);
        t.start();
        t.join();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
