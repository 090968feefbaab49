/*
 * Robolectric test of the body-scale chart screen reached from MainActivity's health view.
 * openCharts taps that view, checks that BalanceChartActivity was started and builds it from the
 * same intent. upload posts one measurement straight to the save endpoint, with fixed values
 * except weight, BMI and visceral fat. With no stored data the screen shows a toast. After two
 * uploads, the first tab charts the weights in upload order, and the visceral fat tab switches the
 * same chart to that figure.
 */
package com.tj.sporthealthfinal.scales;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.balance_chart.BalanceChartActivity;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BalanceChartTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    private static Activity openCharts(MainActivity main) {
        main.findViewById(R.id.view_health_body).performClick();
        Intent next = Session.nextStarted();
        assertEquals(BalanceChartActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent passes along whatever extras MainActivity put in it.
        return Robolectric.buildActivity(BalanceChartActivity.class, next).setup().get();
    }

    private static void upload(String weight, String bmi, String visfat) {
        // Scale type 2 and every figure other than weight, BMI and visceral fat are the same on
        // each call.
        Session.post("/equipment/bodyfatscale/save", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id() + "&body_fat_scale_type=2&type_weight=" + weight
                + "&type_bmi=" + bmi + "&type_bodyfat=18.2&type_water=55.1&type_muscle_mass=52.3&type_visfat=" + visfat
                + "&type_bone=3.1&type_bmr=1620");
    }

    @Test
    public void chartsTheStoredMeasurementsOneFigureATab() {
        MainActivity main = Session.login();
        main.findViewById(R.id.rb_mine).performClick();
        openCharts(main);
        Backend.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        upload("72.4", "23.6", "7.0");
        upload("71.8", "23.4", "6.0");
        Activity charts = openCharts(main);
        LineChart chart = charts.findViewById(R.id.base_line_chart);
        // The data arrives after setup; the chart has none until then.
        Backend.await(() -> chart.getData() != null);
        LineData data = chart.getData();
        assertEquals("体重", ((TextView) charts.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, data.getDataSetByIndex(0).getEntryCount());
        // Entries keep upload order: 72.4 first, then 71.8.
        assertEquals(72.4f, data.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(71.8f, data.getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.001f);

        charts.findViewById(R.id.img_visceral_fat).performClick();
        // The same chart now shows visceral fat, so entry 1 is the second upload's 6.0.
        assertEquals(6f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.001f);
    }
}
