/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: it
 * draws no chart and keeps what the app gives it (data sets, entries, limit lines, axis bounds)
 * so that the app's results can be read back.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** Keeps the bounds and limit lines an axis is given. */
public abstract class AxisBase extends ComponentBase {

    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    protected Float mAxisMinimum, mAxisMaximum;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public Float getAxisMinimum() {
        return mAxisMinimum;
    }

    public Float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setLabelCount(int count) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
