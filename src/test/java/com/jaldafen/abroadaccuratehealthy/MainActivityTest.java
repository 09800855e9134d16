/*
 * Runs MainActivity_ with a BleDeviceStandIn oximeter bound through OxygenScanActivityTest's
 * helpers, feeding it frames and reading results off the home's fragments. setUp starts the app
 * for a phone number, binds the device with an initial 97/80 reading and builds the home from the
 * scan screen's intent. It keeps the controller so tests can pause and resume the home. sendUntil
 * resends a frame batch until a UI condition holds, historyPage switches the bottom bar to tab 1,
 * and lists searches a page's adapter for a max/min SpO2 pair. tearDown stops the monitor's
 * counting timer before stopping the app.
 */
package com.jaldafen.abroadaccuratehealthy;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenExceptionDetailsActivity_;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenPlaybackActivity;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivityTest;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenShareActivity_;
import com.jaldafen.abroadaccuratehealthy.oxygen.bean.OxygenSetInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenHistoryRecordFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenHistoryReportFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMonitorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import cn.sharesdk.framework.ShareSDK;

/**
 * The oximeter home as the scan screen opens it after binding a stand-in FS20A: live readings and
 * the alarm on tab 0; a session's record and the device's synced record on tab 1; a record's
 * playback and share card; a synced record's exception details.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    BleDeviceStandIn oximeter;
    ActivityController<MainActivity_> controller;
    MainActivity_ home;
    OxygenMonitorFragment monitor;

    @Before
    public void setUp() throws Exception {
        OxygenScanActivityTest.startApp("13900000603");
        oximeter = new BleDeviceStandIn("FS20A-0603", "00:11:22:33:46:13");
        Intent intent = OxygenScanActivityTest.bind(OxygenScanActivityTest.scanScreen(), oximeter, readings(97, 80));
        controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        home = controller.get();
        monitor = home.monitorFragment;
    }

    @After
    public void tearDown() {
        monitor.countingTimer.stop();
        OxygenScanActivityTest.stopApp();
    }

    static byte[] readings(int spo2, int pulse) {
        return BleDeviceStandIn.oximeterFrames(spo2, pulse, 300, 40);
    }

    /** Sends the readings until the condition holds. */
    boolean sendUntil(byte[] frames, BooleanSupplier done) {
        // Each poll resends the frames, because one send may land before the screen refreshes; the
        // result is await's, so false means the condition never held.
        return await(() -> {
            oximeter.send(frames);
            return done.getAsBoolean();
        });
    }

    /** Opens tab 1 and returns its page (0 records, 1 device reports), laid out. */
    OxygenHistoryRecordFragment historyPage(int page) {
        home.bottomBar.getChildAt(1).performClick();
        // Idling the main looper lets the tab switch and the pager's pages lay out before a page
        // is taken from the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return (OxygenHistoryRecordFragment) home.historyFragment.pagerAdapter.getItem(page);
    }

    static boolean lists(OxygenHistoryRecordFragment page, int spo2Max, int spo2Min) {
        for (int i = 0; i < page.adapter.getCount(); i++) {
            OxygenData row = (OxygenData) page.adapter.getItem(i);
            // A row must match both the maximum and the minimum SpO2; rows are cast to OxygenData
            // without a check.
            if (row.oxygenMax == spo2Max && row.oxygenMini == spo2Min) return true;
        }
        return false;
    }

    @Test
    public void readingsShowOnTab0AndALowSpo2RaisesTheAlarm() {
        assertEquals(0, home.currentTab);
        assertTrue(sendUntil(readings(96, 72), () -> "96".equals(monitor.spo2Text.getText().toString())));
        assertEquals("72", monitor.prText.getText().toString());
        assertEquals(View.GONE, monitor.alarmText.getVisibility());

        // 85 is out of range under the limits in effect before any are stored, so the alarm text
        // appears and a notification is posted.
        assertTrue(sendUntil(readings(85, 72), () -> monitor.alarmText.getVisibility() == View.VISIBLE));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());

        // The device's own low limit, once stored, decides: at 80 the same 85 is in range.
        OxygenSetInfo limits = new OxygenSetInfo();
        limits.setSp_low(80);
        ConfigPrefs.putString(home, "OxygenSetInfo", new Gson().toJson(limits));
        // Pausing and resuming the home is how the test makes it pick up the stored limits before
        // the same 85 is sent again.
        controller.pause().resume();
        assertTrue(sendUntil(readings(85, 72), () -> monitor.alarmText.getVisibility() == View.GONE));
    }

    @Test
    public void anEndedSessionIsListedOnTab1AndOpensItsPlaybackAndShareCard() {
        assertTrue(sendUntil(readings(94, 70), () -> "94".equals(monitor.spo2Text.getText().toString())));
        // A 20 ms period makes the counting timer tick far faster, so the waits on elapsedSeconds
        // finish quickly.
        monitor.countingTimer.periodMs = 20;
        monitor.startText.performClick();
        assertTrue(await(() -> monitor.countingTimer.elapsedSeconds >= 3));
        // A second value inside the session gives it a maximum of 94 and a minimum of 91; three
        // more ticks keep 91 in the session before the second click ends it.
        assertTrue(sendUntil(readings(91, 70), () -> "91".equals(monitor.spo2Text.getText().toString())));
        int ticks = monitor.countingTimer.elapsedSeconds;
        assertTrue(await(() -> monitor.countingTimer.elapsedSeconds >= ticks + 3));
        monitor.startText.performClick();

        OxygenHistoryRecordFragment records = historyPage(0);
        assertTrue(lists(records, 94, 91));
        int row = 0;
        while (((OxygenData) records.adapter.getItem(row)).oxygenTimeTest != monitor.startTime) row++;
        records.listView.performItemClick(null, row, row);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OxygenPlaybackActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<OxygenPlaybackActivity> controller = Robolectric.buildActivity(OxygenPlaybackActivity.class, intent).setup();
        OxygenPlaybackActivity playback = controller.get();
        // Playback has advanced one step when the progress text begins with formatHms(1) followed
        // by " / ".
        assertTrue(await(() -> playback.progressText.getText().toString()
                .startsWith(playback.playbackTimer.formatHms(1) + " / ")));
        playback.rightView.performClick();
        intent = shadowOf(playback).getNextStartedActivity();
        OxygenShareActivity_ card = Robolectric.buildActivity(OxygenShareActivity_.class, intent).setup().get();
        assertEquals("94", card.oxygenMaxText.getText().toString());
        assertEquals("91", card.oxygenMiniText.getText().toString());
        // logged in by SMS, with no privacy grant submitted: WeChat still gets the card's picture
        ShareSDK.lastShareParams = null;
        card.shareDialog.findViewById(R.id.tv_wechat).performClick();
        assertTrue(await(() -> ShareSDK.lastShareParams != null && ShareSDK.lastShareParams.getImagePath() != null));
        // The shared picture must be a non-empty file, so the card was actually rendered and
        // saved.
        assertTrue(new File(ShareSDK.lastShareParams.getImagePath()).length() > 0);
        controller.destroy();
    }

    @Test
    public void aSyncedRecordOpensItsExceptionDetails() {
        OxygenHistoryReportFragment reports = syncOneRecord();
        int row = 0;
        while (((OxygenData) reports.adapter.getItem(row)).oxygenMax != 87) row++;
        reports.listView.performItemClick(null, row, row);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OxygenExceptionDetailsActivity_.class.getName(), intent.getComponent().getClassName());
        OxygenExceptionDetailsActivity_ details = Robolectric.buildActivity(OxygenExceptionDetailsActivity_.class, intent).setup().get();
        assertEquals("87", details.tvOxygenMax.getText().toString());
        assertEquals("83", details.tvOxygenMin.getText().toString());
    }

    /** Syncs one record from the device on tab 1's report page, which then lists it. */
    OxygenHistoryReportFragment syncOneRecord() {
        OxygenHistoryReportFragment reports = (OxygenHistoryReportFragment) historyPage(1);
        // Clearing written leaves only this sync's commands, so indexes 0, 1 and 2 are its first,
        // second and third writes.
        oximeter.written.clear();
        reports.syncText.performClick();
        assertTrue(await(() -> !oximeter.written.isEmpty()));
        assertEquals(0x77, oximeter.written.get(0)[2]);

        // The device's 0x77 reply to the first command is what leads the app to write its 0x78
        // request.
        oximeter.send(new byte[]{(byte) 0xFE, 0x05, 0x77, 1, 0});
        assertTrue(await(() -> oximeter.written.size() >= 2));
        assertEquals(0x78, oximeter.written.get(1)[2]);
        byte[] record = new byte[23];
        record[0] = (byte) 0xFE;
        record[1] = 23;
        record[2] = 0x78;
        record[6] = 1;
        record[9] = 0x00;
        record[10] = (byte) 0xF1;
        record[11] = 0x53;
        record[12] = 0x65;
        // Bytes 13 to 22 take 83 + i % 5: for i = 13..22 that gives 86, 87, 83, 84, 85, 86, 87,
        // 83, 84, 85, so the stored maximum is 87 and the minimum 83.
        for (int i = 13; i <= 22; i++) record[i] = (byte) (83 + i % 5);
        oximeter.send(record);
        // After the record comes a 0x78 frame ending in 0xFF 0xFF, which the app answers with a
        // 0x7A write.
        oximeter.send(new byte[]{(byte) 0xFE, 0x05, 0x78, (byte) 0xFF, (byte) 0xFF});
        assertTrue(await(() -> oximeter.written.size() >= 3));
        assertEquals(0x7A, oximeter.written.get(2)[2]);

        // The device's 0x7A reply completes the exchange, after which the report page is polled
        // until it lists the 87/83 record.
        oximeter.send(new byte[]{(byte) 0xFE, 0x05, 0x7A, 0, 0});
        assertTrue(await(() -> lists(reports, 87, 83)));
        return reports;
    }

    @Test
    public void aLostLinkEndsTheSessionAndKeepsItsRecord() {
        assertTrue(sendUntil(readings(93, 66), () -> "93".equals(monitor.spo2Text.getText().toString())));
        monitor.countingTimer.periodMs = 20;
        monitor.startText.performClick();
        assertTrue(await(() -> monitor.countingTimer.elapsedSeconds >= 3));
        // Dropping the link mid-session must end monitoring without a second click on the start
        // text.
        oximeter.disconnect();
        assertTrue(await(() -> !monitor.isMonitoring));
        // Only 93 was sent during the session, so its record has 93 as both maximum and minimum.
        assertTrue(lists(historyPage(0), 93, 93));
    }

    /** A header-only frame (length 3) before the reply does not cost the frames after it. */
    @Test
    public void aSyncOfAnEmptyDeviceAsksForNoRecord() {
        OxygenHistoryReportFragment reports = (OxygenHistoryReportFragment) historyPage(1);
        oximeter.written.clear();
        reports.syncText.performClick();
        assertTrue(await(() -> !oximeter.written.isEmpty()));
        // A 3-byte frame of header bytes alone arrives first; the 0x77 reply after it reports zero
        // records.
        oximeter.send(new byte[]{(byte) 0xFE, 0x03, 0x77});
        oximeter.send(new byte[]{(byte) 0xFE, 0x05, 0x77, 0, 0});
        assertTrue(await(() -> !reports.syncDialog.isShowing()));
        // Only the first command was written: with zero records the app closes the sync dialog
        // without sending a 0x78 request.
        assertEquals(1, oximeter.written.size());
    }
}
