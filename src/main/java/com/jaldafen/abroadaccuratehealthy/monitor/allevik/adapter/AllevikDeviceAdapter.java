/*
 * Adapts a public list of Bluetooth devices for a list view. Each row shows name and address, and
 * setItemState changes a row's state text in place. Nothing here notifies on a change to devices,
 * so whoever changes the list must call notifyDataSetChanged.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices found by the reconnect scan: name and address, and a state line (0 idle, 1 connecting,
 * 2 connected).
 */
@SuppressLint("MissingPermission")
public class AllevikDeviceAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<BluetoothDevice> devices = new ArrayList<>();

    public AllevikDeviceAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemState(View view, int state) {
        TextView stateText = view.findViewById(R.id.tv_state);
        // Any state other than 1 or 2, including 0, shows the not-connected text.
        stateText.setText(state == 1 ? R.string.bluetooth_connecting : state == 2 ? R.string.bluetooth_connected : R.string.bluetooth_not_connected);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_allevik_device, parent, false);
        }
        BluetoothDevice device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_mac)).setText(device.getAddress());
        // A recycled row may still carry a state text from setItemState, so every bind resets it
        // to 0. A connecting or connected label must be set again after each redraw.
        setItemState(convertView, 0);
        return convertView;
    }
}
