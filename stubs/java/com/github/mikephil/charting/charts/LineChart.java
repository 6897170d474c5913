/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;
import java.util.Locale;

/**
 * Line chart view. Each data set is drawn as a line of its colour with a circle of its circle
 * colour on each entry, against the x range of the x-axis and the y range of the left axis (the
 * minimum and maximum set on an axis, else the data's, y with 10% room), labelled when enabled.
 * At most setVisibleXRangeMaximum of x is shown, from the x given to moveViewToX. A tap selects
 * the nearest shown entry within 500 dp and tells the OnChartValueSelectedListener. What the app
 * turns off is not drawn at all: the x-axis, the right axis, the grid background, the description
 * and the legend.
 */
public class LineChart extends View {

    private static final int LABEL_COUNT = 6;
    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);
    private static final int NO_DATA_COLOR = Color.rgb(247, 189, 51);

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final GestureDetector gestureDetector;
    private LineData data;
    private OnChartValueSelectedListener listener;
    private Highlight highlighted;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewX = Float.NaN;

    // Worked out by layoutChart from the current data, axes and size.
    private final RectF content = new RectF();
    private float[] xRange;
    private float[] yRange;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10f * density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectNearest(e.getX(), e.getY());
                return true;
            }
        });
    }

    public LineData getData() {
        return data;
    }

    /** Replaces the data and drops the selection. */
    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    /** Removes the data; the chart then shows that there is none. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Redraws with the current data; ranges are worked out on every draw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The argument is ignored and no grid background is ever drawn here; MPAndroidChart fills the
     * area behind the plot with its grid colour when this is true.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** The widest x span shown at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Shows x from xValue on, kept within the axis range. */
    public void moveViewToX(float xValue) {
        viewX = xValue;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here; MPAndroidChart also drags and pinch-zooms the chart by
        // default.
        return data != null ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(NO_DATA_COLOR);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        layoutChart();
        // Only the left axis is drawn. Unlike MPAndroidChart, the x-axis, the right axis, the
        // legend and the description stay undrawn here even while enabled.
        drawYAxis(canvas);

        canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                canvas.drawLine(px(a.getX()), py(a.getY()), px(b.getX()), py(b.getY()), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * density, paint);
            }
        }
        if (highlighted != null && highlighted.getDataSetIndex() < data.getDataSets().size()) {
            float x = px(highlighted.getX());
            float y = py(highlighted.getY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(HIGHLIGHT_COLOR);
            paint.setStrokeWidth(0.5f * density);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        canvas.restore();
    }

    /** Selects the shown entry nearest to the tap, or nothing when none is within 500 dp. */
    private void selectNearest(float touchX, float touchY) {
        layoutChart();
        List<ILineDataSet> sets = data.getDataSets();
        float best = 500f * density;
        Entry nearest = null;
        int nearestSet = -1;
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < xRange[0] || e.getX() > xRange[1]) {
                    continue;
                }
                float distance = (float) Math.hypot(px(e.getX()) - touchX, py(e.getY()) - touchY);
                if (distance <= best) {
                    best = distance;
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        highlighted = nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        invalidate();
        if (listener != null) {
            if (nearest != null) {
                listener.onValueSelected(nearest, highlighted);
            } else {
                listener.onNothingSelected();
            }
        }
    }

    /** Works out the shown x window, the y range and the plotting area. */
    private void layoutChart() {
        float[] axisX = range(xAxis, data.getXMin(), data.getXMax(), 0f);
        float width = Math.min(axisX[1] - axisX[0], visibleXRangeMaximum);
        float from = Float.isNaN(viewX) ? axisX[0] : Math.max(axisX[0], Math.min(viewX, axisX[1] - width));
        xRange = new float[] {from, from + width};
        yRange = range(axisLeft, data.getYMin(), data.getYMax(), 0.1f);

        float offset = 15f * density;
        content.set(offset, offset, getWidth() - offset, getHeight() - offset);
        if (axisLeft.isEnabled()) {
            content.left += labelWidth(yRange) + 5f * density;
        }
    }

    /** The axis's set minimum and maximum, else the data's widened by room (or by 1 when flat). */
    private static float[] range(AxisBase axis, float dataMin, float dataMax, float room) {
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 0f;
        }
        if (dataMin == dataMax) {
            dataMin -= 1f;
            dataMax += 1f;
        }
        float space = (dataMax - dataMin) * room;
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : dataMin - space;
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax + space;
        return new float[] {min, max > min ? max : min + 1f};
    }

    private float px(float x) {
        return content.left + (x - xRange[0]) / (xRange[1] - xRange[0]) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yRange[0]) / (yRange[1] - yRange[0]) * content.height();
    }

    /** LABEL_COUNT evenly spaced values over the range, with the decimals their step needs. */
    private static String[] labels(float[] range) {
        float step = (range[1] - range[0]) / (LABEL_COUNT - 1);
        int digits = step >= 1f ? 0 : (int) Math.ceil(-Math.log10(step));
        String[] labels = new String[LABEL_COUNT];
        for (int i = 0; i < LABEL_COUNT; i++) {
            labels[i] = String.format(Locale.getDefault(), "%." + digits + "f", range[0] + i * step);
        }
        return labels;
    }

    private float labelWidth(float[] range) {
        float width = 0f;
        for (String label : labels(range)) {
            width = Math.max(width, paint.measureText(label));
        }
        return width;
    }

    /** Axis line, grid lines and labels of the left y-axis, when enabled. */
    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        String[] labels = labels(yRange);
        for (int i = 0; i < LABEL_COUNT; i++) {
            float y = content.bottom - i * content.height() / (LABEL_COUNT - 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, y, content.right, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(labels[i], content.left - 5f * density, y + paint.getTextSize() / 3f, paint);
        }
    }
}
