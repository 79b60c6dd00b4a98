/*
 * A RecyclerView decoration that reserves a gap after every item in getItemOffsets and paints into
 * that gap in onDraw, with either a drawable or a solid colour. The thickness, size, is fixed at
 * construction and used by both methods, so the space left and the space painted always match.
 */
package com.bridevan.mjmh.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line after each item of a list. Orientation 0 draws horizontal lines between the rows of a
 * vertical list, any other value vertical lines between the columns of a horizontal one.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * True for a vertical list of rows, false for columns.
     */
    private final boolean rows;
    /**
     * Only one of drawable and paint is set, depending on the constructor; onDraw uses whichever
     * is present.
     */
    private Drawable drawable;
    private Paint paint;
    private final int size;

    /**
     * @param drawableId the line's drawable; its intrinsic size is the line's thickness
     */
    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        rows = orientation == 0;
        drawable = ContextCompat.getDrawable(context, drawableId);
        int s = drawable == null ? 0 : rows ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        // A drawable with no intrinsic size reports -1 (a plain colour, for instance), and none
        // may be found at all; the thickness then falls back to 1 pixel so the line still shows.
        size = Math.max(s, 1);
    }

    /**
     * @param sizePx thickness in pixels
     * @param color  the line's colour (a colour, not a resource id)
     */
    public RecyclerViewDivider(Context context, int orientation, int sizePx, int color) {
        rows = orientation == 0;
        size = sizePx;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (rows) {
            // The space goes below every row, the last one included.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (rows) {
                // The line spans the list's width inside its padding.
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                // The gap starts after the child's margin: bottom 200 and margin 8 with size 2
                // paint from 208 to 210.
                top = child.getBottom() + lp.bottomMargin;
                bottom = top + size;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + lp.rightMargin;
                right = left + size;
            }
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            } else if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
