/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project calls.
 */
package com.github.mikephil.charting.components;

/**
 * Base of the chart's parts (axes, legend, description): each can be turned off.
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
