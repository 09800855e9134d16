/*
 * Binder that hands a bound client the MadeO2BluetoothService instance it was built with.
 */
package app.service.binder;

import android.os.Binder;

import com.jaldafen.madeo2service.MadeO2BluetoothService;

public class ServiceBinder extends Binder
{
    public MadeO2BluetoothService service;
    public ServiceBinder(MadeO2BluetoothService madeO2BluetoothService){this.service=madeO2BluetoothService;}
}
