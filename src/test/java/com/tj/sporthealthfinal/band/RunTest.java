/*
 * Drives one run end to end under Robolectric. A StandInBand set to heart rate 95 connects through
 * the dashboard, RunService is bound by hand, and RunActivity is built from the intent the
 * dashboard's button starts. Two GPS fixes are fed through the shadow LocationManager, and the
 * test waits for the time, distance, speed, pace and heart-rate texts. It then presses pause,
 * resume and stop, and reads back from the backend the run samples the app uploaded.
 */
package com.tj.sporthealthfinal.band;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.SmartBand.bandSDK.run.RunActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.run.RunResultActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.run.RunService;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet_show.HealthActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Band;

import static com.tj.sporthealthfinal.Session.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RunTest {

    @BeforeClass
    public static void backend() {
        // Runs once before the class's tests, so the backend is up before the dashboard connects
        // or the run uploads samples.
        Backend.start();
    }

    /** A GPS fix given to Android's LocationManager, as the device would. */
    static void fix(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow hands the fix to the location listeners the app registered, so
        // RunService sees it as a real GPS update.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    static List<Map<String, String>> uploads() {
        // Reads back the run samples posted for the logged-in member; the test treats the last
        // element as the newest upload.
        return Band.runSamples(Backend.start(), Singleton.INSTANCE.getUser().getMember_id());
    }

    @Test
    public void aRunMeasuresTheFixesUploadsAndOpensTheResult() {
        StandInBand band = StandInBand.switchOn("T1-Band");
        band.heartRate = 95;
        HealthActivity health = BandTest.connectedDashboard(band);
        // RunService as the system would create it for the screen that binds it.
        Application app = RuntimeEnvironment.getApplication();
        RunService service = Robolectric.setupService(RunService.class);
        // Makes bindService return this service's binder, so RunActivity talks to the running
        // service instance set up on the line above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RunService.class), service.onBind(new Intent()));
        health.findViewById(R.id.btn_go_run).performClick();
        // RunActivity is built from the intent the go-run click started, so it gets whatever
        // extras the dashboard put there.
        RunActivity run = Robolectric.buildActivity(RunActivity.class, Session.nextStarted()).setup().get();

        run.findViewById(R.id.btn_start_run).performClick();
        // The time text appears only once the run has started, so the fixes below are not sent
        // before the service is listening.
        Backend.await(() -> text(run, R.id.tx_time).startsWith("时间:"));
        fix(31.2300, 121.4700, 2.5f);
        // The service asked for a fix a second at most.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fix(31.2310, 121.4700, 2.5f);
        // The two fixes are 0.001 degrees of latitude apart, about 110.9 m at 31 degrees north, so
        // the display rounds to 0.11km.
        Backend.await(() -> text(run, R.id.tx_distance).equals("0.11km"));
        // Derived from the 2.5 m/s both fixes report: 2.5 × 3.6 = 9.0 km/h.
        assertEquals("速度:9.0km/h", text(run, R.id.tx_speed));
        // 1000 m at 2.5 m/s takes 400 s, which is 6 minutes 40 seconds per km.
        assertEquals("配速:6'40''", text(run, R.id.tx_run_pace));
        // The value comes from band.heartRate, set to 95 above, and arrives through the band's
        // notification packets.
        Backend.await(() -> text(run, R.id.tx_heart_value).equals("心率:95次/分"));

        run.findViewById(R.id.btn_pause).performClick();
        assertEquals(View.VISIBLE, run.findViewById(R.id.layout_pause).getVisibility());
        run.findViewById(R.id.btn_go_on).performClick();
        // Resuming uploads again a second later, with the distance run so far.
        Backend.await(() -> uploads().stream().anyMatch(u -> u.get("distance").startsWith("110.")));
        Map<String, String> last = uploads().get(uploads().size() - 1);
        assertEquals("9.0", last.get("speed"));
        // The last sample must carry the 9.0 km/h speed and a true location flag, meaning the GPS
        // fixes were in use.
        assertEquals("true", last.get("location"));

        run.findViewById(R.id.btn_stop_run).performClick();
        Intent next = Session.nextStarted();
        // Stopping the run must start the result screen.
        assertEquals(RunResultActivity.class.getName(), next.getComponent().getClassName());
    }
}
