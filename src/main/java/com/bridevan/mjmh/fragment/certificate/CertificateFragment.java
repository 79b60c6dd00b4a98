/*
 * Runs the real-name certification: the user types a name and ID card number, then Submit
 * validates both and asks the host CertificationActivity for camera permission. Once the activity
 * reports the grant through onPermissionGranted, the name and number go to the server. The
 * returned CardBean's biz_no and merchant start ZMCertification. The onFinish result callback
 * submits biz_no back to the server only on a pass. After that, the user profile is refetched and
 * stored before the success screen is shown. The cardBean field links the steps: it is set by the
 * permission step and read by the submit step.
 */
package com.bridevan.mjmh.fragment.certificate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.CertificateBinding;
import com.bridevan.mjmh.activity.my.CertificationActivity;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.my.CardBean;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.zmxy.ZMCertification;
import com.zmxy.ZMCertificationListener;

public class CertificateFragment extends NoTitleFragment<CertificateBinding> implements ZMCertificationListener, CertificationActivity.PermissionGrantedCallback {

    /**
     * Host activity, kept after a cast; it requests the permission and later calls back
     * onPermissionGranted.
     */
    private CertificationActivity certificationActivity;
    /**
     * Null until the first successful certification-request response; submitZhimaCertification
     * reads its biz_no.
     */
    private CardBean cardBean;
    private ZMCertification zhimaAuth;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //芝麻实人
        zhimaAuth = ZMCertification.getInstance();
        // Registers this fragment for the result callback onFinish(...), which detaches it again.
        zhimaAuth.setZMCertificationListener(this);
        // The cast throws ClassCastException if this fragment is placed in any other activity.
        certificationActivity = (CertificationActivity) getActivity();
        certificationActivity.setPermissionCallback(this);
        initInputs();
    }

    private void initInputs() {
        // Typing rules for the name field are set here, before any validation runs.
        StringUtils.setEditTextInputNumberAndLetterZn(contentBinding.etName, 10);
        StringUtils.setEditTextInputNumberAndLetter(contentBinding.etCardNo, 18);
        contentBinding.btnSubmit.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onSubmitClick(View v) {
        // Name is checked first and short-circuits, so an empty name shows one toast and the card
        // number is not checked. Permission is asked only when both pass; the network request
        // waits for onPermissionGranted.
        if (checkRealName() && checkCardId()) {
            certificationActivity.requestCameraPermission();
        }
    }

    private boolean checkCardId() {
        if (StringUtils.isEmpty(contentBinding.etCardNo.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_empty_card_id));
            return false;
        }
        // A non-empty number that fails validId18 gets a different toast from an empty one.
        if (!StringUtils.validId18(contentBinding.etCardNo.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_error_card_id));
            return false;
        }
        return true;
    }

    private boolean checkRealName() {
        if (StringUtils.isEmpty(contentBinding.etName.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_real_name));
            return false;
        }
        return true;
    }

    @Override
    public void onFinish(boolean isCanceled, boolean isPassed, int errorCode) {
        // 芝麻实人认证结果返回
        zhimaAuth.setZMCertificationListener(null);
        ILog.x(getPageName(), "isCanceled = " + isCanceled);
        ILog.x(getPageName(), "isPassed = " + isPassed);
        ILog.x(getPageName(), "errorCode = " + errorCode);
        // A canceled or failed result is only logged; no screen changes and the form stays for
        // another try.
        if (isPassed) {
            submitZhimaCertification();
        }
    }

    /**
     * 上传芝麻认证结果到服务器
     */
    private void submitZhimaCertification() {
        // The biz_no comes from the request made in onPermissionGranted, so it ties this
        // submission to that certification.
        RetrofitMy.getInstance().getZhimaCertificationSubmit(cardBean.biz_no, new MyObserver<Object>() {
            @Override
            protected void onSuccess(BaseResponse<Object> userInfoResponse) {
                super.onSuccess(userInfoResponse);
                // The profile is refetched so the stored copy reflects the new certification state
                // before the success screen opens.
                fetchUserInfo();
            }
        });
    }

    @Override
    public void onPermissionGranted() {
        // The field text is read again here at grant time, after validation ran on Submit.
        RetrofitMy.getInstance().getZhimaCertification(
                contentBinding.etName.getText().toString(),
                contentBinding.etCardNo.getText().toString(),
                new MyObserver<CardBean>() {
                    @Override
                    protected void onSuccess(BaseResponse<CardBean> cardBeanResponse) {
                        super.onSuccess(cardBeanResponse);
                        cardBean = cardBeanResponse.getData();
                        // The last result detached this fragment; a retry registers it again.
                        zhimaAuth.setZMCertificationListener(CertificateFragment.this);
                        zhimaAuth.startCertification(getActivity(), cardBean.biz_no, cardBean.merchant, null);
                    }
                }
        );
    }

    private void fetchUserInfo() {
        RetrofitCommon.getInstance().getUserInfo(new MyObserver<UserInfo>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfo> baseResponse) {
                // The success screen opens only when the response has data and a member and
                // Constant.TOKEN is non-empty; otherwise nothing happens.
                if (baseResponse.data != null && baseResponse.data.member != null && !StringUtils.isEmpty(Constant.TOKEN)) {
                    UserInfo.setUserInfo(baseResponse.getData());
                    showSuccessFragment();
                }
            }
        });
    }

    private void showSuccessFragment() {
        CertificateSuccFragment fragment = new CertificateSuccFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.ll_content, fragment);
        }

        Bundle bundle = new Bundle();
        // The keys "name" and "cardNo" must match what CertificateSuccFragment.resetState reads.
        bundle.putString("name", contentBinding.etName.getText().toString());
        bundle.putString("cardNo", contentBinding.etCardNo.getText().toString());
        fragment.setArguments(bundle);

        // No addToBackStack here, unlike the retry transaction in CertificateFailFragment.
        transaction.hide(this).show(fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_certificate;
    }

}
