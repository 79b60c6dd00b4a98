/*
 * Success screen of the identity certification flow. It reads the name and card number that
 * CertificateFragment put into its arguments. Both values pass through StringUtils.nameHandle and
 * idHandle before display.
 */
package com.bridevan.mjmh.fragment.certificate;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.CertificateSuccBinding;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.utils.StringUtils;

public class CertificateSuccFragment extends NoTitleFragment<CertificateSuccBinding> {

    private String userName;
    private String cardNo;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetState();
    }

    @Override
    protected void resetState() {
        Bundle bundle = getArguments();
        // Without arguments, both fields stay null and the views keep their layout defaults.
        if (bundle != null) {
            userName = bundle.getString("name");
            cardNo = bundle.getString("cardNo");
            // 数据处理
            showUserInfo();
        }
    }

    private void showUserInfo() {
        contentBinding.tvName.setText(StringUtils.nameHandle(userName));
        contentBinding.tvCardNo.setText(StringUtils.idHandle(cardNo));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_certificate_succ;
    }
}
