/*
 * Contract for one row kind in the multitype adapter, with the same roles as the recycler
 * interface under the names getLayoutId and bindView.
 */
package com.bridevan.mjmh.adapter.multitype.base;

import com.bridevan.mjmh.adapter.adapter.ViewHolder2;

/**
 * One kind of row of a multitype MultiTypeAdapter: its layout, the items it takes and how it binds
 * them.
 */
public interface ItemViewDelegate<T> {

    int getLayoutId();

    boolean isForViewType(T item, int position);

    void bindView(ViewHolder2 holder, T item, int position);
}
