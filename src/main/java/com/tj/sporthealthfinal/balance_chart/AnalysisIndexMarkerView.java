/*
 * Chart marker for MPAndroidChart line charts that shows the touched entry's y value with a unit.
 * refreshContent fills in the text, with one decimal place or as a whole number depending on
 * isFormat. getOffsetForDrawingAtPoint then places the bubble and picks a matching background. If
 * the point is near the top, the bubble hangs below it; near the left or right edge, it is pushed
 * inward. refreshContent needs the context and views that only the second constructor sets.
 */
package com.tj.sporthealthfinal.balance_chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.utils.UIUtils;

import java.text.DecimalFormat;

/**
 * 趋势图 标记View
 */

@SuppressLint("ViewConstructor")
public class AnalysisIndexMarkerView extends MarkerView {

    private Context mContext;
    private float YValue,XValue;


    private LinearLayout ll_root;
    private View view_place;//占位
    private TextView tv_unit;
    private TextView tv_glucose_value;

    Boolean isFormat=true;
    String Unit;

    private float mBeforeLimitLow, mBeforeLimitHigh, mAfterLimitLow, mAfterLimitHigh;


    /**
     * Leaves mContext and the child views unset, so refreshContent can only run on instances built
     * with the other constructor.
     */
    public AnalysisIndexMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @SuppressLint("SetTextI18n")
    public AnalysisIndexMarkerView(Context context, String unit, Boolean isFormat) {
        super(context, R.layout.analysis_chart_line_mark_balance);
        mContext = context;

        this.Unit=unit;
        this.isFormat=isFormat;

        ll_root =(LinearLayout)findViewById(R.id.ll_root);
        view_place =(View)findViewById(R.id.view_place);
        tv_unit=(TextView)findViewById(R.id.tv_unit);
        tv_glucose_value=(TextView)findViewById(R.id.tv_glucose_value);
    }


    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

                YValue=e.getY();
                XValue=e.getX();//位置
                DecimalFormat df = new DecimalFormat("0.0");
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_normal));
        if(isFormat){
            // "0.0" keeps one decimal, so 5.26 shows "5.3"; in the other branch the cast
            // truncates, so 5.9 shows "5".
            tv_glucose_value.setText(df.format(YValue));
        }else {
            tv_glucose_value.setText(""+(int)YValue);
        }

                tv_unit.setText(Unit);

        // The base call re-measures and lays out the view after the texts change, so getWidth and
        // getHeight below match the new content.
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posx, float posy) {

        // The offset object from getOffset is changed in place and returned.
        MPPointF offset = getOffset();
        Chart chart = getChartView();
        float width;
        float height = getHeight();
        width = getWidth();
        // When the point is within one marker height of the top, there is no room above it. The
        // bubble is then drawn below the point with a top-arrow background; otherwise it is lifted
        // by its full height.
        if (posy <= height) {
            offset.y = 0;
            // Right edge example: in a 1000 px chart with a 200 px marker, posx 850 exceeds 800,
            // so offset.x is -200 and the marker ends at the point.
            if (posx > (chart.getWidth() -  width)) {
                offset.x = -width;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_right_top);
                view_place.setVisibility(VISIBLE);
            } else if (posx < width) {
                offset.x = 0;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_top);
                view_place.setVisibility(VISIBLE);
            } else{
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_top);
                view_place.setVisibility(VISIBLE);
                offset.x = 0;
                float i=width/2;
                if(posx >i){
                    // Middle example: with width 200, i is 100, so a point at posx 300 shifts the
                    // marker left by 100 px minus 20 dp in pixels.
                    offset.x =-i+UIUtils.dpToPx(mContext,20);
                }
            }
        } else {
            // Same horizontal rules as above, but the bubble sits above the point, with
            // bottom-arrow backgrounds and the spacer hidden.
            offset.y = -height;
            if (posx > (chart.getWidth() - width)) {
                offset.x = -width;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_right_bottom);
                view_place.setVisibility(GONE);
            } else if (posx < width) {
                offset.x = 0;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_bottom);
                view_place.setVisibility(GONE);
            } else {
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_bottom);
                view_place.setVisibility(GONE);
                offset.x = 0;
                float i=width/2;
                if(posx >i){
                    offset.x =-i+UIUtils.dpToPx(mContext,20);
                }
            }
        }
        chart.invalidate();
        return offset;
    }

}
