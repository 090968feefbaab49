/*
 * Popup that the chart draws over a highlighted point. refreshContent builds its text from the
 * Gauge stored as the entry's data, and getOffset places the popup above the point.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.R;

/**
 * Custom implementation of the MarkerView.
 *
 */
public class CustomMarkerView extends MarkerView {

    private TextView tvContent;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Each entry must carry a Gauge as its data. The gauge type picks the label and value:
        // high/low blood pressure, heart rate or oxygen. A type that matches none shows only the
        // date, which always comes last after two line breaks.
        Gauge gauge = (Gauge) e.getData();
        StringBuffer sb = new StringBuffer("");
        if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBP().equals(gauge.getGaugeType())) {
            sb.append("血压：");
            sb.append(gauge.getHighBpValue());
            sb.append("/");
            sb.append(gauge.getLowBpValue());
            sb.append("mmhg");
            sb.append("\n");
            sb.append("\n");

        } else if (ParamsConstans.GaugeTypeFlag.INSTANCE.getHR().equals(gauge.getGaugeType())) {
            sb.append("心率：");
            sb.append(gauge.getHr_value());
            sb.append("次/分");
            sb.append("\n");
            sb.append("\n");
        } else if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBO().equals(gauge.getGaugeType())) {
            sb.append("血氧：");
            sb.append(gauge.getBo_value());
            sb.append("spo");
            sb.append("\n");
            sb.append("\n");
        }
        sb.append(gauge.getDate());
        tvContent.setText(""+sb.toString());

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the popup horizontally over the point and puts its bottom edge on it; for
        // example, a 200×80 view gets the offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
