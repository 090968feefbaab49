/*
 * Drives the blood-glucose baseline screens under Robolectric, from the Mine tab of a logged-in
 * MainActivity to BGLineCheckActivity. Four cells are filled through one shared entry box and
 * uploaded, and the upload is checked in the chart, the history list, a history row's own chart
 * and the explanation screen. Robolectric does not launch started screens, so each intent is taken
 * from Session.nextStarted and built by hand. Every step that depends on a server reply is gated
 * by Backend.await on a condition. The second test posts a baseline straight to the server and
 * checks that redrawing does not pile up limit lines.
 */
package com.tj.sporthealthfinal.glucose;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.mine.BGLineCheck.BGLineCheckActivity;
import com.tj.sporthealthfinal.mine.BGLineSetting.BGLineSettingActivity;
import com.tj.sporthealthfinal.mine.BGLineSettingExplain.ExplainBGActivity;
import com.tj.sporthealthfinal.system.Singleton;

import cn.jzvd.JzvdStd;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlucoseBaselineTest {

    @BeforeClass
    public static void backend() {
        // Runs once before the class's tests, so both tests talk to the same started Backend.
        Backend.start();
    }

    /** The four cells entered on the Mine tab's baseline screen, the upload, its chart and history row, a row and the explanation. */
    @Test
    public void enteredCellsMakeABaselineShownInTheChartAndHistory() {
        MainActivity main = Session.login();
        // The baseline row exists only once the Mine tab's view is inflated, hence the wait on the
        // next line.
        main.findViewById(R.id.rb_mine).performClick();
        Backend.await(() -> main.findViewById(R.id.view_blood_glucose_setting) != null);
        main.findViewById(R.id.view_blood_glucose_setting).performClick();
        // The click only records the intent; the test checks its target and then builds the
        // activity from it.
        Intent checkIntent = Session.nextStarted();
        assertEquals(BGLineCheckActivity.class.getName(), checkIntent.getComponent().getClassName());
        Activity check = Robolectric.buildActivity(BGLineCheckActivity.class, checkIntent).setup().get();
        // cells and values pair by index: the first cell gets "5.2" and the last gets "6.3".
        int[] cells = {R.id.tv_wee_hours, R.id.tv_breakfast_before, R.id.tv_breakfast_after_two, R.id.tv_breakfast_after_four};
        String[] values = {"5.2", "5.4", "8.1", "6.3"};
        for (int i = 0; i < 4; i++) {
            // A cell is chosen first, then the shared edt_value box is filled and confirmed with
            // btn_enter.
            check.findViewById(cells[i]).performClick();
            ((EditText) check.findViewById(R.id.edt_value)).setText(values[i]);
            check.findViewById(R.id.btn_enter).performClick();
            // A one-element array, so the lambda can bump a counter it captures.
            int[] turns = {0};
            // The condition is true only on its seventh evaluation, so the wait does not end at
            // its first check, giving each entry time before the next cell is chosen.
            Backend.await(() -> ++turns[0] > 6);
        }
        check.findViewById(R.id.btn_test_bg_line).performClick();
        RecyclerView history = check.findViewById(R.id.collect_recyclerView);
        // One history row is expected because this test makes one upload.
        Backend.await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        LineChart chart = check.findViewById(R.id.blood_glucose_chart);
        Backend.await(() -> chart.getData() != null);
        // LocalDate.toString gives the ISO form, so the shown last-upload date must be today in
        // that form.
        assertEquals(LocalDate.now().toString(), ((TextView) check.findViewById(R.id.tv_last_time_date)).getText().toString());
        // Eight entries come from the four cells; entry 2 carries the 8.1 and entry 7 the 6.3
        // entered above.
        assertEquals(8, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(8.1f, chart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.001f);
        assertEquals(6.3f, chart.getData().getDataSetByIndex(0).getEntryForIndex(7).getY(), 0.001f);

        // getItemCount counts adapter items, but a row can be clicked only once getChildCount
        // shows it laid out.
        Backend.await(() -> history.getChildCount() > 0);
        history.getChildAt(0).performClick();
        // The row opens BGLineSettingActivity for that upload; its chart starts with the first
        // cell, 5.2.
        Activity one = Robolectric.buildActivity(BGLineSettingActivity.class, Session.nextStarted()).setup().get();
        LineChart oneChart = one.findViewById(R.id.line_chart);
        Backend.await(() -> oneChart.getData() != null);
        assertEquals(5.2f, oneChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);

        check.findViewById(R.id.rl_jump_to_explain).performClick();
        Activity explain = Robolectric.buildActivity(ExplainBGActivity.class, Session.nextStarted()).setup().get();
        TextView text = explain.findViewById(R.id.tv_explain);
        Backend.await(() -> text.getText().toString().startsWith("血糖基线"));
        assertTrue(text.getText().length() > 20);
        JzvdStd video = explain.findViewById(R.id.ply_vide_view);
        // The expected URL is built from the sporthealth.service system property, so that property
        // must name the same service as the app.
        assertEquals(System.getProperty("sporthealth.service") + "/explain/bg-baseline.mp4", video.jzDataSource.getCurrentUrl());
    }

    /** A second upload redraws the chart with the four risk lines once, not once more for each upload. */
    @Test
    public void secondUploadKeepsFourRiskLines() {
        Session.login();
        // Uses the store key and member id that the login put on Singleton.
        Session.post("/apptool/glucosetolerancebaseline/save", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id()
                + "&weeHours=5.2&breakfastBefore=5.4&breakfastAfterTwo=8.1&breakfastAfterFour=6.3");
        Activity check = Robolectric.buildActivity(BGLineCheckActivity.class).setup().get();
        // Waiting for the last cell to read 6.3 means the posted baseline has been loaded.
        Backend.await(() -> "6.3".equals(Session.text(check, R.id.tv_breakfast_after_four)));
        LineChart chart = check.findViewById(R.id.blood_glucose_chart);
        check.findViewById(R.id.btn_test_bg_line).performClick();
        Backend.await(() -> chart.getData() != null);
        // Kept so that the next wait can spot a redraw by object identity rather than by content.
        LineData first = chart.getData();
        check.findViewById(R.id.btn_test_bg_line).performClick();
        Backend.await(() -> chart.getData() != first);
        // Limit lines sit on the left axis, not in the LineData, so a new data object alone would
        // not reset them; exactly four after two draws means they were not added twice.
        assertEquals(4, chart.getAxisLeft().getLimitLines().size());
    }
}
