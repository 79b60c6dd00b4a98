/*
 * Holds list rows in one ArrayList that subclasses read through getItems, getCount and getItem,
 * leaving getView to them. setItems refills that list in place and asks attached views to redraw.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;

    /**
     * Public and can be replaced from outside; getItems recreates it if it was set to null.
     */
    public ArrayList<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(ArrayList<T> items) {
        // Copied before the clear below, which would also empty the caller's list if it is this one.
        items = items == null ? null : new ArrayList<>(items);
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }

        // A null argument ends with an empty list rather than a null one.
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public ArrayList<T> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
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
    public long getItemId(int i) {
        // The position is used as the id, so ids follow the row rather than the item.
        return i;
    }
}
