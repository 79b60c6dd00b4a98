/*
 * The constructor captures the XML padding once and then adds the arrow's height to the arrow
 * side. setArrow re-applies that padding and redraws. onDraw fills one path, made of the rounded
 * body inset on the arrow side plus a triangle reaching the view's edge, and draws it before the
 * layout's own content. The offset is clamped so the arrow never overlaps a rounded corner.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout drawn as a white speech bubble whose arrow sits on one side. The arrow's offset
 * runs along that side from its start (left or top edge), in pixels; the side with the arrow gets
 * the arrow's height added to its padding.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public enum ArrowDirection {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    /**
     * 8dp. It is both the arrow's depth and half the width of its base.
     */
    private final float arrowSize;
    private final float cornerRadius;
    /**
     * Padding from XML, taken before any arrow space is added. applyPadding always starts from
     * these values, so repeated calls never stack the extra space.
     */
    private final int[] basePadding;

    private ArrowDirection arrowDirection = ArrowDirection.LEFT;
    private float arrowOffset;

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arrowSize = 8 * density;
        cornerRadius = 4 * density;
        // Default arrow position is 24dp along the side, or 3 arrow sizes.
        arrowOffset = 3 * arrowSize;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        basePadding = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
        // ViewGroups skip onDraw by default. Without this call the bubble would never be painted.
        setWillNotDraw(false);
        applyPadding();
    }

    public void setArrow(ArrowDirection direction, float offset) {
        arrowDirection = direction;
        arrowOffset = offset;
        applyPadding();
        invalidate();
    }

    private void applyPadding() {
        // Truncated to whole px. At density 1.5, for example, 12px.
        int extra = (int) arrowSize;
        setPadding(basePadding[0] + (arrowDirection == ArrowDirection.LEFT ? extra : 0),
                basePadding[1] + (arrowDirection == ArrowDirection.TOP ? extra : 0),
                basePadding[2] + (arrowDirection == ArrowDirection.RIGHT ? extra : 0),
                basePadding[3] + (arrowDirection == ArrowDirection.BOTTOM ? extra : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The body is pulled in by arrowSize on the arrow side only, leaving that strip for the
        // triangle.
        body.set(arrowDirection == ArrowDirection.LEFT ? arrowSize : 0,
                arrowDirection == ArrowDirection.TOP ? arrowSize : 0,
                w - (arrowDirection == ArrowDirection.RIGHT ? arrowSize : 0),
                h - (arrowDirection == ArrowDirection.BOTTOM ? arrowSize : 0));
        path.reset();
        path.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);

        boolean horizontalSide = arrowDirection == ArrowDirection.TOP || arrowDirection == ArrowDirection.BOTTOM;
        float sideLength = horizontalSide ? w : h;
        float min = cornerRadius + arrowSize;
        // Clamps the offset to [corner + arrow, side − (corner + arrow)]. At density 2, min is
        // 8+16 = 24, so on a 100px side an offset of 200 becomes 76 and an offset of 5 becomes 24.
        float at = Math.max(min, Math.min(arrowOffset, sideLength - min));
        switch (arrowDirection) {
            case TOP:
                // Each triangle has its base on the body's edge, centred on at, and its tip on the
                // view's own edge.
                path.moveTo(at - arrowSize, body.top);
                path.lineTo(at, 0);
                path.lineTo(at + arrowSize, body.top);
                break;
            case BOTTOM:
                path.moveTo(at - arrowSize, body.bottom);
                path.lineTo(at, h);
                path.lineTo(at + arrowSize, body.bottom);
                break;
            case LEFT:
                path.moveTo(body.left, at - arrowSize);
                path.lineTo(0, at);
                path.lineTo(body.left, at + arrowSize);
                break;
            case RIGHT:
                path.moveTo(body.right, at - arrowSize);
                path.lineTo(w, at);
                path.lineTo(body.right, at + arrowSize);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        // The bubble is painted first, so anything the layout draws lands on top of it.
        super.onDraw(canvas);
    }
}
