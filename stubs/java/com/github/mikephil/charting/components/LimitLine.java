/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: it
 * draws no chart and keeps what the app gives it (data sets, entries, limit lines, axis bounds)
 * so that the app's results can be read back.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** A horizontal line at a value with a label; only the value and the label are kept. */
public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final float mLimit;
    private final String mLabel;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLineWidth(float width) {
    }

    public void setLineColor(int color) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setLabelPosition(LimitLabelPosition position) {
    }

    public void setTextSize(float size) {
    }

    public void setTypeface(Typeface typeface) {
    }
}
