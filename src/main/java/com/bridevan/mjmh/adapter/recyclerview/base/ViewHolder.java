/*
 * Bare RecyclerView holder with factory methods that take either a ready view or a layout to
 * inflate.
 */
package com.bridevan.mjmh.adapter.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain RecyclerView holder for the wrappers' extra rows.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The context is not used by this overload.
     */
    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(itemView);
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Inflated without attaching, so the RecyclerView adds the view itself, using the parent's
        // layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
