/*
 * Plays the biofeedback game from home tile 3 on a trainer that reports device type 2. The trainer
 * sends 0x08 frames that drive the countdown and the live EMG strength, then 0x07 0x0A to end; the
 * test checks the game record in the local DAO and on the test server.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;

/**
 * The biofeedback game from tile 3 on a trainer of device type 2: the countdown and EMG strength
 * frames (0x08) drive the screen, the end frame (0x07 0x0A) saves a game record and uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTrainingActivityTest {

    @Test
    public void gameEndsInAGameRecordAndItsUpload() throws Exception {
        PelvicHome pf = new PelvicHome();
        // Robolectric's MediaPlayer shadow needs media info for each data source; this provider
        // answers every source, so any player the game sets up finds some.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The info frame reports device type 2, and tile 3 carries treatment id 2.
        AllevikMainActivity_ home = pf.open(2);
        GameTrainingActivity_ game = Robolectric.buildActivity(GameTrainingActivity_.class,
                pf.startProgram(home, home.monitorFragment.treatmentLayout3, 2)).setup().get();
        game.stateImage.performClick();
        // After the first tap, data 0x02 moves the game to state 1.
        pf.trainer.send(frame(0x08, 0x02, 0, 0, 0));
        assertTrue(BleDeviceStandIn.await(() -> game.gameState == 1));
        game.stateImage.performClick();
        // Data 0x01 with 70 at data index 4 (byte 8) shows as the strength text "70".
        pf.trainer.send(frame(0x08, 0x01, 0, 0, 0, 70));
        assertTrue(BleDeviceStandIn.await(() -> game.strengthText.getText().toString().equals("70")));

        pf.trainer.send(frame(0x07, 0x0A));
        assertTrue(BleDeviceStandIn.await(game::isFinishing));
        boolean saved = false;
        for (AllevikRecord r : new DaoHelperAllevikRecord(pf.app).findAll())
            saved |= r.user_id == UserSession.getInstance().getUid() && r.isGame == 1 && r.treatmentId == 2;
        assertTrue(saved);
        // The game upload is found by strength 0 and must carry treatmentId 2.
        assertEquals(2, PelvicHome.uploaded("strength", 0).get("treatmentId").getAsInt());
    }
}
