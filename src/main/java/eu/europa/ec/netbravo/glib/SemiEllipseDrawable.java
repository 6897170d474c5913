/*
 * Paints one half of an ellipse, filled and outlined, inside the drawable's bounds, rounded toward
 * one of four sides. The constructor fixes the side and stroke width. draw insets the bounds by
 * the stroke, stretches the rectangle to the full ellipse and draws a half arc, first filled and
 * then stroked. The stretched rectangle stays in a field, so contains tests hits against the
 * ellipse from the latest draw.
 */
package eu.europa.ec.netbravo.glib;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a semi-ellipse that covers the area specified by the bounds.
 */
public class SemiEllipseDrawable extends Drawable {

    /**
     * Names the rounded side; the flat side faces the opposite way.
     */
    public static enum Direction {LEFT, RIGHT, TOP, BOTTOM}

    private final Paint strokePaint;
    private final Paint fillPaint;
    private final Direction angle;
    /**
     * Reused on each draw; afterwards it holds the full ellipse's rectangle, which contains reads.
     */
    private final RectF rectF;
    private final int halfMarginThickness;

    public SemiEllipseDrawable(int fillColor, Direction angle, int marginThickness, int marginColor) {
        this.angle = angle;

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(marginColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(marginThickness);

        rectF = new RectF();
        // Integer half of the stroke plus one, e.g. thickness 5 gives 3, so the inset is always at
        // least half the stroke.
        halfMarginThickness = marginThickness / 2 + 1;
    }

    /**
     * New colors appear only on the next draw.
     */
    public void setColors(int innerColor, int marginColor){
        fillPaint.setColor(innerColor);
        strokePaint.setColor(marginColor);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Rect bounds = getBounds();
        rectF.set(bounds); // otherwise you would alter the real deal
        compactRectagleBeforDrawingInOrderToContainAlsoTheStroke(rectF);

        // the full ellipse is twice the bounds along the flat side's axis, so half of it fills the bounds
        if (angle == Direction.LEFT) {
            // Angles run clockwise from three o'clock, so starting at 90 and sweeping 180 traces
            // the left half.
            rectF.right += bounds.width();
            drawArcWithFillAndStroke(canvas, rectF, 90, 180);

        } else if (angle == Direction.TOP) {
            rectF.bottom += bounds.height();
            drawArcWithFillAndStroke(canvas, rectF, -180, 180);

        } else if (angle == Direction.RIGHT) {
            rectF.left -= bounds.width();
            drawArcWithFillAndStroke(canvas, rectF, 270, 180);

        } else if (angle == Direction.BOTTOM) {
            rectF.top -= bounds.height();
            drawArcWithFillAndStroke(canvas, rectF, 0, 180);

        }

        canvas.restore();
    }

    private void drawArcWithFillAndStroke(Canvas canvas, RectF oval, float startAngle, float sweepAngle){
        // Without the center, the fill closes along the chord through the center (the flat side),
        // while the stroke traces only the curve.
        canvas.drawArc(oval, startAngle, sweepAngle, false, fillPaint);
        canvas.drawArc(oval, startAngle, sweepAngle, false, strokePaint);
    }

    /**
     * A stroke straddles its path, so each edge moves inward to keep the outline within the
     * bounds.
     */
    private void compactRectagleBeforDrawingInOrderToContainAlsoTheStroke(RectF rectF){
        rectF.top += this.halfMarginThickness;
        rectF.bottom -= this.halfMarginThickness;
        rectF.left += this.halfMarginThickness;
        rectF.right -= this.halfMarginThickness;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * Maps the point into a unit square centered on the ellipse; inside means closer than 0.5,
     * e.g. the center gives 0. The undrawn half also counts.
     */
    public boolean contains(float x, float y) {
        float width = rectF.width();
        float normalizedX = (x - rectF.left) / width - 0.5f;
        float height = rectF.height();
        float normalizedY = (y - rectF.top) / height - 0.5f;
        return normalizedX * normalizedX + normalizedY * normalizedY < 0.25;
    }
}
