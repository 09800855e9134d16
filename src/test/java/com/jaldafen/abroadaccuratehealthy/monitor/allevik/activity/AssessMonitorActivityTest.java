/*
 * Runs one assessment from start to end for a user whose inquiry is on file: home tile 2, the
 * assess screen's start, then the monitor, which is fed result segments 0 to 5 built by segment().
 * The monitor finishes after the last segment and starts the results screen with the report as a
 * parcelable. Its exit stops the trainer because the session was live, and history tile 5's list
 * then holds the same report id.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome.frame;
import static com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.ble.device.BleDeviceStandIn;

/**
 * Assessment from tile 2 for a user whose inquiry is on file: the trainer's result segments
 * 0–5 (0x09) become an AllevikReport, open the results screen and show in the report list.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessMonitorActivityTest {

    /** Result segment n (0x09, byte 7) padded to length bytes, with the given bytes from index 8 on. */
    static byte[] segment(int n, int length, int... from8) {
        // Data index i sits at frame byte i + 4, and the checksum adds one more byte. So length -
        // 5 data bytes give a frame of exactly length bytes; segment(0, 29, ...) has 24 data
        // bytes. data[3] becomes byte 7, and from8 starts at data index 4, which is byte 8.
        int[] data = new int[length - 5];
        data[3] = n;
        System.arraycopy(from8, 0, data, 4, from8.length);
        return frame(0x09, data);
    }

    @Test
    public void reportFromTheTrainerIsSavedShownAndListed() throws Exception {
        PelvicHome pf = new PelvicHome("10000000001");
        AllevikMainActivity_ home = pf.open();
        home.monitorFragment.treatmentLayout2.performClick();
        AllevikAssessActivity_ assess = Robolectric.buildActivity(AllevikAssessActivity_.class, next(home)).setup().get();
        assess.startButton.performClick();
        AssessMonitorActivity_ monitor = Robolectric.buildActivity(AssessMonitorActivity_.class, next(assess)).setup().get();

        // segment 0: bytes 17 and 18 are grades I and II (as the home reads them)
        pf.trainer.send(segment(0, 29, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 3));
        // In segment 0 above, from8 indexes 9 and 10 land on bytes 17 and 18, giving GradeI 4 and
        // GradeII 3. Segment 1 is zero padding, and segments 2 to 5 each carry forty samples of 7.
        int[] samples = new int[40];
        Arrays.fill(samples, 7);
        pf.trainer.send(segment(1, 64));
        for (int n = 2; n <= 5; n++) pf.trainer.send(segment(n, 50, samples));
        // The monitor finishing shows that all six segments were taken.
        assertTrue(BleDeviceStandIn.await(monitor::isFinishing));

        Intent shown = next(monitor);
        assertEquals(AssessmentResultsActivity_.class.getName(), shown.getComponent().getClassName());
        AllevikReport report = shown.getParcelableExtra("mAllevikReport");
        assertEquals(4, report.GradeI);
        assertEquals(3, report.GradeII);
        AssessmentResultsActivity_ results = Robolectric.buildActivity(AssessmentResultsActivity_.class, shown).setup().get();
        // Cleared before the exit click, so stopSent sees only frames written by exit.
        pf.trainer.written.clear();
        results.findViewById(R.id.tv_exit).performClick(); // opened from the live assessment: exit also stops the trainer
        assertTrue(BleDeviceStandIn.await(pf::stopSent));
        assertTrue(results.isFinishing());

        home.bottomBar.getChildAt(1).performClick();
        BleDeviceStandIn.await(() -> home.historyFragment.getView() != null);
        home.historyFragment.mode5Layout.performClick();
        AssessmentListActivity_ list = Robolectric.buildActivity(AssessmentListActivity_.class, next(home)).setup().get();
        boolean listed = false;
        // Matched by id, since the list may also hold other reports of this user.
        for (AllevikReport r : list.adapter.dataList) listed |= r.id == report.id;
        assertTrue(listed);
    }
}
