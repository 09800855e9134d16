/*
 * Exercises FetalHeartMainActivity_ end to end with a BleDeviceStandIn doppler: every test goes
 * through the real scan screen, taps the advertised device and uses the intent the scan screen
 * starts to build the home. setUp fixes the time zone, logs in, serves the app services, clears
 * the static BLE managers and grants permissions; tearDown restores the zone. The helpers build on
 * one another: openFromScan calls scanAndTap, show resends a heart-rate frame until the monitor
 * displays it, and record uses show and audio frames to leave a stored session. Results are read
 * from views, stored preferences, the FhrData table, the device's written frames and ShareSDK's
 * recorded parameters.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrHistoryRecordErrorFragment;
import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrHistoryRecordFragment;
import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrMoniterFragment;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperFhrData;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.bluetooth.BluetoothConnectionManager;
import app.protocol.StandardParser;
import app.ui.toast.ToastUtil;
import common.util.DateUtil;
import e.a.c.dialog.AdDialog;
import start.TestApp;

/**
 * The fetal doppler from the scan screen: a stand-in AD5H (model code 3) found, tapped and
 * connected opens FetalHeartMainActivity_ with the scan screen's own intent; from there the live
 * monitor, the history sync of the device's records, the due date and a recording's playback.
 */
@RunWith(RobolectricTestRunner.class)
public class FetalHeartMainActivityTest {
    private Application app;
    private BleDeviceStandIn doppler;
    private ActivityController<FetalHeartMainActivity_> homeController;

    /**
     * Saved before setUp changes the default, since the default time zone is JVM-wide and tearDown
     * must put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // whole days to a due date, with no clock change between
        app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000007");
        ToastUtil.init(app);
        BleDeviceStandIn.serveAppServices(app);
        // Both managers are held in static fields; clearing them keeps one test's connection
        // objects from carrying into the next.
        OximeterBleManager.instance = null;
        BluetoothConnectionManager.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Scan screen: the stand-in shows up in the list and a tap connects it. */
    private OxygenScanActivity_ scanAndTap(String name) {
        doppler = new BleDeviceStandIn(name, "00:11:22:33:44:57");
        OxygenScanActivity_ scan = Robolectric.buildActivity(OxygenScanActivity_.class).setup().get();
        // Runs two seconds of looper time so that work the scan screen posts with a delay on start
        // has run before the device advertises.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        doppler.advertise(scan);
        idle();
        scan.gvDevice.performItemClick(null, 0, 0);
        // The tap counts as connected once the device reports that notifications are on.
        assertTrue(await(() -> doppler.notifying));
        return scan;
    }

    /** Its first reading opens the home with the scan screen's intent. */
    private FetalHeartMainActivity_ openFromScan() {
        return openFromScan("AD5H-0001");
    }

    private FetalHeartMainActivity_ openFromScan(String name) {
        OxygenScanActivity_ scan = scanAndTap(name);
        // The scan screen moves on only after a reading arrives, so heart-rate frames are resent
        // until it starts an activity.
        assertTrue(await(() -> {
            doppler.send(BleDeviceStandIn.heartRateFrame(140));
            return shadowOf(scan).peekNextStartedActivity() != null;
        }));
        Intent intent = shadowOf(scan).getNextStartedActivity();
        homeController = Robolectric.buildActivity(FetalHeartMainActivity_.class, intent).setup();
        idle();
        return homeController.get();
    }

    /** The device sends bpm until the monitor shows it (the screen refreshes once a second). */
    private void show(FhrMoniterFragment monitor, int bpm) {
        assertTrue(await(() -> {
            doppler.send(BleDeviceStandIn.heartRateFrame(bpm));
            return monitor.heartbeat_value.getText().toString().equals(String.valueOf(bpm));
        }));
    }

    /**
     * From the scan screen the monitor is already live (From 1): the first tap ends that run, the
     * second starts a recording, which gets 150, 130 and sound, and the third stores it.
     */
    private FhrData record(FhrMoniterFragment monitor) throws Exception {
        View button = monitor.rootView.findViewById(R.id.tv_end);
        button.performClick();
        button.performClick();
        show(monitor, 150);
        show(monitor, 130);
        // The WAV path is read after the recording has started, so it names this recording's file
        // for the size check and the query.
        String wav = monitor.audiopath;
        assertTrue(await(() -> {
            doppler.send(BleDeviceStandIn.audioFrame(8));
            // More than 44 bytes, the size of a standard WAV header, means audio samples reached
            // the file.
            return new File(wav).length() > 44;
        }));
        button.performClick();
        // The stored session is looked up by its WAV path; get(0) assumes the last click inserted
        // that row.
        return new DaoHelperFhrData(app).dao.queryForEq("wavFilepath", wav).get(0);
    }

