/*
 * Checks the older scale path when its SDK cannot start. The test logs in, enables Bluetooth and
 * grants fine location, then goes from the device-type list to the data screen and on to the BLE
 * connection screen. Each screen is built by hand from the intent the previous one started, since
 * Robolectric only records the start. After ten seconds of main-looper time, the test expects no
 * scanning dialog on screen and an empty device list.
 */
package com.tj.sporthealthfinal.scales;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.YKB.YKBDataActivity;
import com.tj.sporthealthfinal.devices.device.BleConnectionActivity;
import com.tj.sporthealthfinal.devices.devicetype.DeviceTypeActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldScaleTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /**
     * The QN SDK's key can't be verified, so its init is refused: through the scale screens the search
     * shows no scanning dialog and, for the whole scan time the screen sets, an empty device list.
     */
    @Test
    public void theScaleSearchFindsNothingWhenTheSdkRefusesItsKey() {
        Session.login();
        // Height and weight are set on the singleton user, as in the other scale tests.
        Singleton.INSTANCE.getUser().setHeight("175");
        Singleton.INSTANCE.getUser().setWeight("70");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Activity types = Robolectric.buildActivity(DeviceTypeActivity.class).setup().get();
        RecyclerView list = types.findViewById(R.id.recycler_device_type);
        // Laid out so row 0 exists; the first device type must open YKBDataActivity.
        Session.layout(list);
        list.getChildAt(0).performClick();
        Intent ykb = Session.nextStarted();
        assertEquals(YKBDataActivity.class.getName(), ykb.getComponent().getClassName());
        Activity data = Robolectric.buildActivity(YKBDataActivity.class, ykb).setup().get();
        data.findViewById(R.id.tx_to_device_type_list).performClick();
        Intent connect = Session.nextStarted();
        assertEquals(BleConnectionActivity.class.getName(), connect.getComponent().getClassName());
        Activity devices = Robolectric.buildActivity(BleConnectionActivity.class, connect).setup().get();
        // Advances the main looper by ten seconds and runs the tasks due in that span, so the
        // checks below see the list after the scan time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Dialog scanning = ShadowDialog.getLatestDialog();
        // Passes if no dialog was ever shown or if the latest one is closed.
        assertTrue(scanning == null || !scanning.isShowing());
        RecyclerView found = devices.findViewById(R.id.recycler_device_list);
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
