/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project calls.
 */
package com.github.mikephil.charting.components;

/**
 * One of the chart's two y-axes; each data set is drawn against the axis of its AxisDependency.
 */
public class YAxis extends AxisBase {

    /** The side of the chart whose y-axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
