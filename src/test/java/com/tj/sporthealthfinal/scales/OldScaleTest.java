package com.tj.sporthealthfinal.scales;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dravanex.scale.model.BleScaleData;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.YKB.UploadYKBDataService;
import com.tj.sporthealthfinal.YKB.YKBDataActivity;
import com.tj.sporthealthfinal.devices.device.BleConnectionActivity;
import com.tj.sporthealthfinal.devices.devicetype.DeviceTypeActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.yolanda.health.qnblesdk.out.QNBleApi;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import backend.Scales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldScaleTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Without the key file the QN SDK refuses its init: no scan starts, so no scanning dialog and an empty device list. */
    @Test
    public void noScanStartsWhenTheSdkIsNotInitialised() {
        Session.login();
        Singleton.INSTANCE.getUser().setHeight("175");
        Singleton.INSTANCE.getUser().setWeight("70");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Activity types = Robolectric.buildActivity(DeviceTypeActivity.class).setup().get();
        RecyclerView list = types.findViewById(R.id.recycler_device_type);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent ykb = Session.nextStarted();
        assertEquals(YKBDataActivity.class.getName(), ykb.getComponent().getClassName());
        Activity data = Robolectric.buildActivity(YKBDataActivity.class, ykb).setup().get();
        data.findViewById(R.id.tx_to_device_type_list).performClick();
        Intent connect = Session.nextStarted();
        assertEquals(BleConnectionActivity.class.getName(), connect.getComponent().getClassName());
        Activity devices = Robolectric.buildActivity(BleConnectionActivity.class, connect).setup().get();
        Backend.await(() -> true);
        Dialog scanning = ShadowDialog.getLatestDialog();
        assertTrue(scanning == null || !scanning.isShowing());
        RecyclerView found = devices.findViewById(R.id.recycler_device_list);
        assertEquals(0, found.getAdapter().getItemCount());
    }

    @Test
    public void theUploadServicePostsTheMeasurement() {
        Session.login();
        QNUser user = QNBleApi.getInstance(RuntimeEnvironment.getApplication()).buildUser("123456789", 175, "male",
                new GregorianCalendar(1990, 0, 1).getTime(), 0, null);
        QNScaleData measured = new QNScaleData().convertData(null, new BleScaleData(68.5, 500, System.currentTimeMillis()), user);
        UploadYKBDataService.Companion.startUploadYKBData(RuntimeEnvironment.getApplication(),
                Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), measured);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(UploadYKBDataService.class, sent).create().handleIntent();

        Backend.await(() -> !Scales.measurements(Backend.start(), Singleton.INSTANCE.getUser().getMember_id()).isEmpty());
        List<Map<String, String>> stored = Scales.measurements(Backend.start(), Singleton.INSTANCE.getUser().getMember_id());
        assertEquals(String.valueOf(measured.getItem(1).getValue()), stored.get(0).get("type_weight"));
        assertEquals(String.valueOf(measured.getItem(2).getValue()), stored.get(0).get("type_bmi"));
    }
}
