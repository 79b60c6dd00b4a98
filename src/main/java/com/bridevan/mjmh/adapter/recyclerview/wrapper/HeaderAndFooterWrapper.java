/*
 * Combines an inner adapter with header views before its items and footer views after them, each
 * keyed by its view type in a sparse array. Positions split into three ranges: [0, headerCount)
 * are headers, the next innerCount positions are inner items shifted by headerCount, and the rest
 * are footers. getItemViewType maps a header or footer position to the key at its index, and
 * onCreateViewHolder looks the view up again by that type. An inner view type equal to a header or
 * footer key would therefore get that view. Headers and footers take a full grid row or full
 * staggered width.
 */
package com.bridevan.mjmh.adapter.recyclerview.wrapper;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridevan.mjmh.adapter.recyclerview.utils.SpanSizeUtils;
import com.bridevan.mjmh.adapter.recyclerview.base.ViewHolder;

/**
 * <pre>
 *     desc   : 头 尾 包装类
 * </pre>
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter innerAdapter;
    /**
     * Each key is the view type reported for a view, and the value is the view shown; index order
     * gives position order.
     */
    private SparseArrayCompat<View> headerViews;
    private SparseArrayCompat<View> footerViews;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers are checked first, so a type present in both arrays yields the header view.
        if (headerViews.get(viewType) != null) {
            return ViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return ViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // The header index equals the position, so position 1 returns the second header key.
            return headerViews.keyAt(position);
        }

        if (isFooterPosition(position)) {
            // Converts to a footer index: with 2 headers and 5 inner items, position 8 becomes 8 -
            // 2 - 5 = 1, the second footer.
            position = position - getHeaderCount() - getInnerItemCount();
            return footerViews.keyAt(position);
        }

        // The inner adapter sees its own positions: with 2 headers, position 3 becomes inner
        // position 1.
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap ready-made views and have nothing to bind.
        if (isHeaderPosition(position)) {
            return;
        }

        if (isFooterPosition(position)) {
            return;
        }

        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers, 5 inner items and 1 footer give 8.
        return (getHeaderCount() + getFooterCount() + getInnerItemCount());
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanSizeUtils.apply(innerAdapter, recyclerView, new SpanSizeUtils.SpanSizeCallback() {
            @Override public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Decided by view type through the same lookups that onCreateViewHolder uses.
                int viewType = getItemViewType(position);
                if (headerViews.get(viewType) != null) return layoutManager.getSpanCount();
                if (footerViews.get(viewType) != null) return layoutManager.getSpanCount();
                if (oldLookup != null) return oldLookup.getSpanSize(position);
                return 1;
            }
        });
    }

    @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // Layout position is compared against the header and footer ranges above.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            SpanSizeUtils.setFullSpan(holder);
        }
    }


    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }


    private boolean isFooterPosition(int position) {
        // Everything past the last inner item counts as a footer; with zero inner items the first
        // footer starts at headerCount.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }


    public int getFooterCount() {
        return footerViews.size();
    }

}
