/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project calls.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's legend; this stand-in only keeps whether it is enabled.
 */
public class Legend extends ComponentBase {
}
