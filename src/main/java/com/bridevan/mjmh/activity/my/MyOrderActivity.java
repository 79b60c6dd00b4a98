/*
 * Shows the user's orders under four tabs (store, activity, rent and custom), each held by its own
 * fragment in one container. onCreate creates or restores the fragments first. It then checks the
 * tab given by the intent extra "tab" (0 to 3), which through the radio group listener shows that
 * fragment and hides the rest. A WXManager instance is created in onCreate and exposed through
 * getWxManager.
 */
package com.bridevan.mjmh.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.binding.MyOrderActivityBinding;
import com.bridevan.mjmh.fragment.order.ActiveOrderFragment;
import com.bridevan.mjmh.fragment.order.CustomOrderFragment;
import com.bridevan.mjmh.fragment.order.RentOrderFragment;
import com.bridevan.mjmh.fragment.order.StoreOrderFragment;
import com.bridevan.mjmh.utils.WXManager;

/**
 * 我的订单页面
 */
public class MyOrderActivity extends ActionBarActivity<MyOrderActivityBinding> {

    private StoreOrderFragment storeOrderFragment; // 商城购物
    private ActiveOrderFragment activeOrderFragment; // 活动
    private RentOrderFragment rentOrderFragment; // 租用
    private CustomOrderFragment customOrderFragment; // 定制中心

    /**
     * Index of the tab last shown, set by showTab.
     */
    private int currentTab;
    private WXManager wxManager;


    /**
     * Null until onCreate has run.
     */
    public WXManager getWxManager() {
        return wxManager;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_order);
        wxManager = WXManager.getInstance(this);
        // showFragment hides all four fragment fields, so they must be set before a tab is checked
        // in initTabs.
        addFragments();
        initTabs();
    }

    private void initTabs() {
        setTitle(getString(R.string.my_order));
        // The listener is set before the check below, so checking a button runs onTabChanged and
        // shows its fragment. An extra outside 0 to 3 checks no button, so no tab is shown from
        // here.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(group, checkedId));
        switch (getIntent().getIntExtra("tab", 0)) {
            case 0: binding.radioGroup.check(binding.rbStore.getId());break;
            case 1: binding.radioGroup.check(binding.rbActive.getId());break;
            case 2: binding.radioGroup.check(binding.rbRent.getId());break;
            case 3: binding.radioGroup.check(binding.rbCustom.getId());break;
        }
    }

    private void onTabChanged(RadioGroup group, int checkedId) {
        if (checkedId == binding.rbStore.getId()) {
            // 商城购物
            showTab(0);
        } else if (checkedId == binding.rbActive.getId()) {
            // 活动
            showTab(1);
        } else if (checkedId == binding.rbRent.getId()) {
            // 租用
            showTab(2);
        } else if (checkedId == binding.rbCustom.getId()) {
            // 定制中心
            showTab(3);
        }
    }

    /**
     * All four fragments share fl_body and are added once; a recreated screen takes back the ones
     * restored under their tags. Switching tabs only hides and shows them, so each keeps its state.
     */
    private void addFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The store fragment stands for the whole set: if it was restored, the other three are
        // looked up by their tags and nothing new is added.
        storeOrderFragment = (StoreOrderFragment) fragmentManager.findFragmentByTag("storeFragment");
        if (storeOrderFragment != null) {
            activeOrderFragment = (ActiveOrderFragment) fragmentManager.findFragmentByTag("activeFragment");
            rentOrderFragment = (RentOrderFragment) fragmentManager.findFragmentByTag("rentFragment");
            customOrderFragment = (CustomOrderFragment) fragmentManager.findFragmentByTag("customFragment");
            return;
        }

        storeOrderFragment = new StoreOrderFragment();
        activeOrderFragment = new ActiveOrderFragment();
        rentOrderFragment = new RentOrderFragment();
        customOrderFragment = new CustomOrderFragment();

        transaction.add(R.id.fl_body, storeOrderFragment, "storeFragment");
        transaction.add(R.id.fl_body, activeOrderFragment, "activeFragment");
        transaction.add(R.id.fl_body, rentOrderFragment, "rentFragment");
        transaction.add(R.id.fl_body, customOrderFragment, "customFragment");

        // Transactions are applied in commit order, so the hide and show from the first tab
        // selection run after these adds.
        transaction.commit();
    }

    /**
     * Values outside 0 to 3 change currentTab but show no fragment.
     */
    public void showTab(int tab) {
        currentTab = tab;
        switch (tab) {
            case 0:
                showFragment(storeOrderFragment);
                break;
            case 1:
                showFragment(activeOrderFragment);
                break;
            case 2:
                showFragment(rentOrderFragment);
                break;
            case 3:
                showFragment(customOrderFragment);
                break;
        }
    }

    /**
     * Hides all four fragments and shows the chosen one in a single transaction.
     * commitAllowingStateLoss lets the switch go through even after state has been saved, at the
     * cost of losing the change if the screen is then recreated.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(storeOrderFragment);
        transaction.hide(activeOrderFragment);
        transaction.hide(rentOrderFragment);
        transaction.hide(customOrderFragment);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }
}
