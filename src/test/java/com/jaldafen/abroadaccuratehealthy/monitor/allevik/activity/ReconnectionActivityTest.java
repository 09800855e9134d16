/*
 * Opens the reconnect screen directly, lets a trainer advertise, picks it from the found list and
 * checks two things: the link comes up, and the screen hands over to the pelvic-floor home while
 * finishing itself. Location is granted before the screen is built, and Device_statu is set to 8.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;

/**
 * Job 5, reconnect (ReconnectionActivity_: nothing in the app opens it, so its own intent): with
 * location allowed it scans, lists the trainer it finds, connects the one picked and, connected,
 * returns to the pelvic-floor home.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectionActivityTest {

    @Test
    public void foundTrainerPickedConnectsAndOpensTheHome() throws Exception {
        PelvicHome pf = new PelvicHome();
        shadowOf(pf.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConfigPrefs.putInt(pf.app, "Device_statu", 8);
        ReconnectionActivity_ screen = Robolectric.buildActivity(ReconnectionActivity_.class,
                new ReconnectionActivity_.IntentBuilder_(pf.app).get()).setup().get();
        pf.trainer.advertise(screen);
        ListView devices = screen.findViewById(R.id.lv_devices);
        // The scan result reaches the list asynchronously, so the count is awaited rather than
        // read once; exactly one entry is expected.
        assertTrue(BleDeviceStandIn.await(() -> devices.getAdapter().getCount() == 1));
        assertEquals(pf.trainer.device, devices.getItemAtPosition(0));

        // A view made by the adapter for position 0 is passed as the clicked row, and the item
        // click is what starts the connection.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        assertTrue(BleDeviceStandIn.await(() -> pf.trainer.notifying));
        assertEquals(AllevikMainActivity_.class.getName(), PelvicHome.next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
