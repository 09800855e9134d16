package e.a.c.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AdShowRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperADShowRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;
import start.TestApp;

/**
 * The ads a home fetches on opening: the server's two ads (each once a day) show the first time;
 * on the next start the same day the AdShowRecord rows hold them back.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    @Test
    public void adsShowOnceWithinTheirDailyLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int uid = TestApp.loggedIn("13800000009").userId;
        BleDeviceStandIn.serveAppServices(app);
        OximeterBleManager.instance = null;
        AdDialog.saveShowFlag(app, true);
        JaundiceMainActivity_ home = Robolectric.buildActivity(JaundiceMainActivity_.class,
                new JaundiceMainActivity_.IntentBuilder_(app).withBlueToothStatu(0).get()).setup().get();
        assertTrue(BleDeviceStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog));
        AdDialog shown = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(2, shown.viewPager.getAdapter().getCount());
        List<AdShowRecord> records = new DaoHelperADShowRecord(app).getRecordsByUserId(uid);
        assertEquals(2, records.size());
        assertEquals(1, records.get(0).toDayCountNum);

        AdDialog.saveShowFlag(app, true);
        boolean[] refreshed = {false};
        AdDialog again = new AdDialog(home) {
            @Override
            public void dismiss() {
                refreshed[0] = true;
                super.dismiss();
            }
        };
        again.fetchAds();
        assertTrue(BleDeviceStandIn.await(() -> refreshed[0]));
        assertTrue(again.ads.isEmpty());
        assertFalse(again.isShowing());
    }
}
