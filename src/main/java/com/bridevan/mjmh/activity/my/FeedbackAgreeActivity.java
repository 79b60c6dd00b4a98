/*
 * Collects feedback text and sends it. A tap on submit checks that the input isn't empty, then
 * posts the trimmed text through RetrofitMy, shows the server's message and closes the screen on
 * success.
 */
package com.bridevan.mjmh.activity.my;

import android.os.Bundle;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.binding.FeedbackAgreeBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.BaseObserver;
import com.bridevan.mjmh.utils.ToastUtil;

public class FeedbackAgreeActivity extends ActionBarActivity<FeedbackAgreeBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_agree);

        setupViews();
    }

    private void setupViews(){
        setTitle(getString(R.string.feedback));
        binding.btSubmit.setOnClickListener(v -> onSubmitClick(v));
    }

    /**
     * 点击提交
     */
    private void onSubmitClick(View v) {
        // An empty field only shows a prompt and sends nothing.
        if(!binding.etContent.getText().toString().isEmpty()){
            submitFeedback();
        } else {
            ToastUtil.showToast("请输入您想说的话！");
        }
    }

    /**
     * 提交反馈信息
     */
    private void submitFeedback() {
        RetrofitMy.getInstance().getFeedBack(binding.etContent.getText().toString().trim(), new BaseObserver<Object>() {
            @Override
            protected void onSuccess(BaseResponse<Object> response) {
                ToastUtil.showToast(response.message);
                finish();
            }

            @Override
            protected void onFailure(BaseResponse baseResponse) {
                //不做处理
            }
        });
    }

}
