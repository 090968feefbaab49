/*
 * Popup marker for a glucose line chart. When a point is highlighted, refreshContent labels its Y
 * value as low, high or normal against one of two limit ranges chosen by the point's X index. It
 * colours the label and the value to match and prints the value with one decimal.
 * getOffsetForDrawingAtPoint then places the marker below the point when it is near the top and
 * above it otherwise, shifts it sideways near the chart edges and picks a matching background.
 * Only the five-argument constructor sets the views, the limits and mContext.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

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
 * 我的指数图的Marker 解析
 */
public class AnalysisIndexMarkerView extends MarkerView {

    private TextView tv_glucose_value;
    private TextView tv_level;
    private float YValue;
    private LinearLayout ll_root;
    private View view_place;
    private Context mContext;
    private float XValue;
    /**
     * The inclusive normal range used at X index 0 and at odd indexes; the after limits below are
     * used at even indexes greater than zero.
     */
    private float mBeforeLimitLow;
    private float mBeforeLimitHigh;
    private float mAfterLimitLow;
    private float mAfterLimitHigh;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public AnalysisIndexMarkerView(Context context, int layoutResource) {
        // This constructor leaves the views, the limits and mContext unset, so refreshContent
        // cannot use them.
        super(context, layoutResource);
    }
    public AnalysisIndexMarkerView(Context context,float before_limit_low,float before_limit_high,float after_limit_low,float after_limit_high) {

        super(context, R.layout.analysis_chart_line_mark);
        mContext = context;
        mBeforeLimitLow = before_limit_low;
        mBeforeLimitHigh = before_limit_high;
        mAfterLimitLow = after_limit_low;
        mAfterLimitHigh = after_limit_high;
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        view_place = findViewById(R.id.view_place);
        tv_glucose_value = (TextView) findViewById(R.id.tv_glucose_value);
        tv_level = (TextView) findViewById(R.id.tv_level);
    }
    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        YValue = e.getY();
        XValue = e.getX();
        // X chooses the range: 0 and odd indexes use the before limits, and even nonzero indexes
        // use the after limits. Example: with after limits 4.4 to 7.8, a point at X 4 with Y 8.0
        // is marked high; a point with Y exactly 7.8 is normal.
        if(XValue==0){
            if ( YValue< mBeforeLimitLow) {
                tv_level.setText("偏低");
                tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_low));
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_low));
            } else if (YValue > mBeforeLimitHigh) {
                tv_level.setText("偏高");
                tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_high));
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_high));
            }  else {
                tv_level.setText("正常");
                tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_normal));
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_normal));
            }
        }else if(XValue%2==0){
            if ( YValue<mAfterLimitLow) {
                tv_level.setText("偏低");
                tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_low));
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_low));
            } else if (YValue > mAfterLimitHigh) {
                tv_level.setText("偏高");
                tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_high));
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_high));
            }  else {
                tv_level.setText("正常");
                tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_normal));
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_normal));
            }
        }else{
            if ( YValue< mBeforeLimitLow) {
                tv_level.setText("偏低");
                tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_low));
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_low));
            } else if (YValue > mBeforeLimitHigh) {
                tv_level.setText("偏高");
                tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_high));
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_high));
            }  else {
                tv_level.setText("正常");
                tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_normal));
                tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_normal));
            }
        }
        // The pattern "0.0" always shows one decimal, e.g. 5.67 is shown as "5.7" and 6 as "6.0".
        DecimalFormat df = new DecimalFormat("0.0");
        tv_glucose_value.setText(df.format(YValue));

        // The superclass call runs after the text changes so the marker is laid out with its new
        // content.
        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
        // The offset from getOffset is changed in place and returned, so every field set below
        // replaces its value from the last draw.
        MPPointF offset = getOffset();
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // When there is no room above the point (ypos at most the marker height), offset.y is 0
        // and the marker hangs below the point; otherwise offset.y is -height and it sits above
        // the point.
        if (ypos <= height) {
            offset.y = 0;
            // this cancels vertical offset
            if (xpos > chart.getWidth()-width) {
                offset.x = -width;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_right_top);
                view_place.setVisibility(View.VISIBLE);
            } else if (xpos < width) {
                offset.x = 0;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_top);
                view_place.setVisibility(View.VISIBLE);
            } else {
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_top);
                view_place.setVisibility(View.VISIBLE);
                offset.x = 0;
                // In this branch xpos is at least width, so for a positive width the test passes.
                // Example: width 200 and 20dp equal to 40px give offset -100 + 40 = -60.
                if (xpos > width / 2.0f){
                    offset.x = -width/2.0f+ UIUtils.dpToPx(mContext,20.0f);
                }
            }
        } else {
            // The below-point layouts show view_place and the above-point layouts hide it, each
            // with its own arrow background.
            offset.y = -height;
            if (xpos > chart.getWidth()-width) {
                offset.x = -width;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_right_bottom);
                view_place.setVisibility(View.GONE);
            } else if (xpos < width) {
                offset.x = 0;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_bottom);
                view_place.setVisibility(View.GONE);
            } else {
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_bottom);
                view_place.setVisibility(View.GONE);
                offset.x = 0;
                if (xpos > width / 2.0f)
                    offset.x = -width / 2.0f+ UIUtils.dpToPx(mContext,20.0f);
            }
        }

        // The chart is redrawn after the background and visibility changes so they show on this
        // draw.
        chart.invalidate();
        return offset;
    }

}
