/*
 * Hosts the password change flow: it sets the title and places a ModifyPwdOneFragment into the
 * ll_content container of an otherwise empty layout.
 */
package com.bridevan.mjmh.activity.my.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.binding.ActivityNoneBinding;
import com.bridevan.mjmh.fragment.password.ModifyPwdOneFragment;

public class ModifyPwdActivity extends ActionBarActivity<ActivityNoneBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none);

        showFragment();
    }

    private void showFragment() {
        setTitle(getString(R.string.modify_pwd));
        ModifyPwdOneFragment modifyPwdOneFragment = new ModifyPwdOneFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is freshly constructed just above, so this check is always true and the add
        // always runs. The chained show then commits the transaction.
        if (!modifyPwdOneFragment.isAdded()) {
            fragmentTransaction.add(R.id.ll_content, modifyPwdOneFragment);
        }
        fragmentTransaction.show(modifyPwdOneFragment).commit();
    }
}
