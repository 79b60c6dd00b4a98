/*
 * Lets the user edit their nickname and saves it when they leave through the action bar back
 * action. onBackClick compares the field with the cached member nickname. If it changed, it
 * updates the cache and sends the new value through updateUserInfo before the screen closes.
 */
package com.bridevan.mjmh.activity.my.setting;

import android.os.Bundle;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.my.UserInfoSimple;
import com.bridevan.mjmh.binding.ActivityModifyNameBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

public class ModifyNameActivity extends ActionBarActivity<ActivityModifyNameBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        initTitle();
    }

    private void initTitle() {
        setTitle(getString(R.string.modify_name));
    }

    @Override
    protected void onBackClick() {
        // A save happens only when the field is non-empty and differs from the cached nickname.
        // For example, a cached "Ann" with the field still "Ann" sends nothing.
        if (!StringUtils.isEmpty(binding.etName.getText().toString()) && !binding.etName.getText().toString().equals(UserInfo.get().getMember().getNick_name())) {
            // The cache is set before the request, so the new name is in place even while the call
            // is pending.
            UserInfo.get().getMember().setNick_name(binding.etName.getText().toString());
            updateUserInfo("nick_name", binding.etName.getText().toString());
        }

        super.onBackClick();
    }

    /**
     * Sends one key/value pair to the profile update endpoint. On success the cached member takes
     * the nickname, portrait and phone the server returns, overwriting the value set locally.
     */
    private void updateUserInfo(String key, String value) {
        RetrofitMy.getInstance().getModifyUserInfo(key, value, new MyObserver<UserInfoSimple>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfoSimple> response) {
                ToastUtil.showToast(ModifyNameActivity.this.getString(R.string.tips_ok_modify));
                UserInfo.get().getMember().setNick_name(response.getData().getNick_name());
                UserInfo.get().getMember().setPortrait(response.getData().getPortrait());
                UserInfo.get().getMember().setTel(response.getData().getTel());
            }

            @Override
            protected void onFailure(BaseResponse response) {
                ToastUtil.showToast(ModifyNameActivity.this.getString(R.string.tips_error_modify));
            }
        });
    }
}
