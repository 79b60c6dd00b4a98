/*
 * Receives WeChat SDK callbacks for sign-in and turns a granted authorization into an app session.
 * The code from a successful response is exchanged for an access token and openid, those are used
 * to fetch the WeChat profile, and the profile is posted to the login endpoint. The returned token
 * is stored and the user info is loaded before MainActivity opens. Each step runs from the
 * previous step's callback. A failure ends this screen after opening WXLoginActivity, or
 * BindPhoneActivity when the login endpoint asks for a phone number to be bound. A single loading
 * dialog is shown before the first request and dismissed on errors, on the login result and in
 * onStop.
 */
package com.bridevan.mjmh.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.bridevan.mjmh.activity.BindPhoneActivity;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.WXLoginActivity;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.http.network.OtherObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.LoadingDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    private LoadingDialog loadingDialog;

    private RetrofitMy retrofit;
    /**
     * Only sign-in responses are processed; a response of any other type just closes the screen.
     */
    private int requestType = ConstantsAPI.COMMAND_SENDAUTH;//微信登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取微信的APPID
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Dispatches the launching intent to onReq or onResp, with this activity as the handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one before it is
        // handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}


    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == requestType) {
            switch (resp.errCode) {
                // Denial, cancellation and any other error code all show the same prompt and close
                // the screen.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtil.showToast("请重新授权");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The cast holds because the type check above admits only sign-in responses.
                    String code = ((SendAuth.Resp) resp).code;
                    requestAccessToken(code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showToast("请重新授权");
                    finish();
                    break;
                default:
                    ToastUtil.showToast("请重新授权");
                    finish();
                    break;
            }
        }else {
            finish();
        }
    }

    private void showLoadingDialog() {
        // The dialog is created once and then reused, so repeated calls show the same dialog
        // instead of building new ones.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this, false);
        }else {
            loadingDialog.show();
        }
    }

    private void requestAccessToken(String code) {
        // Lazily builds the client for the WeChat API base URL; requestUserInfo shares this same
        // instance.
        if(retrofit == null){
            retrofit = new RetrofitMy(Constant.getWxApiBaseUrl());
        }
        showLoadingDialog();
        retrofit.getWechatAuth(code,new OtherObserver(){
            @Override
            public void onSuccss(String json) {
                ILog.x(getPageName() + " : getWechatAuth = ");
                String openId = null;
                String accessToken = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException if either key is absent, which sends the user
                    // back to WXLoginActivity.
                    accessToken = jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");
                    // The dialog is not dismissed here because the chain continues into
                    // requestUserInfo.
                    requestUserInfo(accessToken,openId);
                } catch (JSONException e) {
                    launchActivity(WXLoginActivity.class);
                    finish();
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                launchActivity(WXLoginActivity.class);
                finish();
            }
        });
    }

    private void requestUserInfo(String access_token, String openid) {
        // Repeats the lazy creation so that this method also works when the client has not been
        // built yet.
        if(retrofit == null){
            retrofit = new RetrofitMy(Constant.getWxApiBaseUrl());
        }
        retrofit.getWechatUserInfo(access_token, openid, new OtherObserver() {
            @Override
            public void onSuccss(String json) {
                ILog.x(getPageName() + " : getWXUserInfo = ");
                try {
                    JSONObject object = new JSONObject(json);

                    // All four fields are required; a missing one throws JSONException, which
                    // routes the user to WXLoginActivity.
                    String openId = object.getString("openid");
                    String nickname = object.getString("nickname");
                    String imageUrl = object.getString("headimgurl");
                    String unionId = object.getString("unionid");
                    loginWithWechat(unionId,openId,imageUrl,nickname);
                } catch (JSONException e) {
                    dismissLoadingDialog();
                    launchActivity(WXLoginActivity.class);
                    finish();
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                launchActivity(WXLoginActivity.class);
                finish();
            }
        });
    }

    private void loginWithWechat(String unionId, String openId, String imageUrl, String nickname) {
        // This call goes through RetrofitMy.getInstance(), not through the client built for the
        // WeChat API base URL.
        RetrofitMy.getInstance().postWechatLogin(unionId,openId,imageUrl,nickname, new SimpleObserver() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                dismissLoadingDialog();
                // The token is kept both in memory and in shared preferences under "token" before
                // fetchUserInfo is called.
                Constant.TOKEN = response.getData();
                AndroidUtils.writeSharedPreferencesString("token",response.getData());
                fetchUserInfo();
            }

            @Override
            protected void onFailure(BaseResponse response) {
                super.onFailure(response);
                dismissLoadingDialog();
                // 10015: the account still has to be bound to a phone number
                if(response != null && response.errorCode == 10015){
                    // In this case the response data holds a token, which is handed to
                    // BindPhoneActivity under the key "token".
                    String token = (String) response.getData();
                    Bundle bundle = new Bundle();
                    bundle.putString("token",token);
                    launchActivityWithBundle(BindPhoneActivity.class,bundle);
                }else {
                    launchActivity(WXLoginActivity.class);
                }
                // Either way, this screen closes after the next screen has been started.
                finish();
            }
        });

    }

    private void fetchUserInfo() {
        // Only success is handled here: the result is stored through UserInfo.setUserInfo,
        // MainActivity opens and this screen closes.
        RetrofitCommon.getInstance().getUserInfo(new MyObserver<UserInfo>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfo> response) {
                super.onSuccess(response);
                UserInfo.setUserInfo(response.getData());
                launchActivity(MainActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        // Turns off the transition animation as this screen goes away; it is set before
        // super.onPause runs.
        overridePendingTransition(0,0);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog still showing once the screen is no longer visible.
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        // The null and isShowing checks let every path call this, whether or not a dialog was ever
        // shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
