/*
 * Base for full-screen detail pages built on activity_base_detail, which holds a web view, a
 * toolbar container and a status-bar spacer view. onCreate sets that layout, configures the status
 * bar through StatusBarUtils, inflates the toolbar offset below the status bar, then calls the
 * onInitView hook. The toolbar return button and the hardware back key both go through goBack,
 * which first restores portrait, then steps back through web history before finishing. A new
 * intent for an existing instance resets paging through the subclass hook.
 */
package com.bridevan.mjmh.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.ActivityBaseDetailBinding;
import com.bridevan.mjmh.binding.LayoutToolBarBinding;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.views.MyWebView;

/**
 * <pre>
 *     desc   : 详情类Activity基类 （透明沉浸式）
 * </pre>
 */

public abstract class BaseDetailActivity extends BaseActivity implements MyWebView.ScrollListener {
    protected ActivityBaseDetailBinding binding;
    protected LayoutToolBarBinding toolbarBinding;

    /**
     * Set to false each time initToolbar runs.
     */
    protected boolean toolbarHidden;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_detail);
        StatusBarUtils.setStatusBar(this, false, true);
        initToolbar();
        onInitView();
    }

    protected void onInitView() {

    }

    protected void initData() {
    }

    protected void initToolbar() {
        toolbarHidden = false;
        // Inflated with the container as parent to get matching layout params but not attached,
        // then added explicitly on the next line.
        toolbarBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_tool_bar, binding.toolbarContainer, false);
        binding.toolbarContainer.addView(toolbarBinding.getRoot());
        binding.toolbarContainer.setBackgroundResource(R.color.translucent);

        // The same height serves twice: as the toolbar container's top margin so it sits below the
        // status bar, and as the spacer's height so the spacer covers exactly the status bar area.
        // The margin cast needs the container's parent to be a RelativeLayout.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ((RelativeLayout.LayoutParams) binding.toolbarContainer.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        binding.statusBarView.setLayoutParams(params);

    }

    protected void setStatusBarVisible(boolean visible) {
        if (visible) {
            binding.statusBarView.setVisibility(View.VISIBLE);
        } else {
            binding.statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spacer as well, so setting a color also makes it visible.
     */
    protected void setStatusBarColor(@ColorRes int color) {
        binding.statusBarView.setVisibility(View.VISIBLE);
        binding.statusBarView.setBackgroundColor(getResources().getColor(color));

    }

    /**
     * Empty by default; subclasses override it to react to web view scrolling.
     */
    @Override
    public void onScrollChanged(int dx, int dy) {

    }

    @Override
    public void setTitle(CharSequence title) {
        toolbarBinding.toolbar.setTitle("");
        toolbarBinding.tvTitle.setText(title);
    }

    public void returnClick(View view) {
        goBack();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent reuses this instance, so paging starts over.
        resetPaging();
    }

    //横屏时先切回竖屏；网页能后退则后退，否则关闭页面
    protected void goBack() {
        // A landscape page is first turned back to portrait, and the same press goes on to web
        // history or finish.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            // 1000 ms after going back, the page is scrolled to 0,0.
            binding.webView.postDelayed(this::resetWebScroll, 1000);
        } else {
            finish();
        }
    }

    private void resetWebScroll() {
        binding.webView.scrollTo(0, 0);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed here so goBack, not the default handling, decides what Back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy while the activity is still alive.
        if (binding.webView != null) binding.webView.destroy();
        super.onDestroy();
    }
}
