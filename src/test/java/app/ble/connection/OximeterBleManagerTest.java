package app.ble.connection;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import org.junit.After;
import org.junit.Before;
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
import app.device.command.DeviceCommands;
import app.protocol.ParserListener;
import app.protocol.ScanCallback;

@RunWith(RobolectricTestRunner.class)
public class OximeterBleManagerTest {
    final List<OxygenBean> beans = new CopyOnWriteArrayList<>();
    final List<Boolean> links = new CopyOnWriteArrayList<>();
    OximeterBleManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BleDeviceStandIn.serveAppServices(app);
        OximeterBleManager.instance = null;
        manager = OximeterBleManager.getInstance(app);
        manager.statusListener = new ScanCallback() {
            public void onDeviceFound(BluetoothDevice device, int type) { }
            public void onConnectionChanged(boolean connected, String name, String address) { links.add(connected); }
        };
        manager.dataHandler = new ParserListener() {
            public void onOxygen(OxygenBean bean) { beans.add(bean); }
            public void onValue(ValueBean bean) { }
            public void onStatus(DeviceStatus status) { }
            public void onRawData(byte[] data) { }
            public void onError(int code, String name, String address) { }
        };
    }

    @After
    public void tearDown() {
        if (manager.service != null) manager.service.audioProcessor.stop();
    }

    @Test
    public void oximeterReadingsReachTheParserListener() {
        BleDeviceStandIn oximeter = new BleDeviceStandIn("FS20A-0001", "00:11:22:33:44:01");
        manager.connectSlow(oximeter.device);
        assertTrue(await(() -> oximeter.notifying));
        assertTrue(await(() -> {
            oximeter.send(BleDeviceStandIn.oximeterFrames(97, 80, 300, 40));
            return !beans.isEmpty();
        }));
        OxygenBean bean = beans.get(beans.size() - 1);
        assertEquals(97, bean.oxygenValue);
        assertEquals(80, bean.pulseRate);
    }

    @Test
    public void aLostLinkIsReportedAsDisconnected() {
        BleDeviceStandIn oximeter = new BleDeviceStandIn("FS20A-0002", "00:11:22:33:44:02");
        manager.connectSlow(oximeter.device);
        assertTrue(await(() -> oximeter.notifying));
        oximeter.disconnect();
        assertTrue(await(() -> !links.isEmpty()));
        assertFalse(links.get(0));
    }

    @Test
    public void aCommandArrivesWithItsChecksum() {
        BleDeviceStandIn watch = new BleDeviceStandIn("WS20-0003", "00:11:22:33:44:03");
        manager.connectFast(watch.device);
        assertTrue(await(() -> manager.leService != null && manager.leService.writeCharacteristic != null));
        manager.sendCommand(new DeviceCommands().statusCommand);
        assertTrue(await(() -> !watch.written.isEmpty()));
        byte[] command = watch.written.get(0);
        assertEquals(17, command[3]);
        assertEquals(0x0A + 0x11, command[command.length - 1]);
    }
}
