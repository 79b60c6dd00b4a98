/*
 * Base activity that nests each subclass's data-bound layout inside a shared activity_base layout,
 * which holds a toolbar, a title text view and a right-hand action text. setContentView inflates
 * both bindings, places the subclass root in the container, sets the status bar text color and
 * installs the toolbar as the support action bar. baseBinding and binding are therefore usable
 * only after a subclass calls it. An EmptyListAdapter helper is built in onCreate.
 */
package com.bridevan.mjmh.base.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.EmptyListAdapter;
import com.bridevan.mjmh.binding.ActivityBaseBinding;
import com.bridevan.mjmh.utils.StatusBarUtils;

/**
 * <pre>
 *     desc   : 带actionbar的Activity基类
 * </pre>
 */
public abstract class ActionBarActivity<SV extends ViewDataBinding> extends BaseActivity {
    protected SV binding;
    protected ActivityBaseBinding baseBinding;
    protected EmptyListAdapter helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created right after super.onCreate, so it exists by the time a subclass's onCreate
        // returns from its super call.
        helper = new EmptyListAdapter(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Both layouts are inflated without a parent so the subclass root can be placed by hand
        // below.
        baseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base, null, false);
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);

        // Full-size RelativeLayout params let the subclass content fill the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.getRoot().setLayoutParams(params);
        ((RelativeLayout) baseBinding.getRoot().findViewById(R.id.container)).addView(binding.getRoot());

        // Calls the window directly, so this override is not entered again.
        getWindow().setContentView(baseBinding.getRoot());
        StatusBarUtils.setStatusTextColor(this, true);
        initToolbar();
    }

    protected void initToolbar() {
        // The toolbar's built-in title and up arrow are turned off; the title is shown through
        // setTitle in tvTitle instead.
        setSupportActionBar(baseBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Clears the toolbar's own title so only tvTitle shows text.
        baseBinding.toolbar.setTitle("");
        baseBinding.tvTitle.setText(title);
    }

    protected void setRightAction(String action, View.OnClickListener listener) {
        // Replaces any earlier action text and listener.
        baseBinding.tvRight.setText(action);
        baseBinding.tvRight.setOnClickListener(listener);
    }

    /**
     * Takes a View like an android:onClick handler and goes through onBackClick so subclasses can
     * change the back behavior.
     */
    public void returnClick(View view) {
        onBackClick();
    }

    protected void onBackClick() {
        onBackPressed();
    }
}
