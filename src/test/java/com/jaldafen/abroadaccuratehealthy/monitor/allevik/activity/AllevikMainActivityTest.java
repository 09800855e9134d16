/*
 * Drives the pelvic-floor home through the PelvicHome helper, whose open() starts the home on a
 * link to the helper's trainer. Each test feeds the trainer frames built by frame() and then
 * checks the replies the app writes back, in trainer.written order. Tests also check what lands in
 * the local DAOs, what PelvicHome.uploaded reports as sent to the server, and which activity the
 * home starts next. Waits go through BleDeviceStandIn.await because the frames are handled off the
 * test thread.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikReport;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity_;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;

/**
 * The pelvic-floor home opened as the scan screen opens it for a PF12: it shows the link the scan
 * screen made and opens its tiles; the stand-in's stored
 * treatment record (0x06) becomes an AllevikRecord, is acknowledged and reaches the server; a
 * stored report (0x09) is kept while the home is on top, and the next report is asked for; a
 * program chosen from tile 1 sends its setup frame; then the branches: no inquiry on file, low
 * battery.
 */
@RunWith(RobolectricTestRunner.class)
public class AllevikMainActivityTest {
    /**
     * A new helper for each test, so every test opens its own home.
     */
    PelvicHome pf;
    BleDeviceStandIn trainer;

    @Before
    public void setUp() throws Exception {
        pf = new PelvicHome();
        // Taken from the helper so that sends and written-frame checks address the same device the
        // home is linked to.
        trainer = pf.trainer;
    }

