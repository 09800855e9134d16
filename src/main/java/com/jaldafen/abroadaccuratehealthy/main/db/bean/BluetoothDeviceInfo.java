/*
 * Holds no fields; only its public empty constructor is defined.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

public class BluetoothDeviceInfo {

    public BluetoothDeviceInfo() {
    }

}
