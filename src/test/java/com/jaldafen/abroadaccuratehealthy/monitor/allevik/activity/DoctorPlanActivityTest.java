/*
 * Reaches doctor-order plans from home tile 1's choose screen by finding the row named with the
 * doctor-order string, then follows what that row opens. On the default PF12 binding,
 * DoctorPlanActivity_ loads a two-stage plan from the test server; its set-current save, details
 * and finish are checked. When the binding is rewritten to a TFT model, no screen opens and the
 * trainer gets a setup frame at once. Each helper call builds a fresh PelvicHome into pf, so tests
 * read pf.trainer only after calling one.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;

/**
 * Job 2, doctor orders: home tile 1, the choose screen's doctor-order row opens the doctor's plan
 * fetched from the server stand-in; its set-current screen's save sends the setup frame.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPlanActivityTest {

    PelvicHome pf;

    /** Home tile 1 (on a trainer of that model if not null), then the choose screen's doctor-order row: the screen it opens. */
    Intent doctorOrderRow(String model) throws Exception {
        pf = new PelvicHome();
        AllevikMainActivity_ home = pf.open();
        // Rewrites the binding after open(), for example to "TFT-0001#00:11:22:33:44:70". The home
        // connected as a PF12, but the choose screen sees the other model.
        if (model != null) ConfigPrefs.putString(pf.app, "Device_binding", model + "#" + PelvicHome.MAC);
        home.monitorFragment.treatmentLayout1.performClick();
        ChooseTreatmentActivity_ choose = Robolectric.buildActivity(ChooseTreatmentActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = choose.findViewById(R.id.lv_Treatment);
        String doctorOrder = choose.getString(R.string.pelvic_floor_treatment_plan_doctororder);
        // Found by name rather than at a fixed position; the last match wins, and -1 means the row
        // is absent.
        int row = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (doctorOrder.equals(((ChooseTreatmentInfo) rows.getItemAtPosition(i)).treatmentName)) row = i;
        assertTrue(row >= 0);
        // Cleared so that the first frame written is the one the row click causes.
        pf.trainer.written.clear();
        rows.performItemClick(rows.getChildAt(row), row, row);
        // Null when the row opens no screen, as on the TFT binding.
        return shadowOf(choose).getNextStartedActivity();
    }

    DoctorPlanActivity_ openPlan() throws Exception {
        Intent next = doctorOrderRow(null);
        assertEquals(DoctorPlanActivity_.class.getName(), next.getComponent().getClassName());
        DoctorPlanActivity_ plan = Robolectric.buildActivity(DoctorPlanActivity_.class, next).setup().get();
        // The plan arrives from the test server; each poll idles the main looper so that work
        // posted to it runs, until planInfo is set.
        assertTrue(BleDeviceStandIn.await(() -> { shadowOf(android.os.Looper.getMainLooper()).idle(); return plan.planInfo != null; }));
        return plan;
    }

    @Test
    public void doctorOrderPlanFromServerSendsSetupFrame() throws Exception {
        DoctorPlanActivity_ plan = openPlan();
        // The test server's doctor plan has two stages.
        assertEquals(2, plan.contentAdapter.stages.size());
        plan.findViewById(R.id.tv_setCurrent).performClick();
        SetCurrentActivity_ current = Robolectric.buildActivity(SetCurrentActivity_.class, PelvicHome.next(plan)).setup().get();
        pf.trainer.written.clear();
        // Save writes a setup frame ending in its checksum and closes the screen.
        current.findViewById(R.id.tv_save).performClick();
        assertTrue(BleDeviceStandIn.await(() -> !pf.trainer.written.isEmpty()));
        byte[] setup = pf.trainer.written.get(0);
        assertEquals(BleDeviceStandIn.checksum(setup), setup[setup.length - 1]);
        assertTrue(current.isFinishing());
    }

    /** Job 6: the plan's details open PlanDetailsActivity_ with the stage totals; finish stops the trainer. */
    @Test
    public void detailsShowTheStagesAndFinishStopsTheTrainer() throws Exception {
        DoctorPlanActivity_ plan = openPlan();
        plan.findViewById(R.id.tv_details).performClick();
        PlanDetailsActivity_ details = Robolectric.buildActivity(PlanDetailsActivity_.class, PelvicHome.next(plan)).setup().get();
        // The total is 2 stages, and undone must be whatever finished leaves of the 2.
        assertEquals("2", details.totalText.getText().toString());
        assertEquals(2 - Integer.parseInt(details.finishedText.getText().toString()),
                Integer.parseInt(details.undoneText.getText().toString()));
        assertEquals(2, details.stagesList.getAdapter().getCount());

        pf.trainer.written.clear();
        // Finish writes the stop frame (command 0x03, bytes 4 and 6 zero) and closes the plan
        // screen.
        plan.findViewById(R.id.tv_finish).performClick();
        assertTrue(BleDeviceStandIn.await(pf::stopSent));
        assertTrue(plan.isFinishing());
    }

    /** On a TFT trainer the doctor-order row starts at once (setup frame, command 6) and opens no screen. */
    @Test
    public void doctorOrderOnATftTrainerStartsAtOnce() throws Exception {
        // Null because the row click starts no activity on a TFT binding.
        assertNull(doctorOrderRow("TFT-0001"));
        assertTrue(BleDeviceStandIn.await(() -> !pf.trainer.written.isEmpty()));
        // Action 6 at byte 6, the same action as the setup frame after the choose screen's start.
        assertEquals(6, pf.trainer.written.get(0)[6]);
    }
}
