/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: it
 * draws no chart and keeps what the app gives it (data sets, entries, limit lines, axis bounds)
 * so that the app's results can be read back.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A view, inflated from the given layout, that shows a selected entry. */
public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(LineChart chart) {
    }

    /** Called with the entry to show before the marker is drawn. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
