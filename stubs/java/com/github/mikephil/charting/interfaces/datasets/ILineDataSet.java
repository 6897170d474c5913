/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project and the stand-in chart call.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A labelled series of entries, ordered by x, drawn as a line with a circle on each entry.
 */
public interface ILineDataSet {

    String getLabel();

    void setLabel(String label);

    int getEntryCount();

    Entry getEntryForIndex(int index);

    boolean addEntry(Entry e);

    boolean removeEntry(int index);

    /** Line colour. */
    int getColor();

    /** Line width in dp. */
    float getLineWidth();

    int getCircleColor(int index);

    /** Circle radius in dp. */
    float getCircleRadius();
}
