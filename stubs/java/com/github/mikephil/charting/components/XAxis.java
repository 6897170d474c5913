/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project calls.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's x-axis: its minimum and maximum bound the x range shown. The chart draws no x-axis
 * labels (the app turns the x-axis off), so how they are placed is not kept.
 */
public class XAxis extends AxisBase {

    /**
     * Ignored here; MPAndroidChart shifts the first and last labels to keep them inside the chart.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
