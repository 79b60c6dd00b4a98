/*
 * Failure screen of the identity certification flow, whose only action is a retry button. Pressing
 * it builds a new CertificateFragment, adds it into R.id.ll_content of the host activity and hides
 * this screen. The form is shown in the same transaction.
 */
package com.bridevan.mjmh.fragment.certificate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.CertificateFailBinding;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;

public class CertificateFailFragment extends NoTitleFragment<CertificateFailBinding> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initClickListener();
    }

    /**
     * The listener is attached in onActivityCreated, so contentBinding must already be bound at
     * that point.
     */
    private void initClickListener() {
        contentBinding.btnRetry.setOnClickListener(v -> onRetryClick(v));
    }

    private void onRetryClick(View v) {
        showCertificateFragment();
    }

    private void showCertificateFragment() {
        CertificateFragment fragment = new CertificateFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.ll_content, fragment);
        }
        // Because of addToBackStack, Back reverses this transaction: it removes the form and shows
        // this failure screen again.
        transaction.addToBackStack(null).hide(this).show(fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_certificate_fail;
    }
}
