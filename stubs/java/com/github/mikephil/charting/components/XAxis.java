/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project calls.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's x-axis, labelled along the top of the chart when enabled.
 */
public class XAxis extends AxisBase {

    private boolean avoidFirstLastClipping;

    /** When set, the first and last labels are kept inside the chart instead of centred. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
