/*
 * Contract for one row kind: the layout to inflate, whether it claims an item, and how to bind
 * that item.
 */
package com.bridevan.mjmh.adapter.recycler.base;

import com.bridevan.mjmh.adapter.adapter.ViewHolder2;

/**
 * One kind of row of a MultiTypeAdapter: its layout, the items it takes and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder2 holder, T item, int position);
}
