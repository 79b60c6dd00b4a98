/*
 * The view registers itself as its own scroll listener. When scrolling stops with the last row
 * visible and no load is pending, it sets loading and calls the listener. loading stays true until
 * loadMoreComplete, so repeated stops at the bottom do not ask again.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for more rows when it comes to rest at its last row. It asks once until
 * loadMoreComplete is called.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ListView keeps a single scroll listener, so another setOnScrollListener call would
        // replace this one and stop load-more.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only checked when a scroll comes to rest, so a list whose last row is visible without
        // scrolling never asks by itself.
        if (scrollState == SCROLL_STATE_IDLE && !loading && onLoadMoreListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
