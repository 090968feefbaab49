package com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tj.sporthealthfinal.R;

/**
 * Base of the band and run screens: Bluetooth state and switch-on, and the title bar (tx_title,
 * tx_back).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request code of the location permission that BLE scanning needs; the result comes to
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_BLUETOOTH_PERMISSION = 2;

    /**
     * @return whether the phone's Bluetooth is on
     */
    public boolean isBluetoothOpen() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Asks for the location permission first when it is missing (band scanning finds nothing
     * without it); otherwise asks the user to switch Bluetooth on.
     */
    public void openBluetooth() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_CODE_BLUETOOTH_PERMISSION);
        } else if (!isBluetoothOpen()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, Constans.REQUEST_CODE_OPEN_BLUETOOTH);
        }
    }

    /**
     * Shows the string in the title bar's tx_title.
     */
    public void setCustomTitle(int stringResId) {
        TextView txTitle = (TextView) findViewById(R.id.tx_title);
        if (txTitle != null) {
            txTitle.setText(stringResId);
        }
    }

    /**
     * Makes the title bar's tx_back close the screen.
     */
    public void initBackButton() {
        View back = findViewById(R.id.tx_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
