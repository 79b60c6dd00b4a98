/*
 * Shows paged data in a ListView inside a refresh layout under a collapsing app bar. Resume and
 * pull-to-refresh reset paging and call loadData(true), which drops the "no more" footer and calls
 * the subclass's fetchData. Load-more raises currentPage while it is below totalPages and calls
 * loadData(false). In fetchData the subclass reads isRefresh and currentPage, sets totalPages, and
 * can call checkNoMore to append the footer. Both spinners stop on a fixed two-second timer, not
 * when data arrives.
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
import com.bridevan.mjmh.binding.FragmentBaseListviewBinding;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.ToastUtil;

public abstract class BaseListViewFragment extends BaseFragment {
    protected FragmentBaseListviewBinding listBinding;
    /**
     * Inflated once and reused, so the add and remove calls work on the same footer instance.
     */
    private View noMoreView;
    protected int statusBarHeight; //状态栏高度

    // 分页展示相关
    protected int currentPage = 1;
    protected int pageSize = 10;
    protected int totalPages = 1;
    protected int initialPageSize = 10;
    /**
     * Holds the mode of the last loadData call, so fetchData can tell a reload from an appended
     * page.
     */
    protected boolean isRefresh = true;

    /**
     * Subclasses set this to false to keep loaded pages when the fragment resumes.
     */
    protected boolean refreshOnResume = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_listview, null, false);
        noMoreView = View.inflate(getActivity(), R.layout.layout_no_more, null);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(

                getActivity());
        // initViews reads statusBarHeight for margins, so it must run after the height is fetched.
        initViews();
        return listBinding.getRoot();
    }

    protected void initViews() {
        // No padding and a divider 2 pixels high, since setDividerHeight takes pixels.
        setListPadding(0, 0, 0, 0);
        setListDivider(2, R.color.gray_line);
        setContentMargins();
        //动态设置Toolbar的layoutParams:将toolbar的top等于statusBar的高度，为CoordinatorLayout 顶部预留状态栏的位置，使其不被遮挡
        ((CoordinatorLayout.LayoutParams) listBinding.appBar.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);

        // Pull-down triggers a full reload; reaching the bottom triggers the next page.
        listBinding.refreshLayout.setOnRefreshListener(() -> onRefresh());
        listBinding.refreshLayout.setOnLoadMoreListener(() -> onLoadMore());
        // The cast picks the AppBarLayout listener interface for the lambda.
        listBinding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));
        listBinding.fabTop.setOnClickListener((v) -> scrollToTop(v));
        //列表为空时显示空视图
        listBinding.listView.setEmptyView(listBinding.emptyView);
    }

    /**
     * Resets paging, reloads page 1, and stops the spinner two seconds later whatever the fetch
     * does.
     */
    private void onRefresh() {
        resetState();
        loadData(true);
        stopLoadingDelayed();
    }

    private void onLoadMore() {
        loadNextPage();
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded, so the scroll-to-top button shows
        // only after the list has scrolled.
        if (verticalOffset == 0) {
            listBinding.fabTop.hide(); //隐藏悬浮按钮
        } else {
            listBinding.fabTop.show();
        }
    }

    private void scrollToTop(View view) {
        listBinding.listView.smoothScrollToPosition(0);
    }

    /**
     * Insets the top bar 20dp at each side and pushes it below the status bar.
     */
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
        // Back to page 1 of 1, so load-more shows the no-more toast until fetchData sets a larger
        // totalPages.
        currentPage = 1;
        pageSize = 10;
        totalPages = 1;
        initialPageSize = 10;
    }

    /**
     * After 2000 ms both the load-more and refresh indicators are cleared.
     */
    protected void stopLoadingDelayed() {
        //2秒后结束刷新和加载动画
        listBinding.refreshLayout.postDelayed(() ->
                        finishLoad()
                , 2000);
    }

    private void finishLoad() {
        listBinding.refreshLayout.setLoading(false);
        listBinding.refreshLayout.setRefreshing(false);
    }

    protected void setListPadding(int left, int top, int right, int bottom) {
        // Arguments are in dp and converted to pixels.
        listBinding.listView.setPadding(AndroidUtils.dp2px(left), AndroidUtils.dp2px(top), AndroidUtils.dp2px(right), AndroidUtils.dp2px(bottom));
    }

    protected void setListDivider(int height, int res) {
        // The res id is loaded as a drawable; the height goes in as raw pixels.
        listBinding.listView.setDivider(getResources().getDrawable(res));
        listBinding.listView.setDividerHeight(height);
    }

    protected void loadNextPage() {
        //底部加载更多
        if (currentPage < totalPages) {
            currentPage++;
            loadData(false);
        } else {
            ToastUtil.showToast(R.string.tips_no_more);
        }
        stopLoadingDelayed();
    }

    protected void checkNoMore() {
        // Only an exact match adds the footer, so after a reset to 1 of 1 the first page already
        // counts as the last.
        if (currentPage == totalPages) {
            addNoMoreFooter();
        }
    }

    private void addNoMoreFooter() {
        // The count check keeps the footer from being added twice; any other footer would also
        // block it.
        if (listBinding.listView.getFooterViewsCount() <= 0) {
            // Passing false makes the footer non-selectable.
            listBinding.listView.addFooterView(noMoreView, null, false);
            listBinding.listView.setFooterDividersEnabled(false);//最后一条item的时候不显示分隔线
        }
    }

    private void removeNoMoreFooter() {
        if (listBinding.listView.getFooterViewsCount() > 0) {
            listBinding.listView.removeFooterView(noMoreView);
        }
    }

    protected void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            // Dropping the footer before a reload lets a refreshed list page again.
            removeNoMoreFooter();//先移除一次没有更多数据的footer
        }
        fetchData();
    }

    protected abstract void fetchData();

    @Override
    public int getLayoutId() {
        return 0;
    }
}
