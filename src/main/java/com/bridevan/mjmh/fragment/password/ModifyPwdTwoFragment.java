/*
 * Runs the second step of the password reset. It checks that the new password was entered the same
 * way twice, then sends it with the phone and code that ModifyPwdOneFragment put in the arguments.
 * On success it leaves only ModifyPwdThreeFragment in the content area.
 */
package com.bridevan.mjmh.fragment.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.binding.ModifyPwdTwoBinding;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

/**
 * 找回密码第二步：设置新密码，带着第一步校验过的手机号和验证码提交
 */
public class ModifyPwdTwoFragment extends NoTitleFragment<ModifyPwdTwoBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_pwd_two;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentBinding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        // Unlike the phone and code in step one, the password is not trimmed. Spaces therefore
        // count and must match the confirmation field exactly.
        String password = contentBinding.passwordInput.getText().toString();
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.tips_empty_pwd);
        } else if (!password.equals(contentBinding.confirmInput.getText().toString())) {
            ToastUtil.showToast("两次输入的密码不一致");
        } else {
            // Sent as SHA-1, the form the login sends.
            RetrofitCommon.getInstance().getModifyPwdTwo(getArguments().getString("tel"),
                    StringUtils.makeSHA1(password), getArguments().getString("code"), new MyObserver<String>(getActivity(), true) {
                        @Override
                        protected void onSuccess(BaseResponse<String> response) {
                            showStepThree();
                        }
                    });
        }
    }

    /**
     * Drops the steps behind, so back from the last step leaves the screen.
     */
    private void showStepThree() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Popping undoes step one's transaction, which removes this page and shows step one again.
        // The replace then swaps whatever is in ll_content for step three. Because that
        // transaction is not added to the back stack, there is no earlier step to return to.
        fragmentManager.popBackStackImmediate();
        fragmentManager.beginTransaction()
                .replace(R.id.ll_content, new ModifyPwdThreeFragment())
                .commit();
    }
}
