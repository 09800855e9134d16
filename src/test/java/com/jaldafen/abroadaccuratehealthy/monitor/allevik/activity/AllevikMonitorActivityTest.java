package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.PlanInfo;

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

    /** History tile 1 counts today's session under its disease, and that disease's list shows it. */
    @Test
    public void endedSessionListedUnderItsDisease() throws Exception {
        pf = new PelvicHome("13800004014");
        AllevikMainActivity_ home = pf.open();
        AllevikMonitorActivity_ session = Robolectric.buildActivity(AllevikMonitorActivity_.class, pf.startFirstProgram(home)).setup().get();
        session.startButton.performClick();
        pf.trainer.send(PelvicHome.frame(0x04, 0, 0, 0, 0, 0));
        assertTrue(BleDeviceStandIn.await(() -> session.sessionState == 3));

        home.bottomBar.getChildAt(1).performClick();
        assertTrue(BleDeviceStandIn.await(() -> home.historyFragment.getView() != null));
        home.historyFragment.getView().findViewById(R.id.rl_mode1).performClick();
        AllevikPlanActivity_ plans = Robolectric.buildActivity(AllevikPlanActivity_.class, PelvicHome.next(home)).setup().get();
        PlanInfo first = (PlanInfo) plans.planList.getItemAtPosition(0);
        assertEquals(1, first.Number);
        plans.planList.performItemClick(null, 0, 0);
        PlanListActivity_ list = Robolectric.buildActivity(PlanListActivity_.class, PelvicHome.next(plans)).setup().get();
        assertEquals(View.VISIBLE, list.recordListView.getVisibility());
        assertEquals(1, list.recordListView.getAdapter().getCount());
        AllevikRecord shown = (AllevikRecord) list.recordListView.getAdapter().getItem(0);
        assertTrue(first.disease.startsWith(shown.disease));
    }
}
