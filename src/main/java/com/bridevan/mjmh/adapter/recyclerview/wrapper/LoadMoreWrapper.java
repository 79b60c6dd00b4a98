/*
 * Appends one load-more item after the inner adapter's items when a load-more view or layout id is
 * set, or when a load-more holder exists and is shown. Binding that trailing item fires
 * LoadMoreListener.onLoadMore, so the callback runs each time RecyclerView binds it. The holder
 * created for it is kept in loadMoreHolder. setLoadMoreVisible resizes that same holder to show or
 * hide it without changing the item count. Inner positions pass through unchanged because the
 * extra item sits at the end.
 */
package com.bridevan.mjmh.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.bridevan.mjmh.adapter.recyclerview.utils.SpanSizeUtils;
import com.bridevan.mjmh.adapter.recyclerview.base.ViewHolder;

/**
 * <pre>
 *     desc   : 加载更多 包装类
 * </pre>
 */

public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the trailing item; onCreateViewHolder routes on it.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter innerAdapter;

    private View loadMoreView;
    private int loadMoreLayoutId;

    /**
     * The last holder created for the load-more type; setLoadMoreVisible acts on it and does
     * nothing until one exists.
     */
    private ViewHolder loadMoreHolder;

    private boolean hasLoadMoreView() {
        // The third clause keeps the item counted when only the holder is known, as long as its
        // view and its ancestors are visible.
        return loadMoreView != null || loadMoreLayoutId != 0 || (loadMoreHolder != null && loadMoreHolder.itemView.isShown());
    }

    private boolean isLoadMorePosition(int position) {
        // With 4 inner items, position 4 is the load-more item and positions 0 to 3 go to the
        // inner adapter.
        return hasLoadMoreView() && position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) return ITEM_TYPE_LOAD_MORE;
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // Here the layout id wins over a supplied View, the reverse of the order in
            // EmptyWrapper.
            if (loadMoreLayoutId != 0) {
                loadMoreHolder =  ViewHolder.create(parent.getContext(), parent, loadMoreLayoutId);
            } else {
                loadMoreHolder =  ViewHolder.create(parent.getContext(), loadMoreView);
            }
            return loadMoreHolder;
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            // Binding is the load trigger; with no listener the item is only displayed.
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanSizeUtils.apply(innerAdapter, recyclerView, new SpanSizeUtils.SpanSizeCallback() {
            @Override public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // In a grid the load-more item takes every column.
                if (isLoadMorePosition(position)) return layoutManager.getSpanCount();
                if (oldLookup != null) return oldLookup.getSpanSize(position);
                return 1;
            }
        });
    }

    @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // Full span applies only to staggered layouts; grids get the full row from the span lookup
        // above.
        if (isLoadMorePosition(holder.getLayoutPosition())) setHolderFullSpan(holder);
    }

    private void setHolderFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Params of other layout managers are left unchanged.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 inner items plus a load-more view gives 5.
        return innerAdapter.getItemCount() + (hasLoadMoreView() ? 1 : 0);
    }

    /**
     * Read in onBindViewHolder; null means no callback.
     */
    private LoadMoreListener loadMoreListener;

    /**
     * 加载更多的监听
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Returns this for chaining; it has no effect until the load-more holder has been created.
     */
    public LoadMoreWrapper showLoadMore() {
        setLoadMoreVisible(true);
        return this;
    }

    /**
     * 设置加载更多的高度和可见性
     */
    public void setLoadMoreVisible(boolean visible) {
        // Nothing to resize before the load-more item has been created.
        if (loadMoreHolder == null || loadMoreHolder.itemView == null) return;
        // The cast relies on the item view carrying RecyclerView.LayoutParams, as views laid out
        // by RecyclerView do.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) loadMoreHolder.itemView.getLayoutParams();
        if (visible) {
            // Show footView
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            loadMoreHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            // Hide footView
            loadMoreHolder.itemView.setVisibility(View.INVISIBLE);
            // Hiding collapses the item to 0×0 so it takes no space, while it still counts in
            // getItemCount.
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Setting the params again requests a layout pass with the new size.
        loadMoreHolder.itemView.setLayoutParams(layoutParams);
    }

}
