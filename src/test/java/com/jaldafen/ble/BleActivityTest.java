/*
 * Checks that BleActivity hands a device frame to its screen once, even after the screen has
 * paused and resumed. A DeviceScreen subclass records every frame it receives. A BleDeviceStandIn
 * plays the device: the screen connects to it through dataStore, waits until notifications are on,
 * then one raw battery frame is sent and the test checks that exactly that frame arrived.
 */
package com.jaldafen.ble;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class BleActivityTest {
    public static class DeviceScreen extends BleActivity {
        /**
         * The test thread reads this list while frames may still be added from another thread,
         * hence CopyOnWriteArrayList.
         */
        final List<byte[]> frames = new CopyOnWriteArrayList<>();

        @Override
        public void onDataReceived(byte[] data) {
            frames.add(data);
        }

        @Override
        public void onStatusChanged(int status) {
        }
    }

    @Test
    public void aRawFrameArrivesOnceAfterTheScreenResumedTwice() {
        BleDeviceStandIn.serveAppServices(RuntimeEnvironment.getApplication());
        OximeterBleManager.instance = null;
        ActivityController<DeviceScreen> controller = Robolectric.buildActivity(DeviceScreen.class).setup();
        // The pause and resume before connecting are what the single-frame check below is about.
        controller.pause().resume();
        DeviceScreen screen = controller.get();
        BleDeviceStandIn trainer = new BleDeviceStandIn("PF12-0001", "00:11:22:33:44:21");
        screen.dataStore.connectFast(trainer.device);
        assertTrue(await(() -> trainer.notifying));
        byte[] battery = BleDeviceStandIn.rawFrame(0xF1, 0x5A, 0x0F, 80);
        trainer.send(battery);
        assertTrue(await(() -> !screen.frames.isEmpty()));
        // Idling the main looper delivers any copy still queued before the count is checked, so a
        // duplicate delivery would make the size 2.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, screen.frames.size());
        assertArrayEquals(battery, screen.frames.get(0));
    }
}
