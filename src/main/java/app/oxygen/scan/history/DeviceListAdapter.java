/*
 * Renders stored DeviceInfo rows in a list, reusing row views through a ViewHolder kept in each
 * view's tag. Each row's title and icon come from the model code parsed out of the device name,
 * and the subtitle shows the name plus the MAC. Connection status is read from each row's own flag
 * when connectedOnly is set; otherwise the row's MAC is matched against connectedMacs while
 * connectStatus is 0. The settings button opens a model-specific screen only for the device at
 * connectedMacs[1] while connectStatus is 0.
 */
package app.oxygen.scan.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepSetActivity_;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenSetActivity_;

import app.ble.core.ConfigPrefs;
import app.ble.model.PacketBuffer;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Backing rows, read directly by position in getCount, getItem and getView.
     */
    public List<DeviceInfo> devices;

    public Context context;
    /**
     * getView treats only 0 as connected, so the initial 8 makes every row show not connected
     * until it is set.
     */
    public int connectStatus = 8;//蓝牙链接状态
    /**
     * Only index 1 and, when there are exactly four entries, index 3 are compared with row MACs;
     * with any other length every status row shows not connected.
     */
    public String[] connectedMacs;
    /**
     * When true, status comes from DeviceInfo.getIsConnerction() instead of connectedMacs.
     */
    public boolean connectedOnly = false;

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    public DeviceListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.devices = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a device if the list changes.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A fresh row inflates the layout and caches its five child views in the tag; a recycled
        // row reads them back and keeps the previous position's values until they are overwritten
        // below.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_my_device, null, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.iv_deviceName);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_deviceIcon);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_deviceName);
            viewHolder.settingView = (TextView) convertView.findViewById(R.id.tv_setting);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status);



            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        final DeviceInfo info = devices.get(position);
        // Default title; the model-specific branches below overwrite it.
        viewHolder.titleView.setText(info.getDeviceName());

        // getModelCode is evaluated again on the name in each else-if branch.
        if (PacketBuffer.getModelCode(info.getDeviceName()) == 1) {

            viewHolder.titleView.setText(context.getString(R.string.oxygen_name));
            viewHolder.iconView.setImageResource(R.mipmap.oximeter_icon);
            viewHolder.settingView.setVisibility(View.INVISIBLE);

        }else if (PacketBuffer.getModelCode(info.getDeviceName()) == 2) {

            viewHolder.titleView.setText(context.getString(R.string.fhr_name));
            viewHolder.iconView.setImageResource(R.mipmap.heart_icon);
            viewHolder.settingView.setVisibility(View.INVISIBLE);

        }else if (PacketBuffer.getModelCode(info.getDeviceName()) == 3) {

            viewHolder.titleView.setText(context.getString(R.string.fhr_name));
            viewHolder.iconView.setImageResource(R.mipmap.many_heart_icon);
            viewHolder.settingView.setVisibility(View.VISIBLE);

        }else if (PacketBuffer.getModelCode(info.getDeviceName()) == 4) {

            viewHolder.titleView.setText(context.getString(R.string.pelvic_floor_name));
            viewHolder.settingView.setVisibility(View.INVISIBLE);
            // Names containing TFT get the alternate product image.
            if(info.getDeviceName().contains("TFT")){
                viewHolder.iconView.setImageResource(R.mipmap.chanpintu4_tft);// 产品图片
            }else{
                viewHolder.iconView.setImageResource(R.mipmap.chanpintu4);// 产品图片
            }

        }else if (PacketBuffer.getModelCode(info.getDeviceName()) == 5) {

            // All three branches set the same title and setting visibility; only the -A0-M0 suffix
            // gets a different icon.
            if(info.getDeviceName().contains("-A0-M0")){
                viewHolder.titleView.setText(context.getString(R.string.sleep_watch_name));
                viewHolder.iconView.setImageResource(R.mipmap.pic_blood_n_b);
                viewHolder.settingView.setVisibility(View.VISIBLE);
            }else if(info.getDeviceName().contains("-C0-M0")){
                viewHolder.titleView.setText(context.getString(R.string.sleep_watch_name));
                viewHolder.iconView.setImageResource(R.mipmap.sleep_image_watch_n);
                viewHolder.settingView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.titleView.setText(context.getString(R.string.sleep_watch_name));
                viewHolder.iconView.setImageResource(R.mipmap.sleep_image_watch_n);
                viewHolder.settingView.setVisibility(View.VISIBLE);
            }


        }else if (PacketBuffer.getModelCode(info.getDeviceName()) == 6) {

            viewHolder.titleView.setText(context.getString(R.string.oxygen_name_high));
            viewHolder.iconView.setImageResource(R.mipmap.high_oximeter_icon);
            viewHolder.settingView.setVisibility(View.GONE);

        }else if (PacketBuffer.getModelCode(info.getDeviceName()) == 8) {

            viewHolder.titleView.setText(context.getString(R.string.spray_name));
            viewHolder.iconView.setImageResource(R.mipmap.pic_spray_nose_washer);
            viewHolder.settingView.setVisibility(View.GONE);

        }else if (PacketBuffer.getModelCode(info.getDeviceName()) == 9) {

            viewHolder.titleView.setText(context.getString(R.string.baby_sleep_watch));
            viewHolder.iconView.setImageResource(R.mipmap.pic_blood_n);
            viewHolder.settingView.setVisibility(View.VISIBLE);

        }else if (PacketBuffer.getModelCode(info.getDeviceName()) == 7) {

            viewHolder.titleView.setText(context.getString(R.string.baby_oxygen_name));
            viewHolder.iconView.setImageResource(R.mipmap.pic_hand);
            viewHolder.settingView.setVisibility(View.GONE);

        } else if (PacketBuffer.getModelCode(info.getDeviceName()) == 11) {

            String name = context.getString(R.string.baby_madeo2_name);// 设备名
            // The styled span starts at name.length()+1 to skip the space; for a 4-character name
            // and 12 hours the text has 12 characters, and positions 5 to 12 cover 已工作12小时.
            SpannableString workTime = new SpannableString(name + " 已工作" + info.getWorkToTime()+"小时");// 设备名拼接工作时间
            // The true flag makes the size 10 density-independent pixels, and the gray span below
            // covers the same range.
            workTime.setSpan(new AbsoluteSizeSpan(10, true), name.length()+1, workTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            workTime.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), name.length()+1, workTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.titleView.setText(workTime);// 设备名
            viewHolder.iconView.setImageResource(R.mipmap.pic_oxygen_mydevice);// 产品图片
            viewHolder.settingView.setVisibility(View.GONE);

        }else {

            viewHolder.titleView.setText(info.getDeviceName());
        }

        // The subtitle always shows the raw name and MAC, whichever model branch ran.
        viewHolder.subtitleView.setText(info.getDeviceName() + "(" + info.getDeviceMac() + ")");

        // A new listener is set on every bind so that it captures this row's info.
        viewHolder.settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens with fewer than two MACs; otherwise only the device at index 1
                // with connectStatus 0 proceeds, and every other row gets a please-connect toast.
                if (connectedMacs != null && connectedMacs.length>=2) {
                    if (connectedMacs[1].equals(info.getDeviceMac()) && connectStatus == 0) {

                        // For models 5 and 9 the stored firmware version gates the settings
                        // screen: 112 shows a firmware toast, while 113 opens SleepSetActivity_
                        // with the device name.
                        int versionCode = ConfigPrefs.getInt2(context, "FirmwareVersion");
                        if (PacketBuffer.getModelCode(info.getDeviceName()) == 3) {
                            OxygenSetActivity_.intent(context).start();
                        }else if(PacketBuffer.getModelCode(info.getDeviceName()) == 5 || PacketBuffer.getModelCode(info.getDeviceName()) == 9){
                            if(versionCode <= 112){
                                ToastUtil.show(context.getString(R.string.sleep_watch_firmware));
                            }else{
                                SleepSetActivity_.intent(context).nowDevice(info.getDeviceName()).start();
                            }
                        }else{
                            ToastUtil.show(context.getString(R.string.sleep_watch_current));
                        }
                    }else{
                        ToastUtil.show(context.getString(R.string.sleep_watch_please_connect));
                    }
                }

            }
        });

        //判断设备连接成功还是断开
        if(connectedOnly == true){
            // A flag of 1 shows connected in green; any other value shows not connected in gray.
            if(info.getIsConnerction() == 1){
                viewHolder.statusView.setTextColor(context.getColor(R.color.bg_0DA462));
                viewHolder.statusView.setText(context.getString(R.string.bluetooth_connected_n));
            }else{
                viewHolder.statusView.setText(context.getString(R.string.bluetooth_not_connected_n));
                viewHolder.statusView.setTextColor(context.getColor(R.color.text_666666));
            }
        }else{
            // With four MACs the row is connected if it matches index 1 or 3; with two, only index
            // 1; a nonzero status or any other length falls through to not connected.
            if (connectedMacs != null && connectedMacs.length == 4 && connectStatus == 0 && (connectedMacs[1].equals(info.getDeviceMac()) || connectedMacs[3].equals(info.getDeviceMac()))) {
                viewHolder.statusView.setTextColor(context.getColor(R.color.bg_0DA462));
                viewHolder.statusView.setText(context.getString(R.string.bluetooth_connected_n));
            }else if(connectedMacs != null && connectedMacs.length == 2&&connectStatus == 0){
                if(connectedMacs[1].equals(info.getDeviceMac())){
                    viewHolder.statusView.setTextColor(context.getColor(R.color.bg_0DA462));
                    viewHolder.statusView.setText(context.getString(R.string.bluetooth_connected_n));
                }else{
                    viewHolder.statusView.setText(context.getString(R.string.bluetooth_not_connected_n));
                    viewHolder.statusView.setTextColor(context.getColor(R.color.text_666666));
                }
            }else{
                viewHolder.statusView.setText(context.getString(R.string.bluetooth_not_connected_n));
                viewHolder.statusView.setTextColor(context.getColor(R.color.text_666666));
            }
        }

        return convertView;
    }


    /**
     * Cached child views of one row, stored in its tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;
        public TextView settingView;
        public TextView statusView;

    }

}
