/*
 * Caches child views found by id in a SparseArray kept in the parent view's tag, and creates that
 * array on first use. The tag must hold nothing else, or the cast fails.
 */
package com.bridevan.mjmh.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils{

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View view, int resId) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }

        View childView = viewHolder.get(resId);
        // A child that is not found is stored as null, so each later call searches for it again.
        if (childView == null) {
            childView = view.findViewById(resId);
            viewHolder.put(resId, childView);
        }
        return (T) childView;
    }
}
