/*
 * Handles phone-and-password login and links to the WeChat login and password-reset screens. Login
 * checks the phone and password fields, sends the phone with the SHA-1 of the password, and on
 * success keeps the returned token in Constant.TOKEN and in shared preferences. It then shows a
 * toast, opens MainActivity and finishes, so back does not come back to login.
 */
package com.bridevan.mjmh.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.LoginBinding;
import com.bridevan.mjmh.activity.my.setting.ModifyPwdActivity;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

public class LoginActivity extends BaseActivity {

    private LoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        StatusBarUtils.setStatusBar(this, false, true);
        StatusBarUtils.setStatusTextColor(this, true);
        setupClickListeners();
    }

    private void setupClickListeners() {
        binding.loginButton.setOnClickListener(v -> {
            onLoginClicked(v);
        });

        binding.wechatLoginButton.setOnClickListener(v -> {
            onWechatClicked(v);
        });

        binding.forgetPasswordButton.setOnClickListener(v -> {
            onForgetPwdClicked(v);
        });
    }

    private void onLoginClicked(View v) {
        login();
    }

    private void onWechatClicked(View v) {
        // Switching to WeChat login finishes this screen, so the two login screens do not pile up
        // on the back stack.
        launchActivity(WXLoginActivity.class);
        finish();
    }

    private void onForgetPwdClicked(View v) {
        // This screen is not finished, so back from the reset screen returns to login.
        launchActivity(ModifyPwdActivity.class);
    }

    private void login() {
        if (checkInput()) {
            RetrofitMy.getInstance().getLogin(binding.phoneInput.getText().toString(),
                    StringUtils.makeSHA1(binding.passwordInput.getText().toString()),
                    new MyObserver<String>(this, true) {
                        @Override
                        protected void onSuccess(BaseResponse<String> t) {
                            super.onSuccess(t);
                            // The token is set in memory before it is written to preferences, so
                            // requests made right after login already carry it.
                            Constant.TOKEN = t.getData();
                            AndroidUtils.writeSharedPreferencesString("token", t.getData());
                            onLoginSuccess();
                        }
                    });
        }
    }

    /**
     * Fields are checked in a fixed order (phone empty, phone format, password empty), and only
     * the first failure is reported.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(binding.phoneInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_empty_phone));
            return false;
        }
        if (!StringUtils.isMobile(binding.phoneInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_error_phone));
            return false;
        }

        if (StringUtils.isEmpty(binding.passwordInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_empty_pwd));
            return false;
        }
        return true;
    }

    private void onLoginSuccess() {
        ToastUtil.showToast(getString(R.string.tips_ok_login));
        launchActivity(MainActivity.class);
        finish();
    }
}
