package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;
import app.common.language.LanguageUtil;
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
        UpdateDialog offer = offerFromTheMyTab();
        assertEquals("2.0.0", offer.versionCheck.version);
        assertEquals("Sample release notes", offer.contentText.getText().toString());
    }

    /** Under its Chinese name the app downloads the package itself (with progress) and asks to install it. */
    @Test
    public void chineseBuildDownloadsThePackageAndAsksToInstallIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LanguageUtil.changeLanguage(app, Locale.CHINA);
        UpdateDialog offer = offerFromTheMyTab();

        offer.downButton.performClick();
        assertEquals(View.VISIBLE, offer.updateLayout.getVisibility());
        assertTrue(BleDeviceStandIn.await(() -> !offer.isShowing()));
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("100%", offer.percentText.getText().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.jaldafen.abroadaccuratehealthy.provider", install.getData().getAuthority());
        Path apk = Paths.get(app.getExternalFilesDir(null).getPath(), "accurate", "apk", install.getData().getLastPathSegment());
        assertTrue(Files.readString(apk).contains("Sample release notes"));
        LanguageUtil.changeLanguage(app, Locale.ENGLISH);
    }

    private UpdateDialog offerFromTheMyTab() throws Exception {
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
        return offer;
    }
}
