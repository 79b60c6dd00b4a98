/*
 * Combines a pull-to-refresh layout with a vertical RecyclerView that it builds itself, and
 * reports two events, refresh and load-more, to a single OnLoadListener. A pull sets isRefreshing
 * and calls onRefresh. Further pulls are ignored until setRefreshing(false) clears the flag.
 * Load-more is detected by a scroll listener that setAdapter attaches. It fires when scrolling
 * stops with the last item fully visible after a downward scroll. Before firing it shows the
 * wrapper's load-more footer.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.bridevan.mjmh.utils.RecyclerViewDivider;
import com.bridevan.mjmh.utils.ResourceUtil;

public class SwipeRecyclerView extends SwipeRefreshLayout {

    private RecyclerView recyclerView;
    private LoadMoreWrapper adapter;
    private OnLoadListener listener;

    /**
     * Set when a pull starts and cleared only through setRefreshing, so it blocks duplicate
     * onRefresh calls while one refresh is running.
     */
    private boolean isRefreshing = false;
    private boolean refreshBlocked = false;
    private boolean loadMoreEnabled = true;

    public interface OnLoadListener {
        void onRefresh();
        void onLoadMore();
    }

    public SwipeRecyclerView(Context context) {
        super(context);
        initView();
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setColorSchemeColors(ResourceUtil.getColor(R.color.main_green));
        // The inflated layout root is cast directly, so recycler_vertical must have a RecyclerView
        // as its root. It is added to fill the whole refresh layout.
        recyclerView = (RecyclerView) View.inflate(getContext(), R.layout.recycler_vertical, null);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A gray divider is always installed here, so any later setRecyclerViewDivider call adds a
        // second divider on top of this one.
        setRecyclerViewDivider(R.drawable.line_driver_gray);
        this.setOnRefreshListener(this::onRefreshTriggered);
    }

    /**
     * 下拉刷新
     */
    private void onRefreshTriggered() {
        // A pull during a running refresh only puts the spinner back on, through
        // setRefreshing(true), and does not call the listener again.
        if (isRefreshing || refreshBlocked) {
            SwipeRecyclerView.this.setRefreshing(!refreshBlocked);
        } else {
            isRefreshing = true;
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Ending the spinner, as the listener does when its refresh is done, lets the next pull refresh.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
        super.setRefreshing(refreshing);
    }

    /**
     * 设置recyclerview分割线
     */
    public void setRecyclerViewDivider(@DrawableRes int resId) {
        // Each call adds another decoration and does not replace earlier ones.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), 0, resId));
    }

    /**
     * 设置适配器
     */
    public void setAdapter(LoadMoreWrapper adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Every call attaches a new scroll listener and leaves the old ones in place. Calling
        // setAdapter twice therefore triggers load-more twice for each reach of the end.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(recyclerView, adapter));
    }

    /**
     * 列表滚动监听器--加载更多
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.LayoutManager layoutManager;
        private LoadMoreWrapper adapter;
        private int pageIndex = 0;
        private int itemCount = 0;

        private boolean isScrollingDown = false;

        LoadMoreScrollListener(RecyclerView recyclerView, LoadMoreWrapper adapter) {
            // The layout manager is captured once here, so the RecyclerView must already have its
            // layout manager set. initView takes care of this.
            this.layoutManager = recyclerView.getLayoutManager();
            this.adapter = adapter;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Triggers only once scrolling has settled and the last adapter position, including
            // any footer item from the wrapper, is fully visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                //执行加载更多 isScrollingDown控制不在顶部刷新
                if (isScrollingDown) {
                    adapter.showLoadMore();
                    // setListener must have been called before the user can scroll to the end,
                    // because listener is used here without a check.
                    listener.onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // 列表滚动的距离,大于0则是往下滚动
            isScrollingDown = dy > 0;
        }
    }

    public void setListener(OnLoadListener listener) {
        this.listener = listener;
    }


}
