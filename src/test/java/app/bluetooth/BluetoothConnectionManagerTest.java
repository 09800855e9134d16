package app.bluetooth;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.device.BleDeviceStandIn;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.ValueBean;
import app.protocol.ParserListener;
import app.protocol.ScanCallback;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectionManagerTest {
    @Test
    public void aConcentratorStatusReachesOnStatus() {
        Application app = RuntimeEnvironment.getApplication();
        BleDeviceStandIn.serveAppServices(app);
        List<DeviceStatus> statuses = new CopyOnWriteArrayList<>();
        BluetoothConnectionManager manager = new BluetoothConnectionManager(app);
        manager.callback = new ScanCallback() {
            public void onDeviceFound(BluetoothDevice device, int type) { }
            public void onConnectionChanged(boolean connected, String name, String address) { }
        };
        manager.dataListener = new ParserListener() {
            public void onOxygen(OxygenBean bean) { }
            public void onValue(ValueBean bean) { }
            public void onStatus(DeviceStatus status) { statuses.add(status); }
            public void onRawData(byte[] data) { }
            public void onError(int code, String name, String address) { }
        };
        BleDeviceStandIn concentrator = new BleDeviceStandIn("OC10B-0001", "00:11:22:33:44:11");
        manager.connect(concentrator.device);
        assertTrue(await(() -> concentrator.notifying));
        concentrator.send(BleDeviceStandIn.statusFrame(21, 0xFF, 3, 4, 12, 34, 56, 0x01));
        assertTrue(await(() -> !statuses.isEmpty()));
        DeviceStatus status = statuses.get(0);
        assertEquals(21, status.channelA);
        assertEquals(0, status.channelB);
        assertEquals(123456, status.serialCode);
        assertTrue(status.hasFlag(0));
        manager.service.audioProcessor.stop();
    }
}
