/*
 * Manages one connection to a device through MadeO2BluetoothService. The constructor starts the
 * service and creates a BluetoothServiceConnector whose onConnected stores the service and calls
 * startDeviceConnection(). connect() arms a 10 s timeout on a main-looper handler, then binds the
 * service or, if it is already bound, calls startDeviceConnection() directly, which picks a parser
 * from the device name's model code, resets the decoder and opens a BleConnection. In
 * serviceCallback the first status while the service is ready marks the link connected and cancels
 * the timeout, and later statuses go to dataListener. disconnect() and connectTimeoutTask both
 * stop the link with service.disconnect().
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaldafen.madeo2service.MadeO2BluetoothService;

import app.audio.AudioProcessor;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.PacketBuffer;
import app.ble.model.ValueBean;
import app.bluetooth.le.BaseConnection;
import app.bluetooth.le.BleConnection;
import app.protocol.FecParser;
import app.protocol.OxygenParser;
import app.protocol.PacketParser;
import app.protocol.ParserListener;
import app.protocol.ScanCallback;
import app.protocol.StandardParser;
import app.protocol.StatusParser;
import app.service.ServiceCallback;
import app.ui.RingBufferDecoder;

import java.util.Arrays;

/**
 * 蓝牙设备连接管理器
 * <p>
 * 负责管理与蓝牙设备之间的连接，包括连接建立、接收回调数据、处理连接状态变化和超时控制。
 * <p>
 * 核心功能：
 * 1. 管理设备连接：建立和关闭蓝牙连接
 * 2. 数据回调分发：接收并分发来自蓝牙服务的数据
 * 3. 连接超时处理：连接超时后停止连接并通知回调
 */
public class BluetoothConnectionManager {

    // 应用单例
    public static BluetoothConnectionManager instance;

    // 连接超时时间（10秒）
    private static final long CONNECT_TIMEOUT = 10000L;

    // Handler 消息处理器
    public final Handler handler = new Handler(Looper.getMainLooper());

    // 数据监听器
    public ParserListener dataListener;

    // 服务连接器
    public BluetoothServiceConnector connector;

    // 服务回调
    public ScanCallback callback;

    // 连接状态标志（volatile 确保线程可见性）
    public volatile boolean connected = false;

    // 当前连接的设备（volatile 确保线程可见性）
    public volatile BluetoothDevice device;

    // 蓝牙服务实例
    public MadeO2BluetoothService service;

    // 最后一帧状态数据
    public DeviceStatus lastFrame;

    /**
     * 服务数据监听回调
     * <p>
     * 处理来自蓝牙服务的数据回调。
     * 根据连接状态决定是处理数据还是进行连接确认。
     */
    public ServiceCallback serviceCallback = new ServiceCallback() {
        @Override
        public void onOxygen(OxygenBean data) {
            // 暂不处理血氧数据
        }

        // connected is volatile so a change made here is seen by connectTimeoutTask, which runs on
        // the main looper.
        @Override
        public void onStatus(DeviceStatus status) {
            // 判断是否是连接确认状态
            if (!connected) {
                // 检查服务就绪状态
                if (isServiceReady()) {
                    // 标记为已连接
                    connected = true;

                    // 通知连接成功
                    lastFrame = status;
                    // The first status after connect() with a ready service completes the
                    // connection. That status is stored as lastFrame but not forwarded to
                    // dataListener. callback is notified only when it is set. Statuses arriving
                    // before the service is ready are dropped, and the timeout keeps running.
                    if (callback != null) {
                        // The device reported is the one stored by connect(), not anything read
                        // from the status.
                        callback.onDeviceFound(device, 0);
                    }
                    // 取消连接超时任务
                    handler.removeCallbacks(connectTimeoutTask);
                }
            } else {
                // 判断是否是正常状态
                if (status != null) {
                    // 保存最后一帧状态
                    lastFrame = status;
                    // 分发状态数据
                    if (dataListener != null) {
                        // Once connected, null statuses are skipped, so lastFrame only moves to
                        // non-null frames; before that, the status that completes the connection
                        // is stored even if it is null.
                        dataListener.onStatus(status);
                    }
                }
            }
        }

        @Override
        public void onValue(ValueBean valueData) {
            // 暂不处理数值数据
        }

        @Override
        public void onRawData(byte[] data) {
            // 暂不处理原始数据
        }

        // Every error goes to dataListener first, and only type 8 is also passed to callback as a
        // lost connection. Neither path resets connected, which only disconnect() sets back to
        // false.
        @Override
        public void onError(int errorType, String errorMsg, String address) {
            if (dataListener != null) {
                // 分发错误信息
                dataListener.onError(errorType, errorMsg, address);
            }
            // 根据错误类型调用对应的回调
            if (callback != null && errorType == 8) {
                callback.onConnectionChanged(false, errorMsg, address);
            }
        }
    };

