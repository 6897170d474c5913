/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project calls.
 */
package com.github.mikephil.charting.components;

/**
 * One of the chart's two y-axes; the chart draws the left one (the app turns the right one off).
 */
public class YAxis extends AxisBase {

    /** The side of the chart whose y-axis a data set is plotted against: the left one here. */
    public enum AxisDependency {
        /**
         * Unlike MPAndroidChart, this stub has no RIGHT.
         */
        LEFT
    }
}
