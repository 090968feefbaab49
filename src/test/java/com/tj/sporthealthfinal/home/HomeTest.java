/*
 * Tests the home dashboard fragment of MainActivity: stored readings after pull-to-refresh, the
 * charts and their switch buttons, entry and judgment of a typed or spoken reading, the refusals
 * and logout on an expired session, and the health tip's article. Static helpers find the
 * fragment, seed readings, skip permission intents, fetch a URL, fake a drag and reset the speech
 * singleton, and they are package-visible for reuse. Readings go in through Session.post with
 * Singleton's store key and member id, and they show only after a refresh. The dashboardReply
 * helper reads the server's view of the day to confirm a save.
 */
package com.tj.sporthealthfinal.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.main.MainJavaFragment.MainJavaFragment;
import com.tj.sporthealthfinal.sport_course_java.SportCourseActivityJava;
import com.tj.sporthealthfinal.system.Singleton;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.utils.SystemTTS;

import android.webkit.WebView;

import com.tj.androidres.system.HttpConstans;
import com.tj.sporthealthfinal.main.MainJavaFragment.FullScreenActivity;
import com.tj.sporthealthfinal.main.MainJavaFragment.TipsWebActivity;

import android.Manifest;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void backend() {
        // Started once before the class; every test logs in against it.
        Backend.start();
    }

    /**
     * Scans the support fragment manager for the dashboard fragment and fails the test if it is
     * not attached.
     */
    static MainJavaFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainJavaFragment) {
                return (MainJavaFragment) f;
            }
        }
        throw new AssertionError("no home fragment");
    }

    /**
     * type picks the slot: "1" shows in the small-hours cell, "2" before breakfast and "3" after
     * breakfast, as the tests below show.
     */
    static String save(String type, String value) {
        return Session.post("/apptool/bloodglucose/save", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id() + "&type=" + type + "&value=" + value);
    }

    /** The next activity of the app started (the system's permission screen passed over). */
    static Intent nextScreen() {
        // Intents without a component are the framework's permission requests, skipped until an
        // app screen appears.
        Intent next = Session.nextStarted();
        while (next.getComponent() == null) {
            next = Session.nextStarted();
        }
        return next;
    }

    /** A plain GET of a file from the stand-in. */
    static String fetch(String url) {
        // The "\A" delimiter makes the whole stream one token, so next returns the full body; an
        // empty body makes next throw.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError so the calling test fails instead of
            // declaring the checked exception.
            throw new AssertionError(e);
        }
    }

    static void pullToRefresh(View layout) {
        // A down at y = 10 and an up at y = 600 a tenth of a second later, with no moves between,
        // read as a downward drag on the refresh layout.
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    @Test
    public void dashboardShowsTheStoredReadingsAfterRefresh() {
        MainActivity main = Session.login();
        View v = home(main).getView();
        TextView remind = v.findViewById(R.id.tv_blood_glucose);
        // Before any save, the reminder says no reading was entered today.
        Backend.await(() -> remind.getText().toString().startsWith("今天还没有录入血糖"));
        save("1", "5.2");
        save("3", "9.6");
        // a tolerance baseline of the member's own
        String member = "storeKey=" + Singleton.INSTANCE.getStoreKey() + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id();
        Session.post("/apptool/glucosetolerancebase/save", member + "&weeHours=6.6&breakfastBefore=6.6&breakfastAfter=8.8"
                + "&lunchBefore=6.6&lunchAfter=8.8&dinnerBefore=6.6&dinnerAfter=8.8&sleepBefore=6.6");
        // The update call follows the save, and only afterwards is the refresh pulled, so the
        // charts below can draw this baseline.
        Session.post("/apptool/glucosetolerancebase/update", member);

        pullToRefresh(v.findViewById(R.id.sf_refreshLayout));
        TextView afterBreakfast = v.findViewById(R.id.tv_breakfast_after);
        Backend.await(() -> afterBreakfast.getText().toString().equals("9.6"));
        // 9.6 after breakfast is shown in the high colour, rgb(255, 49, 70).
        assertEquals(Color.rgb(255, 49, 70), afterBreakfast.getCurrentTextColor());
        TextView wee = v.findViewById(R.id.tv_wee_hours);
        assertEquals("5.2", wee.getText().toString());
        // 5.2 in the small hours gets the normal colour, rgb(3, 219, 199).
        assertEquals(Color.rgb(3, 219, 199), wee.getCurrentTextColor());
        assertEquals("", ((TextView) v.findViewById(R.id.tv_lunch_before)).getText().toString());
        // Two saves today make the reminder count two readings.
        assertTrue(remind.getText().toString().startsWith("今天已录入2次血糖"));
        assertTrue(((TextView) v.findViewById(R.id.tv_bl_tips)).getText().toString().contains("偏高"));

        // today's record is drawn on both charts next to the baseline; the buttons switch them
        LineChart select = v.findViewById(R.id.select_line_chart);
        LineChart full = v.findViewById(R.id.full_line_chart);
        assertTrue(select.getData().getDataSetCount() >= 2);
        assertEquals(2, full.getData().getDataSetCount());
        // The full chart's first data set is the baseline, whose first point is the 6.6 posted for
        // the small hours.
        assertEquals(6.6f, full.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        v.findViewById(R.id.btn_full_chart).performClick();
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(View.GONE, select.getVisibility());
        v.findViewById(R.id.btn_select_chart).performClick();
        assertEquals(View.VISIBLE, select.getVisibility());

        // the course picture opens that course
        v.findViewById(R.id.img_back_ground).performClick();
        Intent course = nextScreen();
        assertEquals(SportCourseActivityJava.class.getName(), course.getComponent().getClassName());
        // The course picture passes course "1" under key_course.
        assertEquals("1", course.getExtras().get("key_course"));
    }

    /** A fresh speech engine on a device that speaks Chinese (SystemTTS keeps one for the app). */
    static void freshSpeech() throws Exception {
        // Robolectric's TTS reports Chinese available, so the engine's language check passes.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        Field singleton = SystemTTS.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Clearing the static singleton forces the next login to create a new TextToSpeech, which
        // getLastTextToSpeechInstance then returns.
        singleton.set(null, null);
    }

    static String dashboardReply() {
        // The server's home data for this member, used to check what was really stored.
        return Session.post("/index/init", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id());
    }

    @Test
    public void enteredReadingIsSavedJudgedAndSpoken() throws Exception {
        freshSpeech();
        MainActivity main = Session.login();
        // the speech engine comes up (the device's part)
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init callback is fired by hand; without it the engine would never report ready and
        // nothing would be spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View v = home(main).getView();
        // Non-empty reminder text means the dashboard finished its first load.
        Backend.await(() -> ((TextView) v.findViewById(R.id.tv_blood_glucose)).getText().length() > 0);
        v.findViewById(R.id.tv_lunch_before).performClick();
        // Clicking a cell opens the entry panel for that slot.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_enter_blood_glucose).getVisibility());
        ((EditText) v.findViewById(R.id.edt_value)).setText("12.5");
        v.findViewById(R.id.btn_enter).performClick();

        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().contains("血糖偏高"));
        // 12.5 before lunch is judged high, so the alert, the spoken text and the cell colour all
        // carry that verdict.
        assertEquals("血糖偏高,请运动降糖", shadowOf(tts).getLastSpokenText());
        assertTrue(dashboardReply().contains("\"LUNCH_BEFORE\":\"12.5\""));
        TextView lunch = v.findViewById(R.id.tv_lunch_before);
        Backend.await(() -> lunch.getCurrentTextColor() == Color.rgb(255, 49, 70));
        assertEquals("12.5", lunch.getText().toString());
    }

    @Test
    public void zeroIsRefusedAndAnExpiredSessionOnSaveLogsOut() {
        MainActivity main = Session.login();
        View v = home(main).getView();
        Backend.await(() -> ((TextView) v.findViewById(R.id.tv_blood_glucose)).getText().length() > 0);
        v.findViewById(R.id.tv_wee_hours).performClick();
        ((EditText) v.findViewById(R.id.edt_value)).setText("0");
        v.findViewById(R.id.btn_enter).performClick();
        // Zero is refused locally with a toast, and the dashboard data still shows no reading.
        assertEquals("血糖值不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(dashboardReply().contains("今天还没有录入血糖"));

        // the server forgets the session: the save's 402 logs out
        Singleton.INSTANCE.setStoreKey("expired");
        v.findViewById(R.id.tv_wee_hours).performClick();
        ((EditText) v.findViewById(R.id.edt_value)).setText("6.0");
        v.findViewById(R.id.btn_enter).performClick();
        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // No verdict alert opens when the save is rejected.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void healthTipOpensItsArticle() {
        MainActivity main = Session.login();
        View v = home(main).getView();
        // A low before-breakfast 3.1 makes the tip read low after the refresh.
        save("2", "3.1");
        pullToRefresh(v.findViewById(R.id.sf_refreshLayout));
        Backend.await(() -> ((TextView) v.findViewById(R.id.tv_bl_tips)).getText().toString().contains("偏低"));
        v.findViewById(R.id.rl_bl_tips).performClick();
        Intent tips = nextScreen();
        assertEquals(TipsWebActivity.class.getName(), tips.getComponent().getClassName());
        String url = HttpConstans.Companion.getSERVICE() + "/articles/glucose-low.html";
        // The tip passes its article URL under key_course, built from the app's service address.
        assertEquals(url, tips.getExtras().get("key_course"));
        TipsWebActivity page = Robolectric.buildActivity(TipsWebActivity.class, tips).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_show_more)).getLastLoadedUrl());
        // The article is fetched directly to check that the URL serves the expected page.
        assertTrue(fetch(url).contains("预防低血糖"));
    }

    @Test
    public void fullScreenShowsTheLoadedCharts() {
        MainActivity main = Session.login();
        View v = home(main).getView();
        save("1", "6.3");
        pullToRefresh(v.findViewById(R.id.sf_refreshLayout));
        // The refreshed 6.3 in the small-hours cell means the charts hold today's data before full
        // screen opens.
        Backend.await(() -> ((TextView) v.findViewById(R.id.tv_wee_hours)).getText().toString().equals("6.3"));
        v.findViewById(R.id.btn_full_screen).performClick();
        Intent full = nextScreen();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        // The full-screen chart gets both data sets, the same count as the home screen's full
        // chart.
        assertEquals(2, ((LineChart) screen.findViewById(R.id.full_line_chart)).getData().getDataSetCount());
    }

    @Test
    public void spokenReadingGoesIntoItsSlot() {
        // With RECORD_AUDIO granted, the press starts listening instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Session.login();
        View v = home(main).getView();
        Backend.await(() -> ((TextView) v.findViewById(R.id.tv_blood_glucose)).getText().length() > 0);
        View speech = v.findViewById(R.id.tv_speech_input);
        long t = SystemClock.uptimeMillis();
        speech.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A press held for 800 ms on the speech button; listening starts on the down and stops on
        // the up.
        speech.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 5, 5, 0));

        // the recognizer hears the sentence
        Bundle results = new Bundle();
        // The sentence names the before-breakfast slot and the number 6.9; the screen must parse
        // both.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("早餐前六点九")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);

        TextView breakfast = v.findViewById(R.id.tv_breakfast_before);
        // 6.9 before breakfast is judged high, so the cell turns the high colour once the save is
        // done.
        Backend.await(() -> breakfast.getCurrentTextColor() == Color.rgb(255, 49, 70));
        assertEquals("6.9", breakfast.getText().toString());
        assertTrue(dashboardReply().contains("\"BREAKFAST_BEFORE\":\"6.9\""));
    }
}
