/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry), with
 * only the members this project and the stand-in chart call.
 */
package com.github.mikephil.charting.data;

import android.util.Log;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets of a chart with their x and y bounds. The bounds follow every change made through
 * this class; after entries are removed from a set directly, notifyDataChanged brings them up to
 * date.
 */
public class LineData {

    private final List<ILineDataSet> dataSets = new ArrayList<>();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineData() {
        calcMinMax();
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    /** The chart draws no values, so their colour is not kept. */
    public void setValueTextColor(int color) {
    }

    /** The first data set with that label, or null. */
    public ILineDataSet getDataSetByLabel(String label, boolean ignorecase) {
        for (ILineDataSet set : dataSets) {
            if (ignorecase ? label.equalsIgnoreCase(set.getLabel()) : label.equals(set.getLabel())) {
                return set;
            }
        }
        return null;
    }

    public void addDataSet(ILineDataSet d) {
        if (d != null) {
            dataSets.add(d);
            calcMinMax();
        }
    }

    /** False, and nothing removed, when the index is outside the list (as -1 for a missing set). */
    public boolean removeDataSet(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return false;
        }
        dataSets.remove(index);
        calcMinMax();
        return true;
    }

    /** The index of the set, or -1. */
    public int getIndexOfDataSet(ILineDataSet dataSet) {
        return dataSets.indexOf(dataSet);
    }

    /** Appends the entry to the set at dataSetIndex; an index outside the list is logged. */
    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex < 0 || dataSetIndex >= dataSets.size()) {
            Log.e("addEntry", "Cannot add Entry because dataSetIndex too high or too low.");
            return;
        }
        if (dataSets.get(dataSetIndex).addEntry(e)) {
            calcMinMax();
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    /** Entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Smallest x; greater than getXMax when there are no entries. */
    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** Smallest y; greater than getYMax when there are no entries. */
    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    private void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }
}
