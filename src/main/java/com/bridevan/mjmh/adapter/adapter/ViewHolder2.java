/*
 * Caches a row's child views by id and offers chained setters, so adapters can bind rows without
 * repeated findViewById. Each setter casts the looked-up view to the type it needs, so the id must
 * name a view of that kind in the row's layout.
 */
package com.bridevan.mjmh.adapter.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one list row: finds the row's views once and keeps them.
 */
public class ViewHolder2 {

    /**
     * Ids already looked up, mapped to their views. An id missing from the row stores null and is
     * searched again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder2(View itemView) {
        this.convertView = itemView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Returns this so that setters can be chained.
     */
    public ViewHolder2 setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * Hidden views are GONE, so they take no room.
     */
    public ViewHolder2 setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Works with any Checkable view, not only CompoundButton.
     */
    public ViewHolder2 setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public ViewHolder2 setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public ViewHolder2 setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder2 setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) getView(viewId)).setOnCheckedChangeListener(listener);
        return this;
    }
}
