/*
 * Exercises the blood-glucose meter screens under Robolectric using a meter object that supplies
 * an advertisement, a device and a GATT service. Before each test the adapter is enabled, the
 * scanner is given the meter's advertisement, and a GATT connection interceptor wires the meter's
 * service and callback into any GATT the app opens. The first test walks device choice, connect
 * and upload screens. It reads the gauge by capturing drawText calls and then checks the saved
 * value in the history. The second test checks the instrument screen's two commands through log
 * tags. found() must be called after a scan is started, since it waits for the device list to
 * fill.
 */
package com.tj.sporthealthfinal.scales;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.clj.fastble.device.StandInMeter;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.bloodGlucose.BloodGlucoseHistoryActivity;
import com.tj.sporthealthfinal.blood_sugar_machine.AALXTYInstrumentActivity;
import com.tj.sporthealthfinal.blood_sugar_machine.BloodGlucoseUpLoadActivity;
import com.tj.sporthealthfinal.blood_sugar_machine.BloodSugarConnectActivity;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.mine.DeviceChooseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.tj.sporthealthfinal.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlucoseMeterTest {

    /**
     * Used both in the advertisement and as the shadow device's name, and found() checks the list
     * row shows it.
     */
    private static final String NAME = "Bioland-BGM";

    /**
     * Created afresh in switchOn, so a reading set in one test cannot carry into the next.
     */
    private StandInMeter meter;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** The meter switched on near the phone: scans see its advertisement, and a GATT link to it reaches the meter. */
    @Before
    public void switchOn() {
        meter = new StandInMeter("00:11:22:33:44:55", NAME);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The scan result is queued on the shadow scanner, so a scan the app starts reports the
        // meter without further calls from the test.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(meter.advertisement());
        shadowOf(meter.device()).setName(NAME);
        // Runs when the app connects. The meter's service becomes discoverable, notification on
        // NOTIFY is allowed, and the app's GATT callback is replaced by what meter.link returns
        // for it. connect() is called last, once all of this is in place.
        shadowOf(meter.device()).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = meter.service();
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(service.getCharacteristic(StandInMeter.NOTIFY));
            shadowOf(gatt).setGattCallback(meter.link(gatt, shadowOf(gatt).getGattCallback()));
            gatt.connect();
        });
    }

    /** The device list's row of the meter, once the scan has found it. */
    private static View found(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_devices_list);
        // Waits for at least one item, then lays out the list so child 0 exists; text() finds
        // tx_device_name from the screen, which is the first row's name.
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        Session.layout(list);
        assertEquals(NAME, text(screen, R.id.tx_device_name));
        return list.getChildAt(0);
    }

    /** The number the upload screen's gauge draws. */
    private static String gauge(Activity upload) {
        // Every drawn string is appended to one builder, so the result is the gauge's number only
        // when that is the only text the bar draws.
        StringBuilder drawn = new StringBuilder();
        View bar = upload.findViewById(R.id.bar);
        // The bar is laid out at 600 by 600 and drawn into a bitmap of that size through a Canvas
        // subclass; only calls to this drawText overload are captured.
        bar.layout(0, 0, 600, 600);
        bar.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                drawn.append(s);
            }
        });
        return drawn.toString();
    }

    /** Device choice's meter row, search (step one marked), tap: the upload screen; no reading is refused, a measurement is shown in mmol/L, saved and listed. */
    @Test
    public void theMeterReadingIsShownSavedAndListed() {
        MainActivity main = Session.login();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.view_go_device).performClick();
        Activity chooser = Robolectric.buildActivity(DeviceChooseActivity.class, Session.nextStarted()).setup().get();
        Backend.await(() -> chooser.findViewById(R.id.rl_all_xty).hasOnClickListeners());
        chooser.findViewById(R.id.rl_all_xty).performClick();
        Intent next = Session.nextStarted();
        assertEquals(BloodSugarConnectActivity.class.getName(), next.getComponent().getClassName());
        Activity connect = Robolectric.buildActivity(BloodSugarConnectActivity.class, next).setup().get();
        connect.findViewById(R.id.btn_scan_device).performClick();
        // Starting the scan must tick the first step's checkbox.
        assertTrue(((CompoundButton) connect.findViewById(R.id.cb_one)).isChecked());
        found(connect).performClick();
        Backend.await(connect::isFinishing);
        Intent opened = Session.nextStarted();
        assertEquals(BloodGlucoseUpLoadActivity.class.getName(), opened.getComponent().getClassName());
        Activity upload = Robolectric.buildActivity(BloodGlucoseUpLoadActivity.class, opened).setup().get();

        // Before any reading the gauge draws 0.0; saving then gives the failure toast and the
        // screen stays open.
        assertEquals("0.0", gauge(upload));
        upload.findViewById(R.id.btn_save).performClick();
        Backend.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isFinishing());

        // The meter reports 140, and the gauge must draw 140 / 18.0 as a float string, about 7.78.
        meter.measure(140);
        Backend.await(() -> !"0.0".equals(gauge(upload)));
        assertEquals(String.valueOf((float) (140 / 18.0)), gauge(upload));
        // After lunch and yes are chosen before saving; the history row later shows the value in
        // its after-lunch field.
        upload.findViewById(R.id.btn_after_lunch).performClick();
        upload.findViewById(R.id.btn_yes).performClick();
        upload.findViewById(R.id.btn_save).performClick();
        // A successful save closes the upload screen and shows the success toast.
        Backend.await(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // The main screen from login opens the history, whose first row is checked once the list
        // has children.
        main.findViewById(R.id.ll_blood_glucose_record).performClick();
        Activity history = Robolectric.buildActivity(BloodGlucoseHistoryActivity.class, Session.nextStarted()).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_content);
        Backend.await(() -> rows.getChildCount() > 0);
        // History shows the double string of 140 / 18.0, not the float string the gauge drew, so
        // the two texts differ in their digits.
        assertEquals(String.valueOf(140 / 18.0), text(history, R.id.tv_lunch_after));
    }

    /** AALXTYInstrumentActivity (nothing opens it): search, tap, and both buttons' commands answered by the meter, as logged. */
    @Test
    public void theInstrumentScreenWritesBothCommands() {
        // The meter's reading is set before the screen is built.
        meter.measure(99);
        Activity screen = Robolectric.buildActivity(AALXTYInstrumentActivity.class).setup().get();
        screen.findViewById(R.id.btn_search).performClick();
        found(screen).performClick();
        // The first log under the notify tag marks the link as ready; the buttons are pressed only
        // after it appears.
        Backend.await(() -> !ShadowLog.getLogsForTag("通知").isEmpty());
        screen.findViewById(R.id.btn_instrument_info).performClick();
        screen.findViewById(R.id.btn_xt_info).performClick();
        // Waits for exactly two replies under the receive tag, one per button; both must be the
        // same byte list.
        Backend.await(() -> ShadowLog.getLogsForTag("爱奥乐数据接收").size() == 2);
        for (ShadowLog.LogItem reply : ShadowLog.getLogsForTag("爱奥乐数据接收")) {
            assertEquals("[85, 12, 3, 0, 0, 0, 0, 0, 0, 99, 0, -57]", reply.msg);
        }
        // The send tag must log success once for each of the two commands.
        assertEquals(2, ShadowLog.getLogsForTag("发送数据到设备").stream().filter(l -> l.msg.equals("成功")).count());
    }
}
