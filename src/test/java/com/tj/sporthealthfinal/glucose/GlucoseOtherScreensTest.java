/*
 * Exercises glucose screens by building each activity directly, with its intent where it needs
 * one. The screens covered are a single-reading entry, the range analysis, the eight-cell
 * tolerance baseline and its check screen, the report lists and page, and the GI search. Readings
 * are seeded through Session.post with the store key and member id held on Singleton after
 * Session.login. Results are read back either from the screens, often after Backend.await, or from
 * a second server request. The private save helper seeds whole days for the analysis test.
 */
package com.tj.sporthealthfinal.glucose;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.bloodGlucose.AddBloodGlucoseActivity;
import com.tj.sporthealthfinal.bloodGlucose.BloodGlucoseAnalysisActivity;
import com.tj.sporthealthfinal.bloodGlucose.BloodGlucoseNotesActivity;
import com.tj.sporthealthfinal.gi.GISearchActivity;
import com.tj.sporthealthfinal.mine.BloodGlooseCheck.BloodGlucoseCheckActivity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.BloodGlucoseBaseLineSettingActivity;
import com.tj.sporthealthfinal.gi.GISearchResultActivity;
import com.tj.sporthealthfinal.report.ReportDetailActivity;
import com.tj.sporthealthfinal.report.ReportListActivity;
import com.tj.sporthealthfinal.report.ReportTypeListActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the running program opens, started by their intent. */
@RunWith(RobolectricTestRunner.class)
public class GlucoseOtherScreensTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class; every test below needs it to answer the login and the posts.
        Backend.start();
    }

    /** A single reading saved from AddBloodGlucoseActivity opens the verdict, and the day keeps it. */
    @Test
    public void singleReadingShowsItsVerdictAndIsStored() {
        Session.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBloodGlucoseActivity.class);
        // Type "2" is the before-breakfast slot, as the day check at the end shows with
        // BREAKFAST_BEFORE.
        intent.putExtra(IntentKeyConstans.Companion.getKey_bg_type(), "2");
        intent.putExtra(IntentKeyConstans.Companion.getKey_blood_value(), "3.1");
        intent.putExtra(IntentKeyConstans.Companion.getKey_add_date(), LocalDate.now().toString());
        intent.putExtra(IntentKeyConstans.Companion.getKey_add_time(), "08:00");
        // setup() runs the activity through create, start and resume, so it reads these extras
        // before the save click.
        Activity add = Robolectric.buildActivity(AddBloodGlucoseActivity.class, intent).setup().get();
        add.findViewById(R.id.btn_save).performClick();
        Intent next = Session.nextStarted();
        while (next.getComponent() == null) { // the screen also asks for permissions through the framework
            next = Session.nextStarted();
        }
        // Only component-bearing intents reach here, after the loop above skipped the framework's
        // permission requests.
        assertEquals(BloodGlucoseNotesActivity.class.getName(), next.getComponent().getClassName());
        Activity notes = Robolectric.buildActivity(BloodGlucoseNotesActivity.class, next).setup().get();
        // A before-breakfast 3.1 is judged low, so the notes screen must show that verdict text.
        assertEquals("血糖偏低", ((TextView) notes.findViewById(R.id.tv_standard_type)).getText().toString());
        String day = Session.post("/apptool/bloodglucose/info/day", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id() + "&date=" + LocalDate.now());
        // The reply is also the failure message, so a mismatch prints what the server stored.
        assertTrue(day, day.contains("\"BREAKFAST_BEFORE\":\"3.1\""));
    }

    /** The 7-day count, then 30 days taking in an older reading; the after-meal chart keeps its own limit lines. */
    @Test
    public void rangeAnalysisCountsTheReadingsOfTheRange() {
        Session.login();
        // Today gets three readings, 3.2, 7.0 and 6.0, and one day twenty days back gets 12.5.
        save(LocalDate.now().toString(), "&breakfastBefore=3.2&breakfastAfter=7.0&sleepBefore=6.0");
        save(LocalDate.now().minusDays(20).toString(), "&breakfastAfter=12.5");
        Activity analysis = Robolectric.buildActivity(BloodGlucoseAnalysisActivity.class).setup().get();
        TextView times = analysis.findViewById(R.id.tv_times_sum);
        // The default range counts only today's three readings, since the older one is outside
        // seven days.
        Backend.await(() -> "3".equals(times.getText().toString()));
        // The after-meal tab is chosen before the 30-day range, so the chart and counts below are
        // for that tab over 30 days.
        analysis.findViewById(R.id.rl_meal_after).performClick();
        analysis.findViewById(R.id.rb_day_30).performClick();
        // Thirty days take in the 12.5 as well, giving four readings.
        Backend.await(() -> "4".equals(times.getText().toString()));
        LineChart chart = analysis.findViewById(R.id.line_chart);
        // The second limit line on this tab sits at 7.8, which differs from the other tabs.
        assertEquals(7.8f, chart.getAxisLeft().getLimitLines().get(1).getLimit(), 0.001f);
        Canvas pie = new Canvas(); // low, normal and high: a quarter, a half and a quarter
        analysis.findViewById(R.id.pie_chart).draw(pie);
        // Of the four readings, 3.2 is low, 7.0 and 6.0 normal and 12.5 high, so 1, 2 and 1 of 4
        // give 90, 180 and 90 degrees.
        assertEquals(90f, shadowOf(pie).getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals(180f, shadowOf(pie).getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals(90f, shadowOf(pie).getDrawnArc(2).sweepAngle, 0.01f);
        Canvas extremes = new Canvas();
        analysis.findViewById(R.id.bar_chart_values).draw(extremes);
        // The extremes chart draws the highest value first, then the lowest: 12.5, then 3.2.
        assertEquals("12.5", shadowOf(extremes).getDrawnTextEvent(0).text);
        assertEquals("3.2", shadowOf(extremes).getDrawnTextEvent(1).text);
        Canvas averages = new Canvas(); // fasting, before and after meals, before sleep
        analysis.findViewById(R.id.bar_chart_avg).draw(averages);
        // Bar 2 is the after-meal average, (7.0 + 12.5) / 2 = 9.75, shown as 9.8.
        assertEquals("9.8", shadowOf(averages).getDrawnTextEvent(2).text);
    }

    /** The eight cells entered on the tolerance screen, saved as a baseline, then listed and charted on the check screen. */
    @Test
    public void toleranceBaselineEnteredCellByCellIsListedAndCharted() {
        Session.login();
        Activity setting = Robolectric.buildActivity(BloodGlucoseBaseLineSettingActivity.class).setup().get();
        // The eight cells in the order the screen lists them, from the small hours to before
        // sleep.
        int[] cells = {R.id.tv_wee_hours, R.id.tv_breakfast_before, R.id.tv_breakfast_after, R.id.tv_lunch_before,
                R.id.tv_lunch_after, R.id.tv_dinner_before, R.id.tv_dinner_after, R.id.tv_sleep_before};
        for (int i = 0; i < 8; i++) {
            setting.findViewById(cells[i]).performClick();
            ((EditText) setting.findViewById(R.id.edt_value)).setText(String.valueOf(5.1 + i / 10.0).substring(0, 3));
            setting.findViewById(R.id.btn_enter).performClick();
            int[] turns = {0};
            // The counter makes the wait pass only on its seventh check, so each entry settles
            // before the next cell is chosen.
            Backend.await(() -> ++turns[0] > 6);
        }
        setting.findViewById(R.id.btn_save).performClick();
        // The toast confirms that the server accepted the upload before the check screen loads it.
        Backend.await(() -> "基线上传成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity check = Robolectric.buildActivity(BloodGlucoseCheckActivity.class).setup().get();
        RecyclerView rows = check.findViewById(R.id.collect_recyclerView);
        // A single list row shows the one baseline saved here.
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        LineChart chart = check.findViewById(R.id.lc_last_time_blood_g_chart);
        Backend.await(() -> chart.getData() != null);
        assertEquals(5.8f, chart.getData().getDataSetByIndex(0).getEntryForIndex(7).getY(), 0.001f);
    }

    /** Report types, one type's reports, and a national-physique report's page. */
    @Test
    public void reportTypeListOpensTheReportsAndTheirPage() {
        Session.login();
        Activity types = Robolectric.buildActivity(ReportTypeListActivity.class).setup().get();
        RecyclerView typeRows = types.findViewById(R.id.recycler_report_type);
        // Three report types are listed, and the third one is opened.
        Backend.await(() -> typeRows.getChildCount() == 3);
        typeRows.getChildAt(2).performClick();
        Activity list = Robolectric.buildActivity(ReportListActivity.class, Session.nextStarted()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_report);
        // That type has two reports; the first row's date and page are checked.
        Backend.await(() -> rows.getChildCount() == 2);
        assertEquals("2019-06-18", ((TextView) rows.getChildAt(0).findViewById(R.id.tx_test_date)).getText().toString());
        rows.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(ReportDetailActivity.class, Session.nextStarted()).setup().get();
        WebView page = detail.findViewById(R.id.wv_report);
        Backend.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The detail screen loads the report's page into its WebView, so only the URL's ending is
        // compared.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/reports/report6.html"));
    }

    /** The old GI entry opens the result list for the typed food. */
    @Test
    public void oldGiEntryOpensTheResults() {
        Session.login();
        Activity search = Robolectric.buildActivity(GISearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_food_name)).setText("苹果");
        search.findViewById(R.id.btn_confirm).performClick();
        Intent next = Session.nextStarted();
        // The confirm click must start GISearchResultActivity with the typed food.
        assertEquals(GISearchResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(GISearchResultActivity.class, next).setup().get();
        RecyclerView rows = result.findViewById(R.id.rv_content);
        // The typed food yields exactly one result row.
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
    }

    /**
     * readings must start with "&" and name the slots, since they are appended between the member
     * id and gmtRecord.
     */
    private static void save(String day, String readings) {
        String reply = Session.post("/apptool/bloodglucose/totalSave", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id() + readings + "&gmtRecord=" + day);
        // A reply without the quoted "200" fails the test with the reply as its message.
        assertTrue(reply, reply.contains("\"200\""));
    }
}
