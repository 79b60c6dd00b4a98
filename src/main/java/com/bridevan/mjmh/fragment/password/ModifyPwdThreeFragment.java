/*
 * Shows the last step of the password reset. Its finish button closes the host activity, ending
 * the whole flow.
 */
package com.bridevan.mjmh.fragment.password;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.binding.ModifyPwdThreeBinding;

/**
 * 找回密码第三步：修改成功
 */
public class ModifyPwdThreeFragment extends NoTitleFragment<ModifyPwdThreeBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_pwd_three;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentBinding.finishButton.setOnClickListener(v -> getActivity().finish());
    }
}
