package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ble.device.BleDeviceStandIn;

/**
 * Job 2, doctor orders: home tile 1, the choose screen's doctor-order row opens the doctor's plan
 * fetched from the server stand-in; its set-current screen's save sends the setup frame.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPlanActivityTest {

    @Test
    public void doctorOrderPlanFromServerSendsSetupFrame() throws Exception {
        PelvicHome pf = new PelvicHome();
        AllevikMainActivity_ home = pf.open();
        home.monitorFragment.treatmentLayout1.performClick();
        ChooseTreatmentActivity_ choose = Robolectric.buildActivity(ChooseTreatmentActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = choose.findViewById(R.id.lv_Treatment);
        String doctorOrder = choose.getString(R.string.pelvic_floor_treatment_plan_doctororder);
        int row = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (doctorOrder.equals(((com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo) rows.getItemAtPosition(i)).treatmentName)) row = i;
        assertTrue(row >= 0);
        rows.performItemClick(rows.getChildAt(row), row, row);

        DoctorPlanActivity_ plan = Robolectric.buildActivity(DoctorPlanActivity_.class, PelvicHome.next(choose)).setup().get();
        assertTrue(BleDeviceStandIn.await(() -> { shadowOf(android.os.Looper.getMainLooper()).idle(); return plan.planInfo != null; }));
        assertEquals(2, plan.contentAdapter.stages.size());
        plan.findViewById(R.id.tv_setCurrent).performClick();
        SetCurrentActivity_ current = Robolectric.buildActivity(SetCurrentActivity_.class, PelvicHome.next(plan)).setup().get();
        pf.trainer.written.clear();
        current.findViewById(R.id.tv_save).performClick();
        assertTrue(BleDeviceStandIn.await(() -> !pf.trainer.written.isEmpty()));
        byte[] setup = pf.trainer.written.get(0);
        assertEquals(BleDeviceStandIn.checksum(setup), setup[setup.length - 1]);
        assertTrue(current.isFinishing());
    }
}
