/*
 * Runs a training session end to end for two rows of the tile-3 choose screen. trainAndEnd carries
 * the user from the home to the screen the start button opens, feeds it one strength frame and the
 * end frame, and waits until the screen finishes and the trainer is stopped. The pf field keeps
 * that run's home, so saved can read the same database afterwards. Each test uses its own phone
 * number and strength, so saved finds only that test's record.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;

/**
 * Tile 3 (training) on a trainer without the game: plan D opens the training monitor, plan C the
 * staged training; the strength frames (0x08) drive the screen and the end frame (0x07 0x0A)
 * stores the session, uploads it and stops the trainer.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainMonitorActivityTest {
    PelvicHome pf;

    /** Tile 3, the choose screen's row, start: the screen it opens, after a strength frame and the end frame. */
    <T extends Activity> T trainAndEnd(String mobile, int row, Class<T> screen, int strength) throws Exception {
        pf = new PelvicHome(mobile);
        AllevikMainActivity_ home = pf.open();
        home.monitorFragment.treatmentLayout3.performClick();
        ChooseTreatmentActivity_ choose = Robolectric.buildActivity(ChooseTreatmentActivity_.class, PelvicHome.next(home)).setup().get();
        ListView rows = choose.findViewById(R.id.lv_Treatment);
        rows.performItemClick(rows.getChildAt(row), row, row);
        choose.findViewById(R.id.tv_start).performClick();
        Intent next = PelvicHome.next(choose);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Both expected screens are cast to TrainMonitorActivity here, so each must extend it or
        // this line throws ClassCastException.
        TrainMonitorActivity training = (TrainMonitorActivity) Robolectric.buildActivity(screen, next).setup().get();
        // The strength byte should appear as-is in strengthText, and the last byte, 40, as the
        // progress bar's value.
        pf.trainer.send(frame(0x08, 0x01, 0, 0, 0, strength, 40));
        assertTrue(BleDeviceStandIn.await(() -> training.strengthText.getText().toString().equals("" + strength)));
        assertEquals(40, training.progressBar.getProgress());
        // Clearing the write log first leaves only writes made after the end frame for the stop
        // check.
        pf.trainer.written.clear();
        pf.trainer.send(frame(0x07, 0x0A));
        assertTrue(BleDeviceStandIn.await(training::isFinishing));
        assertTrue(BleDeviceStandIn.await(pf::stopSent));
        return screen.cast(training);
    }

    /**
     * Scans every stored record and keeps the last one that belongs to the logged-in user and has
     * that strength; returns null when none match.
     */
    AllevikRecord saved(int strength) {
        AllevikRecord found = null;
        for (AllevikRecord r : new DaoHelperAllevikRecord(pf.app).findAll())
            if (r.user_id == UserSession.getInstance().getUid() && r.strength == strength) found = r;
        return found;
    }

    @Test
    public void trainingSessionEndsInARecordAndItsUpload() throws Exception {
        TrainMonitorActivity_ training = trainAndEnd("13800004044", 1, TrainMonitorActivity_.class, 55);
        assertEquals(1, training.testType);
        AllevikRecord record = saved(55);
        assertEquals(training.getString(R.string.pelvic_floor_treatment_plan_d), record.plan);
        assertEquals(2, record.treatmentId);
        // The upload is looked up by its strength field, 55, and must carry the same treatmentId,
        // 2, as the stored row.
        assertEquals(2, PelvicHome.uploaded("strength", 55).get("treatmentId").getAsInt());
    }

    @Test
    public void stagedTrainingMovesThePlanOnAStage() throws Exception {
        TrainingPhaseActivity_ training = trainAndEnd("13800004054", 0, TrainingPhaseActivity_.class, 56);
        assertEquals("1/21", saved(56).TreatmentNumber);
        // Re-reads the plan row from the database, so the check sees the stored treatmentNum
        // rather than the screen's copy.
        assertEquals(1, new DaoHelperChooseTreatmentInfo(pf.app).dao.queryForId(training.treatmentInfo.id).treatmentNum);
    }
}
