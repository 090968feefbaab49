/*
 * Robolectric test of the device chooser's rows: the band and glucose rows open their screens
 * directly, while the scale row needs a profile with height and weight and then coarse location
 * permission. openWhenLoaded builds the screen and waits until the band row has a click listener.
 * opened taps a row and nextScreen reports what was started, skipping intents that name no
 * component. The profile is completed by posting to the server, and each freshly built chooser is
 * checked against it.
 */
package com.tj.sporthealthfinal.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet_show.HealthActivity;
import com.tj.sporthealthfinal.blood_sugar_machine.BloodSugarConnectActivity;
import com.tj.sporthealthfinal.mine.MyData.MyDataActivity;
import com.tj.sporthealthfinal.newBalance.BalanceActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceChooseTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    private static DeviceChooseActivity openWhenLoaded() {
        DeviceChooseActivity devices = Robolectric.buildActivity(DeviceChooseActivity.class).setup().get();
        // Polls until the band row has a click listener, so no row is tapped before the screen has
        // wired it.
        Backend.await(() -> devices.findViewById(R.id.rl_sh).hasOnClickListeners());
        return devices;
    }

    /** The next screen started (permission requests skipped), or null. */
    private static String nextScreen(DeviceChooseActivity devices) {
        Intent next;
        // Intents without a component are drained; the first one naming a class is returned, or
        // null once the queue is empty.
        while ((next = shadowOf(devices).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String opened(DeviceChooseActivity devices, int row) {
        devices.findViewById(row).performClick();
        return nextScreen(devices);
    }

    @Test
    public void rowsOpenTheDevicesAndTheScaleNeedsAFullProfileAndLocation() {
        Session.login();
        DeviceChooseActivity devices = openWhenLoaded();
        assertEquals(HealthActivity.class.getName(), opened(devices, R.id.rl_sh));
        assertEquals(BloodSugarConnectActivity.class.getName(), opened(devices, R.id.rl_all_xty));
        // The new account has a birthdate and sex but no height or weight.
        assertEquals(MyDataActivity.class.getName(), opened(devices, R.id.rl_tzc));
        // With the profile incomplete, the scale row sends the user to MyDataActivity and the
        // chooser finishes.
        assertTrue(devices.isFinishing());

        // Completes the profile through the API with height 170 and weight 60.
        Session.post("/customer/updatebaseinfo", MineProfileTest.memberForm() + "&height=170&weight=60");
        devices = openWhenLoaded();
        // With a full profile the scale row only asks for location, so no screen is started yet.
        assertNull(opened(devices, R.id.rl_tzc));
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION};
        assertEquals(location[0], shadowOf(devices).getLastRequestedPermission().requestedPermissions[0]);
        // The permission result is delivered by hand with request code 1; on denial the screen's
        // toast is expected.
        devices.onRequestPermissionsResult(1, location, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("未获得位置权限", ShadowToast.getTextOfLatestToast());

        devices = openWhenLoaded();
        assertNull(opened(devices, R.id.rl_tzc));
        // Granting the permission goes on to BalanceActivity, and by now Singleton holds height
        // 170.
        devices.onRequestPermissionsResult(1, location, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(BalanceActivity.class.getName(), nextScreen(devices));
        assertEquals("170", Singleton.INSTANCE.getUser().getHeight());
    }
}
