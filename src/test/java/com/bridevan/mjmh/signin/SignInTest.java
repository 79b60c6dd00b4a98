/*
 * Walks the sign-in paths against the test server. These are first launch through the guide, a
 * saved token opening the main screen, the update prompt, phone login, WeChat login with phone
 * binding and password reset. A further test checks that no request URL carries a password. setUp
 * clears the token both in memory and in preferences, so every test starts signed out. Screens are
 * driven by setting text and clicking, then draining the main looper. follow checks which screen a
 * finished one started and builds it from that intent, so each flow is traced screen by screen.
 * WeChat's side is played through the SDK, which delivers auth answers to WXEntryActivity.
 */
package com.bridevan.mjmh.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.Wechat;
import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.activity.BindPhoneActivity;
import com.bridevan.mjmh.activity.GuideActivity;
import com.bridevan.mjmh.activity.LoginActivity;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.WXLoginActivity;
import com.bridevan.mjmh.activity.WelcomeActivity;
import com.bridevan.mjmh.activity.my.setting.ModifyPwdActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.http.api.CommonApi;
import com.bridevan.mjmh.http.api.MyApi;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Kept so tests can set the latest app version and read the SMS codes the server sent.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Both the field and the saved preference are cleared so that no test inherits a session.
        Constant.TOKEN = "";
        AndroidUtils.writeSharedPreferencesString("token", "");
    }

    @Test
    public void startWithoutTokenGoesThroughGuideToWechatLogin() {
        // With no token the welcome screen must hand over to the guide and finish.
        Activity guide = follow(start(WelcomeActivity.class, null), GuideActivity.class);
        View enter = guide.findViewById(R.id.enter_button);
        assertEquals(View.GONE, enter.getVisibility());
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The enter button appears only once the last page is current.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        follow(guide, WXLoginActivity.class);
    }

    @Test
    public void startWithSavedTokenOpensMainWithFiveTabs() {
        // A real token from the server, saved where the welcome screen looks for one.
        AndroidUtils.writeSharedPreferencesString("token", login("13800138000", "123456"));
        Activity main = follow(start(WelcomeActivity.class, null), MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText());
        }
        // The five titles are joined so one assertion checks both their text and their order.
        assertEquals("家居房产发现商城我的", titles.toString());
    }

    @Test
    public void newerVersionShowsUpdateDialogAndForceHidesLater() {
        // The finally block resets the server's version even when an assertion fails, so later
        // starts are not prompted.
        try {
            server.setLatestVersion(2, "1.1", 0);
            // With a third argument of 0 the dialog keeps its cancel button; with 2, used below,
            // the button is invisible.
            assertEquals(View.VISIBLE, updateDialog().findViewById(R.id.bt_cancel).getVisibility());
            server.setLatestVersion(3, "2.0", 2);
            Dialog dialog = updateDialog();
            assertEquals("最新版本：2.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
            assertEquals(View.INVISIBLE, dialog.findViewById(R.id.bt_cancel).getVisibility());
            dialog.findViewById(R.id.bt_update).performClick();
            // The install request is recorded on the application's shadow, so it is read from
            // there and not from the welcome screen.
            assertEquals("application/vnd.android.package-archive",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        } finally {
            server.setLatestVersion(1, "1.0", 0);
        }
    }

    @Test
    public void phoneLoginChecksInputThenSignsIn() {
        Activity a = start(LoginActivity.class, null);
        // Input is checked before any request is sent: an empty phone, a ten-digit phone, then an
        // empty password, each answered by its tip toast.
        assertEquals(a.getString(R.string.tips_empty_phone), submitLogin(a, "", "123456"));
        assertEquals(a.getString(R.string.tips_error_phone), submitLogin(a, "1380013800", "123456"));
        assertEquals(a.getString(R.string.tips_empty_pwd), submitLogin(a, "13800138000", ""));
        // None of the refused inputs may move the screen on.
        assertNull(shadowOf(a).getNextStartedActivity());
        // A wrong password shows the server's message and saves no token.
        assertEquals("手机号或密码错误", submitLogin(a, "13800138000", "654321"));
        assertEquals("", AndroidUtils.getSharedPreferencesString("token"));
        submitLogin(a, "13800138000", "123456");
        follow(a, MainActivity.class);
        // After success the token in memory and the saved token are equal and non-empty.
        assertEquals(Constant.TOKEN, AndroidUtils.getSharedPreferencesString("token"));
        assertTrue(!Constant.TOKEN.isEmpty());
    }

    @Test
    public void wechatLoginBindsANewAccountThenLogsItStraightIn() throws Exception {
        Activity wx = start(WXLoginActivity.class, null);
        wx.findViewById(R.id.wx_login_button).performClick();
        // Without WeChat installed, the button only shows a toast and starts nothing.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Wechat.install();
        wx.findViewById(R.id.wx_login_button).performClick();
        Intent req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The auth request must go to WeChat's package with the user-info scope, read back from
        // the intent's extras through the SDK's own class.
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(req.getExtras()).scope);

        // A denied answer closes the entry screen with a toast and opens nothing; a cancelled
        // answer just closes it.
        Activity denied = wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertTrue(denied.isFinishing());
        assertNull(shadowOf(denied).getNextStartedActivity());
        assertEquals("请重新授权", ShadowToast.getTextOfLatestToast());
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());

        String tel = newTel();
        // An accepted answer for a WeChat account not yet bound to a phone must lead to the bind
        // screen.
        Activity bind = follow(wechatAnswers(BaseResp.ErrCode.ERR_OK, "code-" + tel), BindPhoneActivity.class);
        type(bind, R.id.phone_input, tel);
        bind.findViewById(R.id.send_code_button).performClick();
        // The send-code answer is delivered through the main looper, so the toast appears only
        // after idling.
        idle();
        assertEquals(bind.getString(R.string.tips_ok_send), ShadowToast.getTextOfLatestToast());
        // The send button stays unclickable after a successful send.
        assertTrue(!bind.findViewById(R.id.send_code_button).isClickable());
        // The code is the one the server recorded for this phone.
        type(bind, R.id.code_input, server.lastSmsCode(tel));
        type(bind, R.id.password_input, "abc123");
        bind.findViewById(R.id.submit_button).performClick();
        follow(bind, MainActivity.class);
        // Binding created the account with the default nickname prefix and the chosen password.
        assertTrue(server.user(tel).get("nick_name").getAsString().startsWith("微信用户"));
        assertTrue(!login(tel, "abc123").isEmpty());

        // The same WeChat account again: straight in as the bound user.
        AndroidUtils.writeSharedPreferencesString("token", "");
        // This time there is no bind step: the answer leads straight to the main screen and saves
        // the token.
        follow(wechatAnswers(BaseResp.ErrCode.ERR_OK, "code-" + tel), MainActivity.class);
        assertEquals(Constant.TOKEN, AndroidUtils.getSharedPreferencesString("token"));
        assertEquals(tel, UserInfo.get().member.tel);
    }

    @Test
    public void passwordsTravelInTheBodyNotTheUrl() {
        List<HttpUrl> sent = new ArrayList<>();
        // A separate client whose interceptor records every request URL so the query strings can
        // be inspected. It uses the app's base URL, the RxJava 2 call adapter and the Gson
        // converter.
        Retrofit r = new Retrofit.Builder().baseUrl(Constant.API_BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(c -> {
                    sent.add(c.request().url());
                    return c.proceed(c.request());
                }).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        MyApi my = r.create(MyApi.class);
        String sha1 = StringUtils.makeSHA1("123456");
        // blockingFirst waits for each answer, so all four requests have gone out before the URLs
        // are checked.
        assertTrue(!my.getLogin("13800138000", sha1, 3).blockingFirst().getData().isEmpty());
        // Each of the other three calls is refused by the server but still sends a password.
        assertEquals("缺少参数 sms_code", my.getRegister(newTel(), sha1, "", 3).blockingFirst().message);
        assertEquals("微信授权已失效，请重新登录", my.getWechatBindPhone(newTel(), sha1, "", "none", 3).blockingFirst().message);
        assertEquals("验证码错误", r.create(CommonApi.class).getModifyPwdTwo("13800138000", sha1, "0000", 3).blockingFirst().message);
        for (HttpUrl url : sent) {
            assertNull(url.queryParameter("password"));
        }
        // Exactly four URLs shows that each call made one request and the loop had every one of
        // them to check.
        assertEquals(4, sent.size());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        // A new account with a known old password.
        String tel = register(newTel(), "old123");
        Activity a = start(ModifyPwdActivity.class, null);
        type(a, R.id.phone_input, tel);
        a.findViewById(R.id.send_code_button).performClick();
        type(a, R.id.code_input, server.lastSmsCode(tel));
        // Next sends the code to the server; the password fields exist only after that answer,
        // hence the idle.
        a.findViewById(R.id.next_button).performClick();
        idle();
        type(a, R.id.password_input, "new456");
        type(a, R.id.confirm_input, "new456");
        a.findViewById(R.id.submit_button).performClick();
        idle();
        // The finish button ends the flow and closes the screen.
        a.findViewById(R.id.finish_button).performClick();
        assertTrue(a.isFinishing());
        // The old password no longer logs in, and the new one does.
        assertEquals("", login(tel, "old123"));
        assertTrue(!login(tel, "new456").isEmpty());
    }

    @Test
    public void wrongSmsCodesAreRefused() throws Exception {
        String tel = register(newTel(), "old123");
        Activity reset = start(ModifyPwdActivity.class, null);
        type(reset, R.id.phone_input, tel);
        reset.findViewById(R.id.send_code_button).performClick();
        // A code the server never sent.
        type(reset, R.id.code_input, "0000");
        reset.findViewById(R.id.next_button).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // There is no confirm field, which shows the screen stayed on the code step.
        assertNull(reset.findViewById(R.id.confirm_input));

        // The bind screen is handed a WeChat token that the server refuses.
        Activity bind = start(BindPhoneActivity.class, new Intent().putExtra("token", "none"));
        bind.findViewById(R.id.send_code_button).performClick();
        idle();
        assertEquals(bind.getString(R.string.tips_empty_phone), ShadowToast.getTextOfLatestToast());
        // With no phone entered, the send button stays clickable, unlike after a successful send.
        assertTrue(bind.findViewById(R.id.send_code_button).isClickable());
        type(bind, R.id.phone_input, tel);
        // The code the reset screen had sent to this phone, so any refusal comes from the token
        // and not from the code.
        type(bind, R.id.code_input, server.lastSmsCode(tel));
        type(bind, R.id.password_input, "old123");
        bind.findViewById(R.id.submit_button).performClick();
        assertEquals("微信授权已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bind).getNextStartedActivity());
        // A refused bind saves no token.
        assertEquals("", AndroidUtils.getSharedPreferencesString("token"));
    }

    // ---- helpers

    static String newTel() {
        // The result is 137 followed by the last 8 digits of the microsecond clock, zero-padded.
        // For example, 123456789012 µs leaves 56789012, giving 13756789012.
        return String.format("137%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** A new user through the register endpoint, its SMS code read from the server. */
    private String register(String tel, String password) throws Exception {
        OkHttpClient http = new OkHttpClient();
        RequestBody none = RequestBody.create(null, new byte[0]);
        // Closing each response releases its connection. The register call then uses the code the
        // server recorded for this send.
        http.newCall(new Request.Builder().url(Constant.API_BASE_URL + "v1/common/Sms/send?tel=" + tel).post(none).build()).execute().close();
        http.newCall(new Request.Builder().url(Constant.API_BASE_URL + "v1/user/User/register?tel=" + tel + "&password="
                + StringUtils.makeSHA1(password) + "&sms_code=" + server.lastSmsCode(tel)).post(none).build()).execute().close();
        // The registration is confirmed by logging in with the new password.
        assertTrue(!login(tel, password).isEmpty());
        return tel;
    }

    /** Logs in as LoginActivity does; the token, or "" when refused. */
    static String login(String tel, String password) {
        // An array holds the token because the anonymous observer can only capture effectively
        // final locals. It stays "" when onSuccess never runs, and reading it at return assumes
        // the observer ran before getLogin returned.
        final String[] token = {""};
        RetrofitMy.getInstance().getLogin(tel, StringUtils.makeSHA1(password),
                new MyObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResponse<String> r) {
                        token[0] = r.getData();
                    }
                });
        return token[0];
    }

    private static String submitLogin(Activity a, String tel, String password) {
        // Clearing old toasts makes the returned text belong to this submission; if no toast is
        // shown the result is null.
        ShadowToast.reset();
        type(a, R.id.phone_input, tel);
        type(a, R.id.password_input, password);
        a.findViewById(R.id.login_button).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Starts the welcome screen, which must show its dialog and stay put instead of moving on.
     */
    private Dialog updateDialog() {
        Activity welcome = start(WelcomeActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        return dialog;
    }

    /** Plays the installed WeChat app: its package, bearing the certificate the SDK checks for. */
    /** Hands WXEntryActivity the answer WeChat sends after an auth request, built by the SDK. */
    private static Activity wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The answer is addressed to this app's own package.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // The SDK turns the arguments into an intent and starts it, which the application's shadow
        // records.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app must route the answer to WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return start(WXEntryActivity.class, answer);
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        // setup runs create, start and resume; idling then lets posted work and answers finish.
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    /** Checks the screen opened that one and is gone, then starts it as the system would. */
    private static Activity follow(Activity from, Class<? extends Activity> to) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        // The screen must also have finished rather than staying under the new one.
        assertTrue(from.isFinishing());
        return start(to, next);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void idle() {
        // Runs every task queued on the main looper, including posted server answers and the UI
        // updates they cause.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
