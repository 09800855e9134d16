package e.a.c.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AdShowRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperADShowRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import app.wechat.MiniProgramLauncher;
import server.ApiServer;
import start.TestApp;

/**
 * The ads a home fetches on opening: the server's two ads (each once a day) show the first time;
 * on the next start the same day the AdShowRecord rows hold them back. A tap on an ad opens its
 * web page or its WeChat mini program and counts a hit on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    /**
     * The home opened by adsOnOpeningAHome. Tests use it as the context for a second dialog and to
     * read the intents it started.
     */
    private JaundiceMainActivity_ home;

    /** Opens a device home, which fetches the ads, and returns the dialog showing them. */
    private AdDialog adsOnOpeningAHome() {
        Application app = RuntimeEnvironment.getApplication();
        BleDeviceStandIn.serveAppServices(app);
        OximeterBleManager.instance = null;
        // The flag is set before the home is built so that opening the home fetches the ads.
        AdDialog.saveShowFlag(app, true);
        home = Robolectric.buildActivity(JaundiceMainActivity_.class,
                new JaundiceMainActivity_.IntentBuilder_(app).withBlueToothStatu(0).get()).setup().get();
        assertTrue(BleDeviceStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog));
        AdDialog shown = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        return shown;
    }

    @Test
    public void adsShowOnceWithinTheirDailyLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int uid = TestApp.loggedIn("13800000009").userId;
        AdDialog shown = adsOnOpeningAHome();
        assertEquals(2, shown.viewPager.getAdapter().getCount());
        List<AdShowRecord> records = new DaoHelperADShowRecord(app).getRecordsByUserId(uid);
        assertEquals(2, records.size());
        // After a single showing, the record's count for today is 1.
        assertEquals(1, records.get(0).toDayCountNum);

        // Setting the flag again rules it out as the reason the second fetch shows nothing,
        // leaving the same-day records as what holds the ads back.
        AdDialog.saveShowFlag(app, true);
        boolean[] refreshed = {false};
        // Overriding dismiss marks the end of the fetch: with nothing to show, this dialog
        // dismisses itself instead of appearing.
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

    /** The URL ad opens CommonWebActivity on its page; the MINIWX ad sets up its mini program; each tap is a hit. */
    @Test
    public void tappedAdsOpenTheirPageOrMiniProgramAndCountAHit() throws Exception {
        ApiServer server = TestApp.server();
        TestApp.loggedIn("13700007011");
        int[] before = {hits(server, 1), hits(server, 2)};
        // Dropping the launcher singleton means the appId and userName read below come from this
        // tap alone.
        MiniProgramLauncher.instance = null;
        AdDialog shown = adsOnOpeningAHome();

        // Page 0 is ad 1, the URL ad. It opens CommonWebActivity with the page address in
        // extra_info and its title in extra_title.
        shown.viewPager.getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("about:blank", web.getStringExtra("extra_info"));
        assertEquals("Breathing training", web.getStringExtra("extra_title"));
        // A tapped ad leaves the pager, so one child remains, and the next tap at index 0 reaches
        // ad 2.
        assertTrue(BleDeviceStandIn.await(() -> hits(server, 1) == before[0] + 1 && shown.viewPager.getChildCount() == 1));

        shown.viewPager.getChildAt(0).performClick();
        assertEquals("wx-sample", MiniProgramLauncher.getInstance().appId);
        assertEquals("gh_sample", MiniProgramLauncher.getInstance().userName);
        // The mini-program ad starts no activity inside the app.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(BleDeviceStandIn.await(() -> hits(server, 2) == before[1] + 1 && !shown.isShowing()));
    }

    /** The hits the server stand-in has counted for an ad. */
    private static int hits(ApiServer server, int adId) {
        try {
            // Posts to the ads endpoint with the current user's token and finds the ad by id. An
            // ad with no hits field counts as 0, and -1 marks an id the list lacks.
            for (JsonElement ad : TestApp.post(server, "/rest/mobile/app/advs", "{}", UserSession.getInstance().getToken()).getAsJsonArray("data")) {
                if (ad.getAsJsonObject().get("id").getAsInt() == adId) {
                    return ad.getAsJsonObject().has("hits") ? ad.getAsJsonObject().get("hits").getAsInt() : 0;
                }
            }
            return -1;
        } catch (IOException e) {
            // The IOException is wrapped in an AssertionError because hits is called inside await
            // lambdas, which cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }
}
