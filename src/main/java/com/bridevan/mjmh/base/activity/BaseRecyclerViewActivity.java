/*
 * Base for a vertical RecyclerView list inside a coordinator layout with an app bar, swipe refresh
 * and a scroll-to-top button. initView installs a LinearLayoutManager and a 1dp divider and wires
 * the refresh gesture to loadData, which subclasses implement. Nothing in this class sets
 * refreshing back to false, so that is left to the subclass's loading code. Each onResume calls
 * resetPaging but does not call loadData.
 */
package com.bridevan.mjmh.base.activity;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.ActivityCoordinatorRecyclerBinding;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.RecyclerViewDivider;
import com.bridevan.mjmh.utils.ResourceUtil;
import com.bridevan.mjmh.utils.StatusBarUtils;

/**
 * <pre>
 *     desc   : recyclerview
 * </pre>
 */
public abstract class BaseRecyclerViewActivity extends BaseActivity {
    protected ActivityCoordinatorRecyclerBinding binding;

    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coordinator_recycler);
        StatusBarUtils.setStatusBar(this, true, true);
        initView();
    }

    /**
     * Called from onCreate once the layout is bound; overrides should call super to keep the
     * layout manager, divider and listeners.
     */
    protected void initView() {
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The height is in dp and converted here, unlike the pixel divider height in
        // BaseListViewActivity.
        addDivider(1, R.color.gray_line);

        binding.refreshLayout.setOnRefreshListener(this::onRefresh);            //手势下拉，触发onRefresh
        // The cast picks the listener type for the method reference.
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        binding.fabTop.setOnClickListener(this::scrollToTop);
    }

    protected abstract void loadData();

    private void onRefresh() {
        binding.refreshLayout.setRefreshing(true);          //手势下拉，执行动画
        loadData();
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means the app bar is fully expanded, so the button hides.
        if (verticalOffset == 0) {
            binding.fabTop.hide();
        } else {
            binding.fabTop.show();
        }
    }

    private void scrollToTop(View view) {
        binding.recyclerView.smoothScrollToPosition(0);
    }

    protected void addDivider(int height, @ColorRes int colorRes) {
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(this, 0,
                AndroidUtils.dp2px(height), ResourceUtil.getColor(colorRes));
        binding.recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only paging state is reset; no reload is started here.
        resetPaging();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Clears the toolbar's own title so only tvTitle shows text.
        binding.toolbar.setTitle("");
        binding.tvTitle.setText(title);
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
