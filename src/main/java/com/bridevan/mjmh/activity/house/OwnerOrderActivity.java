/*
 * Shows the owner's orders by putting one RentOrderFragment into R.id.ll_content under a titled
 * action bar, and creates a WXManager instance at start that others get through getWxManager.
 */
package com.bridevan.mjmh.activity.house;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.binding.ActivityNoneBinding;
import com.bridevan.mjmh.fragment.order.RentOrderFragment;
import com.bridevan.mjmh.utils.WXManager;

//我的订单 房东
public class OwnerOrderActivity extends ActionBarActivity<ActivityNoneBinding> {

    private WXManager wxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxManager is set before the fragment is added, so it is ready when the fragment asks for
        // it.
        wxManager = WXManager.getInstance(this);
        setContentView(R.layout.activity_none);
        initOrderFragment();
    }

    private void initOrderFragment() {
        setTitle(getString(R.string.owner_order));
        // A recreated activity gets back the fragment it had; only a first start adds a new one.
        RentOrderFragment orderFragment = (RentOrderFragment) getSupportFragmentManager().findFragmentById(R.id.ll_content);
        if (orderFragment == null) {
            orderFragment = new RentOrderFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adding only when not yet added keeps a restored fragment from being added twice; show
        // makes it visible in both cases.
        if (!orderFragment.isAdded()) {
            transaction.add(R.id.ll_content, orderFragment);
        }
        transaction.show(orderFragment).commit();
    }

    public WXManager getWxManager() {
        return wxManager;
    }
}
