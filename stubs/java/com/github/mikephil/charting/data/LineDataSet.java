/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of entries with its looks. The chart draws the line and the circles; it draws no fill,
 * circle holes or values, so their settings are taken and not kept.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> values;
    private String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;

    /** A null list starts the set empty. */
    public LineDataSet(List<Entry> yVals, String label) {
        this.values = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public boolean addEntry(Entry e) {
        return e != null && values.add(e);
    }

    @Override
    public boolean removeEntry(int index) {
        if (index < 0 || index >= values.size()) {
            return false;
        }
        values.remove(index);
        return true;
    }

    /** Every set is plotted against the left y-axis. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getCircleColor(int index) {
        // The index is ignored and one colour serves every circle, whereas MPAndroidChart picks
        // from a colour list.
        return circleColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /** Width in dp, kept between 0 and 10. */
    public void setLineWidth(float width) {
        // The width is kept in dp here, whereas MPAndroidChart stores the clamped width converted
        // to pixels.
        lineWidth = Math.max(0f, Math.min(10f, width));
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    /** Radius in dp; values below 1 are ignored. */
    public void setCircleRadius(float radius) {
        if (radius >= 1f) {
            circleRadius = radius;
        }
    }

    public void setFillColor(int color) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setCircleHoleColor(int color) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
