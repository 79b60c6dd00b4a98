/*
 * Entry point for notification clicks and VIEW deep links. It copies id, type, title and url into
 * the shared WebBean, stores the type as App's target, then starts MainActivity, or
 * WXLoginActivity when no token is saved, and finishes itself. MainActivity later reads that
 * target in onResume or onNewIntent and opens the matching page.
 */
package com.bridevan.mjmh.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.bean.PushEntity;
import com.bridevan.mjmh.bean.WebBean;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * 推送跳转Activity， 在onResume处理各种跳转，
 * onMessage监听自定义消息
 */

public class PushActivity extends UmengNotifyClickActivity {

    private static final String TAG = "PushActivity";
    private String pushBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ILog.x(TAG + " onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String token = AndroidUtils.getSharedPreferencesString("token");
        ILog.x(TAG + " : token loaded");
        // The token is loaded here because openNextPage decides between login and main from
        // Constant.TOKEN.
        Constant.TOKEN = token;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ILog.x(TAG + " onResume");
        handleViewIntent();
    }

    private void handleViewIntent() {
        Intent intent = getIntent();
        // Only VIEW intents carrying a data URI are handled. Any other intent leaves this activity
        // open and waiting for onMessage.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (null != data) {
                // 获取intent 中的参数
                WebBean.get().id = data.getQueryParameter("id");
                WebBean.get().type = data.getQueryParameter("type");
                WebBean.get().title = data.getQueryParameter("title");
                WebBean.get().url = data.getQueryParameter("url");
                ILog.x("WebBean" + WebBean.get().toString());
                // The type becomes the target that MainActivity's handleTarget switches on.
                App.setTarget(WebBean.get().type);
                openNextPage();
                finish();
            }
        }
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        ILog.x(TAG + " onMessage");
        // The push payload is read from the "body" extra; an empty body opens the next page with
        // WebBean and the target untouched.
        pushBody = intent.getStringExtra("body");
        if (StringUtils.isEmpty(pushBody)) {
            openNextPage();
        } else {
            handlePushBody();
        }
        finish();
    }

    private void handlePushBody() {
        ILog.x("push body" + pushBody);
        PushEntity pushEntity = new Gson().fromJson(pushBody, PushEntity.class);
        // When the payload has no extra section, WebBean and the target are left unchanged and
        // only the next page is opened.
        if (null != pushEntity.extra) {
            WebBean.get().id = pushEntity.extra.id;
            WebBean.get().type = pushEntity.extra.type;
            WebBean.get().title = pushEntity.extra.title;
            WebBean.get().url = pushEntity.extra.url;
            ILog.x("WebBean" + WebBean.get().toString());
            App.setTarget(WebBean.get().type);
            openNextPage();
        } else {
            openNextPage();
        }
    }

    private void openNextPage() {
        // An empty token sends the user to WXLoginActivity; any non-empty token goes straight to
        // MainActivity.
        if (StringUtils.isEmpty(Constant.TOKEN)) {
            startActivity(new Intent(this, WXLoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
