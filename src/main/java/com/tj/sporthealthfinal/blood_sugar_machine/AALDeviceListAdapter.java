/*
 * Lists BLE scan results in a RecyclerView. Each row shows the device name, a shifted signal value
 * and the address. A tap on a row passes that row's BleDevice to the registered ItemClickListener.
 * Scan callbacks feed addDevice, which swaps in a fresh result for a listed device with the same
 * name and address, or appends a new one, then redraws the whole list. The list given to the
 * constructor is kept and changed in place, not copied.
 */
package com.tj.sporthealthfinal.blood_sugar_machine;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.tj.sporthealthfinal.R;

import java.util.ArrayList;

public class AALDeviceListAdapter extends RecyclerView.Adapter<AALDeviceListAdapter.ItemViewHolder> {
    private LayoutInflater layoutInflater;
    /**
     * This empty list is replaced by the constructor argument, so it is never the list in use.
     */
    private ArrayList<BleDevice> devices = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public AALDeviceListAdapter(Context context, ArrayList<BleDevice> devices) {
        this.devices = devices;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_bluetooth_device, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.tx_device_name.setText(devices.get(position).getDevice().getName());
        // Shifts the negative RSSI up by 100 for display: a reading of -60 shows as 40, and -100
        // shows as 0.
        int devicesRssi = devices.get(position).getRssi() + 100;
        holder.tx_device_rssi.setText("信号强度:" + devicesRssi);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time. setItemClickListener must be
                // called before any row is tapped.
                itemClickListener.onItemClick(devices.get(position));
            }
        });
        holder.tx_address.setText(devices.get(position).getDevice().getAddress());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return devices != null ? devices.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tx_device_name;
        TextView tx_device_rssi;
        TextView tx_address;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tx_device_name = itemView.findViewById(R.id.tx_device_name);
            tx_device_rssi = itemView.findViewById(R.id.tx_device_rssi);
            tx_address = itemView.findViewById(R.id.tx_device_address);
        }
    }


    /**
     * Drops any result whose name or address is null. A non-empty list takes the duplicate-check
     * path; an empty list takes the plain append below. Example: with [d1, d2] and a new scan of
     * d2's device, i reaches 1, d2 is replaced at index 1, and the size stays 2.
     */
    public void addDevice(BleDevice device) {


        BluetoothDevice bluetoothDevice = device.getDevice();
        if (devices != null && devices.size() > 0 && bluetoothDevice.getName() != null && bluetoothDevice.getAddress() != null) {
            boolean isSivua = false;
            int i = 0;
            // 已在列表中的同名同地址设备替换为新的扫描结果
            for (BleDevice d : devices) {
                if (d.getDevice().getName().equals(bluetoothDevice.getName()) && d.getDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                    isSivua = true;
                    // The remove and insert at the same index happen inside the for-each, and the
                    // break that follows stops the loop before the iterator advances on the
                    // changed list.
                    devices.remove(i);
                    devices.add(i, device);
                    notifyDataSetChanged();
                    break;
                }
                i++;
            }
            if (!isSivua) {
                String str = bluetoothDevice.getName();
                devices.add(device);
                notifyDataSetChanged();
            }
            return;
        }

        // Reached only when the list is empty or null. It appends the first named, addressed
        // device without a duplicate check.
        if(bluetoothDevice != null && bluetoothDevice.getName() != null && bluetoothDevice.getAddress() != null){
            String str = bluetoothDevice.getName();
            devices.add(device);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(BleDevice device);
    }

}
