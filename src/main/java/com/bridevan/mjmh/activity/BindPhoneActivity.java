/*
 * Links a phone number to the account tied to the "token" intent extra, using an SMS code and a
 * password. The send-code button asks for an SMS code and, only on success, starts a countdown
 * timer on that button. The submit button checks phone, code and password in that order, then
 * sends them with the SHA-1 of the password and the token. A successful reply returns a new token,
 * which replaces Constant.TOKEN and the stored "token" preference before MainActivity opens and
 * this screen closes.
 */
package com.bridevan.mjmh.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.BindPhoneBinding;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.VerifyCodeTimer;

public class BindPhoneActivity extends BaseActivity {

    private BindPhoneBinding binding;
    /**
     * Counts down 60 seconds in 1-second ticks and drives the send-code button; it is built in
     * onCreate and started only from a successful SMS request.
     */
    private VerifyCodeTimer timer;
    /**
     * Read once in onCreate from the launching intent and sent with the bind request; this screen
     * never changes it.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_phone);
        StatusBarUtils.setStatusBar(this, false, true);
        StatusBarUtils.setStatusTextColor(this, true);

        timer = new VerifyCodeTimer(60 * 1000, 1000, binding.sendCodeButton);
        loadToken();
        bindClickListeners();
    }

    private void loadToken() {
        // Assumes the activity was started with extras that hold a "token" string.
        token = getIntent().getExtras().getString("token");
    }

    private void onSubmitClicked(View v) {
        bindPhone();
    }

    private void bindClickListeners() {
        binding.submitButton.setOnClickListener(v -> {
            onSubmitClicked(v);
        });

        binding.sendCodeButton.setOnClickListener(v -> {
            onSendCodeClicked(v);
        });
    }

    private void onSendCodeClicked(View v) {
        sendSmsCode();
    }

    private void bindPhone() {
        // The checks short-circuit, so only the first failing field shows a toast and no request
        // is sent.
        if (checkPhoneValid() && checkCodeValid() && checkPasswordValid()) {
            RetrofitMy.getInstance().getWechatBindPhone(
                    binding.phoneInput.getText().toString(),
                    StringUtils.makeSHA1(binding.passwordInput.getText().toString()),
                    binding.codeInput.getText().toString(), token, new MyObserver<String>() {
                        @Override
                        protected void onSuccess(BaseResponse<String> t) {
                            super.onSuccess(t);
                            // The new token is kept both in memory and in shared preferences, so
                            // later requests and later launches use it.
                            Constant.TOKEN = t.getData();
                            AndroidUtils.writeSharedPreferencesString("token", t.getData());
                            launchActivity(MainActivity.class);
                            // Finishing removes this screen from the back stack, so back from
                            // MainActivity does not return here.
                            finish();
                        }
                    });
        }
    }

    /**
     * Shared by sending a code and binding: an empty phone and a phone that fails
     * StringUtils.isMobile each get their own toast.
     */
    private boolean checkPhoneValid() {
        if (StringUtils.isEmpty(binding.phoneInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_empty_phone));
            return false;
        }
        if (!StringUtils.isMobile(binding.phoneInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_error_phone));
            return false;
        }
        return true;
    }

    private boolean checkCodeValid() {
        if (StringUtils.isEmpty(binding.codeInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_empty_code));
            return false;
        } else if (binding.codeInput.getText().toString().trim().length() < 4) {
            ToastUtil.showToast(getString(R.string.tips_error_code));
            return false;
        }
        return true;
    }

    private boolean checkPasswordValid() {
        if (StringUtils.isEmpty(binding.passwordInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_empty_pwd));
            return false;
        }
        return true;
    }

    private void sendSmsCode() {
        // A code is requested only for a phone that passes the same check used on submit.
        if (checkPhoneValid()) {
            RetrofitCommon.getInstance().getSmsCode(binding.phoneInput.getText().toString(),
                    new MyObserver<BaseResponse>(BindPhoneActivity.this, true) {
                        @Override
                        protected void onSuccess(BaseResponse t) {
                            ToastUtil.showToast(getString(R.string.tips_ok_send));
                            // The countdown starts only after the server accepts the request, so a
                            // failed request leaves the button unchanged.
                            timer.start();
                        }
                    });
        }
    }
}