    /** The doppler streams sound (the app parses once 120 bytes wait) until done. */
    private boolean streamUntil(BooleanSupplier done) {
        return await(() -> {
            doppler.send(BleDeviceStandIn.audioFrame(8));
            return done.getAsBoolean();
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheAdAndTheUnreadCountOnFind() {
        AdDialog.saveShowFlag(app, true); // as the welcome screen leaves it
        FetalHeartMainActivity_ home = openFromScan();
        BottomView find = (BottomView) home.belowButtonLayout.getChildAt(2);
        // The badge on tab 2 is polled because the unread count arrives after the home opens.
        assertTrue(await(() -> "3".equals(find.badgeView.getText().toString())));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void monitorShowsTheRateInRedOutsideTheLimitsAndStopStoresTheSession() throws Exception {
        FhrMoniterFragment monitor = openFromScan().moniterFragment;
        show(monitor, 140);
        assertNotEquals(Color.RED, monitor.heartbeat_value.getCurrentTextColor());
        // 170 lies outside the limits in effect, so the rate turns red; 140 did not.
        show(monitor, 170);
        assertEquals(Color.RED, monitor.heartbeat_value.getCurrentTextColor());

        FhrData row = record(monitor);
        assertEquals(150, row.fhrMax);
        assertEquals(130, row.fhrMini);
        // FhrFilePath holds the session's samples as a JSON list of integers.
        List<Integer> samples = new Gson().fromJson(DateUtil.readFile(row.FhrFilePath), new TypeToken<List<Integer>>() {
        }.getType());
        assertTrue(samples.contains(150) && samples.contains(130));
        int sum = 0;
        for (int sample : samples) {
            sum += sample;
        }
        // The stored average is the integer mean: the samples' sum divided by their count,
        // truncated.
        assertEquals(sum / samples.size(), row.fhrAverage);
        assertTrue(new File(row.wavFilepath).length() > 44);
    }

    @Test
    public void historySyncStoresTheDeviceRecordAndOpensItsDetails() throws Exception {
        FetalHeartMainActivity_ home = openFromScan();
        home.belowButtonLayout.getChildAt(1).performClick();
        idle();
        FhrHistoryRecordErrorFragment page = (FhrHistoryRecordErrorFragment) home.historyFragment.pagerAdapter.getItem(1);
        doppler.written.clear();
        page.syncText.performClick();
        // written was cleared, so exactly one write means only the first sync command has gone
        // out.
        assertTrue(await(() -> doppler.written.size() == 1));
        assertArrayEquals(StandardParser.cmd119On, doppler.written.get(0));

        doppler.send(new byte[]{(byte) 0xFE, 0x05, 0x77, 1, 0});
        assertTrue(await(() -> doppler.written.size() == 2));
        assertArrayEquals(new byte[]{(byte) 0xFE, 0x05, 0x78, 0, 0}, doppler.written.get(1));
        byte[] record = new byte[43];
        record[0] = (byte) 0xFE;
        record[1] = 43;
        record[2] = 0x78;
        record[9] = 0x10;
        record[12] = 0x60;
        for (int i = 13; i <= 22; i++) {
            // Bytes 13 to 22 hold 158 + i, that is 171 to 180; above 127 they are stored as
            // negative bytes, yet the assertions below expect them back as 171 to 180.
            record[i] = (byte) (158 + i);
        }
        doppler.send(record);
        doppler.send(new byte[]{(byte) 0xFE, 0x05, 0x78, (byte) 0xFF, (byte) 0xFF});
        assertTrue(await(() -> doppler.written.size() == 3));
        assertArrayEquals(new byte[]{(byte) 0xFE, 0x05, 0x7A, 0, 0}, doppler.written.get(2));
        doppler.send(new byte[]{(byte) 0xFE, 0x05, 0x7A, 0, 0});
        idle();

        // Takes the newest exception row by descending id, which is the record just synced.
        FhrData row = new DaoHelperFhrData(app).dao.queryBuilder().orderBy("id", false).where().eq("isException", "1").queryForFirst();
        assertEquals(180, row.fhrMax);
        assertEquals(171, row.fhrMini);
        // 175 is (171 + ... + 180) / 10 = 1755 / 10 = 175.5, truncated.
        assertEquals(175, row.fhrAverage);
        int position = 0;
        while (((FhrData) page.adapter.getItem(position)).id != row.id) {
            position++;
        }
        page.listView.performItemClick(null, position, 0);
        ExceptionDetailsActivity_ details = Robolectric.buildActivity(ExceptionDetailsActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("180", details.fhrMaxView.getText().toString());
    }

    @Test
    public void dueDateIsWrittenToTheDeviceAndTheGuideOpensOnItsDay() {
        FetalHeartMainActivity_ home = openFromScan();
        home.moniterFragment.rootView.findViewById(R.id.tv_PregnantWeeks).performClick();
        PregnancyManageActivity_ guide = Robolectric.buildActivity(PregnancyManageActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        guide.rightView.performClick();
        PregnantWeeksActivity_ timetable = Robolectric.buildActivity(PregnantWeeksActivity_.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        timetable.tv_PregnantDays.performClick();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 100);
        // The date dialog is reached by position: the content view's first child is the root, the
        // DatePicker sits at index 1 and the root's last child is the confirm button.
        ViewGroup dialog = (ViewGroup) timetable.timeDialog.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) dialog.getChildAt(0);
        ((DatePicker) root.getChildAt(1)).updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DATE));
        doppler.written.clear();
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(await(() -> !doppler.written.isEmpty()));
        // The expected frame carries the due year as an offset from 1970, the month 1-based
        // (Calendar months start at 0), the day of the month and a trailing 0.
        assertArrayEquals(new byte[]{(byte) 0xFE, 0x07, 0x76, (byte) (due.get(Calendar.YEAR) - 1970),
                (byte) (due.get(Calendar.MONTH) + 1), (byte) due.get(Calendar.DATE), 0}, doppler.written.get(0));

        // Built with no intent, a new guide must read the saved due date back.
        PregnancyManageActivity_ again = Robolectric.buildActivity(PregnancyManageActivity_.class).setup().get();
        idle();
        // 100 days before the due date the guide shows 25周5天, which is 180 days (25 × 7 + 5); with
        // the 100 days left that spans 280.
        assertEquals("25周5天", again.tv_Days.getText().toString());
    }

    @Test
    public void playbackPlaysTheRecordingAndSharesItsReport() throws Exception {
        FetalHeartMainActivity_ home = openFromScan();
        FhrData row = record(home.moniterFragment);
        // Registers the WAV file with a 5000 ms duration and no preparation delay so the shadow
        // MediaPlayer can open and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row.wavFilepath), new ShadowMediaPlayer.MediaInfo(5000, 0));
        home.belowButtonLayout.getChildAt(1).performClick();
        idle();
        FhrHistoryRecordFragment page = (FhrHistoryRecordFragment) home.historyFragment.pagerAdapter.getItem(0);
        int position = 0;
        while (((FhrData) page.adapter.getItem(position)).id != row.id) {
            position++;
        }
        page.listView.performItemClick(null, position, 0);
        FhrRecordPlayActivity player = Robolectric.buildActivity(FhrRecordPlayActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        player.playText.performClick();
        // 1.1 s of looper time gives one playback step: playIndex 1 and the seek bar at 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(player.fhrPlayer.mediaPlayer.isPlaying());
        assertEquals(1, player.playIndex);
        assertEquals(1000, player.seekBar.getProgress());

        player.rightView.performClick();
        FetalHeartShareActivity_ share = Robolectric.buildActivity(FetalHeartShareActivity_.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        assertTrue(share.shareDialog.isShowing());
        // Toasts are cleared first so the null check below covers only this share.
        ShadowToast.reset();
        share.shareDialog.findViewById(R.id.tv_wechat).performClick();
        idle();
        assertTrue(new File(ShareSDK.lastShareParams.getImagePath()).length() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(share.shareDialog.isShowing());

        share.rightView.performClick(); // the report's share button; this time the user cancels
        // userCancels is set only around this one click and reset at once, so later shares are
        // unaffected; the cancel toast is checked after idling.
        ShareSDK.userCancels = true;
        share.shareDialog.findViewById(R.id.tv_wechat).performClick();
        ShareSDK.userCancels = false;
        idle();
        assertEquals(app.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceLimitsDueDateAndMarksFollowTheirRules() {
        FhrMoniterFragment monitor = openFromScan().moniterFragment;
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 10);
        // The device sends a 0x76 frame in the same layout the app writes, with a due date 10 days
        // ahead, which shows as 1周3天 (7 + 3).
        doppler.send(new byte[]{(byte) 0xFE, 0x07, 0x76, (byte) (due.get(Calendar.YEAR) - 1970),
                (byte) (due.get(Calendar.MONTH) + 1), (byte) due.get(Calendar.DATE), 0});
        // streamUntil keeps audio frames flowing while the weeks text is polled for.
        assertTrue(streamUntil(() -> monitor.weeksView.getText().toString().equals("离宝宝出生：1周3天")));

        doppler.send(new byte[]{(byte) 0xFE, 0x14, 0x7C, 0, 1, (byte) 180, 100, 0, 100, 60, 94, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // String.valueOf turns a missing entry into "null", so the check stays false until the
        // limits from the 0x7C frame are stored with 180 in them.
        assertTrue(streamUntil(() -> String.valueOf(ConfigPrefs.getString2(app, "OxygenSetInfo")).contains("180")));
        // Pause and resume make the monitor read the stored limits; after that, 170 is in range
        // and 95 is out.
        homeController.pause().resume();
        show(monitor, 170);
        assertNotEquals(Color.RED, monitor.heartbeat_value.getCurrentTextColor());
        show(monitor, 95);
        assertEquals(Color.RED, monitor.heartbeat_value.getCurrentTextColor());

        View move = monitor.rootView.findViewById(R.id.iv_move);
        move.performClick();
        // A second mark right after the first is not counted: the count stays 1 and the fhr_record
        // toast shows.
        move.performClick();
        assertEquals("1", monitor.tv_count.getText().toString());
        assertEquals(app.getString(R.string.fhr_record), ShadowToast.getTextOfLatestToast());
        monitor.lastSendTime -= 15001; // the rule reads the wall clock: the last mark is now 15 s old
        move.performClick();
        assertEquals("2", monitor.tv_count.getText().toString());
    }

    @Test
    public void anAd5ReadThroughFecParserShowsItsRate() {
        FhrMoniterFragment monitor = openFromScan("AD5-0001").moniterFragment; // model code 2
        show(monitor, 245); // no 240 cap on this model
        assertEquals(Color.RED, monitor.heartbeat_value.getCurrentTextColor());
        show(monitor, 140);
        assertNotEquals(Color.RED, monitor.heartbeat_value.getCurrentTextColor());
    }

    @Test
    public void thirtyZeroReadingsInARowShowTheNoSignalWarning() {
        FhrMoniterFragment monitor = openFromScan().moniterFragment;
        monitor.countingTimer.reset();
        monitor.countingTimer.periodMs = 20; // one refresh per reading, 50 times faster
        monitor.countingTimer.start();
        String warning = app.getString(R.string.fhr_tips);
        boolean[] early = {false};
        assertTrue(await(() -> {
            doppler.send(BleDeviceStandIn.heartRateFrame(0));
            boolean warned = warning.equals(monitor.tvwarn.getText().toString());
            // Records whether the warning ever showed before zeroCount reached 30.
            early[0] |= warned && monitor.zeroCount < 30;
            return warned;
        }));
        assertFalse(early[0]);
        show(monitor, 140);
        // A non-zero rate replaces the warning with the fhr_audio_ing text.
        assertEquals(app.getString(R.string.fhr_audio_ing), monitor.tvwarn.getText().toString());
    }

    @Test
    public void aDeviceSilentForTenSecondsAfterConnectingIsDropped() {
        OxygenScanActivity_ scan = scanAndTap("AD5H-0002");
        // Ten seconds of looper time pass with no frame from the device after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(app.getString(R.string.oxygen_connecting_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.mBTManager.isLinkAlive());
        // The scan screen never moved on, since no reading arrived.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
