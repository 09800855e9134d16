/*
 * Checks a doppler with settings from binding to the frame it is sent. It reuses
 * OxygenScanActivityTest's startApp, scanScreen and bind, so the doppler is bound by the same path
 * as an oximeter, and the home started is the fetal heart screen. From My devices the test finds
 * the doppler's row by MAC, opens its settings, enters the limits and confirms. It then reads the
 * first frame the device receives after the confirm.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity_;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ble.device.BleDeviceStandIn;

/**
 * A stand-in doppler with settings (model code 3) bound from the scan screen: My devices shows it
 * connected; its settings' confirm sends the 0x7C frame with the limits entered.
 */
@RunWith(RobolectricTestRunner.class)
public class OxygenSetActivityTest {

    @Before
    public void setUp() throws Exception {
        // Shares the oximeter tests' login, reset and permission grant.
        OxygenScanActivityTest.startApp("13900000606");
    }

    @After
    public void tearDown() {
        OxygenScanActivityTest.stopApp();
    }

    @Test
    public void confirmingTheSettingsSendsThem() {
        BleDeviceStandIn doppler = new BleDeviceStandIn("AD5H-0606", "00:11:22:33:46:06");
        // A heart rate frame of 140 is the reading that lets the scan screen start the home.
        Intent home = OxygenScanActivityTest.bind(OxygenScanActivityTest.scanScreen(), doppler, BleDeviceStandIn.heartRateFrame(140));
        assertEquals(FetalHeartMainActivity_.class.getName(), home.getComponent().getClassName());

        OxygenMyDeviceActivity_ devices = Robolectric.buildActivity(OxygenMyDeviceActivity_.class,
                new OxygenMyDeviceActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int row = 0;
        while (!"00:11:22:33:46:06".equals(((DeviceInfo) devices.deviceAdapter.getItem(row)).getDeviceMac())) row++;
        // Builds the row view as the list would, so its status and settings views can be read.
        View view = devices.deviceAdapter.getView(row, null, devices.deviceListView);
        assertEquals(devices.getString(R.string.bluetooth_connected_n), ((TextView) view.findViewById(R.id.tv_status)).getText().toString());
        view.findViewById(R.id.tv_setting).performClick();

        OxygenSetActivity_ settings = Robolectric.buildActivity(OxygenSetActivity_.class,
                OxygenScanActivityTest.next(devices, OxygenSetActivity_.class)).setup().get();
        settings.spLowEdit.setText("88");
        settings.prHighEdit.setText("130");
        // tv_confirm only opens confirmDialog; the dialog's own button sends the frame.
        settings.findViewById(R.id.tv_confirm).performClick();
        // Frames written before this point are dropped, so element 0 is the settings frame.
        doppler.written.clear();
        settings.confirmDialog.confirmButton.performClick();
        assertTrue(await(() -> !doppler.written.isEmpty()));
        byte[] frame = doppler.written.get(0);
        assertEquals(0x7C, frame[2]);
        // The high pulse limit 130 is read unsigned, since 130 does not fit a signed byte.
        assertEquals(130, frame[8] & 0xFF);
        // The low SpO2 limit 88 is below 128, so the signed byte compares directly.
        assertEquals(88, frame[10]);
    }
}
