/*
 * Checks the blood-glucose analysis screen reached from the history screen's top-right button.
 * Each test first stores readings for the logged-in member through save. The first test compares
 * the highest, lowest and average bars drawn on Canvases, the meal line chart, and the reload
 * after choosing another date in the dialog. The second test taps both chart buttons between
 * create and start, before the analysis data can arrive, and still expects the screen to fill.
 */
package com.tj.sporthealthfinal.glucose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.bloodGlucose.BloodGlucoseHistoryActivity;
import com.tj.sporthealthfinal.bloodGlucose.blood_glucose_analysis.BGAnalysisActivity;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlucoseAnalysisTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** The analysis from the history's top-right button, computed from two stored days; another date reloads the meals. */
    @Test
    public void analysisShowsTheStoredDaysAndAnotherDateReloadsTheMeals() {
        MainActivity main = Session.login();
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Values go to save in slot order, weeHours first. Yesterday holds both the highest
        // reading, 11.6 after breakfast, and the lowest, 4.1 before breakfast.
        save(yesterday, "5.0", "4.1", "11.6", "5.2", "7.0", "5.3", "7.5", "6.0");
        save(today, "5.1", "5.4", "7.2", "5.6", "7.4", "5.5", "7.6", "6.1");
        main.findViewById(R.id.ll_blood_glucose_record).performClick();
        Activity history = Robolectric.buildActivity(BloodGlucoseHistoryActivity.class, Session.nextStarted()).setup().get();
        history.findViewById(R.id.btn_right_top).performClick();
        Intent analysisIntent = Session.nextStarted();
        assertEquals(BGAnalysisActivity.class.getName(), analysisIntent.getComponent().getClassName());

        Activity analysis = Robolectric.buildActivity(BGAnalysisActivity.class, analysisIntent).setup().get();
        TextView chooseDate = analysis.findViewById(R.id.btn_choose_date);
        // The date button shows today only once the analysis has loaded, so the checks below wait
        // for the data.
        Backend.await(() -> today.equals(chooseDate.getText().toString()));
        // The high-reading title names the day and slot of the 11.6 reading.
        assertEquals(yesterday + "   早餐后", ((TextView) analysis.findViewById(R.id.tv_title_few_days_high)).getText().toString());
        Canvas extremes = new Canvas(); // the highest and lowest bars, in red and green, with their values
        analysis.findViewById(R.id.bar_chart_values_rbi).draw(extremes);
        // Drawn rectangle 1 is the highest bar in red and rectangle 2 is the lowest in green;
        // their value texts follow in the same order.
        assertEquals(Color.rgb(255, 49, 70), shadowOf(extremes).getDrawnRect(1).paint.getColor());
        assertEquals(Color.rgb(3, 219, 199), shadowOf(extremes).getDrawnRect(2).paint.getColor());
        assertEquals("11.6", shadowOf(extremes).getDrawnTextEvent(0).text);
        assertEquals("4.1", shadowOf(extremes).getDrawnTextEvent(1).text);
        Canvas averages = new Canvas(); // the slot averages: after breakfast (11.6 and 7.2) is high
        analysis.findViewById(R.id.bar_chart_values_avg).draw(averages);
        assertEquals(Color.rgb(255, 49, 70), shadowOf(averages).getDrawnRect(3).paint.getColor());
        // The after-breakfast average is (11.6 + 7.2) / 2 = 9.4, drawn as the fourth rectangle in
        // red and the third text.
        assertEquals("9.4", shadowOf(averages).getDrawnTextEvent(2).text);
        LineChart meals = analysis.findViewById(R.id.food_line_chart);
        // The meal line begins at breakfastBefore, not weeHours, so today's first point is 5.4
        // rather than 5.1.
        assertEquals(5.4f, meals.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);

        chooseDate.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the date list is yesterday, as the awaited button text then confirms.
        shadowOf(dialog).clickOnItem(1);
        Backend.await(() -> yesterday.equals(chooseDate.getText().toString()));
        // After the reload, the line holds yesterday's breakfastBefore and breakfastAfter, 4.1 and
        // 11.6.
        assertEquals(4.1f, meals.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(11.6f, meals.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.001f);
    }

    /** Both chart buttons tapped while the analysis is still on its way; it then fills the screen. */
    @Test
    public void chartButtonsTappedBeforeTheAnalysisArrivesKeepTheScreen() {
        MainActivity main = Session.login();
        String today = LocalDate.now().toString();
        save(today, "5.1", "5.4", "7.2", "5.6", "7.4", "5.5", "7.6", "6.1");
        main.findViewById(R.id.ll_blood_glucose_record).performClick();
        Activity history = Robolectric.buildActivity(BloodGlucoseHistoryActivity.class, Session.nextStarted()).setup().get();
        history.findViewById(R.id.btn_right_top).performClick();
        // Only create() runs here, so the buttons below are pressed before start and resume, while
        // the analysis has not arrived.
        ActivityController<BGAnalysisActivity> controller = Robolectric.buildActivity(BGAnalysisActivity.class, Session.nextStarted()).create();
        Activity analysis = controller.get();
        analysis.findViewById(R.id.btn_full_chart).performClick();
        analysis.findViewById(R.id.btn_select_chart).performClick();
        // Completes the lifecycle, which lets the analysis load after the early taps.
        controller.start().postCreate(null).resume().visible();
        TextView chooseDate = analysis.findViewById(R.id.btn_choose_date);
        Backend.await(() -> today.equals(chooseDate.getText().toString()));
        assertEquals(5.4f, ((LineChart) analysis.findViewById(R.id.food_line_chart)).getData()
                .getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
    }

    /**
     * Posts one day's eight readings v[0] to v[7] in slot order, from weeHours to sleepBefore.
     * With fewer than eight values, building the body throws an index error before anything is
     * sent.
     */
    private static void save(String day, String... v) {
        String reply = Session.post("/apptool/bloodglucose/totalSave", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id() + "&weeHours=" + v[0] + "&breakfastBefore=" + v[1]
                + "&breakfastAfter=" + v[2] + "&lunchBefore=" + v[3] + "&lunchAfter=" + v[4] + "&dinnerBefore=" + v[5]
                + "&dinnerAfter=" + v[6] + "&sleepBefore=" + v[7] + "&gmtRecord=" + day);
        // A stored day must come back with the quoted status 200 in its reply.
        assertEquals(true, reply.contains("\"200\""));
    }
}
