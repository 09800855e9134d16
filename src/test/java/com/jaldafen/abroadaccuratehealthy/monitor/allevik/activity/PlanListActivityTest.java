/*
 * Drives the pelvic-floor home through the choose screen into the plan list. It then stores a
 * record dated in January nine years back and checks that the record appears only after the month
 * wheel is turned to that month. The record is inserted after the list screen is built, so the
 * first check sees the empty view and the later one sees the list reloaded for the picked day.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.UserSession;

/**
 * Job 2, the plan list from the choose screen's plan row: the year/month wheel moves the calendar to
 * the 1st of the month picked, and the list shows that day's records of the row's disease.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanListActivityTest {

    @Test
    public void monthWheelShowsThatDaysRecords() throws Exception {
        PelvicHome pf = new PelvicHome("13800004024");
        AllevikMainActivity_ home = pf.open();
        home.monitorFragment.treatmentLayout1.performClick();
        ChooseTreatmentActivity_ choose = Robolectric.buildActivity(ChooseTreatmentActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = choose.findViewById(R.id.lv_Treatment);
        String planRow = choose.getString(R.string.pelvic_floor_treatment_plan_f);
        // Walks the rows until it reaches the one named by the plan string; the loop has no bound,
        // so a missing row ends in an exception rather than a failed assertion.
        int row = 0;
        while (!planRow.equals(((ChooseTreatmentInfo) rows.getItemAtPosition(row)).treatmentName)) row++;
        rows.performItemClick(rows.getChildAt(row), row, row);
        PlanListActivity_ list = Robolectric.buildActivity(PlanListActivity_.class, PelvicHome.next(choose)).setup().get();
        assertEquals(0, list.treatmentId);

        // The record's disease is built from the list's own disease with 治疗 removed, and its date
        // is the day the wheel will select.
        AllevikRecord old = new AllevikRecord(UserSession.getInstance().getUid(), PelvicHome.januaryNineYearsAgo(),
                "1/12", "25", 33, choose.getString(R.string.pelvic_floor_treatment_plan_routine), list.disease.replace("治疗", ""), 0);
        new DaoHelperAllevikRecord(pf.app).insert(old);
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        PelvicHome.pickJanuaryNineYearsAgo(list.monthTitle);
        // Picking a month sets the day to 1, so January gives a date ending in -1-1 whatever the
        // year.
        assertTrue(list.selectedDate.endsWith("-1-1"));
        assertEquals(View.VISIBLE, list.recordListView.getVisibility());
        assertEquals(1, list.recordListView.getAdapter().getCount());
        assertEquals(old.id, ((AllevikRecord) list.recordListView.getAdapter().getItem(0)).id);
    }
}
