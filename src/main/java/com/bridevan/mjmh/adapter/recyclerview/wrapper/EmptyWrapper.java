/*
 * Wraps another RecyclerView adapter and, when that adapter has no items and an empty view or
 * layout id is set, shows a single full-width empty item in place of the inner items. Each
 * overridden callback first asks isEmptyShown(), so the wrapper and the inner adapter never answer
 * for the same position. Otherwise calls pass straight through with unchanged positions. Grid span
 * sizes are installed through SpanSizeUtils on attach, and staggered layouts get full span when
 * the empty holder attaches.
 */
package com.bridevan.mjmh.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridevan.mjmh.adapter.recyclerview.utils.SpanSizeUtils;
import com.bridevan.mjmh.adapter.recyclerview.base.ViewHolder;

/**
 * <pre>
 *     desc   : 空视图 包装类
 * </pre>
 */

public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned as the only view type while the empty item is showing.
     */
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private RecyclerView.Adapter adapter;

    private View emptyView;
    private int emptyLayoutId;

    /**
     * Empty mode needs both a configured empty view (a View or a nonzero layout id) and zero inner
     * items. It is checked again on every call, so it switches off as soon as the inner count
     * rises.
     */
    private boolean isEmptyShown() {
        return (emptyView != null || emptyLayoutId != 0) && adapter.getItemCount() == 0;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isEmptyShown()) {
            // A supplied View takes precedence over the layout id.
            return emptyView != null ? ViewHolder.create(parent.getContext(), emptyView) : ViewHolder.create(parent.getContext(), parent, emptyLayoutId);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty item carries no data, so nothing is bound.
        if (isEmptyShown()) return;
        adapter.onBindViewHolder(holder, position);
    }

    @Override public int getItemViewType(int position) {
        if (isEmptyShown()) return ITEM_TYPE_EMPTY;
        return adapter.getItemViewType(position);
    }

    @Override public int getItemCount() {
        // With 0 inner items and an empty view set, this returns 1, so position 0 is the empty
        // item.
        if (isEmptyShown()) return 1;
        return adapter.getItemCount();
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanSizeUtils.apply(adapter, recyclerView, new SpanSizeUtils.SpanSizeCallback() {
            @Override public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // The empty item fills every column, for example 3 of 3 in a three-column grid.
                if (isEmptyShown()) return layoutManager.getSpanCount();
                // Otherwise the span comes from the lookup the grid had before the wrapper, or 1
                // column if it had none.
                if (oldLookup != null) return oldLookup.getSpanSize(position);
                return 1;
            }
        });
    }

    /**
     * 当类型是 Empty 时，让其占据整行，适用于瀑布流布局
     */
    @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwarded first so the inner adapter still receives attach events.
        adapter.onViewAttachedToWindow(holder);
        if (isEmptyShown()) SpanSizeUtils.setFullSpan(holder);
    }
}
