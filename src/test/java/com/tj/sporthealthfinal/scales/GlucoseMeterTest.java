package com.tj.sporthealthfinal.scales;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.device.StandInMeter;
import com.clj.fastble.exception.BleException;
import com.tj.sporthealthfinal.blood_sugar_machine.BloodGlucoseUpLoadActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.Arrays;
import java.util.Map;

import backend.Scales;


import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.blood_sugar_machine.BloodSugarConnectActivity;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.mine.DeviceChooseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlucoseMeterTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** The meter row asks for BloodSugarConnectActivity, whose blanked UUID strings keep the class from loading. */
    @Test
    public void theMeterRowOpensAScreenThatCannotLoad() {
        MainActivity main = Session.login();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.view_go_device).performClick();
        Intent choose = Session.nextStarted();
        Activity chooser = Robolectric.buildActivity(DeviceChooseActivity.class, choose).setup().get();
        Backend.await(() -> chooser.findViewById(R.id.rl_all_xty).hasOnClickListeners());
        chooser.findViewById(R.id.rl_all_xty).performClick();
        Intent next = Session.nextStarted();
        assertEquals(BloodSugarConnectActivity.class.getName(), next.getComponent().getClassName());
        try {
            Robolectric.buildActivity(BloodSugarConnectActivity.class, next).setup();
            fail("BloodSugarConnectActivity loaded");
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    /** A connected meter answers the upload screen's command; save sends the reading in mmol/L. */
    @Test
    public void theMeterReadingIsShownAndUploaded() {
        Session.login();
        StandInMeter meter = new StandInMeter("00:11:22:33:44:55", 140);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        BleDevice bleDevice = new BleDevice(meter.device(), -50, null);
        boolean[] connected = new boolean[1];
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice d, BleException e) {
            }

            @Override
            public void onConnectSuccess(BleDevice d, BluetoothGatt g, int status) {
                connected[0] = true;
            }

            @Override
            public void onDisConnected(boolean active, BleDevice d, BluetoothGatt g, int status) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothGatt gatt = shadowOf(meter.device()).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(meter.service());
        shadowOf(meter.device()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        Backend.await(() -> connected[0]);
        BluetoothGattCharacteristic notify = gatt.getService(StandInMeter.SERVICE).getCharacteristic(StandInMeter.NOTIFY);
        shadowOf(gatt).allowCharacteristicNotification(notify);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodGlucoseUpLoadActivity.class);
        intent.putExtra("device", bleDevice);
        Activity upload = Robolectric.buildActivity(BloodGlucoseUpLoadActivity.class, intent).setup().get();
        Backend.await(() -> shadowOf(gatt).getLatestWrittenBytes() != null
                && !Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes()));
        byte[] answer = meter.answer(shadowOf(gatt).getLatestWrittenBytes());
        // a short frame (not a reading) first: it is dropped, and the reading after it counts
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, new byte[] {0x55, 0x03, 0x03});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, answer);
        shadowOf(Looper.getMainLooper()).idle();

        upload.findViewById(R.id.btn_save).performClick();
        String memberId = Singleton.INSTANCE.getUser().getMember_id();
        Backend.await(() -> !Scales.glucoseReadings(Backend.start(), memberId).isEmpty());
        Map<String, String> stored = Scales.glucoseReadings(Backend.start(), memberId).get(0);
        assertEquals(String.valueOf(140 / 18.0), stored.get("value"));
        assertEquals("Bioland", stored.get("equipmentType"));
        Backend.await(upload::isFinishing);
    }
}
