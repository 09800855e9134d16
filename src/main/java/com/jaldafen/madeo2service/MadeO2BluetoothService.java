/*
 * Keeps the base service's processor and handler, exposes them under other getter names, and binds
 * through app.service.binder.ServiceBinder instead of the base binder.
 */
package com.jaldafen.madeo2service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jaldafen.coreservice.BaseBluetoothService;

import app.audio.AudioProcessor;
import app.service.binder.ServiceBinder;

/**
 * Foreground service of the oxygen concentrator link (model code 11): the same work as
 * BaseBluetoothService, bound through its own binder.
 */
public class MadeO2BluetoothService extends BaseBluetoothService {
    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    public AudioProcessor getPrimaryParam() {
        return getAudioProcessor();
    }

    /**
     * Returns the same single processor as getPrimaryParam.
     */
    public AudioProcessor getSecondaryParam() {
        return getAudioProcessor();
    }

    public Handler getSharedParam() {
        return getConfig();
    }
}
