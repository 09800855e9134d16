/*
 * Runs as a foreground service that keeps one AudioProcessor for its whole life and, when a
 * BleConnection is stored in connection, writes to and disconnects that link. Decoded readings
 * flow from the processor through ServiceListener, and link states arrive as messages on
 * ServiceConfig. Both paths end at serviceCallback; while it is null, events are dropped. Clients
 * reach the service through the ServiceBinder returned by onBind.
 */
package com.jaldafen.coreservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import app.audio.AudioProcessor;
import app.audio.ProcessListener;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.ValueBean;
import app.bluetooth.le.BaseConnection;
import app.bluetooth.le.BleConnection;
import app.service.ServiceBinder;
import app.service.ServiceCallback;

/**
 * Foreground service of the "slow" link: owns the BleConnection, the AudioProcessor that decodes
 * its notifications, and hands decoded data and link states to serviceCallback.
 */
public class BaseBluetoothService extends Service {
    public BaseConnection connection;
    public AudioProcessor audioProcessor;
    public ServiceCallback serviceCallback;
    public BluetoothDevice device;
    public String recordPath;
    public ServiceListener serviceListener;
    public final ServiceConfig config = new ServiceConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        // Makes the processor before any client binds, so the listener chain exists from the
        // start.
        getAudioProcessor();
        // Started with startForegroundService, so it must go to the foreground.
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating a channel whose id already exists
        // changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("ble", "Bluetooth", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "ble");
        } else {
            builder = new Notification.Builder(this);
        }
        // Id 1 is the foreground notification id; startForeground needs a non-zero id.
        startForeground(1, builder.setSmallIcon(android.R.drawable.stat_sys_data_bluetooth).setContentTitle("Bluetooth").build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        // Disconnect comes before stopping the processor, and the processor is only stopped if it
        // was ever made.
        disconnect();
        if (audioProcessor != null) audioProcessor.stop();
        super.onDestroy();
    }

    public ServiceConfig getConfig() {
        return config;
    }

    /**
     * The processor with its listener and ring buffer, made once per service.
     */
    public AudioProcessor getAudioProcessor() {
        // Built lazily, so the calls from onCreate and from subclasses all share one instance; the
        // listener is also kept in serviceListener.
        if (audioProcessor == null) {
            audioProcessor = new AudioProcessor();
            audioProcessor.listener = serviceListener = new ServiceListener();
            audioProcessor.startPlayback();
        }
        return audioProcessor;
    }

    public void disconnect() {
        if (connection instanceof BleConnection) ((BleConnection) connection).disconnect();
    }

    public void writeData(byte[] data) {
        if (connection instanceof BleConnection) {
            BleConnection conn = (BleConnection) connection;
            // Data is dropped silently when no BleConnection is stored or when its characteristic
            // or gatt is missing. Otherwise the value is set on the characteristic object and then
            // written through gatt.
            if (conn.writeCharacteristic != null && conn.gatt != null) {
                conn.writeCharacteristic.setValue(data);
                conn.gatt.writeCharacteristic(conn.writeCharacteristic);
            }
        }
    }

    /**
     * Receives the link states BleConnection.broadcastState sends (what = status) and reports them
     * as onError(status, name, address).
     */
    public class ServiceConfig extends Handler {
        public ServiceConfig() {
            // Bound to the main looper, so onError reaches serviceCallback on the UI thread
            // whatever thread sends the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // getData never returns null; a message sent without extras gives a null name and
            // address.
            Bundle data = msg.getData();
            if (serviceCallback != null)
                serviceCallback.onError(msg.what, data.getString("deviceName"), data.getString("deviceAddress"));
        }
    }

    /**
     * Hands what the AudioProcessor decodes on to serviceCallback.
     */
    public class ServiceListener implements ProcessListener {
        @Override
        public void onOxygen(OxygenBean oxygenBean) {
            if (serviceCallback != null) serviceCallback.onOxygen(oxygenBean);
        }

        @Override
        public void onValue(ValueBean valueBean) {
            if (serviceCallback != null) serviceCallback.onValue(valueBean);
        }

        @Override
        public void onStatus(DeviceStatus status) {
            if (serviceCallback != null) serviceCallback.onStatus(status);
        }

        @Override
        public void onRawData(byte[] rawData) {
            if (serviceCallback != null) serviceCallback.onRawData(rawData);
        }
    }
}
