/*
 * A marker view for an MPAndroidChart line chart that shows the highlighted glucose value with one
 * decimal place, plus a level label. Both are coloured by comparing the value with the low and
 * high limits given to the constructor. When a point is highlighted, refreshContent fills in the
 * text and colours. getOffsetForDrawingAtPoint then chooses which corner of the point the marker
 * is anchored to, swapping the background image and the spacer's visibility to match. The views,
 * context and limits are bound only by the three-argument constructor.
 */
package com.tj.sporthealthfinal.bloodGlucose;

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

public class AnalysisMarkerView extends MarkerView {
    private LinearLayout ll_root;
    private TextView tv_glucose_value;
    private TextView tv_level;
    private float value;
    /**
     * Values strictly below this limit are shown as low; a value equal to it counts as normal.
     */
    private float mLimitLow;
    /**
     * Values strictly above this limit are shown as high; a value equal to it counts as normal.
     */
    private float mLimitHigh;
    private Context mContext;
    private View view_place;

    public AnalysisMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }


    public AnalysisMarkerView(Context context, float limit_low,float limit_high) {
        super(context, R.layout.analysis_chart_line_mark);
        mContext = context;
        mLimitLow = limit_low;
        mLimitHigh = limit_high;
        ll_root = findViewById(R.id.ll_root);
        view_place = findViewById(R.id.view_place);
        tv_glucose_value = findViewById(R.id.tv_glucose_value);
        tv_level = findViewById(R.id.tv_level);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        // Only the entry's Y value is used; X is ignored.
        value =  e.getY();
        // With limits of 3.9 and 7.8, the value 3.9 fails both tests and falls to the normal
        // branch, and 8.0 takes the high branch. The label and the value text always get the same
        // colour.
        if (value<mLimitLow){
            tv_level.setText("偏低");
            tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_low));
            tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_low));
        }else if (value>mLimitHigh){
            tv_level.setText("偏高");
            tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_high));
            tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_high));
        }else {
            tv_level.setText("正常");
            tv_level.setTextColor(mContext.getResources().getColor(R.color.color_glucose_normal));
            tv_glucose_value.setTextColor(mContext.getResources().getColor(R.color.color_glucose_normal));
        }
        // The "0.0" pattern forces exactly one decimal digit, so 6 shows as "6.0" and 12.34 as
        // "12.3".
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        tv_glucose_value.setText(decimalFormat.format(value));
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        // The marker's own offset object is mutated and returned; every branch below sets both x
        // and y.
        MPPointF offset = getOffset();

        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        //判断点击位置在图表的左边上边，右边上边，左边下边，还是右边下边
        if (posY<=height) {/*上边*/
            offset.y = 0;
            // If the marker would run past the chart's right edge, it is shifted left by its full
            // width so that it ends at the point.
            if (posX>chart.getWidth()-width){/*右边*/
                offset.x = -width;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_right_top);
                // The spacer is shown when the marker hangs below the point and hidden when it
                // sits above.
                view_place.setVisibility(View.VISIBLE);
            }else {/*左边或中间*/
                if (posX < width) {
                    offset.x = 0;
                    ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_top);
                    view_place.setVisibility(View.VISIBLE);
                }else {
                    ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_top);
                    view_place.setVisibility(View.VISIBLE);
                    offset.x = 0;

                    //判断点击点靠近右边多少，调节显示位置
                    float middleX = width/2.0f;
                    if (posX>middleX){
                        offset.x = -middleX+ UIUtils.dpToPx(mContext,20);
                    }

                }

            }
        }else {/*下边*/
            offset.y = -height;
            if (posX>chart.getWidth()-width){/*右边*/
                offset.x = -width;
                ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_right_bottom);
                view_place.setVisibility(View.GONE);
            }else {/*左边或中间*/
                if (posX < width) {
                    offset.x = 0;
                    ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_bottom);
                    view_place.setVisibility(View.GONE);
                }else {
                    ll_root.setBackgroundResource(R.mipmap.bg_analysis_line_chart_marker_left_bottom);
                    view_place.setVisibility(View.GONE);
                    offset.x = 0;

                    //判断点击点靠近右边多少，调节显示位置
                    float middleX = width/2.0f;
                    if (posX>middleX){
                        offset.x = -middleX+UIUtils.dpToPx(mContext,20);
                    }

                }

            }
        }
        // Redraw the chart so the new background and position take effect.
        chart.invalidate();

        return offset;
    }
}
