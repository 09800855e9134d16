package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;

/**
 * A session from the choose screen's start: strength +1 sends the treatment frame with the new
 * strength and its checksum; the trainer's remaining time counting to 0 ends in a record and its upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AllevikMonitorActivityTest {
    PelvicHome pf;

    @Before
    public void setUp() throws Exception {
        pf = new PelvicHome();
    }

    @Test
    public void sessionStrengthStepAndEndRecordUploaded() throws Exception {
        AllevikMonitorActivity_ session = Robolectric.buildActivity(AllevikMonitorActivity_.class, pf.startFirstProgram(pf.open())).setup().get();
        pf.trainer.written.clear();
        session.startButton.performClick();
        assertTrue(BleDeviceStandIn.await(() -> !pf.trainer.written.isEmpty()));
        assertEquals(1, pf.trainer.written.get(0)[6]);
        pf.trainer.written.clear();
        session.strengthAddButton.performClick();
        assertTrue(BleDeviceStandIn.await(() -> !pf.trainer.written.isEmpty()));
        byte[] step = pf.trainer.written.get(0);
        assertEquals(0x03, step[3]);
        assertEquals(5, step[6]);
        assertEquals(1, step[9]);
        assertEquals(BleDeviceStandIn.checksum(step), step[step.length - 1]);

        pf.trainer.send(PelvicHome.frame(0x04, 0, 0, 0, 0, 0));
        assertTrue(BleDeviceStandIn.await(() -> session.sessionState == 3));
        int uid = UserSession.getInstance().getUid();
        boolean saved = false;
        for (AllevikRecord r : new DaoHelperAllevikRecord(pf.app).findAll())
            saved |= r.user_id == uid && r.strength == 1 && r.treatmentId == 0;
        assertTrue(saved);
        assertEquals(0, PelvicHome.uploaded("strength", 1).get("treatmentId").getAsInt());
    }
}
