/*
 * Shows paged data in a SwipeRecyclerView-based layout under a collapsing app bar. It declares
 * itself a SwipeRecyclerView.OnLoadListener but implements nothing from it here. Resume and
 * pull-to-refresh reset the paging fields and call loadData(true), which removes the "no more"
 * footer and calls the subclass's fetchData. Unlike the ListView variant, it wires no load-more
 * listener, runs no timer to stop the refresh spinner, and never adds the footer itself.
 */
package com.bridevan.mjmh.base.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.FragmentBaseRecyclerBinding;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.views.SwipeRecyclerView;

public abstract class BaseRecyclerViewFragment extends BaseFragment implements SwipeRecyclerView.OnLoadListener {
    protected FragmentBaseRecyclerBinding listBinding;
    /**
     * Inflated once so a removal matches the instance a subclass may have added.
     */
    private View noMoreView;
    protected int statusBarHeight; //状态栏高度

    // 分页展示相关
    protected int currentPage = 1;
    protected int pageSize = 10;
    protected int totalPages = 1;
    protected int initialPageSize = 10;
    /**
     * Set by loadData so fetchData can tell a reload from a further page.
     */
    protected boolean isRefresh = true;

    /**
     * Subclasses set this to false to keep loaded data across resumes.
     */
    protected boolean refreshOnResume = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_recycler, null, false);
        noMoreView = View.inflate(getActivity(), R.layout.layout_no_more, null);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        // initViews needs statusBarHeight for its margins, so the height is read first.
        initViews();
        return listBinding.getRoot();
    }

    protected void initViews() {
        // 12dp side padding, 0 top and bottom, and a 2-pixel divider.
        setListPadding(12, 0, 12, 0);
        setListDivider(2, R.color.gray_line);
        setContentMargins();
        //动态设置Toolbar的layoutParams:将toolbar的top等于statusBar的高度，为CoordinatorLayout 顶部预留状态栏的位置，使其不被遮挡
        ((CoordinatorLayout.LayoutParams) listBinding.appBar.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
        // Only pull-to-refresh is wired here; nothing in this class clears the refresh indicator
        // afterwards.
        listBinding.refreshLayout.setOnRefreshListener(() -> onPullRefresh());
        listBinding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));
        listBinding.fabTop.setOnClickListener((v) -> scrollToTop(v));
        //列表为空时显示空视图
        listBinding.listView.setEmptyView(listBinding.emptyView);
    }

    private void onPullRefresh() {
        // Paging goes back to page 1 before the reload so fetchData asks for the first page.
        resetState();
        loadData(true);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 is the fully expanded app bar, where the scroll-to-top button is hidden.
        if (verticalOffset == 0) {
            listBinding.fabTop.hide(); //隐藏悬浮按钮
        } else {
            listBinding.fabTop.show();
        }
    }

    private void scrollToTop(View view) {
        listBinding.listView.smoothScrollToPosition(0);
    }

    private void setContentMargins() {
        ((CoordinatorLayout.LayoutParams) listBinding.topBar.getLayoutParams())
                .setMargins(AndroidUtils.dp2px(20), statusBarHeight, AndroidUtils.dp2px(20), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging resets only with the reload, so with refreshOnResume false the loaded pages stay.
        if (refreshOnResume) {
            resetState();
            loadData(true);
        }
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Restores page 1 of 1 with size 10, the same values the fields start with.
        currentPage = 1;
        pageSize = 10;
        totalPages = 1;
        initialPageSize = 10;
    }

    protected void setListPadding(int left, int top, int right, int bottom) {
        listBinding.listView.setPadding(AndroidUtils.dp2px(left), AndroidUtils.dp2px(top), AndroidUtils.dp2px(right), AndroidUtils.dp2px(bottom));
    }

    protected void setListDivider(int height, int res) {
        listBinding.listView.setDivider(getResources().getDrawable(res));
        listBinding.listView.setDividerHeight(height);
    }

    private void removeNoMoreFooter() {
        // Removes only when a footer is present.
        if (listBinding.listView.getFooterViewsCount() > 0) {
            listBinding.listView.removeFooterView(noMoreView);
        }
    }

    protected void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            // Reloads drop the footer first so the list can page again.
            removeNoMoreFooter();//先移除一次没有更多数据的footer
        }
        fetchData();
    }

    protected abstract void fetchData();
}
