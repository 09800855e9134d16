/*
 * Runs treatment sessions on AllevikMonitorActivity_, built from the intent that PelvicHome's
 * start helpers return, and checks each treatment frame (command 0x03) written to the trainer. In
 * that frame byte 6 carries the action, bytes 7 and 8 the seconds, byte 9 the strength and the
 * last byte the checksum. sessionState is read straight from the activity: these tests treat 1 as
 * running, 2 as paused and 3 as ended. A session ends on a 0x04 frame from the trainer, after
 * which the record is looked up in the local DAO and on the test server.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.PlanInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;

/**
 * A session from the choose screen's start: strength +1 sends the treatment frame with the new
 * strength and its checksum; the trainer's remaining time counting to 0 ends in a record and its upload;
 * a custom plan's duration steps, pause and resume.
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
        // Drops the frames the choose screen sent, so index 0 is the start button's frame with
        // action 1.
        pf.trainer.written.clear();
        session.startButton.performClick();
        assertTrue(BleDeviceStandIn.await(() -> !pf.trainer.written.isEmpty()));
        assertEquals(1, pf.trainer.written.get(0)[6]);
        pf.trainer.written.clear();
        // The program starts at strength 0 here, so one step up writes action 5 with the new
        // strength 1 at byte 9.
        session.strengthAddButton.performClick();
        assertTrue(BleDeviceStandIn.await(() -> !pf.trainer.written.isEmpty()));
        byte[] step = pf.trainer.written.get(0);
        assertEquals(0x03, step[3]);
        assertEquals(5, step[6]);
        assertEquals(1, step[9]);
        assertEquals(BleDeviceStandIn.checksum(step), step[step.length - 1]);

        // A 0x04 frame with zero data reports no remaining time. That ends the session in state 3
        // and stores and uploads the record.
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
        // A mobile of its own gives a user with no earlier sessions, so the history below lists
        // just this one.
        pf = new PelvicHome("13800004014");
        AllevikMainActivity_ home = pf.open();
        AllevikMonitorActivity_ session = Robolectric.buildActivity(AllevikMonitorActivity_.class, pf.startFirstProgram(home)).setup().get();
        session.startButton.performClick();
        pf.trainer.send(PelvicHome.frame(0x04, 0, 0, 0, 0, 0));
        assertTrue(BleDeviceStandIn.await(() -> session.sessionState == 3));

        // Child 1 of the bottom bar switches to the history fragment; its view is not there at
        // once, hence the wait.
        home.bottomBar.getChildAt(1).performClick();
        assertTrue(BleDeviceStandIn.await(() -> home.historyFragment.getView() != null));
        home.historyFragment.getView().findViewById(R.id.rl_mode1).performClick();
        AllevikPlanActivity_ plans = Robolectric.buildActivity(AllevikPlanActivity_.class, PelvicHome.next(home)).setup().get();
        PlanInfo first = (PlanInfo) plans.planList.getItemAtPosition(0);
        // Number 1 is the count of sessions under the first plan's disease, the session just
        // ended.
        assertEquals(1, first.Number);
        plans.planList.performItemClick(null, 0, 0);
        PlanListActivity_ list = Robolectric.buildActivity(PlanListActivity_.class, PelvicHome.next(plans)).setup().get();
        assertEquals(View.VISIBLE, list.recordListView.getVisibility());
        assertEquals(1, list.recordListView.getAdapter().getCount());
        AllevikRecord shown = (AllevikRecord) list.recordListView.getAdapter().getItem(0);
        // startsWith, not equals: the plan's disease text may run longer than the record's.
        assertTrue(first.disease.startsWith(shown.disease));
    }

    /** The treatment frame (0x03) the control writes: its command byte and the seconds it carries. */
    void nextFrame(View control, int command, int seconds) {
        // Cleared first, so only frames caused by this click are searched.
        pf.trainer.written.clear();
        control.performClick();
        // Other frames may be written alongside, so both the wait and the pick filter on command
        // 0x03 and take the first match.
        assertTrue(BleDeviceStandIn.await(() -> pf.trainer.written.stream().anyMatch(f -> f[3] == 0x03)));
        byte[] f = pf.trainer.written.stream().filter(w -> w[3] == 0x03).findFirst().get();
        assertEquals(command, f[6]);
        // Seconds are little-endian over bytes 7 and 8, masked with 0xff because Java bytes are
        // signed. 1500 s is bytes 0xDC (-36 unmasked) and 0x05, giving 220 + 5 * 256 = 1500.
        assertEquals(seconds, (f[7] & 0xff) | (f[8] & 0xff) << 8);
    }

    /** Tile 5's custom plan: duration -5 / +5 min resend the time (command 7), then start, pause and resume. */
    @Test
    public void customDurationStepsPauseAndResume() throws Exception {
        AllevikMainActivity_ home = pf.open();
        // Tile 5 opens the choose screen whose third row, index 2, is the custom plan.
        home.monitorFragment.treatmentLayout5.performClick();
        ChooseTreatmentActivity_ choose = Robolectric.buildActivity(ChooseTreatmentActivity_.class, PelvicHome.next(home)).setup().get();
        ListView rows = choose.findViewById(R.id.lv_Treatment);
        assertEquals(choose.getString(R.string.pelvic_floor_treatment_plan_custom), ((ChooseTreatmentInfo) rows.getItemAtPosition(2)).treatmentName);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        choose.findViewById(R.id.tv_start).performClick();
        AllevikMonitorActivity_ session = Robolectric.buildActivity(AllevikMonitorActivity_.class, PelvicHome.next(choose)).setup().get();
        // The duration buttons are visible for the custom plan, so the steps below can be pressed.
        assertEquals(View.VISIBLE, session.pelvicAddButton.getVisibility());

        // The plan starts at 25 min: -5 resends the time as 1200 s with action 7, and +5 brings it
        // back to 1500 s.
        nextFrame(session.pelvicReduceButton, 7, 20 * 60);
        nextFrame(session.pelvicAddButton, 7, 25 * 60);
        // Start sends action 1 with the current 1500 s; once running, the duration button is
        // disabled.
        nextFrame(session.startButton, 1, 25 * 60);
        assertFalse(session.pelvicAddButton.isEnabled());
        // Pause sends action 2 and sets state 2. Pressing start again also sends action 2 and
        // returns the session to state 1.
        nextFrame(session.pauseButton, 2, 25 * 60);
        assertEquals(2, session.sessionState);
        nextFrame(session.startButton, 2, 25 * 60);
        assertEquals(1, session.sessionState);
    }
}
