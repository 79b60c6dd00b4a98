/*
 * State is value plus a sub-row pixel offset. Every source of movement, whether a drag, a Scroller
 * fling frame or a tap, goes through turn(), which changes value one whole row at a time and keeps
 * the leftover in offset. Every gesture ends in settle(), which zeroes the offset and fires the
 * listener. gestureStartValue is set on the first ACTION_DOWN and cleared by settle, setValue or
 * setDisplayedValues, all of which also stop a fling. onDraw paints three rows on each side of the
 * middle, shrinking and fading them with distance, between two divider lines around the middle
 * row.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Wheel of text options, the value being the index of the option in the middle row. Dragging,
 * flinging or tapping a row above or below turns it; with at least SHOWN_ROWS options the wheel
 * wraps around (past the last comes the first), with fewer it stops at both ends. The listener
 * hears the value a gesture started from and the one it settled on, once per gesture and only when
 * they differ; setValue and setDisplayedValues do not notify.
 */
public class PickerView extends View {

    public interface OnValueChangedListener {
        void onValueChanged(PickerView picker, int oldVal, int newVal);
    }

    /**
     * The view's height is split into this many rows. This is also the option count from which the
     * wheel wraps.
     */
    private static final int SHOWN_ROWS = 5;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private String[] values = new String[0];
    private int value;
    /** How far the wheel is turned past the current value, in px; below half a row at rest. */
    private float offset;
    /**
     * -1 means no gesture is waiting to report.
     */
    private int gestureStartValue = -1;

    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * The Scroller reports absolute positions from 0, so the last one is kept to turn each frame
     * into a delta.
     */
    private int lastFlingY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int defaultRowHeight;
    private OnValueChangedListener listener;

    /**
     * Feeds each frame's movement into turn and stops the fling early when a non-wrapping end is
     * hit. It re-posts itself every frame, then settles once the Scroller finishes.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                if (!turn(y - lastFlingY)) {
                    scroller.forceFinished(true);
                }
                lastFlingY = y;
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the platform minimum, so slow releases snap to a row instead of flinging.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        // 40dp. It is used before layout and as the requested row size in onMeasure.
        defaultRowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
    }

    /**
     * Shows new options; the value is kept when it is still an index of them, else it becomes 0.
     */
    public void setDisplayedValues(String[] displayedValues) {
        values = displayedValues != null ? displayedValues : new String[0];
        scroller.forceFinished(true);
        offset = 0;
        gestureStartValue = -1;
        // The value is also kept when the new array is longer. With an empty array it becomes 0,
        // and getContentByCurrValue returns null.
        if (value >= values.length) {
            value = 0;
        }
        invalidate();
    }

    /**
     * Values outside the options are clamped to the first or last.
     */
    public void setValue(int value) {
        scroller.forceFinished(true);
        offset = 0;
        gestureStartValue = -1;
        // With no options, min(value, -1) is -1, and max then brings it to 0.
        this.value = Math.max(0, Math.min(value, values.length - 1));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the option in the middle row, or null when there are none
     */
    public String getContentByCurrValue() {
        return values.length == 0 ? null : values[value];
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    private boolean wraps() {
        return values.length >= SHOWN_ROWS;
    }

    private float rowHeight() {
        // A 500px view gives 100px rows.
        return getHeight() > 0 ? getHeight() / (float) SHOWN_ROWS : defaultRowHeight;
    }

    /**
     * Turns the wheel by dy px (positive: the options move down, bringing earlier ones to the
     * middle). Returns false when it hit an end of a wheel that does not wrap.
     */
    private boolean turn(float dy) {
        int count = values.length;
        if (count == 0) {
            return false;
        }
        float row = rowHeight();
        offset += dy;
        boolean free = true;
        // With 100px rows, value 3 and dy 130, offset becomes 130, then value 2 and offset 30.
        // When wrapping with 6 options, the step down from 0 is (0−1+6)%6 = 5.
        while (offset > row / 2) {
            if (!wraps() && value == 0) {
                offset = 0;
                free = false;
                break;
            }
            value = (value - 1 + count) % count;
            offset -= row;
        }
        while (offset < -row / 2) {
            if (!wraps() && value == count - 1) {
                offset = 0;
                free = false;
                break;
            }
            value = (value + 1) % count;
            offset += row;
        }
        // A non-wrapping wheel may not show a partial row before the first option or after the
        // last, so a leftover offset at either end is dropped.
        if (!wraps() && ((value == 0 && offset > 0) || (value == count - 1 && offset < 0))) {
            offset = 0;
        }
        return free;
    }

    private void settle() {
        offset = 0;
        invalidate();
        // gestureStartValue is cleared before the callback, so a settle reached from inside the
        // listener cannot report the same change twice.
        if (gestureStartValue != -1 && gestureStartValue != value && listener != null) {
            int old = gestureStartValue;
            gestureStartValue = -1;
            listener.onValueChanged(this, old, value);
        }
        gestureStartValue = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (values.length == 0) {
            return false;
        }
        // Created on the first event of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                // A touch stops a running fling. The start value is kept when an earlier gesture
                // had not yet settled, so the final report spans both gestures.
                removeCallbacks(flingStep);
                if (gestureStartValue == -1) {
                    gestureStartValue = value;
                }
                downY = y;
                lastY = y;
                dragging = false;
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop still counts as a tap.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Finger motion maps directly onto the wheel: moving down brings earlier
                    // options to the middle.
                    turn(y - lastY);
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastFlingY = 0;
                        // A fling from 0 with very wide bounds is practically unbounded. flingStep
                        // turns each position into a delta for turn.
                        scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
                        postOnAnimation(flingStep);
                    } else {
                        settle();
                    }
                } else {
                    // Number of rows between the tap and the centre. With a 500px view and 100px
                    // rows, a tap at y=420 gives round(1.7) = 2, and turn(−200) moves the value
                    // two options later.
                    int rows = Math.round((y - getHeight() / 2f) / rowHeight());
                    if (rows != 0) {
                        turn(-rows * rowHeight());
                    }
                    settle();
                    // Reports the tap as a click, so click listeners and accessibility see it.
                    performClick();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the current row and still reports any change.
                settle();
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five default rows, 200dp in all, while resolveSize lets the parent's constraint
        // win.
        int height = resolveSize(defaultRowHeight * SHOWN_ROWS, heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting fling step once the view leaves the window.
        removeCallbacks(flingStep);
        scroller.forceFinished(true);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = values.length;
        if (count == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float maxText = row * 0.45f;
        // Three rows away from the centre, where size and fade reach their limits. Rows −3 to 3
        // are drawn, so rows sliding in at the edges are painted.
        float reach = row * (SHOWN_ROWS / 2 + 1);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        for (int i = -(SHOWN_ROWS / 2 + 1); i <= SHOWN_ROWS / 2 + 1; i++) {
            int index = value + i;
            if (wraps()) {
                // The double modulo handles negative indexes. With 6 options, value 0 and i = −2,
                // −2 % 6 is −2, and adding 6 gives index 4.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * row + offset;
            // share is 0 at the centre and 1 at three rows away. One row off gives 1/3, so the
            // text is about 88% of its size and alpha is 255·0.75 = 191.
            float share = Math.min(1f, Math.abs(y - centerY) / reach);
            textPaint.setTextSize(maxText * (1f - 0.35f * share));
            // setColor also resets alpha from the colour, so setAlpha must come after it.
            textPaint.setColor(TEXT_COLOR);
            textPaint.setAlpha((int) (255 * (1f - 0.75f * share)));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y.
            canvas.drawText(values[index], centerX, y - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
