package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;
import app.net.subscriber.HttpClientManager;
import app.page.update.UpdateDialog;
import common.util.DateUtil;
import server.ApiServer;
import start.TestApp;

/** The My tab of a device home: the update row asks checkVersion and offers a newer release in UpdateDialog. */
@RunWith(RobolectricTestRunner.class)
public class OxygenMyFragmentTest {
    private ApiServer newer;

    @After
    public void tearDown() {
        newer.stop();
        System.clearProperty("app.server");
        HttpClientManager.instance = null;
    }

    @Test
    public void updateRowOffersTheServersNewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000008");
        Path data = Files.createTempFile("data", ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/server/data.json")).replace("\"version\": \"1.0.0\"", "\"version\": \"2.0.0\""));
        newer = new ApiServer(data).start(0);
        System.setProperty("app.server", newer.url());
        HttpClientManager.instance = null;
        HttpClientManager.getInstance().init(app, DateUtil::getHeaders, "https://api.healthvendor.example");
        BleDeviceStandIn.serveAppServices(app);
        OximeterBleManager.instance = null;
        JaundiceMainActivity_ home = Robolectric.buildActivity(JaundiceMainActivity_.class,
                new JaundiceMainActivity_.IntentBuilder_(app).withBlueToothStatu(0).get()).setup().get();

        home.bottomBar.getChildAt(3).performClick();
        home.myFragment.updateLayout.performClick();
        assertTrue(BleDeviceStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        UpdateDialog offer = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("2.0.0", offer.versionCheck.version);
        assertEquals("Sample release notes", offer.contentText.getText().toString());
    }
}
