/*
 * Holds the items and an ordered list of delegates. getItemViewType finds the delegate for a
 * position, and getView uses that same index to inflate or reuse a row. It then binds the row
 * through a ViewHolder2 kept on the row's tag.
 */
package com.bridevan.mjmh.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.adapter.recycler.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows come from delegates: a row takes the first delegate, in the order they
 * were added, that claims its item. The view type is that delegate's index, so every delegate must
 * be added before the adapter is set on its list.
 */
public class MultiTypeAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * Never null: a null list passed to the constructor or to setData becomes an empty list.
     */
    protected List<T> items;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiTypeAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
    }

    public MultiTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    /**
     * Keeps the given list itself, so later changes to it show after notifyDataSetChanged.
     */
    public void setData(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least one, because with no delegates the count would otherwise be zero, and ListView
        // refuses an adapter with fewer than one view type.
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        // With delegates [A, B] that both claim an item, the type is 0. An item that no delegate
        // claims throws.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No delegate takes the item at position " + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> delegate = delegates.get(getItemViewType(position));
        ViewHolder2 holder;
        // A recycled row is reused only if it carries a ViewHolder2 under R.id.view_holder. The
        // list hands back rows of the same view type, so the delegate's layout matches.
        if (convertView == null || !(convertView.getTag(R.id.view_holder) instanceof ViewHolder2)) {
            // attachToRoot is false: the parent supplies the layout params, but the list adds the
            // row itself.
            View itemView = LayoutInflater.from(context).inflate(delegate.getItemViewLayoutId(), parent, false);
            holder = new ViewHolder2(itemView);
            itemView.setTag(R.id.view_holder, holder);
        } else {
            holder = (ViewHolder2) convertView.getTag(R.id.view_holder);
        }
        // Binding runs for new and reused rows alike, so convert must set every view it uses.
        delegate.convert(holder, items.get(position), position);
        return holder.getConvertView();
    }
}
