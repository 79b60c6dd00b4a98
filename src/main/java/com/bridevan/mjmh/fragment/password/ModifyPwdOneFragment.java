/*
 * Runs the first step of resetting a password: the user enters a phone number, requests an SMS
 * code, then submits both. Both buttons share the same phone check. A code request starts a
 * 60-second countdown on the send button, but only after the server answers. When the server
 * accepts the phone and code, ModifyPwdTwoFragment opens with both values as arguments, and this
 * page is hidden behind it on the back stack.
 */
package com.bridevan.mjmh.fragment.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.binding.ModifyPwdOneBinding;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.VerifyCodeTimer;

/**
 * 找回密码第一步：手机号和短信验证码，校验通过后进入第二步
 */
public class ModifyPwdOneFragment extends NoTitleFragment<ModifyPwdOneBinding> {

    private VerifyCodeTimer codeTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_pwd_one;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The timer is given the send button and runs for 60 000 ms in 1 000 ms ticks, so a
        // successful request drives the button for about 60 ticks.
        codeTimer = new VerifyCodeTimer(60 * 1000, 1000, contentBinding.sendCodeButton);
        contentBinding.sendCodeButton.setOnClickListener(this::onSendCodeClick);
        contentBinding.nextButton.setOnClickListener(this::onNextClick);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so it stops acting on the send button once this view is gone. The
        // timer is only created in onActivityCreated.
        codeTimer.cancel();
    }

    private String getPhone() {
        return contentBinding.phoneInput.getText().toString().trim();
    }

    /**
     * An empty phone is reported before a badly formed one, so a blank field shows the empty-phone
     * tip. The input is read and trimmed afresh on each call.
     */
    private boolean checkPhone() {
        if (StringUtils.isEmpty(getPhone())) {
            ToastUtil.showToast(R.string.tips_empty_phone);
            return false;
        } else if (!StringUtils.isMobile(getPhone())) {
            ToastUtil.showToast(R.string.tips_error_phone);
            return false;
        }
        return true;
    }

    private void onSendCodeClick(View v) {
        if (checkPhone()) {
            RetrofitCommon.getInstance().getSmsCode(getPhone(), new MyObserver<BaseResponse>(getActivity(), true) {
                @Override
                protected void onSuccess(BaseResponse<BaseResponse> response) {
                    ToastUtil.showToast(R.string.tips_ok_send);
                    // The countdown starts only after a successful response, so a failed request
                    // leaves the button as it was.
                    codeTimer.start();
                }
            });
        }
    }

    private void onNextClick(View v) {
        String code = contentBinding.codeInput.getText().toString().trim();
        if (!checkPhone()) {
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showToast(R.string.tips_empty_code);
        } else if (code.length() < 4) {
            ToastUtil.showToast(R.string.tips_error_code);
        } else {
            // The phone and code captured here are exactly the values the server checked, and they
            // are passed to step two unchanged.
            String tel = getPhone();
            RetrofitCommon.getInstance().getModifyPwdOne(tel, code, new MyObserver<String>(getActivity(), true) {
                @Override
                protected void onSuccess(BaseResponse<String> response) {
                    showStepTwo(tel, code);
                }
            });
        }
    }

    private void showStepTwo(String tel, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("tel", tel);
        bundle.putString("code", code);
        ModifyPwdTwoFragment twoFragment = new ModifyPwdTwoFragment();
        twoFragment.setArguments(bundle);
        // Step two is added and this page hidden, rather than replaced, so popping the back stack
        // shows this page again with its phone and code still filled in.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_content, twoFragment)
                .hide(this)
                .addToBackStack(null)
                .commit();
    }
}
