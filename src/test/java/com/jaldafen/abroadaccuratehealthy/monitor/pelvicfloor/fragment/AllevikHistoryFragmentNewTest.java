package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment;

import static com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ble.device.BleDeviceStandIn;

/** History tab: once the trainer's stored record is synced and it has no reports, tile 1 counts one more session. */
@RunWith(RobolectricTestRunner.class)
public class AllevikHistoryFragmentNewTest {

    static int count(android.widget.TextView tile) {
        return Integer.parseInt(tile.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void syncedRecordCountsOnItsTile() throws Exception {
        PelvicHome pf = new PelvicHome();
        AllevikMainActivity_ home = pf.open();
        home.bottomBar.getChildAt(1).performClick();
        assertTrue(BleDeviceStandIn.await(() -> home.historyFragment.getView() != null));
        int before = count(home.historyFragment.numberText1);

        pf.trainer.send(frame(0x06, 0x00, 0, 1, 0));
        pf.trainer.send(frame(0x06, 0x01, 0, 0, 0, 0, 0, 36, 0x10, 0x01, 41, 3, 0x00, 0xF1, 0x53, 0x65));
        pf.trainer.send(frame(0x09, 0x00, 0, 0));
        assertTrue(BleDeviceStandIn.await(() -> count(home.historyFragment.numberText1) == before + 1));
    }
}
