/*
 * Drives the body-fat scale flow under Robolectric against a backend started once per class. Scale
 * readings are fed straight into every LE scan callback the app has registered. Each test builds
 * or reaches BalanceActivity, advertises a weighing or locked reading, and checks both the
 * screen's text views and the rows the backend stored for the logged-in member. Expected body
 * figures are recomputed with PPBodyFatModel from the same reading and fixed member figures, so
 * the assertions follow that model's results rather than literal numbers. Session.login must run
 * before stored(), which reads the member id from the singleton user.
 */
package com.tj.sporthealthfinal.scales;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norveto.device.StandInScale;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPUserModel;
import com.norveto.ppscale.vo.PPUserSex;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.mine.DeviceChooseActivity;
import com.tj.sporthealthfinal.newBalance.BalanceActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Scales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tj.sporthealthfinal.Session.text;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own scale
     * object.
     */
    private final StandInScale scale = new StandInScale("C4:7C:8D:6A:01:02", "Body Fat Scale");

    @BeforeClass
    public static void backend() {
        // stored() calls Backend.start() again to get the value it passes to Scales.measurements.
        Backend.start();
    }

    @Before
    public void bluetoothOn() {
        // advertise() reaches only callbacks registered on this adapter's scanner, so the adapter
        // is enabled and coarse location granted before any activity is built.
        shadowOf(adapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The adapter the app's scale SDK scans with (the Bluetooth service's). */
    private static BluetoothAdapter adapter() {
        // advertise() reads its callbacks from this adapter's LE scanner, so this must be the same
        // adapter the app scans with.
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** What the member's figures make of this reading (the member is 36, 175 cm, male). */
    private static PPBodyFatModel expected(double kg, int impedance, int heartRate) {
        // Takes the same weight, impedance and heart rate as the advertised reading, so the
        // expected figures match the screen's and the server's for that reading; the boolean is
        // true in every call here.
        return new PPBodyFatModel(kg, impedance, heartRate, true,
                new PPUserModel.Builder().setAge(36).setHeight(175).setSex(PPUserSex.PPUserSexMale).build());
    }

    private static void advertise(ScanResult result) {
        // Each registered callback receives the result synchronously as an all-matches result;
        // with no callbacks registered nothing is delivered and the caller's asserts fail.
        for (ScanCallback listening : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks()) {
            listening.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // Idling the main looper runs whatever the callbacks posted to the UI thread, so the views
        // are updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Map<String, String>> stored() {
        // Each row maps a column name such as type_weight to its string value, for the member
        // currently in the singleton.
        return Scales.measurements(Backend.start(), Singleton.INSTANCE.getUser().getMember_id());
    }

    @Test
    public void scaleReadingReachesTheScreenAndTheServer() {
        MainActivity main = Session.login();
        // Sets height 175 and weight 70 on the server through the base-info endpoint, matching the
        // height expected() uses.
        Session.post("/customer/updatebaseinfo", "storeKey=" + Singleton.INSTANCE.getStoreKey() + "&height=175&weight=70");
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.view_go_device).performClick();
        // Robolectric only records a started activity, so the test takes the intent and builds the
        // next screen itself.
        Intent choose = Session.nextStarted();
        assertEquals(DeviceChooseActivity.class.getName(), choose.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(DeviceChooseActivity.class, choose).setup().get();
        // The chooser's row gets its click listener asynchronously, so the click waits until a
        // listener is attached.
        Backend.await(() -> chooser.findViewById(R.id.rl_tzc).hasOnClickListeners());
        chooser.findViewById(R.id.rl_tzc).performClick();
        Intent next = Session.nextStarted();
        assertEquals(BalanceActivity.class.getName(), next.getComponent().getClassName());
        Activity balance = Robolectric.buildActivity(BalanceActivity.class, next).setup().get();

        // A weighing reading of 71.26 kg must show as 71.3, one decimal after rounding, and the
        // content text must report the device as connected.
        advertise(scale.weighing(71.26));
        assertEquals("设备已连接", text(balance, R.id.tx_content));
        assertEquals("71.3", text(balance, R.id.tx_weight));

        // A locked reading with impedance 520 and heart rate 68 sends an upload; the wait ends
        // once exactly one row is stored for the member.
        advertise(scale.locked(72.4, 520, 68));
        Backend.await(() -> stored().size() == 1);
        PPBodyFatModel want = expected(72.4, 520, 68);
        Map<String, String> m = stored().get(0);
        assertEquals("72.4", m.get("type_weight"));
        // Both the stored muscle value and the screen's text must equal the model's percentage
        // passed through BalanceActivity.formatDouble3; the screen adds a percent sign.
        assertEquals(BalanceActivity.formatDouble3(want.getPpMusclePercentage()), m.get("type_muscle"));
        assertEquals(String.valueOf(want.getPpBodyAge()), m.get("type_body_age"));
        assertEquals("68", m.get("type_heart_rate"));
        assertEquals(BalanceActivity.formatDouble3(want.getPpMusclePercentage()) + "%", text(balance, R.id.tx_muscle));
        assertEquals(want.getPpBodyAge() + "岁", text(balance, R.id.tx_age));
        assertEquals(want.getPpBMR() + "Kcal", text(balance, R.id.tx_bmr));
    }

    @Test
    public void aFailedUploadIsSentAgainByTheButton() {
        Session.login();
        Singleton.INSTANCE.getUser().setHeight("175");
        Singleton.INSTANCE.getUser().setWeight("70");
        // Height and weight are set on the singleton user instead of posted, and the activity is
        // built without an intent.
        Activity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        View resend = balance.findViewById(R.id.btn_save_body_value);
        assertEquals(View.GONE, resend.getVisibility());
        String storeKey = Singleton.INSTANCE.getStoreKey();
        // The real key is kept for later, and the replaced key makes the upload of the next locked
        // reading fail, which reveals the resend button.
        Singleton.INSTANCE.setStoreKey("expired");
        // A heart rate of 0 is the case the screen labels as heart-rate measurement not supported.
        advertise(scale.locked(80.4, 480, 0));
        Backend.await(() -> resend.getVisibility() == View.VISIBLE);
        assertEquals("不支持心率测量", text(balance, R.id.tx_heart_rate));
        assertTrue(stored().isEmpty());

        Singleton.INSTANCE.setStoreKey(storeKey);
        // With the real key back, the button's upload succeeds and hides the button again, leaving
        // exactly one row with weight 80.4.
        resend.performClick();
        Backend.await(() -> resend.getVisibility() == View.GONE);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
        assertEquals("80.4", stored().get(0).get("type_weight"));
    }

    @Test
    public void theScaleIsFoundAgainAfterTheScreenComesBack() {
        Session.login();
        Singleton.INSTANCE.getUser().setHeight("175");
        Singleton.INSTANCE.getUser().setWeight("70");
        ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class).setup();
        // After pause and resume, a reading must still reach the screen, so the scan must be
        // running again on resume.
        controller.pause().resume();
        advertise(scale.weighing(71.26));
        assertEquals("71.3", text(controller.get(), R.id.tx_weight));
    }

    @Test
    public void aWeightOfOneDecimalIsStoredAsMeasured() {
        Session.login();
        Singleton.INSTANCE.getUser().setHeight("175");
        Singleton.INSTANCE.getUser().setWeight("70");
        Robolectric.buildActivity(BalanceActivity.class).setup();
        // The stored weight must be exactly the string 65.3, one decimal as measured.
        advertise(scale.locked(65.3, 520, 68));
        Backend.await(() -> stored().size() == 1);
        assertEquals("65.3", stored().get(0).get("type_weight"));
    }
}
