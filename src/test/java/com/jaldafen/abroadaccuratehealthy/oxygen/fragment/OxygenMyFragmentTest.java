package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.activity.PrivacyActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.ProblemFeedbackActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.ReportListActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.SettingActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.UpdateBasicInfoAcivity_;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity_;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenMyDeviceActivity_;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivityTest;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;
import app.common.language.LanguageUtil;
import app.net.subscriber.HttpClientManager;
import app.page.update.UpdateDialog;
import common.util.DateUtil;
import server.ApiServer;
import start.TestApp;

/**
 * The My tab of a device home: the header and rows (profile, reports, declaration, settings to my
 * devices, feedback); the update row asks checkVersion and offers a newer release in UpdateDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OxygenMyFragmentTest {
    /**
     * Server started by offerFromTheMyTab with the raised version. It stays null in tests that
     * never call that method, which is why tearDown checks it before stopping.
     */
    private ApiServer newer;

    @After
    public void tearDown() {
        if (newer != null) {
            newer.stop();
        }
        // Clearing app.server and the cached HttpClientManager means no later code reaches the
        // stopped server through this property or this client.
        System.clearProperty("app.server");
        HttpClientManager.instance = null;
    }

    @Test
    public void updateRowOffersTheServersNewerVersion() throws Exception {
        UpdateDialog offer = offerFromTheMyTab();
        // The version 2.0.0 comes from the text edit in offerFromTheMyTab, while the notes come
        // unchanged from the sample data.
        assertEquals("2.0.0", offer.versionCheck.version);
        assertEquals("Sample release notes", offer.contentText.getText().toString());
    }

    /** Under its Chinese name the app downloads the package itself (with progress) and asks to install it. */
    @Test
    public void chineseBuildDownloadsThePackageAndAsksToInstallIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LanguageUtil.changeLanguage(app, Locale.CHINA);
        UpdateDialog offer = offerFromTheMyTab();
        // Before the download button is pressed, the progress layout is hidden and the button has
        // already been laid out with a width.
        assertEquals(View.GONE, offer.updateLayout.getVisibility());
        assertTrue(offer.downButton.getWidth() > 0);

        offer.downButton.performClick();
        assertEquals(View.VISIBLE, offer.updateLayout.getVisibility());
        // The dialog closes itself once the download has finished, and await polls until then. The
        // install intent and the final percentage are read only after that.
        assertTrue(BleDeviceStandIn.await(() -> !offer.isShowing()));
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("100%", offer.percentText.getText().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's content provider, so the URI's authority is
        // the provider's. Its last path segment names the saved file under accurate/apk in the
        // app's external files folder.
        assertEquals("com.jaldafen.abroadaccuratehealthy.provider", install.getData().getAuthority());
        Path apk = Paths.get(app.getExternalFilesDir(null).getPath(), "accurate", "apk", install.getData().getLastPathSegment());
        assertTrue(Files.readString(apk).contains("Sample release notes"));
        LanguageUtil.changeLanguage(app, Locale.ENGLISH);
    }

    /** The header shows the logged-in user; the profile, report and declaration rows open their screens. */
    @Test
    public void headerShowsTheUserAndRowsOpenTheirScreens() throws Exception {
        TestApp.loggedIn("13700007001");
        JaundiceMainActivity_ home = myTab();
        assertEquals("13700007001", home.myFragment.phoneText.getText().toString());

        home.myFragment.userLayout.performClick();
        // The intent that next yields for the profile screen is not built into an activity. The
        // report and declaration rows below are built from their intents into running screens.
        OxygenScanActivityTest.next(home, UpdateBasicInfoAcivity_.class);
        home.myFragment.reportLayout.performClick();
        ReportListActivity_ reports = Robolectric.buildActivity(ReportListActivity_.class,
                OxygenScanActivityTest.next(home, ReportListActivity_.class)).setup().get();
        // The test expects the error view to be added as the last child of contentLayout for this
        // freshly logged-in user.
        assertEquals(reports.errorView, reports.contentLayout.getChildAt(reports.contentLayout.getChildCount() - 1));
        home.myFragment.privacyLayout.performClick();
        PrivacyActivity_ privacy = Robolectric.buildActivity(PrivacyActivity_.class,
                OxygenScanActivityTest.next(home, PrivacyActivity_.class)).setup().get();
        assertEquals(privacy.getString(R.string.app__declaration), privacy.titleView.getText().toString());
        // innerText joins the texts of the whole window, so this finds the privacy statement
        // wherever the screen places it.
        assertTrue(Shadows.shadowOf(privacy.getWindow().getDecorView()).innerText().contains(privacy.getString(R.string.account_privacy_statement)));
    }

    /** Settings, then My devices: the list shows the devices stored on the phone, by name and MAC. */
    @Test
    public void settingsRowLeadsToTheStoredDevices() throws Exception {
        TestApp.loggedIn("13700007002");
        JaundiceMainActivity_ home = myTab();
        // The device is written straight into the local database before settings is opened, so the
        // device list has a stored row to read.
        new DaoHelperDeviceInfo(home).saveOrUpdate(new DeviceInfo(0, "AD5H-7002", "00:11:22:33:70:02", 0, 3, 0, 0, 0));
        home.myFragment.settingLayout.performClick();
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class,
                OxygenScanActivityTest.next(home, SettingActivity_.class)).setup().get();
        settings.deviceLayout.performClick();
        OxygenMyDeviceActivity_ devices = Robolectric.buildActivity(OxygenMyDeviceActivity_.class,
                OxygenScanActivityTest.next(settings, OxygenMyDeviceActivity_.class)).setup().get();
        // Idling the main looper lets the device list finish loading before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < devices.deviceListView.getAdapter().getCount(); i++) {
            // Rows are built from the adapter directly rather than taken from the ListView's
            // children, so the check does not depend on which rows were laid out.
            View row = devices.deviceAdapter.getView(i, null, devices.deviceListView);
            shown.add(((TextView) row.findViewById(R.id.tv_deviceName)).getText().toString());
        }
        // Each row shows the name followed by the MAC in brackets: AD5H-7002 and 00:11:22:33:70:02
        // give AD5H-7002(00:11:22:33:70:02).
        assertTrue(shown.contains("AD5H-7002(00:11:22:33:70:02)"));
        assertEquals(View.GONE, devices.errorView.getVisibility());
    }

    /** Feedback: the counter under the text follows the number of characters typed. */
    @Test
    public void feedbackCounterFollowsTheText() throws Exception {
        TestApp.loggedIn("13700007003");
        JaundiceMainActivity_ home = myTab();
        home.myFragment.problemLayout.performClick();
        ProblemFeedbackActivity_ feedback = Robolectric.buildActivity(ProblemFeedbackActivity_.class,
                OxygenScanActivityTest.next(home, ProblemFeedbackActivity_.class)).setup().get();
        feedback.contentEdit.setText("Screen too dark");
        assertEquals("15", feedback.contentCountText.getText().toString());
        // The counter is the character count. "Screen too dark" has 15 characters, and deleting
        // the first 7 ("Screen ") leaves "too dark", which has 8.
        feedback.contentEdit.getText().delete(0, 7);
        assertEquals("8", feedback.contentCountText.getText().toString());
    }

    /**
     * Serves a temporary copy of the sample data with the version raised from 1.0.0 to 2.0.0, so
     * the app's version check finds a newer release. The replace matches the exact text "version":
     * "1.0.0", spacing included; if data.json is written differently, nothing changes and no newer
     * version is offered.
     */
    private UpdateDialog offerFromTheMyTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000008");
        Path data = Files.createTempFile("data", ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/server/data.json")).replace("\"version\": \"1.0.0\"", "\"version\": \"2.0.0\""));
        // The server is kept in the field so that tearDown can stop it.
        newer = new ApiServer(data).start(0);
        System.setProperty("app.server", newer.url());
        // The singleton is dropped and re-initialised after app.server changes, as TestApp.server
        // does, so the HTTP client is built while the property names this server.
        HttpClientManager.instance = null;
        HttpClientManager.getInstance().init(app, DateUtil::getHeaders, "https://api.healthvendor.example");
        myTab().myFragment.updateLayout.performClick();
        // The version check answers after the click returns, so await polls until ShadowDialog's
        // latest dialog is an UpdateDialog.
        assertTrue(BleDeviceStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        UpdateDialog offer = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        return offer;
    }

    /** A device home (jaundice meter, not connected) on its fourth tab, My. */
    private static JaundiceMainActivity_ myTab() {
        Application app = RuntimeEnvironment.getApplication();
        BleDeviceStandIn.serveAppServices(app);
        OximeterBleManager.instance = null;
        JaundiceMainActivity_ home = Robolectric.buildActivity(JaundiceMainActivity_.class,
                new JaundiceMainActivity_.IntentBuilder_(app).withBlueToothStatu(0).get()).setup().get();
        // Child 3 of the bottom bar is the fourth tab, My. Clicking it shows myFragment, whose
        // views the tests then click.
        home.bottomBar.getChildAt(3).performClick();
        return home;
    }
}
