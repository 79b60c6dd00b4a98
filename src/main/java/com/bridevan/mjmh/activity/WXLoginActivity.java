/*
 * Shows the login choice: WeChat login is handed to WXManager, while phone login switches to
 * LoginActivity.
 */
package com.bridevan.mjmh.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.binding.WxLoginBinding;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.WXManager;

/**
 * 微信登录页；微信的应答回到 WXEntryActivity，拒绝或取消时回到这里
 */
public class WXLoginActivity extends BaseActivity {

    private WxLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wx_login);
        StatusBarUtils.setStatusBar(this, false, true);
        StatusBarUtils.setStatusTextColor(this, true);
        binding.wxLoginButton.setOnClickListener(this::onWechatClicked);
        binding.phoneLoginButton.setOnClickListener(this::onPhoneClicked);
    }

    private void onWechatClicked(View v) {
        WXManager.getInstance(this).login();
    }

    private void onPhoneClicked(View v) {
        launchActivity(LoginActivity.class);
        // This screen finishes after opening phone login, so going back from there does not return
        // here.
        finish();
    }
}
