/*
 * Binder handed to clients of the bound service, giving them direct access to the service instance
 * passed at construction.
 */
package app.service;

import android.os.Binder;

import com.jaldafen.coreservice.BaseBluetoothService;

/**
 * bind服务Binder
 */
public class ServiceBinder extends Binder {
    public BaseBluetoothService service;

    public ServiceBinder(BaseBluetoothService service) {
        this.service = service;
    }
}
