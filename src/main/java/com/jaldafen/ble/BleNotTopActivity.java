/*
 * Same broadcast bridge as the top-level variant, built on BaseAtys instead. One receiver
 * registered on the first onResume stays active until onDestroy. Data broadcasts go to
 * onDataReceived as raw bytes, and status broadcasts are saved to preferences before
 * onStatusChanged gets the integer.
 */
package com.jaldafen.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.jaldafen.audioplay.AudioPlay;
import com.jaldafen.base.BaseAtys;

import app.session.AppContextHolder;
import app.device.command.CommandPacket;
import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;

public abstract class BleNotTopActivity extends BaseAtys {
    public OximeterBleManager dataStore;// 数据处理管理
    public byte[] dataBuffer; // 接收数据队列
    public CommandPacket sessionHelper = new CommandPacket();
    public AudioPlay audioPlayer = new AudioPlay(AppContextHolder.application); // 声音播放
    public boolean receiverRegistered;
    public int state = 0, statusCode = 0;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStore = OximeterBleManager.getInstance(getApplicationContext());
    }

    // 注册Receiver到系统
    @Override
    public void onResume() {
        super.onResume();
        // Registered once: onDestroy unregisters it once.
        if (receiverRegistered) return;
        receiverRegistered = true;
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("bluetooth_data");
        filter.addAction("bluetooth_status");
        filter.addAction("bluetooth_status1");
        // On API 33 and later the receiver is marked not exported, so only this app's broadcasts,
        // such as the service's package-scoped intents, reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bleReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bleReceiver, filter);
        }
    }

    // 从系统中注销Receiver
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for an unregistered receiver, hence
        // the flag check.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(bleReceiver);
        }
    }

    /**
     * 接收蓝牙服务发送的广播
     */
    public final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("bluetooth_data")) {
                // The payload reaches the subclass unchanged and may be null if the intent lacks
                // the data extra.
                byte[] data = intent.getExtras().getByteArray("data");
                onDataReceived(data);
            } else if (intent.getAction().startsWith("bluetooth_status")) {
                ConfigPrefs.putInt(BleNotTopActivity.this,"Device_statu",intent.getIntExtra("status",0));
                onStatusChanged(intent.getIntExtra("status",0));
            }
        }
    };

    /**
     * 收到蓝牙数据
     */
    public abstract void onDataReceived(byte[] data);

    /**
     * 蓝牙状态变化
     */
    public abstract void onStatusChanged(int status);
}
