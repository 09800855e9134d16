/*
 * Lists scanned Bluetooth devices in an adapter view, one row per entry of devices. Each row's
 * icon and label come from the model code that PacketBuffer derives from the device name, and its
 * address text is the device address. A bind mark shows when that address appears in the
 * '#'-separated binding record, which is read once from ConfigPrefs at construction. devices is
 * public and is only cleared here, and the record is not reread, so a changed stored record is
 * seen only by a new adapter.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;

import app.session.AppContextHolder;
import app.ble.model.PacketBuffer;
import app.ble.core.ConfigPrefs;

import java.util.ArrayList;
import java.util.List;

public class BlueDeviceAdapter extends BaseAdapter
{

    /**
     * Caches the four child views of one row, so a recycled row skips the findViewById calls.
     */
    public static class DeviceViewHolder
    {

        public ImageView bindIcon;
        public TextView addressText;
        public ImageView icon;
        public TextView nameText;

        public DeviceViewHolder()
        {
        }
    }


    public BlueDeviceAdapter(Context context)
    {
        boundDevices = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        devices = new ArrayList<>();
        this.context = context;
        // The DAO and the binding record are read through AppContextHolder.application. The passed
        // context serves only inflation and string lookup.
        deviceDao = new DaoHelperDeviceInfo(AppContextHolder.application);
        bindingRecord = ConfigPrefs.getString2(AppContextHolder.application, "Device_binding");
        // Bound devices are copied once from the DAO, so later DAO changes do not reach this list.
        boundDevices.addAll(deviceDao.findAll());
    }

    public void clearDevices()
    {
        // Notifying right after clearing matters: without it the view could ask getView for
        // positions that no longer exist.
        devices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return devices.size();
    }

    @Override
    public Object getItem(int i)
    {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The id is the position, so ids shift whenever devices changes.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        DeviceViewHolder deviceviewholder;
        if(view == null)
        {
            // The holder is stored as the tag, so the else branch can take it back from a recycled
            // row.
            view = inflater.inflate(R.layout.item_device_list, null, false);
            deviceviewholder = new DeviceViewHolder();
            deviceviewholder.icon = (ImageView)view.findViewById(R.id.iv_deviceIcon);
            deviceviewholder.nameText = (TextView)view.findViewById(R.id.tv_deviceName);
            deviceviewholder.addressText = (TextView)view.findViewById(R.id.tv_address);
            deviceviewholder.bindIcon = (ImageView)view.findViewById(R.id.iv_bind);
            view.setTag(deviceviewholder);
        } else
        {
            deviceviewholder = (DeviceViewHolder)view.getTag();
        }
        BluetoothDevice bluetoothdevice = devices.get(i);
        // The model code is recomputed from the name for each test in the chain. Codes 2 and 3
        // share one icon and label, and code 5 splits on whether the name contains "WS10". A code
        // matching no branch sets neither the icon nor the label.
        if(1 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            deviceviewholder.icon.setImageResource(R.mipmap.search_ic_oximeter);
            deviceviewholder.nameText.setText(context.getString(R.string.oxygen_name));
        } else
        if(2 == PacketBuffer.getModelCode(bluetoothdevice.getName()) || 3 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            deviceviewholder.icon.setImageResource(R.mipmap.search_ic_cardiac);
            deviceviewholder.nameText.setText(context.getString(R.string.fhr_name));
        } else
        if(4 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            deviceviewholder.icon.setImageResource(R.mipmap.search_ic_pelvic);
            deviceviewholder.nameText.setText(context.getString(R.string.pelvic_floor_name));
        } else
        if(5 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            if(bluetoothdevice.getName().contains("WS10"))
            {
                deviceviewholder.nameText.setText(context.getString(R.string.baby_sleep_watch));
                deviceviewholder.icon.setImageResource(R.mipmap.search_watch_children);
            } else
            {
                deviceviewholder.nameText.setText(context.getString(R.string.sleep_watch_name));
                deviceviewholder.icon.setImageResource(R.mipmap.search_ic_sleep);
            }
        } else
        if(6 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            deviceviewholder.icon.setImageResource(R.mipmap.search_ic_oximeter_h);
            deviceviewholder.nameText.setText(context.getString(R.string.oxygen_name_high));
        } else
        if(7 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            deviceviewholder.icon.setImageResource(R.mipmap.search_oxi);
            deviceviewholder.nameText.setText(context.getString(R.string.baby_oxygen_name));
        } else
        if(8 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            deviceviewholder.icon.setImageResource(R.mipmap.spray_icon);
            deviceviewholder.nameText.setText(context.getString(R.string.spray_name));
        } else
        if(9 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            deviceviewholder.nameText.setText(context.getString(R.string.baby_sleep_watch));
            deviceviewholder.icon.setImageResource(R.mipmap.search_watch_children);
        } else
        if(10 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            deviceviewholder.nameText.setText(context.getString(R.string.jaundiece));
            deviceviewholder.icon.setImageResource(R.mipmap.search_jaundice);
        } else
        if(11 == PacketBuffer.getModelCode(bluetoothdevice.getName()))
        {
            deviceviewholder.icon.setImageResource(R.mipmap.search_oxygen);
            deviceviewholder.nameText.setText(context.getString(R.string.baby_madeo2_name));
        }
        // The address is set for every row, whatever the model code.
        deviceviewholder.addressText.setText(bluetoothdevice.getAddress());
        try
        {
            // A null or empty record hides the mark. Otherwise the mark shows when the address
            // equals field 1, or field 3 when the record has at least four fields.
            if(bindingRecord != null && bindingRecord.length() != 0)
            {
                // '#'-separated record; bound addresses sit at index 1 and, when present, 3
                String as[] = bindingRecord.split("#");
                // Example: "p#AA#q#BB" splits into four fields, so address BB fails this test and
                // is marked. "p#AA" has two fields, so only AA is checked. Short-circuiting keeps
                // as[3] from being read when there are three fields or fewer.
                if(as.length <= 3 || !as[1].equals(bluetoothdevice.getAddress()) && !as[3].equals(bluetoothdevice.getAddress()))
                {
                    if(as[1].equals(bluetoothdevice.getAddress()))
                    {
                        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden mark takes no space in
                        // the row.
                        deviceviewholder.bindIcon.setVisibility(0);
                    } else
                    {
                        deviceviewholder.bindIcon.setVisibility(8);
                    }
                } else
                {
                    deviceviewholder.bindIcon.setVisibility(0);
                }
                return view;
            }
            deviceviewholder.bindIcon.setVisibility(8);
            return view;
        }
        catch(Exception exception)
        {
            // A record with no '#' splits into a single field, so reading as[1] throws and lands
            // here, which hides the mark.
            deviceviewholder.bindIcon.setVisibility(8);
        }
        // Reached only through the catch, since both paths inside the try return.
        return view;
    }

    /**
     * Holds the binding record as read at construction; null or empty means no device is marked.
     */
    public String bindingRecord;
    public Context context;
    public DaoHelperDeviceInfo deviceDao;
    public List<BluetoothDevice> devices;
    public LayoutInflater inflater;
    public List<DeviceInfo> boundDevices;
}
