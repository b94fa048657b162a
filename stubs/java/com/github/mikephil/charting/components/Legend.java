/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: it
 * draws no chart and keeps what the app gives it (data sets, entries, limit lines, axis bounds)
 * so that the app's results can be read back.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { NONE, SQUARE, LINE }

    public void setForm(LegendForm form) {
    }
}
