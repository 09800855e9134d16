package app.ble.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jaldafen.ble.BluetoothLeService;
import com.jaldafen.coreservice.BaseBluetoothService;
import com.jaldafen.madeo2service.MadeO2BluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Device stand-in for the tests and runs (not app code): plays one Bluetooth LE device on the
 * app's own Bluetooth path under Robolectric's Bluetooth shadows. It has a name (which picks the
 * app's model code) and shows up in an LE scan and in classic discovery; it answers connectGatt
 * with a connection, service discovery (service 0000ffe0 with notify ffe4 and write fff2; notify
 * ffe2 and write ffe1 for the concentrator "OC10"/"XLB"; writes on service ffe5, characteristic
 * ffe9 for the "WS" watches) and the CCCD write; it records every command the app writes and
 * sends notification frames it computes from the readings it is given. No recorded captures.
 */
public class BleDeviceStandIn {
    public static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    public final String name;
    public final BluetoothDevice device;
    /** Every value the app wrote to the write characteristic, in order. */
    public final List<byte[]> written = new CopyOnWriteArrayList<>();
    /** True once the app has switched notifications on (CCCD write). */
    public volatile boolean notifying;
    public BluetoothGatt gatt;
    public BluetoothGattCallback app;
    public BluetoothGattCharacteristic notifyChar;

    public BleDeviceStandIn(String name, String address) {
        this.name = name;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Lets bindService reach the app's three Bluetooth services (Robolectric binds nothing itself). */
    public static void serveAppServices(Application app) {
        for (Class<? extends Service> cls : Arrays.asList(BaseBluetoothService.class, MadeO2BluetoothService.class, BluetoothLeService.class)) {
            Service service = Robolectric.buildService(cls).create().get();
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
        }
    }

    /** Shows up in a scan: to every LE scan the app runs and as a classic discovery result. */
    public void advertise(Context context) {
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())
            callback.onLeScan(device, -50, new byte[0]);
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Relay());
        boolean concentrator = name.contains("OC10") || name.contains("XLB");
        BluetoothGattService main = new BluetoothGattService(uuid("ffe0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyChar = new BluetoothGattCharacteristic(uuid(concentrator ? "ffe2" : "ffe4"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(uuid("2902"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        main.addCharacteristic(notifyChar);
        BluetoothGattService writeService = main;
        String write = concentrator ? "ffe1" : "fff2";
        if (name.startsWith("WS")) {
            writeService = new BluetoothGattService(uuid("ffe5"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            write = "ffe9";
            shadow.addDiscoverableService(writeService);
        }
        writeService.addCharacteristic(new BluetoothGattCharacteristic(uuid(write),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(main);
        shadow.allowCharacteristicNotification(notifyChar);
        // A radio answers later, not inside connectGatt.
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** Drops the link from the device side. */
    public void disconnect() {
        notifying = false;
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    /** Sends one notification. */
    public void send(byte[] frame) {
        notifyChar.setValue(frame);
        app.onCharacteristicChanged(gatt, notifyChar, frame);
    }

    /** Oximeter (FE 0A 55 and FE 08 56): SpO2 %, pulse per minute (big-endian), PI in thousandths. */
    public static byte[] oximeterFrames(int spo2, int pulse, int piThousandths, int wave) {
        return new byte[]{(byte) 0xFE, 0x0A, 0x55, (byte) (pulse >> 8), (byte) pulse, (byte) spo2,
                (byte) (piThousandths >> 8), (byte) piThousandths, 0, 0,
                (byte) 0xFE, 0x08, 0x56, (byte) wave, 0, 0x05, 0, 0};
    }

    /** Doppler heart-rate frame (FE 0A 70): fetal heart rate per minute. */
    public static byte[] heartRateFrame(int fhr) {
        return new byte[]{(byte) 0xFE, 0x0A, 0x70, (byte) fhr, 0, 0, 0, 0, 0, 0};
    }

    /** Doppler audio frame (FE 6B 71): 100 8-bit samples of a tone of the given period. */
    public static byte[] audioFrame(int period) {
        byte[] frame = new byte[107];
        frame[0] = (byte) 0xFE;
        frame[1] = 0x6B;
        frame[2] = 0x71;
        for (int i = 0; i < 100; i++) frame[3 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * i / period));
        return frame;
    }

    /** Concentrator status (B0 …, 10 bytes): two channels (0xFF = none), two raw values, serial as three decimal parts, flags. */
    public static byte[] statusFrame(int channelA, int channelB, int rawC, int rawD, int s1, int s2, int s3, int flags) {
        return new byte[]{(byte) 0xB0, (byte) channelA, (byte) channelB, (byte) rawC, (byte) rawD,
                (byte) s1, (byte) s2, (byte) s3, (byte) flags, 0};
    }

    /** Raw frame of the fast-link devices: h0 h1 len cmd data… checksum (low byte of the sum of bytes 2 .. n-2). */
    public static byte[] rawFrame(int h0, int h1, int cmd, int... data) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) h0;
        frame[1] = (byte) h1;
        frame[2] = (byte) frame.length;
        frame[3] = (byte) cmd;
        for (int i = 0; i < data.length; i++) frame[4 + i] = (byte) data[i];
        frame[frame.length - 1] = checksum(frame);
        return frame;
    }

    public static byte checksum(byte[] frame) {
        int sum = 0;
        for (int i = 2; i < frame.length - 1; i++) sum += frame[i];
        return (byte) sum;
    }

    /** Runs the main looper in 50 ms steps (real threads get time too) until done, at most 10 s. */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Passes the GATT events on to the app, recording its writes. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            written.add(characteristic.getValue().clone());
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }
}
