package com.tj.sporthealthfinal.band;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.WakeSmartBracelet;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet_show.HealthActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.BloodPressureActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.Gauge;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.GaugeMainActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.SpoActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.HeartReatActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.OnceGaugeFragment;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.RealDataDialogFragment;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.RealGaugeFragment;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.RealGaugeHistoryDialogFragment;
import com.tj.sporthealthfinal.SmartBand.bandSDK.run.RunHistoryDetailActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.run.RunHistoryListActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.run.RunResultActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.run.RunValue;
import com.tj.sporthealthfinal.mine.DeviceChooseActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tj.sporthealthfinal.Session.text;

@RunWith(RobolectricTestRunner.class)
public class BandTest {

    @BeforeClass
    public static void backend() {
        // Backend.start returns the running server on later calls, so every test here shares one
        // server and its accounts.
        Backend.start();
    }

    /** Logs in and opens the band dashboard through the device choice's band row. */
    static HealthActivity openDashboard() {
        // Only the login's effect is used: the returned MainActivity is dropped, and later posts
        // read the logged-in account from Singleton.
        Session.login();
        Activity choose = Robolectric.buildActivity(DeviceChooseActivity.class).setup().get();
        View row = choose.findViewById(R.id.rl_sh);
        // The band row gets its click listener only after some delayed work, so the test waits for
        // it. A click before that would start nothing, and nextStarted would time out.
        Backend.await(row::hasOnClickListeners);
        row.performClick();
        Intent next = Session.nextStarted();
        assertEquals(HealthActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HealthActivity.class, next).setup().get();
    }

