/*
 * A chart marker that looks up its one label once the layout is inflated, then refreshes that
 * label with the highlighted entry's value each time it is shown.
 */
package com.dornelio.gpsaltimeter.chart;

import android.content.Context;
import android.widget.TextView;

import com.dornelio.gpsaltimeter.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The altitude chart's marker: shows the selected point's altitude.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Rounds to a whole number, so 412.6 shows as 413. The text is set before super, which
        // measures and lays out the marker at its new size.
        tvContent.setText(String.valueOf(Math.round(e.getY())));
        super.refreshContent(e, highlight);
    }
}