    /**
     * 连接超时处理任务
     * <p>
     * 延迟执行的任务，超时仍未连接时停止连接并通知回调。
     */
    public Runnable connectTimeoutTask = new Runnable() {
        // Fires 10 s after the latest connect() unless a completing status or disconnect() removed
        // it first. If still not connected it stops the service's link and reports false with the
        // current name and address, which are "0" when no device is set; connected and device are
        // left as they are.
        @Override
        public void run() {
            if (!connected) {
                // 停止蓝牙连接
                if (service != null) {
                    service.disconnect();
                }

                // 通知连接回调
                if (callback != null) {
                    callback.onConnectionChanged(false, getDeviceName(), getDeviceAddress());
                }
            }
        }
    };

    /**
     * 构造函数
     * <p>
     * 创建服务连接器并启动蓝牙服务。
     *
     * @param context 应用上下文
     */
    public BluetoothConnectionManager(Context context) {
        context.getApplicationContext();
        BluetoothAdapter.getDefaultAdapter();

        // 初始化服务连接器
        connector = new BluetoothServiceConnector(context.getApplicationContext(), serviceCallback,
                new BluetoothServiceConnector.ConnectionCallback() {
                    // Runs once the binding started by connect() completes: the service is stored
                    // before startDeviceConnection(), which needs it, and the device set by
                    // connect() is used there.
                    @Override
                    public void onConnected(MadeO2BluetoothService connectedService) {
                        service = connectedService;
                        Log.e("<-------->", "发起连接");
                        startDeviceConnection();
                    }

                    @Override
                    public void onDisconnected() {
                        // With service null, isServiceReady() returns false and the next connect()
                        // binds again instead of connecting directly.
                        service = null;
                    }
                });

        // 启动蓝牙服务
        Intent intent = new Intent(connector.context, MadeO2BluetoothService.class);
        connector.serviceIntent = intent;
        // From API 26 a background app has to use startForegroundService, and the service is then
        // expected to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= 26) {
            connector.context.startForegroundService(intent);
        } else {
            connector.context.startService(intent);
        }
    }

    /**
     * 连接到蓝牙设备
     * <p>
     * 启动蓝牙设备连接流程，设置超时保护并绑定蓝牙服务。
     * 如果服务已绑定，直接开始连接；否则先绑定服务。
     *
     * @param device 要连接的蓝牙设备
     */
    public void connect(BluetoothDevice device) {
        // Calling this again restarts the 10 s window instead of adding a second one, because any
        // pending timeout is removed before the new one is posted.
        Log.e("<-------->", "开始慢速连接设备");
        // 保存设备引用
        this.device = device;

        // 取消之前的超时任务
        handler.removeCallbacks(connectTimeoutTask);

        // 设置连接超时保护（10秒后超时）
        handler.postDelayed(connectTimeoutTask, CONNECT_TIMEOUT);

        boolean deviceIsNull = this.device == null;
        if (!deviceIsNull) {
            // 检查服务是否已绑定
            boolean serviceNotBound = service == null;
            if (serviceNotBound) {
                // 服务未绑定，先绑定服务
                Intent intent = new Intent(connector.context, MadeO2BluetoothService.class);
                // Binding is asynchronous, so startDeviceConnection() runs later from onConnected;
                // BIND_AUTO_CREATE creates the service if it is not running.
                connector.context.bindService(intent, connector.serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                // 服务已绑定，开始设备连接
                startDeviceConnection();
            }
        } else {
            // 设备对象为null，停止蓝牙连接
            if (service != null) {
                // A null device fails at once: the link is stopped, the callback gets false with
                // "0" as both name and address, and the timeout posted above is withdrawn.
                service.disconnect();
            }

            // 通知连接回调
            if (callback != null) {
                callback.onConnectionChanged(false, getDeviceName(), getDeviceAddress());
            }
            // 取消连接超时任务
            handler.removeCallbacks(connectTimeoutTask);
        }
    }

    /**
     * 检查服务是否就绪
     * <p>
     * 服务实例存在且其连接状态不小于0时视为就绪。
     *
     * @return 服务就绪返回true，否则返回false
     */
    public synchronized boolean isServiceReady() {
        // Ready means getState() is 0 or more; a service with no connection yet maps to -1, so a
        // bound service before startDeviceConnection() counts as not ready and statuses arriving
        // then are dropped.
        if (service == null) {
            return false;
        } else {
            BaseConnection connection = service.connection;
            int state = connection != null ? connection.getState() : -1;
            return state >= 0;
        }
    }

    /**
     * 启动设备连接流程
     * <p>
     * 1. 设置服务回调监听器
     * 2. 按设备型号选择解析器并重置数据处理器
     * 3. 创建蓝牙连接并设置设备
     * 4. 启动数据处理器并发起连接
     */
    public final void startDeviceConnection() {
        // 设置服务监听器
        Log.e("<-------->", "蓝牙连接中");
        // The service's callback is pointed at this manager so statuses from the new link reach
        // onStatus.
        service.serviceCallback = serviceCallback;

        // 按设备型号选择解析器
        PacketParser parser;
        if (this.device != null && this.device.getName() != null) {
            // Model codes 1, 6 and 7 give OxygenParser, 11 StatusParser, 3 StandardParser and 2
            // FecParser; any other code, a null device or a null name leaves parser null.
            if (PacketBuffer.getModelCode(this.device.getName()) == 1 || PacketBuffer.getModelCode(this.device.getName()) == 6 || PacketBuffer.getModelCode(this.device.getName()) == 7) {
                parser = new OxygenParser();
                this.device.getName();
            } else if (PacketBuffer.getModelCode(this.device.getName()) == 11) {
                parser = new StatusParser();
                this.device.getName();
            } else if (PacketBuffer.getModelCode(this.device.getName()) == 3) {
                parser = new StandardParser();
                this.device.getName();
            } else if (PacketBuffer.getModelCode(this.device.getName()) == 2) {
                parser = new FecParser();
                this.device.getName();
            } else {
                parser = null;
            }
        } else {
            parser = null;
        }

        // 设置解析器并重置缓冲区
        AudioProcessor audioProcessor = service.audioProcessor;
        if (audioProcessor != null) {
            audioProcessor.parser = parser;
            RingBufferDecoder decoder = audioProcessor.ringBuffer;
            // Setting limit and position to 0 empties the decoder before the new link starts; the
            // ring array is zero-filled only when the decoder holds a packet.
            decoder.limit = 0;
            decoder.position = 0;
            PacketBuffer packetBuffer = decoder.packet;
            if (packetBuffer != null) {
                Arrays.fill(decoder.ringBuffer, (byte) 0);
            }
        }

        // StatusParser and OxygenParser use the primary param, while FecParser, StandardParser and
        // a null parser fall to the secondary one; every branch passes the shared param and the
        // service.
        BleConnection connection;
        if (parser instanceof StatusParser) {
            connection = new BleConnection(service.getPrimaryParam(), service.getSharedParam(), service);
        } else if (parser instanceof OxygenParser) {
            connection = new BleConnection(service.getPrimaryParam(), service.getSharedParam(), service);
        } else if (parser instanceof FecParser) {
            connection = new BleConnection(service.getSecondaryParam(), service.getSharedParam(), service);
        } else {
            connection = new BleConnection(service.getSecondaryParam(), service.getSharedParam(), service);
        }
        connection.initBluetooth();

        service.connection = connection;

        // 为蓝牙连接设置设备
        BaseConnection client = service.connection;
        // The cast holds because the object just stored is a BleConnection, and the device is
        // attached before connect() runs below.
        if (client != null) {
            ((BleConnection) client).device = device;
        }

        // 检查数据处理器状态并连接
        AudioProcessor audio = service.audioProcessor;
        // The processor is started only when it is not already running, so a later connection
        // reuses a running processor.
        if (!audio.running) {
            audio.start();
        }
        BaseConnection current = service.connection;
        if (current != null) {
            current.connect();
        }
    }

    /**
     * 获取当前连接设备的MAC地址
     * <p>
     * 返回设备的硬件地址，格式为标准的MAC地址字符串（如：00:11:22:33:44:55）。
     *
     * @return 设备MAC地址字符串，未连接设备时返回"0"
     */
    public String getDeviceAddress() {
        // The volatile field is read once into a local so the null check and getAddress() act on
        // the same object even if another thread changes device.
        BluetoothDevice device = this.device;
        String address;
        if (device == null) {
            address = "0";
        } else {
            address = device.getAddress();
        }
        return address;
    }

    /**
     * 获取当前连接设备的名称
     *
     * @return 设备名称字符串，未连接设备时返回"0"
     */
    public String getDeviceName() {
        BluetoothDevice device = this.device;
        String name;
        if (device == null) {
            name = "0";
        } else {
            // getName() can itself return null, so a set device does not guarantee a non-null
            // name.
            name = device.getName();
        }
        return name;
    }

    /**
     * 断开当前蓝牙连接
     * <p>
     * 执行断开连接的完整流程，包括：
     * 1. 检查连接状态，未连接时直接返回
     * 2. 更新连接状态标志
     * 3. 取消超时任务、停止服务连接并清除设备引用
     */
    public void disconnect() {
        // 检查连接状态
        boolean notConnected = !connected;
        // Returns early only when neither a connection nor a pending connection attempt exists.
        // A pending attempt is stopped together with its timeout.
        if (notConnected && device == null) {
            return;
        }

        // 更新连接状态标志
        connected = false;

        // 取消连接超时任务
        handler.removeCallbacks(connectTimeoutTask);

        // 停止蓝牙服务
        if (service != null) {
            service.disconnect();
        }

        // With device cleared, a second disconnect() returns at the early check until connect()
        // stores a new device.
        device = null;
    }
}
