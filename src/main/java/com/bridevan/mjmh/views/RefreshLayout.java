/*
 * Adds end-of-list paging to pull-to-refresh. The first layout pass finds the ListView child and
 * subscribes to its scroll events. Each change to the idle scroll state is then checked against
 * the shared loading flag and the refresh state before the load-more listener fires.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView child. When a scroll stops with the last row in view, it calls
 * the load-more listener once, until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView listView;
    private MyListView.OnLoadMoreListener loadMoreListener;
    private boolean loading;

    public RefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The null check in the loop condition stops the search at the first ListView and keeps
        // later layout passes from registering again; setOnScrollListener replaces any scroll
        // listener the list already had.
        for (int i = 0; listView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                listView.setOnScrollListener(this);
            }
        }
    }

    public void setOnLoadMoreListener(MyListView.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only at rest, with the last adapter row visible and no pull refresh running.
        // getCount() > 0 keeps an empty list from matching, since there both the last visible
        // position and count - 1 can be -1.
        if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null && !loading && !isRefreshing()
                && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            // The flag is raised before the callback, so a listener that triggers another idle
            // scroll state cannot start a second load.
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
