/*
 * Holds the binding to BaseBluetoothService for OximeterBleManager's slow path. When the bind
 * completes, the service is taken from the binder, the ConnectionCallback is told first, and then
 * the service's callback is set to the stored listener. On disconnect the reference is cleared and
 * the callback informed.
 */
package app.ble.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.jaldafen.coreservice.BaseBluetoothService;

import app.service.ServiceCallback;

public class ServiceBinder {
	
	
	public Context context;
	public ServiceCallback listener;
	public ConnectionCallback callback;
	public BaseBluetoothService bluetoothService;
	
	
	public Intent serviceIntent;

	public ServiceBinder(Context context, ServiceCallback _listener, ConnectionCallback _callback){
		this.context = context;
		listener = _listener;
		callback = _callback;
	}
	
	public ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Expects the binder to be an app.service.ServiceBinder exposing its service.
			bluetoothService = ((app.service.ServiceBinder) service).service;
			Log.e("<-------->","服务开启，开始连接");
			if(callback != null)
				callback.onServiceConnected(bluetoothService);
			/*
			 * 设置事件监听，接受业务数据
			 */
			bluetoothService.serviceCallback = listener;

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			bluetoothService = null;
			if(callback != null)
				callback.onServiceDisconnect();
		}
	};
	
	/**
	 * Lets the owner react to bind and unbind without handling the ServiceConnection itself.
	 */
	public interface ConnectionCallback{
		public void onServiceConnected(BaseBluetoothService service);
		public void onServiceDisconnect();
		
	}
	
}
