/*
 * setValue rebuilds the children as equal-width TextViews. expandedPosition is the only state.
 * onTabClick toggles it, resetTabs clears it, and refreshTabs repaints every tab from it: selected
 * flag, text colour and a new arrow drawable. The listener is called only for taps, after the
 * repaint, so it sees the tabs in their new state.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of filter tabs with a drop-down arrow each. A tap expands its tab and collapses the others,
 * or collapses it when it is the expanded one; the listener then hears the tab's position and
 * whether it is now expanded. The expanded tab is the one child that isSelected().
 */
public class ExpandTabView extends LinearLayout {

    public interface OnButtonClickListener {
        void onButtonClick(int position, boolean isExpanded);
    }

    /**
     * Opaque dark grey for collapsed tabs, and the colour shared by text and arrow of the expanded
     * tab.
     */
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF2DB46C;

    private OnButtonClickListener onButtonClickListener;
    /**
     * -1 means no tab is expanded.
     */
    private int expandedPosition = -1;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per label, all collapsed.
     */
    public void setValue(List<String> labels) {
        // Any expanded state from the previous labels is dropped together with the old tabs.
        removeAllViews();
        expandedPosition = -1;
        int padding = dp(12);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(labels.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(0, padding, 0, padding);
            tab.setCompoundDrawablePadding(dp(4));
            tab.setOnClickListener(v -> onTabClick(position));
            // Zero width with weight 1 makes all tabs share the row's width equally.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refreshTabs();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    private void onTabClick(int position) {
        // Tapping tab 2 while 0 is expanded expands 2. Tapping 2 again collapses it, so
        // expandedPosition becomes -1 and the listener gets (2, false).
        boolean expand = expandedPosition != position;
        expandedPosition = expand ? position : -1;
        refreshTabs();
        if (onButtonClickListener != null) {
            onButtonClickListener.onButtonClick(position, expand);
        }
    }

    /**
     * Collapses everything without calling the listener, for closing from outside the row.
     */
    public void resetTabs() {
        expandedPosition = -1;
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == expandedPosition;
            int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
            tab.setSelected(selected);
            tab.setTextColor(color);
            // The arrow is 8dp square and recoloured to match the text. It points up only on the
            // expanded tab.
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, new ArrowDrawable(color, selected, dp(8)), null);
        }
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest px; 12dp at density 1.5 gives 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Small triangle: pointing down when collapsed, up when expanded.
     */
    private static class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean up;
        private final int size;

        ArrowDrawable(int color, boolean up, int size) {
            paint.setColor(color);
            this.up = up;
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The triangle uses the middle half of the bounds' height. With 16px bounds, top is 4
            // and bottom is 12.
            float top = b.top + b.height() / 4f;
            float bottom = b.bottom - b.height() / 4f;
            path.reset();
            // For up, the base runs along the bottom with the tip at the top centre; for down it
            // is the reverse.
            path.moveTo(b.left, up ? bottom : top);
            path.lineTo(b.right, up ? bottom : top);
            path.lineTo(b.exactCenterX(), up ? top : bottom);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