    @Test
    public void boundFromTheScanScreenTheHomeShowsTheLinkAndOpensTile1() throws Exception {
        OxygenScanActivityTest.startApp("13800004010");
        // bind returns the intent the scan screen would start for this trainer, and the home is
        // then built from that same intent.
        Intent open = OxygenScanActivityTest.bind(OxygenScanActivityTest.scanScreen(), trainer, new byte[0]);
        assertEquals(AllevikMainActivity_.class.getName(), open.getComponent().getClassName());
        AllevikMainActivity_ home = Robolectric.buildActivity(AllevikMainActivity_.class, open).setup().get();
        assertEquals(home.getString(R.string.bluetooth_connected), home.monitorFragment.bluetoothStatusText.getText().toString());
        home.monitorFragment.treatmentLayout1.performClick();
        assertEquals(ChooseTreatmentActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedRecordIsSavedAckedAndUploaded() {
        pf.open();
        // The device announces a stored record, and the home must reply with the request frame
        // before the record itself is sent.
        trainer.send(frame(0x06, 0x00, 0, 1, 0));
        assertTrue(BleDeviceStandIn.await(() -> !trainer.written.isEmpty()));
        // The request is the first thing written, so written.get(0) is the reply to the announce
        // frame.
        assertArrayEquals(frame(0x06, 1, 0, 0), trainer.written.get(0));

        // code 0 (stress incontinence), routine plan, session 3, 272 s at strength 40
        trainer.send(frame(0x06, 0x01, 0, 0, 0, 0, 0, 36, 0x10, 0x01, 40, 3, 0x00, 0xF1, 0x53, 0x65));
        assertTrue(BleDeviceStandIn.await(() -> trainer.written.size() > 1));
        assertArrayEquals(frame(0x06, 2, 0, 0, 0), trainer.written.get(1));
        AllevikRecord saved = null;
        // The table keeps rows from earlier tests, so the row is matched by user and by the
        // strength 40 sent above.
        for (AllevikRecord r : new DaoHelperAllevikRecord(pf.app).findAll())
            if (r.user_id == UserSession.getInstance().getUid() && r.strength == 40) saved = r;
        assertEquals("3/12", saved.TreatmentNumber);
        // The uploaded record carries the same 272 s duration that was decoded from the frame.
        assertEquals(272, PelvicHome.uploaded("strength", 40).get("timeLong").getAsInt());
    }

    @Test
    public void storedReportIsSavedAndAckedWhileTheHomeIsOnTop() {
        AllevikMainActivity_ home = pf.open();
        // The report path runs only while the home is the top task, so the shadow ActivityManager
        // is given a task list with the home on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = home.getComponentName();
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Counted beforehand because the report table outlives a single test.
        int reports = new DaoHelperAllevikReport(pf.app).findAll().size();
        trainer.send(frame(0x09, 0, 2, 0)); // two reports: index 1 is asked for first
        assertTrue(BleDeviceStandIn.await(() -> !trainer.written.isEmpty()));
        // Index 1 is requested first, which is the last of the two reports counted from 0.
        assertArrayEquals(frame(0x09, 1, 1, 0), trainer.written.get(0));

        // segment 0: grades I 4 and II 3 at bytes 17 and 18; segments 1 to 5 carry samples
        int[] first = new int[25];
        first[10] = 0xF1; first[11] = 0x53; first[12] = 0x65; first[13] = 4; first[14] = 3;
        trainer.send(frame(0x09, first));
        int[] samples = new int[65];
        for (int n = 1; n <= 5; n++) {
            // Byte 3 numbers the sample segment, 1 to 5, after the header segment 0.
            samples[3] = n;
            trainer.send(frame(0x09, samples));
        }
        assertTrue(BleDeviceStandIn.await(() -> trainer.written.size() > 1));
        // The acknowledgement follows only after all six segments have arrived.
        assertArrayEquals(frame(0x09, 2, 1, 0), trainer.written.get(1));
        List<AllevikReport> all = new DaoHelperAllevikReport(pf.app).findAll();
        assertEquals(reports + 1, all.size());
        assertEquals(4, all.get(all.size() - 1).GradeI);

        // the device takes the ack and asks for the next report, which is requested by its index
        trainer.send(frame(0x09, 2, 0, 0, 0));
        assertTrue(BleDeviceStandIn.await(() -> trainer.written.size() > 2));
        // After the device confirms the acknowledgement, the home moves on to report index 0.
        assertArrayEquals(frame(0x09, 1, 0, 0), trainer.written.get(2));
    }

    @Test
    public void choosingAProgramSendsItsSetupFrame() {
        Intent next = pf.startFirstProgram(pf.open());
        assertTrue(BleDeviceStandIn.await(() -> !trainer.written.isEmpty()));
        byte[] setup = trainer.written.get(0);
        assertEquals(20, setup.length);
        // Byte 3 holds the command code, and byte 19 holds the checksum of the preceding bytes.
        assertEquals(0x03, setup[3]);
        assertEquals(6, setup[6]);
        assertEquals(BleDeviceStandIn.checksum(setup), setup[19]);
        // The last frame written differs from the setup frame at byte 6, which holds 7 instead of
        // 6.
        assertEquals(7, trainer.written.get(trainer.written.size() - 1)[6]);
        assertEquals(AllevikMonitorActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void assessmentWithoutAnInquiryOpensTheInquiryPage() {
        AllevikMainActivity_ home = pf.open();
        home.monitorFragment.treatmentLayout2.performClick();
        Intent page = PelvicHome.next(home);
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The inquiry page URL carries the session token, so the web page opens as the logged-in
        // user.
        assertTrue(page.getStringExtra("extra_info").contains("/inquiry?token=" + UserSession.getInstance().getToken()));
    }

    @Test
    public void lowBatteryDropsTheLinkAndBlocksTheTiles() {
        AllevikMainActivity_ home = pf.open();
        trainer.send(frame(0x0F, 0x02));
        // The battery notice is seen to take effect once the stored "Power" value drops to 0.
        assertTrue(BleDeviceStandIn.await(() -> ConfigPrefs.getIntWithDefault(pf.app, "Power", -1) == 0));
        assertEquals(home.getString(R.string.bluetooth_not_connected), home.monitorFragment.bluetoothStatusText.getText().toString());
        home.monitorFragment.treatmentLayout1.performClick();
        // With the link dropped, tapping tile 1 starts no activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
