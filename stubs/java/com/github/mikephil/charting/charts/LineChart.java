/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: it
 * draws no chart and keeps what the app gives it (data sets, entries, limit lines, axis bounds)
 * so that the app's results can be read back.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private LineData mData;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    /** The stand-in keeps no derived state, so the next read already sees the new entries. */
    public void notifyDataSetChanged() {
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Nothing is drawn and no touch is handled, so the marker and listeners are never used. */
    public void setMarker(MarkerView marker) {
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    /** Nothing is drawn highlighted, so clearing or setting highlights changes nothing here. */
    public void highlightValues(Highlight[] highlights) {
    }

    public float getXChartMin() {
        return bound(true, false);
    }

    public float getXChartMax() {
        return bound(true, true);
    }

    public float getYChartMin() {
        return bound(false, false);
    }

    public float getYChartMax() {
        return bound(false, true);
    }

    /** The whole chart is visible, so the visible range is the range of the data. */
    public float getLowestVisibleX() {
        return getXChartMin();
    }

    public float getHighestVisibleX() {
        return getXChartMax();
    }

    private float bound(boolean x, boolean max) {
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (int i = 0; mData != null && i < mData.getDataSetCount(); i++) {
            for (Entry e : ((LineDataSet) mData.getDataSetByIndex(i)).getValues()) {
                float v = x ? e.getX() : e.getY();
                result = max ? Math.max(result, v) : Math.min(result, v);
            }
        }
        return result;
    }
}
