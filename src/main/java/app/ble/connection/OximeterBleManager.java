/*
 * Drives a pulse oximeter over Bluetooth LE along two paths. connectSlow binds the app's
 * BaseBluetoothService, picks a packet parser from the device name and opens a BleConnection.
 * connectFast binds BluetoothLeService and connects directly. Service events reach eventListener:
 * the first value or oxygen reading seen while the link is alive marks the device connected, tells
 * statusListener and cancels the ten-second connectTimeout, and later readings go to dataHandler.
 * The device, the connected flag and the bound service references are shared state that reset
 * clears.
 */
package app.ble.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.jaldafen.ble.BluetoothLeService;
import com.jaldafen.coreservice.BaseBluetoothService;

import app.audio.AudioProcessor;
import app.audio.wav.PcmFileWriter;
import app.audio.wav.WavHeaderWriter;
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
import app.service.ServiceCallback;
import app.ui.RingBufferDecoder;
import common.util.DateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 与血氧仪交换数据的接口<br>
 * 主要操作：
 * <ul>
 *     <li>{@link #connectSlow(BluetoothDevice)}和
 *     	{@link #connectFast(BluetoothDevice)}用来连接血氧仪</li>
 *     <li>{@link #reset()}中断连接或恢复设备准备接受下一个血氧仪的连接</li>
 *     <li>{@link #writeData(byte[])}写入指令到血氧仪</li>
 * </ul>
 * <br>
 * 受到数据的时候要判断该血氧仪是否连接，如果连接改为已连接状态，并显示数据到前台
 */
public class OximeterBleManager {
    /**
     * Singleton slot filled by getInstance; the constructor does not set it.
     */
    public static OximeterBleManager instance;
    /**
     * Field initializers such as eventListener and mainHandler run before this body, so the
     * listener handed to ServiceBinder is already built. The service is only started here;
     * connectSlow binds to it later.
     */
    public OximeterBleManager(Context context){
        appContext = context.getApplicationContext();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        serviceBinder = new ServiceBinder(context.getApplicationContext(),eventListener,new ConnectionCallbackImpl());
        // 启动蓝牙服务
        serviceBinder.serviceIntent = new Intent(serviceBinder.context, BaseBluetoothService.class);
        if(Build.VERSION.SDK_INT >= 26)
            serviceBinder.context.startForegroundService(serviceBinder.serviceIntent);
        else
            serviceBinder.context.startService(serviceBinder.serviceIntent);
    }


    /**
     * 该变量指定的血氧仪准备连接或连接完毕，null为断开状态。
     */
    public volatile BluetoothDevice device;
    /**
     * 蓝牙是否已经连接
     */
    public volatile boolean connected = false;

    /**
     * Set when the bind started by connectSlow completes and cleared when that binding drops;
     * connectDevice and the recording methods read it.
     */
    public BaseBluetoothService service;
    /**
     * Fast-path service, set and cleared by LeServiceConnection; sendCommand, sendRaw and the
     * disconnect helpers do nothing while it is null.
     */
    public BluetoothLeService leService;
    public Context appContext;
    /**
     * Recording target set by setFilePath; startRecording writes the WAV file at this path.
     */
    public String filePath;

    /**
     * 任一蓝牙通道处于连接状态即视为连接存活
     */
    public synchronized boolean isLinkAlive() {

        boolean xIsConnect = false;

        // Each field is copied to a local first, so the checks and reads below all see the same
        // object even if the field changes meanwhile.
        BluetoothLeService leService = this.leService;
        if(leService != null){
            // A missing adapter or GATT forces the state to -1, so a stale state value cannot
            // report a live link; any state of 0 or above counts as alive.
            if(leService.bluetoothAdapter == null || leService.bluetoothGatt == null)
                leService.connectionState = -1;
            xIsConnect = leService.connectionState >= 0;
        }
        boolean yIsConnect = false;

        BaseBluetoothService service = this.service;
        if(service != null){
            BaseConnection connection = service.connection;
            // A missing connection counts as state -1, which is not alive.
            yIsConnect = (connection != null ? connection.getState() : -1) >= 0;
        }

        return xIsConnect || yIsConnect;
    }


    /**
     * 开始录音
     */
    public void startRecording(){
        BaseBluetoothService service = this.service;
        if(service == null)
            return;
        String path = service.recordPath = filePath;
        AudioProcessor processor = service.audioProcessor;
        boolean recording = false;
        // Recording starts only when the audio processor is already running; otherwise the
        // recording flag below is set to false.
        if(processor.running){
            RingBufferDecoder decoder = processor.ringBuffer;
            // Rewinds the ring buffer, and zeroes its bytes when a packet buffer exists, so bytes
            // from before this call are not written to the new file.
            decoder.limit = 0;
            decoder.position = 0;
            PacketBuffer buffer = decoder.packet;
            if(buffer != null)
                Arrays.fill(decoder.ringBuffer, (byte) 0);
            PcmFileWriter writer = new PcmFileWriter();
            processor.wavWriter = writer;
            writer.bytesWritten = 0;
            recording = true;
            try {
                // The header is written first, then the stream opens in append mode so PCM data
                // lands after it; bytesWritten starts at zero for the new file.
                File file = writer.file = new File(path);
                (writer.wavHeader = new WavHeaderWriter()).writeHeader(file);
                writer.outputStream = new FileOutputStream(writer.file, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        processor.recording = recording;
        // Reports code 3 through the callback with the current device name and address, using
        // empty strings when no device is set.
        if(service.serviceCallback != null){
            BluetoothDevice current = service.device;
            String name = "";
            String address;
            if(current != null){
                name = current.getName();
                address = service.device.getAddress();
            }else{
                address = "";
            }
            service.serviceCallback.onError(3, name, address);
        }
    }

    /**
     * 结束录音
     */
    public void stopRecording(){
        BaseBluetoothService service = this.service;
        if(service == null) {
            Log.w("ArtOximeter", " stopRecording || you have not connected or you have been invoke the destroy method");
            return;
        }
        AudioProcessor processor = service.audioProcessor;
        // Hands the end of the recording to the processor; skipped when no processor exists.
        if(processor != null)
            processor.finishRecording();
        // Reports code 4 in the same way startRecording reports code 3.
        if(service.serviceCallback != null){
            BluetoothDevice current = service.device;
            String name = "";
            String address;
            if(current != null){
                name = current.getName();
                address = service.device.getAddress();
            }else{
                address = "";
            }
            service.serviceCallback.onError(4, name, address);
        }

    }

    public ServiceBinder serviceBinder ;
    /**
     * Must be set before a connection attempt, because the first reading calls onDeviceFound on it
     * directly.
     */
    public ScanCallback statusListener ;
    /**
     * Receives readings and errors once the device is marked connected.
     */
    public ParserListener dataHandler;
    /**
     * Latest oxygen reading, including the first one, which marks the device connected.
     */
    public OxygenBean session;
    public LeServiceConnection leConnection;

    /**
     * Runs connectTimeout on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ServiceCallback eventListener = new ServiceCallback() {

        @Override
        public void onStatus(DeviceStatus status) {
        }

        // The first value seen while not connected only completes the connection, reporting type 1
        // and cancelling the timeout; that value is not forwarded. Values that arrive before the
        // link is alive are dropped.
        @Override
        public void onValue(ValueBean xBean) {
            if(!connected){
                if(isLinkAlive()){
                    connected = true;
                    statusListener.onDeviceFound(device,1);
                    mainHandler.removeCallbacks(connectTimeout);
                }
            }else{
                if(xBean == null)
                    return;
                if(dataHandler != null)
                    dataHandler.onValue(xBean);
            }
        }

        // Every error is forwarded; code 8 is also reported to statusListener as a change to
        // disconnected.
        @Override
        public void onError(int code, String msg, String bleName) {
            if(dataHandler != null)
                dataHandler.onError(code, msg, bleName);
            if(statusListener != null){
                if(code == 8){
                    statusListener.onConnectionChanged(false,msg,bleName);
                }
            }
        }

        // Same handshake as onValue, but it reports type 0 and keeps the first reading in session.
        @Override
        public void onOxygen(OxygenBean bean) {
            if(!connected){
                if(isLinkAlive()){
                    connected = true;
                    session = bean;
                    statusListener.onDeviceFound(device,0);
                    mainHandler.removeCallbacks(connectTimeout);
                }
            }else {
                if(bean == null)
                    return;
                session = bean;
                if(dataHandler!=null)
                    dataHandler.onOxygen(bean);
            }
        }

        // Raw bytes are forwarded whether or not the device is marked connected.
        @Override
        public void onRawData(byte[] bytes) {
            dataHandler.onRawData(bytes);
        }

    };

    /**
     * Posted by connectSlow with a ten-second delay and cancelled once a first reading marks the
     * device connected; if it fires first, it disconnects the service and reports the attempt as
     * failed.
     */
    public Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            if(connected)
                return;
            if(service != null){
                service.disconnect();
            }
            if(statusListener != null) {
                statusListener.onConnectionChanged(false, getDeviceName(), getDeviceAddress());
            }
        }
    };
    /**
     * Creates the manager on the first call; later calls return the same instance and ignore their
     * context.
     */
    public static OximeterBleManager getInstance(Context context){
        if (instance == null)
            instance = new OximeterBleManager(context);
        return instance;
    }

    /**
     * Each call restarts the ten-second timeout. Without a bound service it binds
     * BaseBluetoothService, and the connection continues in ConnectionCallbackImpl; with a bound
     * service it connects at once.
     */
    public void connectSlow(final BluetoothDevice xDevice){
        Log.e("<-------->","开始慢速连接设备");
        device = xDevice;
        if(device != null){
            String name = device.getName();
            String address = device.getAddress();
        }

        // Removing first keeps only one pending timeout when connectSlow is called repeatedly.
        mainHandler.removeCallbacks(connectTimeout);
        mainHandler.postDelayed(connectTimeout, 10 * 1000);

        if(device != null){
            if(service == null){
                Intent intent = new Intent(serviceBinder.context, BaseBluetoothService.class);
                serviceBinder.context.bindService(intent, serviceBinder.conn, Context.BIND_AUTO_CREATE);
            }else{
                connectDevice();
            }
        }else {
            // A null device means disconnect: the service link drops, the listener gets a failed
            // state with name and address "0", and the timeout is cancelled.
            if(service != null){
                service.disconnect();
            }
            if(statusListener != null)
                statusListener.onConnectionChanged(false,getDeviceName(),getDeviceAddress());
            mainHandler.removeCallbacks(connectTimeout);
        }
    }



    /**
     * 通过BaseBluetoothService连接蓝牙
     */
    public final void connectDevice(){

        Log.e("<-------->","蓝牙连接中");
        // Needs a bound service; callers in this class invoke it only after service is set.
        BaseBluetoothService service = this.service;
        // Routes service events to eventListener before the connection is built, so the first
        // readings reach the connect handshake.
        service.serviceCallback = eventListener;

        PacketParser parser = null;

        // The model code from the device name picks the parser: 1, 6 or 7 give OxygenParser, 3
        // gives StandardParser and 2 gives FecParser; any other code, or a null name, leaves
        // parser null.
        if(device != null && device.getName()!= null){
            if(PacketBuffer.getModelCode(device.getName()) == 1 || PacketBuffer.getModelCode(device.getName()) == 6 || (PacketBuffer.getModelCode(device.getName()) == 7)){
                parser = new OxygenParser();
                String model = device.getName();
            } else if(PacketBuffer.getModelCode(device.getName()) == 3) {
                parser = new StandardParser();
                String model = device.getName();
            }else if(PacketBuffer.getModelCode(device.getName()) == 2) {
                parser = new FecParser();
                String model = device.getName();
            }
        }

        // The parser is put into an existing processor, and its ring buffer is rewound and cleared
        // so bytes from an earlier device are not parsed with the new parser.
        AudioProcessor processor = service.audioProcessor;
        if(processor != null){
            processor.parser = parser;
            RingBufferDecoder decoder = processor.ringBuffer;
            decoder.limit = 0;
            decoder.position = 0;
            PacketBuffer buffer = decoder.packet;
            if(buffer != null)
                Arrays.fill(decoder.ringBuffer, (byte) 0);
        }

        BleConnection conn;
        // Only the oxygen path creates a missing AudioProcessor, with a fresh ServiceListener
        // attached; the other paths take the processor from getAudioProcessor.
        if(parser instanceof OxygenParser){
            if(service.audioProcessor == null){
                BaseBluetoothService.ServiceListener listener = service.serviceListener = service.new ServiceListener();
                (service.audioProcessor = new AudioProcessor()).listener = listener;
            }
            AudioProcessor pro = service.audioProcessor;
            BaseBluetoothService.ServiceConfig config = service.getConfig();
            conn = new BleConnection(pro, config, service);
        }else if(parser instanceof  FecParser){
            AudioProcessor pro = service.getAudioProcessor();
            BaseBluetoothService.ServiceConfig config = service.getConfig();
            conn = new BleConnection(pro, config, service);
        }else{
            AudioProcessor pro = service.getAudioProcessor();
            BaseBluetoothService.ServiceConfig config = service.getConfig();
            conn = new BleConnection(pro, config, service);
        }
        conn.initBluetooth();
        service.connection = conn;

        // The target device is given to both the connection and the service before connect is
        // called.
        BaseBluetoothService current = this.service;
        BluetoothDevice target = this.device;
        BaseConnection connection = current.connection;
        if(connection != null)
            ((BleConnection) connection).device = target;
        current.device = target;

        current = this.service;
        AudioProcessor currentProcessor = current.audioProcessor;
        // The processor is started before connect, so it is running by the time the link opens.
        if(!currentProcessor.running)
            currentProcessor.start();
        BaseConnection currentConnection = current.connection;
        if(currentConnection != null)
            currentConnection.connect();
    }

    /**
     * 想血氧仪中写入数据
     */
    public void writeData(byte[] data){
        // Slow-path write: nothing is sent without a bound service, a connection, a write
        // characteristic and GATT, and no checksum is added.
        BaseBluetoothService service = this.service;
        if(service == null)
            return;
        BaseConnection connection = service.connection;
        if(connection != null){
            BleConnection conn = (BleConnection) connection;
            Log.e("<-------->","写入的数据:"+DateUtil.bytesToString(data));
            if(conn.writeCharacteristic != null)
                conn.writeCharacteristic.setValue(data);
            // setValue stages the bytes on the characteristic, and writeCharacteristic sends them
            // through GATT.
            if(conn.gatt != null && conn.writeCharacteristic != null)
                conn.gatt.writeCharacteristic(conn.writeCharacteristic);
        }

    }

    /**
     * Binding used by connectFast; once connected, it prepares the BluetoothLeService and connects
     * to the current device at once.
     */
    public class LeServiceConnection implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            leService = ((BluetoothLeService.LocalBinder) service).getService();
            // 初始化BluetoothManager和BluetoothAdapter，失败时只记录日志
            if(leService.bluetoothManager == null
                    && (leService.bluetoothManager = (BluetoothManager) leService.getSystemService(Context.BLUETOOTH_SERVICE)) == null){
                Log.e("BluetoothLeService", "Unable to initialize BluetoothManager.");
            }else if((leService.bluetoothAdapter = leService.bluetoothManager.getAdapter()) == null){
                Log.e("BluetoothLeService", "Unable to obtain a BluetoothAdapter.");
            }
            // connect runs even when the manager or adapter could not be obtained, using whatever
            // device is current when the bind completes.
            leService.connect(device);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing leService makes the fast-path helpers no-ops.
            leService = null;
        }

    }

    /**
     * Fast path: cancels any pending slow-path timeout and binds BluetoothLeService with a new
     * LeServiceConnection; no timeout is posted here, and connected is set only by the first
     * reading.
     */
    public void connectFast(BluetoothDevice xDevice){
        Log.e("<-------->","开始快速连接设备");
        mainHandler.removeCallbacks(connectTimeout);
        device = xDevice;
        if(device != null){
            String name = device.getName();
            String address = device.getAddress();
        }
        Intent le = new Intent(appContext, BluetoothLeService.class);
        leConnection = new LeServiceConnection();
        appContext.bindService(le, leConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 断开蓝牙
     */
    public void disconnectDevice(){
        // Disconnects and then closes GATT; stopConnection and releaseService below each do only
        // one of these two steps.
        if(leService == null)
            return;
        leService.disconnect();
        leService.closeGatt();
    }




    public void stopConnection(){
        if(leService == null)
            return;
        leService.disconnect();
    }

    public void releaseService(){
        if(leService == null)
            return;
        leService.closeGatt();
    }





    /**
     * Returns "0" when no device is set; the connection-changed reports pass this value on.
     */
    public String getDeviceAddress(){
        if(device == null)
            return "0";
        return device.getAddress();
    }

    public String getDeviceName(){
        if(device == null)
            return "0";
        return device.getName();

    }

    /**
     * Stores the path and creates the parent directories and an empty file if they are missing; an
     * IOException is only printed, and the path is kept either way.
     */
    public void setFilePath(String filePath) {
        File file = new File(filePath);
        this.filePath = filePath;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if(!file.exists()){
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes connectSlow: when the bind delivers the service, it is stored and connectDevice
     * starts the connection; on unbind the reference is cleared so the next connectSlow binds
     * again.
     */
    private class ConnectionCallbackImpl implements ServiceBinder.ConnectionCallback{

        @Override
        public void onServiceConnected(BaseBluetoothService service) {
            OximeterBleManager.this.service = service;
            Log.e("<-------->","发起连接");
            connectDevice();
        }

        @Override
        public void onServiceDisconnect() {
            OximeterBleManager.this.service=null;
        }

    }

    /**
     * Acts only when a device is marked connected: it clears the flag and the timeout, disconnects
     * the service and drops the device so the next connect starts fresh.
     */
    public void reset() {
        if(!connected)
            return;
        connected = false;
        mainHandler.removeCallbacks(connectTimeout);
        if(service!=null){
            service.disconnect();
        }
        device = null;
    }


    /**
     * 第2个字节到倒数第2个字节求和，写入最后一个字节作为校验后发送
     */
    public void sendCommand(byte was[]) {
        // Sums the bytes from index 2 up to but not including the last byte, wrapping at 8 bits,
        // and overwrites the last byte of the caller's array with the sum. Example: {0xAA, 0x55,
        // 0x80, 0x90, 0x00} gives 0x80 + 0x90 = 0x110, stored as 0x10.
        byte checksum = 0;
        for (int i = 2, length = was.length - 1; i < length; i++) {
            checksum += was[i];
        }
        was[was.length - 1] = (byte)(checksum&0xFF);
        // Sent only on the fast path; without a bound BluetoothLeService the command is dropped,
        // though the checksum has already been written into the array.
        if(leService!=null){
            leService.writeData(was);
        }
    }
    /**
     * Sends the bytes unchanged on the fast path, with no checksum.
     */
    public void sendRaw(byte was[]) {
        if(leService!=null){
            leService.writeData(was);
        }
    }
}
