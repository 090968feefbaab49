/*
 * RecyclerView adapter that lists discovered Bluetooth devices, one row each with name, a signal
 * figure and address. Scan results enter through addDevice, which swaps in the new result for an
 * entry with the same name and address, or appends it only when the name starts with "T1" or "F1",
 * then redraws the whole list. Tapping a row hands that row's MyBluetoothDevice to the listener
 * given to setItemClickListener.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.sporthealthfinal.R;

import java.util.ArrayList;

/**
 * recycleView的adapter
 */

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ItemViewHolder> {
    private LayoutInflater layoutInflater;
    private ArrayList<MyBluetoothDevice> devices = new ArrayList<>();
    private ItemClickListener itemClickListener;

    /**
     * Keeps the caller's list object itself, not a copy, so changes made by either side show in
     * the other.
     */
    public DeviceListAdapter(Context context, ArrayList<MyBluetoothDevice> devices) {
        this.devices = devices;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = layoutInflater.inflate(R.layout.item_bluetooth_device, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.tx_device_name.setText(devices.get(position).getDevice().getName());
        // Shifts the reported RSSI by 100 for display: a reading of -65 is shown as 35, and -100
        // as 0.
        int rssi = (100 + devices.get(position).getRssi());
        holder.tx_device_rssi.setText("信号强度:" + rssi);
        // The listener field is read at click time, so setItemClickListener must have run before a
        // row is tapped.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(devices.get(position));
            }
        });
        holder.tx_address.setText(devices.get(position).getDevice().getAddress());
    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    /**
     * 在点击搜索后回调，获取设备的集合
     *
     * @param device 设备
     */
    public void addDevice(MyBluetoothDevice device) {
        BluetoothDevice bluetoothDevice = device.getDevice();
        // The first branch runs when the list already has entries and the device reports both name
        // and address. Otherwise the else branch adds the device only if name and address are
        // present, so devices without a name never appear.
        if (devices != null && devices.size() > 0
                && bluetoothDevice.getName() != null
                && bluetoothDevice.getAddress() != null) {
            int i = 0;

            //判断集合中是否已经存在重复的元素
            boolean isRepeat = false;
            for (MyBluetoothDevice deviceTemp : devices) {
                // A match needs both name and address equal; i tracks deviceTemp's index, so the
                // newer result, with its newer RSSI, takes the same slot.
                if (deviceTemp.getDevice().getName().equals(bluetoothDevice.getName())
                        && deviceTemp.getDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                    //更新这个元素
                    devices.remove(i);
                    devices.add(i, device);
                    notifyDataSetChanged();
                    isRepeat = true;
                    // Leaving the loop right after remove and add keeps the for-each iterator from
                    // stepping on the changed list, which would throw
                    // ConcurrentModificationException.
                    break;
                } else {
                    i++;
                }
            }
            if (!isRepeat) {
                String name = device.getDevice().getName();
                // Names not starting with "T1" or "F1" are dropped, yet the list is still redrawn.
                if (name.startsWith("T1") || name.startsWith("F1")) {
                    devices.add(device);
                }
                notifyDataSetChanged();
            }
        } else {
            if (bluetoothDevice != null && bluetoothDevice.getName() != null && bluetoothDevice.getAddress() != null) {
                String name = device.getDevice().getName();
                if (name.startsWith("T1") || name.startsWith("F1")) {
                    devices.add(device);
                }
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Holds the three text views and the root view, which serves as the click target.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tx_device_name;
        TextView tx_device_rssi;
        TextView tx_address;
        View view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tx_device_name = (TextView) itemView.findViewById(R.id.tx_device_name);
            tx_device_rssi = (TextView) itemView.findViewById(R.id.tx_device_rssi);
            tx_address = (TextView) itemView.findViewById(R.id.tx_address);
        }
    }

    public interface ItemClickListener {
        void onItemClick(MyBluetoothDevice device);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
