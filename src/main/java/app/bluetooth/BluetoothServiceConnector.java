/*
 * Holds the context, ServiceConnection and callbacks used to bind MadeO2BluetoothService. When the
 * binding arrives, the IBinder is cast to ServiceBinder to reach the service, which is stored and
 * handed to ConnectionCallback.onConnected, and only then is listener set as the service's
 * callback; on an unexpected disconnect the stored service is cleared and onDisconnected is
 * called. The owner reads context and serviceConnection to start and bind the service itself.
 */
package app.bluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.jaldafen.madeo2service.MadeO2BluetoothService;

import app.service.ServiceCallback;
import app.service.binder.ServiceBinder;

/**
 * 蓝牙服务连接管理器
 * <p>
 * 持有与 MadeO2BluetoothService 通信所需的上下文、服务连接对象和回调，
 * 处理服务绑定成功和断开的回调。
 */
public class BluetoothServiceConnector {

    public Context context;
    public ServiceConnection serviceConnection;
    public MadeO2BluetoothService service;
    public ServiceCallback listener;
    public ConnectionCallback callback;
    public Intent serviceIntent;

    /**
     * 服务连接回调接口
     * <p>
     * 通知服务已连接或已断开。
     */
    public interface ConnectionCallback {
        void onConnected(MadeO2BluetoothService service);

        void onDisconnected();
    }

    /**
     * 构造函数
     * <p>
     * 初始化服务连接管理器，设置应用上下文、数据监听器和连接回调。
     * 创建服务连接对象，处理服务绑定成功和断开的回调。
     *
     * @param context  应用上下文
     * @param listener 服务数据监听器
     * @param callback 服务连接回调
     */
    public BluetoothServiceConnector(Context context, ServiceCallback listener, ConnectionCallback callback) {
        // The connection reads callback and listener through the outer instance only when it
        // fires, so the assignments at the end of this constructor are in place by the time a
        // binding completes.
        this.serviceConnection = new ServiceConnection() {
            /**
             * 服务连接成功回调
             * <p>
             * 当服务连接建立时被调用，获取服务实例并通知连接回调。
             * @param name 服务组件名称
             * @param binder 服务Binder对象
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // 获取服务实例
                ServiceBinder serviceBinder = (ServiceBinder) binder;
                // The cast succeeds only when the service returns a ServiceBinder, as for a
                // binding within the same process; any other binder throws ClassCastException
                // here.
                BluetoothServiceConnector.this.service = serviceBinder.service;

                // 通知连接回调
                Log.e("<-------->", "服务开启，开始连接");
                ConnectionCallback connectionCallback = BluetoothServiceConnector.this.callback;
                if (connectionCallback != null) {
                    // onConnected runs before listener is assigned below, so anything the callback
                    // sets as the service's callback is then replaced by listener.
                    connectionCallback.onConnected(BluetoothServiceConnector.this.service);
                }

                // 设置数据监听器
                BluetoothServiceConnector.this.service.serviceCallback = BluetoothServiceConnector.this.listener;
            }

            /**
             * 服务断开连接回调
             * <p>
             * 当服务意外断开时被调用，清理服务引用。
             * @param name 服务组件名称
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 清理服务引用
                BluetoothServiceConnector.this.service = null;

                // 通知连接回调
                ConnectionCallback connectionCallback = BluetoothServiceConnector.this.callback;
                if (connectionCallback != null) {
                    connectionCallback.onDisconnected();
                }
            }
        };
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }
}
