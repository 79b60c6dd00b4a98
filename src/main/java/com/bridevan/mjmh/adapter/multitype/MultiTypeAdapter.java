/*
 * Lets callers register delegates of the multitype interface on the recycler adapter. Each one is
 * wrapped in a recycler delegate that forwards the layout id, the item test and the binding.
 */
package com.bridevan.mjmh.adapter.multitype;

import android.content.Context;

import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.adapter.multitype.base.ItemViewDelegate;

import java.util.List;

/**
 * The recycler package's MultiTypeAdapter, fed with this package's delegates.
 */
public class MultiTypeAdapter<T> extends com.bridevan.mjmh.adapter.recycler.MultiTypeAdapter<T> {

    public MultiTypeAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * Wrapped delegates share the recycler adapter's index order, so whichever delegate was added
     * first, of either kind, wins for an item. Returns this for chaining.
     */
    public MultiTypeAdapter<T> addDelegate(final ItemViewDelegate<T> delegate) {
        addItemViewDelegate(new com.bridevan.mjmh.adapter.recycler.base.ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return delegate.getLayoutId();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return delegate.isForViewType(item, position);
            }

            @Override
            public void convert(ViewHolder2 holder, T item, int position) {
                delegate.bindView(holder, item, position);
            }
        });
        return this;
    }
}
