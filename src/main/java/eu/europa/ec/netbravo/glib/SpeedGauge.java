package eu.europa.ec.netbravo.glib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed dial: a half ring across the bottom of the view with its needle resting at the start of
 * the scale.
 */
public class SpeedGauge extends View {

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dial = new RectF();

    public SpeedGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setColor(Color.LTGRAY);
        needlePaint.setStyle(Paint.Style.STROKE);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float stroke = Math.max(2f, width / 16f);
        float radius = Math.min(width / 2f, height) - stroke;
        if (radius <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height - stroke / 2f;

        dialPaint.setStrokeWidth(stroke);
        dial.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(dial, 180, 180, false, dialPaint);

        needlePaint.setStrokeWidth(stroke / 3f);
        canvas.drawLine(centerX, centerY, centerX - radius * 0.8f, centerY, needlePaint);
    }
}