    /** Connects the band through the scan screen and hands its result back to the dashboard. */
    static void connect(HealthActivity health, StandInBand band) {
        health.findViewById(R.id.btn_device_list).performClick();
        // The scan screen is started for a result. This record keeps the intent that receiveResult
        // needs at the end to route the answer back.
        Intent scan = shadowOf(health).getNextStartedActivityForResult().intent;
        ActivityController<WakeSmartBracelet> controller = Robolectric.buildActivity(WakeSmartBracelet.class, scan).setup();
        WakeSmartBracelet screen = controller.get();
        // The band advertises only after the scan screen is set up. Idling the main looper then
        // runs the pending list update.
        band.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recycler_devices_list);
        // The list is not in a laid-out window, so it is measured and laid out by hand at 480 by
        // 800 to create its rows. Without this, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("T1-Band", ((TextView) list.getChildAt(0).findViewById(R.id.tx_device_name)).getText().toString());
        list.getChildAt(0).performClick();
        Backend.await(screen::isFinishing);
        // Robolectric does not pass a finished activity's result to its caller by itself, so the
        // scan screen's result code and intent are delivered to the dashboard here.
        shadowOf(health).receiveResult(scan, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void connectThenSyncAndPullShowTheBandsValues() {
        StandInBand band = StandInBand.switchOn("T1-Band");
        HealthActivity health = openDashboard();
        connect(health, band);
        // The calorie text changes only once the sync after connecting is done, so waiting on it
        // orders the checks that follow. By then, each of the two frame types has been sent
        // exactly once.
        Backend.await(() -> text(health, R.id.tx_cal_value).equals("240kcal"));
        assertEquals("已连接", text(health, R.id.tx_band_connect_status));
        assertEquals(1, band.frames(0x93).size());
        assertEquals(1, band.frames(0x51).size());
        assertEquals("4.20km", text(health, R.id.tx_distance_value));
        assertEquals("还差2000达到8000步", text(health, R.id.tx_walk));
        // Only the first six characters are compared, so whatever follows the two pressures goes
        // unchecked; startsWith plays the same part for heart rate and oxygen.
        assertEquals("121/79", text(health, R.id.tx_bp_value).substring(0, 6));
        assertEquals(true, text(health, R.id.tx_hr_value).startsWith("72"));
        assertEquals(true, text(health, R.id.tx_spo_value).startsWith("97"));

        band.heartRate = 88;
        band.kcal = 300;
        View refresh = health.findViewById(R.id.sf_refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A single drag from y 10 to y 600, 590 pixels down, is a pull for the refresh layout. The
        // sync that follows must read the band's new heart rate and calories.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        Backend.await(() -> text(health, R.id.tx_cal_value).equals("300kcal"));
        assertEquals(true, text(health, R.id.tx_hr_value).startsWith("88"));
    }

    @Test
    public void oneKeyMeasureShowsAndUploadsTheFourValues() {
        StandInBand band = StandInBand.switchOn("T1-Band");
        HealthActivity health = openDashboard();
        connect(health, band);
        Backend.await(() -> text(health, R.id.tx_cal_value).equals("240kcal"));
        health.findViewById(R.id.btn_health_gauge).performClick();
        GaugeMainActivity gauge = Robolectric.buildActivity(GaugeMainActivity.class, Session.nextStarted()).setup().get();
        // The band's values are set before the one-key button is pressed, so the measurement
        // returns these four numbers rather than earlier ones.
        band.heartRate = 81;
        band.spo = 96;
        band.bpHigh = 118;
        band.bpLow = 76;
        gauge.findViewById(R.id.btn_get_all).performClick();
        // The toast text success marks the end of the upload; only after it are the shown values
        // and the stored record checked.
        Backend.await(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, text(gauge, R.id.tx_hr_value).startsWith("81"));
        assertEquals(true, text(gauge, R.id.tx_bp_value).startsWith("118/76"));
        assertEquals(true, text(gauge, R.id.tx_bo_value).startsWith("96"));
        assertEquals(1, band.frames(0x32).size());
        // The stored list is asked for with gaugeType 2. The record it holds must carry gaugeType
        // 4, with the two pressures and the oxygen value written next to each other in that order.
        String stored = Session.post("/bracelet/down", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id() + "&gaugeType=2");
        assertEquals(true, stored.contains("\"gaugeType\":\"4\""));
        assertEquals(true, stored.contains("\"highBpValue\":\"118\",\"lowBpValue\":\"76\",\"bo_value\":\"96\""));
    }

    /** The dashboard with the band connected and today's sync done. */
    static HealthActivity connectedDashboard(StandInBand band) {
        HealthActivity health = openDashboard();
        connect(health, band);
        // Waiting on the band's current calories, rather than a fixed text, lets callers change
        // kcal before connecting.
        Backend.await(() -> text(health, R.id.tx_cal_value).equals(band.kcal + "kcal"));
        return health;
    }

    static void layOut(View view) {
        // Uses the same fixed 480 by 800 layout as connect, so a list creates the rows the tests
        // click.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void heartRateOnceAndRealTimeUploadAndShowInTheHistories() {
        StandInBand band = StandInBand.switchOn("T1-Band");
        HealthActivity health = connectedDashboard(band);
        health.findViewById(R.id.btn_health_gauge).performClick();
        GaugeMainActivity gaugeMain = Robolectric.buildActivity(GaugeMainActivity.class, Session.nextStarted()).setup().get();
        gaugeMain.findViewById(R.id.go_hr_gauge).performClick();
        HeartReatActivity hr = Robolectric.buildActivity(HeartReatActivity.class, Session.nextStarted()).setup().get();
        // Waits until the once-measure fragment is attached, since onceChart reads its chart
        // below.
        Backend.await(() -> hr.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OnceGaugeFragment));

        // A single measurement: shown, uploaded, and drawn in the history chart from the server.
        band.heartRate = 83;
        hr.findViewById(R.id.btn_hreat_rate_once).performClick();
        // After the value is shown, the chart filled from the server's history must have exactly
        // one bar: the 83 just uploaded.
        Backend.await(() -> text(hr, R.id.tx_heart_rate_value).equals("83次/分"));
        Backend.await(() -> {
            BarChart chart = onceChart(hr);
            return chart != null && chart.getData() != null && chart.getData().getEntryCount() == 1;
        });
        assertEquals(83f, onceChart(hr).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);

        // A real-time session: samples drawn live, uploaded on stop, listed in the real-time history.
        band.heartRate = 90;
        hr.findViewById(R.id.btn_hreat_rate_real).performClick();
        // The first tap starts real-time measuring and, once the looper runs, shows the dialog
        // tagged dialog. The second tap further down stops the session and uploads the samples.
        shadowOf(Looper.getMainLooper()).idle();
        RealDataDialogFragment live = (RealDataDialogFragment) hr.getSupportFragmentManager().findFragmentByTag("dialog");
        Backend.await(() -> {
            LineChart chart = live.getView().findViewById(R.id.linechart_view);
            return chart.getData() != null && chart.getData().getEntryCount() >= 2;
        });
        // The number of samples drawn live is kept, so the history chart can be checked to hold
        // the same count.
        int samples = ((LineChart) live.getView().findViewById(R.id.linechart_view)).getData().getEntryCount();
        hr.findViewById(R.id.btn_hreat_rate_real).performClick();
        ((RadioButton) hr.findViewById(R.id.rb_real_gauge_history)).performClick();
        RecyclerView[] list = new RecyclerView[1];
        Backend.await(() -> {
            // The history fragment is looked up on every round, since it is attached only after
            // the tab is clicked. The wait ends when its list holds the one record.
            for (Fragment f : hr.getSupportFragmentManager().getFragments()) {
                if (f instanceof RealGaugeFragment && f.isAdded() && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_real_gauge);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == 1;
        });
        layOut(list[0]);
        // A second tap before the dialog is attached opens no second one.
        list[0].getChildAt(0).performClick();
        list[0].getChildAt(0).performClick();
        // Idling after both taps lets any dialog they created attach, so the count below sees all
        // of them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hr.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RealGaugeHistoryDialogFragment).count());
        DialogFragment history = null;
        // The dialog is looked for both among each fragment's children and at the top level, so
        // the check holds whichever manager showed it.
        for (Fragment f : hr.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof RealGaugeHistoryDialogFragment) {
                    history = (DialogFragment) child;
                }
            }
            if (f instanceof RealGaugeHistoryDialogFragment) {
                history = (DialogFragment) f;
            }
        }
        LineChart past = history.getView().findViewById(R.id.linechart_view);
        // The history chart must hold as many points as were drawn live, starting with the 90 the
        // band sent.
        assertEquals(samples, past.getData().getEntryCount());
        assertEquals(90f, past.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }

    /**
     * Returns the first once-measure fragment's bar chart once that fragment has a view, and null
     * before then. Callers use the null as a readiness test.
     */
    static BarChart onceChart(FragmentActivity hr) {
        for (Fragment f : hr.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnceGaugeFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.column_chart_view);
            }
        }
        return null;
    }

    @Test
    public void aFinishedRunUploadsAndShowsInTheHistory() throws Exception {
        HealthActivity health = openDashboard();
        // What RunActivity hands on when the run stops: the map picture and the run's figures.
        File picture = new File(health.getCacheDir(), "run.png");
        // The picture and the figures are made by hand, and no band is connected in this test.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The day is taken in GMT+08:00. The same string builds the start and end times and the
        // expected date text below.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).getTime());
        RunValue run = new RunValue();
        run.setDistance(2500f);
        run.setTotalS(900);
        run.setTime("00:15:00");
        run.setPaceM(6);
        run.setPaceS(0);
        run.setPace("6'0''");
        run.setStart_time(day + " 07:00:00");
        run.setEnd_time(day + " 07:15:00");
        Intent finished = new Intent(health, RunResultActivity.class);
        finished.putExtra("intent_key_run_result_img_path", picture.getPath());
        finished.putExtra("intent_key_run_result+data", run);
        RunResultActivity result = Robolectric.buildActivity(RunResultActivity.class, finished).setup().get();
        // The expected figures follow from the run: 2500 m is 2.5 km and 900 s is 0.25 h, so 2.5 /
        // 0.25 gives 10.0 km/h.
        assertEquals("10.0km/h", text(result, R.id.tx_speed));
        assertEquals("2.5km", text(result, R.id.tx_distance));
        // The upload is done when this toast appears. The history list is opened only after that,
        // so it finds the run.
        Backend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        health.findViewById(R.id.btn_go_run_history).performClick();
        RunHistoryListActivity list = Robolectric.buildActivity(RunHistoryListActivity.class, Session.nextStarted()).setup().get();
        Backend.await(() -> text(list, R.id.tx_year_record_count).equals("1条记录"));
        // The year and month totals both count the single run, and the list shows the distance
        // with two decimals, as 2.50.
        assertEquals("2.50", text(list, R.id.tx_year_distance));
        assertEquals("1条记录", text(list, R.id.tx_month_record_count));
        RecyclerView runs = list.findViewById(R.id.recycler_run_history);
        layOut(runs);
        assertEquals("2.50", ((TextView) runs.getChildAt(0).findViewById(R.id.tx_run_distance)).getText().toString());
        assertEquals(day + " 07:00:00 至 " + day + " 07:15:00",
                ((TextView) runs.getChildAt(0).findViewById(R.id.tx_run_date)).getText().toString());
        runs.getChildAt(0).performClick();
        RunHistoryDetailActivity detail = Robolectric.buildActivity(RunHistoryDetailActivity.class, Session.nextStarted()).setup().get();
        ImageView photo = detail.findViewById(R.id.img_run_result);
        // The wait ends once the run's picture is set in the image view; the texts are checked
        // after that.
        Backend.await(() -> photo.getDrawable() != null);
        assertEquals("10.0km/h", text(detail, R.id.tx_speed));
        assertEquals("2.50km", text(detail, R.id.tx_distance));
        // The time shows the raw 900 seconds. The pace 6'0'' matches 900 s over 2.5 km: 360 s, or
        // 6 min 0 s, per km.
        assertEquals("900", text(detail, R.id.tx_time));
        assertEquals("6'0''", text(detail, R.id.tx_pace));
    }

    @Test
    public void bloodPressureAndOxygenSingleMeasurementsShowAndJoinTheirCharts() {
        StandInBand band = StandInBand.switchOn("T1-Band");
        HealthActivity health = connectedDashboard(band);
        health.findViewById(R.id.btn_health_gauge).performClick();
        GaugeMainActivity gaugeMain = Robolectric.buildActivity(GaugeMainActivity.class, Session.nextStarted()).setup().get();
        band.bpHigh = 132;
        band.bpLow = 84;
        band.spo = 95;

        gaugeMain.findViewById(R.id.go_bp_gauge).performClick();
        BloodPressureActivity bp = Robolectric.buildActivity(BloodPressureActivity.class, Session.nextStarted()).setup().get();
        Backend.await(() -> onceChart(bp) != null);
        bp.findViewById(R.id.btn_bp_once).performClick();
        Backend.await(() -> text(bp, R.id.tx_bp_value).equals("132/84mmhg"));
        // A single blood-pressure reading adds two bars to its chart, the high value first and the
        // low one second.
        Backend.await(() -> onceChart(bp).getData() != null && onceChart(bp).getData().getEntryCount() == 2);
        assertEquals(132f, onceChart(bp).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(84f, onceChart(bp).getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);

        gaugeMain.findViewById(R.id.go_bo_gauge).performClick();
        SpoActivity spo = Robolectric.buildActivity(SpoActivity.class, Session.nextStarted()).setup().get();
        Backend.await(() -> onceChart(spo) != null);
        spo.findViewById(R.id.btn_spo_once).performClick();
        Backend.await(() -> text(spo, R.id.tx_spo_value).equals("95%"));
        // An oxygen reading adds one bar, as a heart-rate reading does.
        Backend.await(() -> onceChart(spo).getData() != null && onceChart(spo).getData().getEntryCount() == 1);
        assertEquals(95f, onceChart(spo).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }

    @Test
    public void theBandDroppingDuringABloodPressureMeasurementLetsTheUserLeave() {
        StandInBand band = StandInBand.switchOn("T1-Band");
        HealthActivity health = connectedDashboard(band);
        health.findViewById(R.id.btn_health_gauge).performClick();
        GaugeMainActivity gaugeMain = Robolectric.buildActivity(GaugeMainActivity.class, Session.nextStarted()).setup().get();
        gaugeMain.findViewById(R.id.go_bp_gauge).performClick();
        BloodPressureActivity bp = Robolectric.buildActivity(BloodPressureActivity.class, Session.nextStarted()).setup().get();
        Backend.await(() -> onceChart(bp) != null);
        bp.findViewById(R.id.btn_bp_once).performClick();
        // The link drops while the measurement is running. After the looper handles that, back
        // must still close the screen.
        band.dropLink();
        shadowOf(Looper.getMainLooper()).idle();
        bp.onBackPressed();
        assertTrue(bp.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRealTimeRunEndedByARotationStopsTheBandAndUploadsItsSamples() {
        StandInBand band = StandInBand.switchOn("T1-Band");
        HealthActivity health = connectedDashboard(band);
        health.findViewById(R.id.btn_health_gauge).performClick();
        GaugeMainActivity gaugeMain = Robolectric.buildActivity(GaugeMainActivity.class, Session.nextStarted()).setup().get();
        // Each row holds the button that opens a gauge screen, that screen's class, its real-time
        // button, the gaugeType to query, and a text the stored record must contain.
        Object[][] screens = {
                {R.id.go_hr_gauge, HeartReatActivity.class, R.id.btn_hreat_rate_real, "1", "\"hr_value\":\"72\""},
                {R.id.go_bp_gauge, BloodPressureActivity.class, R.id.btn_bp_real, "2", "\"highBpValue\":\"121\""},
                {R.id.go_bo_gauge, SpoActivity.class, R.id.btn_spo_real, "3", "\"bo_value\":\"97\""}};
        for (Object[] screen : screens) {
            gaugeMain.findViewById((int) screen[0]).performClick();
            ActivityController<FragmentActivity> gauge = Robolectric.buildActivity(
                    (Class<FragmentActivity>) screen[1], Session.nextStarted()).setup();
            Backend.await(() -> onceChart(gauge.get()) != null);
            gauge.get().findViewById((int) screen[2]).performClick();
            // Three seconds of looper time let samples arrive. The recreate then stands in for a
            // rotation that ends the real-time run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            gauge.recreate();
            String form = "storeKey=" + Singleton.INSTANCE.getStoreKey() + "&member_id="
                    + Singleton.INSTANCE.getUser().getMember_id() + "&gaugeType=" + screen[3];
            // The stored record may land after the recreation, so the list is fetched again until
            // it contains the expected value.
            Backend.await(() -> Session.post("/bracelet/real_down", form).contains((String) screen[4]));
            // The app's request queue must be empty before the next row starts, so replies from
            // this screen cannot fall into the next one.
            Backend.awaitReplies(gauge.get());
            List<byte[]> measures = band.frames(0x31);
            // Byte 6 of the last frame of type 0x31 sent to the band must be zero.
            assertEquals(0, measures.get(measures.size() - 1)[6]);
        }
    }

    @Test
    public void theHeartRateScreensOpenDialogsComeBackWhenItIsRecreated() throws Exception {
        HealthActivity health = connectedDashboard(StandInBand.switchOn("T1-Band"));
        // One real-time heart-rate record, 08:00:00 to 08:00:05 with a single value of 90, is
        // stored directly. The history list then has exactly one row to open.
        Session.post("/bracelet/real_upload", "storeKey=" + Singleton.INSTANCE.getStoreKey() + "&member_id="
                + Singleton.INSTANCE.getUser().getMember_id() + "&gaugeType=1&start_time=08:00:00&end_time=08:00:05&datas="
                + URLEncoder.encode("[{\"hr_value\":\"90\"}]", "UTF-8"));
        health.findViewById(R.id.btn_health_gauge).performClick();
        GaugeMainActivity gaugeMain = Robolectric.buildActivity(GaugeMainActivity.class, Session.nextStarted()).setup().get();
        gaugeMain.findViewById(R.id.go_hr_gauge).performClick();
        ActivityController<HeartReatActivity> hr = Robolectric.buildActivity(HeartReatActivity.class, Session.nextStarted()).setup();
        Backend.await(() -> onceChart(hr.get()) != null);

        // A real-time record's chart, open on a rotation.
        ((RadioButton) hr.get().findViewById(R.id.rb_real_gauge_history)).performClick();
        RecyclerView[] list = new RecyclerView[1];
        Backend.await(() -> {
            Fragment f = hr.get().getSupportFragmentManager().findFragmentById(R.id.container);
            list[0] = f instanceof RealGaugeFragment && f.getView() != null ? f.getView().findViewById(R.id.recycler_real_gauge) : null;
            return list[0] != null && list[0].getAdapter().getItemCount() == 1;
        });
        layOut(list[0]);
        list[0].getChildAt(0).performClick();
        // The history dialog is opened, then the screen is recreated. The dialog found again by
        // its tag must show the same title and the stored times.
        hr.recreate();
        DialogFragment history = (DialogFragment) hr.get().getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("心率实时测量记录", ((TextView) history.getView().findViewById(R.id.tx_gauge_title)).getText().toString());
        assertEquals("测量时间：08:00:00 - 08:00:05", ((TextView) history.getView().findViewById(R.id.tx_gauge_date)).getText().toString());
        // Dismissed so that the live dialog, shown under the same tag, is the only one found after
        // the next recreation.
        history.dismiss();

        // The live chart, open on a rotation, still draws heart rates.
        hr.get().findViewById(R.id.btn_hreat_rate_real).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        hr.recreate();
        RealDataDialogFragment live = (RealDataDialogFragment) hr.get().getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(live.getDialog().isShowing());
        Gauge sample = new Gauge();
        sample.setHr_value("88");
        // Feeding one sample by hand checks that the recreated dialog still updates both its value
        // and its unit.
        live.updateChartViewData(sample);
        assertEquals("88", ((TextView) live.getView().findViewById(R.id.tx_gauge_value)).getText().toString());
        assertEquals("次/分", ((TextView) live.getView().findViewById(R.id.tx_gauge_unit)).getText().toString());
    }

    @Test
    public void theDeviceListOpenedWhileTheBandIsConnectedConnectsThePickedBand() {
        StandInBand band = StandInBand.switchOn("T1-Band");
        HealthActivity health = connectedDashboard(band);
        // Opening the scan screen again while already connected, and picking the same band, must
        // leave the status at the connected text.
        connect(health, band);
        assertEquals("已连接", text(health, R.id.tx_band_connect_status));
    }
}
