/*
 * Specialises the delegate-based list adapter to one row layout. Its single delegate claims every
 * item and forwards binding to the subclass's convert. It also remembers the AdapterView it last
 * drew into, which refreshItem needs to map an item position to an on-screen row. addData and
 * remove change the kept list in place and notify the list.
 */
package com.bridevan.mjmh.adapter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridevan.mjmh.adapter.recycler.MultiTypeAdapter;
import com.bridevan.mjmh.adapter.recycler.base.ItemViewDelegate;

import java.util.List;

/**
 * List adapter with one row layout; subclasses bind each row in convert.
 */
public abstract class CommonAdapter<T> extends MultiTypeAdapter<T> {

    protected Context mContext;
    /**
     * Set from getView's parent. It is null until the first row is drawn, so refreshItem does
     * nothing before then.
     */
    private AdapterView<?> listView;

    public CommonAdapter(Context context, final int layoutId, List<T> items) {
        super(context, items);
        mContext = context;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Every item takes this delegate, so the adapter has a single view type.
                return true;
            }

            @Override
            public void convert(ViewHolder2 holder, T item, int position) {
                CommonAdapter.this.convert(holder, item, position);
            }
        });
    }

    protected abstract void convert(ViewHolder2 holder, T item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (parent instanceof AdapterView) {
            listView = (AdapterView<?>) parent;
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * Appends to the kept list; a list that is already the kept one is not added twice.
     */
    public void addData(List<T> more) {
        if (more != null && more != items) {
            items.addAll(more);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range positions are ignored, so nothing is thrown.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Binds the row at position again if it is on screen; other rows are left as they are.
     */
    public void refreshItem(int position) {
        if (listView == null || position < 0 || position >= getCount()) {
            return;
        }
        // ListView's visible positions count header rows, so the headers are added before the
        // first visible position is subtracted. For example, position 5 with one header and first
        // visible position 3 is child 3.
        int headers = listView instanceof ListView ? ((ListView) listView).getHeaderViewsCount() : 0;
        View row = listView.getChildAt(position + headers - listView.getFirstVisiblePosition());
        // A row scrolled off screen gives null and is not rebound here; it is bound normally when
        // it scrolls back.
        if (row != null) {
            // Passing the existing row as convertView rebinds it in place through its holder.
            getView(position, row, listView);
        }
    }
}
