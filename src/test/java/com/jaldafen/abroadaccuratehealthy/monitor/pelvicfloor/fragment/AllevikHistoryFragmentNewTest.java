/*
 * Both tests build the screen the same way: PelvicHome opens the main activity, they tap
 * bottom-bar child 1, and they poll until the history fragment has a view. The first test sends
 * three frames from pf.trainer in a fixed order and reads tile 1 through count. The second test
 * opens the title menu, picks position 1 from the newest popup through Robolectric's shadows, and
 * checks the toast or the started activity before and after the trainer disconnects.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment;

import static com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;

/**
 * History tab: once the trainer's stored record is synced and it has no reports, tile 1 counts one
 * more session; its device menu switches to another device's home only when the trainer is not connected.
 */
@RunWith(RobolectricTestRunner.class)
public class AllevikHistoryFragmentNewTest {

    /**
     * Deletes every non-digit character and parses what is left, so "Total: 12" gives 12. Separate
     * digit groups run together, so "3 of 5" gives 35. Text with no digits at all makes parseInt
     * throw NumberFormatException.
     */
    static int count(android.widget.TextView tile) {
        return Integer.parseInt(tile.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void syncedRecordCountsOnItsTile() throws Exception {
        PelvicHome pf = new PelvicHome();
        AllevikMainActivity_ home = pf.open();
        // Child 1 of the bottom bar is the history tab. The fragment's fields are only read after
        // this tap.
        home.bottomBar.getChildAt(1).performClick();
        // Until the fragment's view exists, numberText1 has nothing to show, so the count is not
        // read before this wait succeeds.
        assertTrue(BleDeviceStandIn.await(() -> home.historyFragment.getView() != null));
        // The starting count is measured here rather than assumed to be zero, because the tile can
        // already count records stored earlier.
        int before = count(home.historyFragment.numberText1);

        // These three frames are sent in this order. The assertion below needs the record that
        // follows from them to add exactly one to the tile.
        pf.trainer.send(frame(0x06, 0x00, 0, 1, 0));
        pf.trainer.send(frame(0x06, 0x01, 0, 0, 0, 0, 0, 36, 0x10, 0x01, 41, 3, 0x00, 0xF1, 0x53, 0x65));
        pf.trainer.send(frame(0x09, 0x00, 0, 0));
        assertTrue(BleDeviceStandIn.await(() -> count(home.historyFragment.numberText1) == before + 1));
    }

    /** The history tab's device menu: refused while the trainer is connected; once dropped, the Doppler item opens its home. */
    @Test
    public void deviceMenuSwitchesOnlyWhenDisconnected() throws Exception {
        PelvicHome pf = new PelvicHome();
        AllevikMainActivity_ home = pf.open();
        home.bottomBar.getChildAt(1).performClick();
        assertTrue(BleDeviceStandIn.await(() -> home.historyFragment.getView() != null));
        // Tapping the title's right icon shows a popup. Its content view is the ListView of device
        // items.
        home.historyFragment.rightView.performClick();
        ListView items = (ListView) shadowOf(pf.app).getLatestPopupWindow().getContentView();
        // Position 1 with id 1 is the second item, the one the class comment names as switching to
        // the Doppler home.
        items.performItemClick(null, 1, 1);
        // While the trainer is connected the pick is refused. A toast is the only result, and no
        // activity is started.
        assertEquals("连接中，不能切换设备", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        pf.trainer.disconnect();
        // The wait lasts until the stored "Device_statu" is no longer 0. The second pick therefore
        // happens after the disconnect is recorded, not while it is still under way.
        assertTrue(BleDeviceStandIn.await(() -> ConfigPrefs.getInt2(pf.app, "Device_statu") != 0));
        home.historyFragment.rightView.performClick();
        ((ListView) shadowOf(pf.app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        // PelvicHome.next returns the intent the home started. The home also finishes itself, so
        // it does not stay behind the new device's screen.
        assertEquals(FetalHeartMainActivity_.class.getName(), PelvicHome.next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
