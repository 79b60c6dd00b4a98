/*
 * Base for paged lists shown in a ListView inside a coordinator layout with an app bar, a refresh
 * and load-more layout, a scroll-to-top button and an empty view. Subclasses implement loadData
 * and read currentPage and pageSize to fetch; loadNextPage goes past page 1 only if a subclass
 * raises totalPage. setLoading(true) means a fresh first-page load and removes the "no more"
 * footer, while setLoading(false) means the next page; both call loadData. Refresh and load-more
 * spinners stop on a fixed 1500 ms timer, not when loading finishes.
 */
package com.bridevan.mjmh.base.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.ActivityCoordinatorListBinding;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.ToastUtil;

/**
 * <pre>
 *     desc   : ListView 下拉刷新 加载更多
 * </pre>
 */

public abstract class BaseListViewActivity<SV extends ViewDataBinding> extends BaseActivity {
    protected ActivityCoordinatorListBinding binding;
    protected SV contentBinding;

    /**
     * Paging is 1-based; resetPaging restores all four fields to these start values.
     */
    protected int currentPage = 1;
    protected int pageSize = 10;
    protected int totalPage = 1;
    protected int defaultPageSize = 10;

    /**
     * Tells loadData whether this is a fresh first page (true) or the next page (false).
     */
    protected boolean loading = true;
    /**
     * When true, each onResume reloads from page 1, including the first resume after onCreate.
     */
    protected boolean refreshOnResume = true;

    /**
     * Inflated once and reused, so adding and removing the footer refer to the same view.
     */
    private View noMoreView;
    private int statusBarHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coordinator_list);
        noMoreView = View.inflate(this, R.layout.layout_no_more, null);
        StatusBarUtils.setStatusBar(this, true, true);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paging resets only with the reload, so with refreshOnResume false the loaded pages stay.
        if (refreshOnResume) {
            resetPaging();
            setLoading(true);
        }
    }

    @Override
    protected void resetPaging() {
        super.resetPaging();
        currentPage = 1;
        pageSize = 10;
        totalPage = 1;
        defaultPageSize = 10;
    }

    protected void setContentLayout(@LayoutRes int contentLayout) {
        // Placed into contentContainer at full width and wrap-content height.
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), contentLayout, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentBinding.getRoot().setLayoutParams(params);
        binding.contentContainer.addView(contentBinding.getRoot());
    }

    protected abstract void loadData();

    /**
     * Called from onCreate after the layout is set and the status bar height is known; overrides
     * should call super to keep the listeners and the app bar's top margin.
     */
    protected void initView() {
        ((CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);

        // Defaults are 12dp side padding and a 2px divider; a subclass can change them after
        // super.initView().
        setPaddingDp(12, 0, 12, 0);
        setDivider(2, R.color.gray_line);

        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        // The cast picks the listener type for the method reference.
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        binding.fabTop.setOnClickListener(this::scrollToTop);

        // ListView shows emptyView by itself while its adapter is empty.
        binding.listView.setEmptyView(binding.emptyView);
    }

    private void onLoadMore() {
        loadNextPage();
    }

    private void onRefresh() {
        resetPaging();
        setLoading(true);
        // The spinner stops 1500 ms later, whenever loadData actually finishes.
        finishLoadDelayed();        //停止刷新，
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means the app bar is fully expanded, so the button hides; any collapse shows
        // it.
        if (verticalOffset == 0) {
            binding.fabTop.hide();
        } else {
            binding.fabTop.show();
        }
    }

    private void scrollToTop(View view) {
        binding.listView.smoothScrollToPosition(0);
    }

    protected void setPaddingDp(int dp) {
        setPaddingDp(dp, dp, dp, dp);
    }

    protected void setPaddingDp(int leftDp, int topDp, int rightDp, int bottomDp) {
        // Each dp value is converted to pixels before it reaches the ListView.
        binding.listView.setPadding(AndroidUtils.dp2px(leftDp), AndroidUtils.dp2px(topDp), AndroidUtils.dp2px(rightDp), AndroidUtils.dp2px(bottomDp));
    }

    protected void setDivider(int height, int resId) {
        // height goes to the ListView in raw pixels, unlike setPaddingDp; resId is loaded as a
        // drawable.
        binding.listView.setDivider(getResources().getDrawable(resId));
        binding.listView.setDividerHeight(height);
    }

    //检查是否已达到最后一页
    protected void checkLastPage() {
        // For example, with totalPage 3 the footer is added once page 3 has loaded.
        if (currentPage == totalPage) {
            addNoMoreFooter();
        }
    }

    private void addNoMoreFooter() {
        // Checks for any footer, which also keeps noMoreView from being added twice.
        if (binding.listView.getFooterViewsCount() <= 0) {
            // Added as a non-selectable footer without a divider above it.
            binding.listView.addFooterView(noMoreView, null, false);
            binding.listView.setFooterDividersEnabled(false);
        }
    }

    private void removeNoMoreFooter() {
        if (binding.listView.getFooterViewsCount() > 0) {
            binding.listView.removeFooterView(noMoreView);
        }
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            // A fresh load clears the footer; checkLastPage adds it again if page 1 is also the
            // last.
            removeNoMoreFooter();
        }
        loadData();             //调用子类方法加载数据
    }

    protected void loadNextPage() {
        // For example, at page 2 of 3 this loads page 3; at 3 of 3 it only shows a toast. The
        // spinner stop is scheduled either way.
        if (currentPage < totalPage) {
            currentPage++;
            setLoading(false);
        } else {
            ToastUtil.showToast(R.string.tips_no_more);
        }
        finishLoadDelayed();
    }

    protected void finishLoadDelayed() {
        binding.refreshLayout.postDelayed(this::finishLoad, 1500);
    }

    private void finishLoad() {
        binding.refreshLayout.setLoading(false);
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }

    public void returnClick(View view) {
        onBackClick();
    }

    protected void onBackClick() {
        onBackPressed();
    }

    protected void setProgressVisibility(int visibility) {
        // Takes a View visibility constant such as View.GONE.
        binding.progressView.setVisibility(visibility);
    }

}
