/*
 * Shows the current logistics screen: it sets the layout and then the title from a string
 * resource, with no other behaviour.
 */
package com.bridevan.mjmh.activity.my;

import android.os.Bundle;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.binding.CurrentLogisticsBinding;

public class CurrentLogisticsActivity extends ActionBarActivity<CurrentLogisticsBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_logistics);
        initTitle();
    }

    private void initTitle(){
        setTitle(getString(R.string.current_logistics));
    }
}
