/*
 * Exercises the baby oximeter home with both an oximeter and an oxygen concentrator linked. setUp
 * logs a user in, resets the two connection singletons, binds both devices in ConfigPrefs and
 * opens the home in monitor mode. It then lets both devices advertise, presses the monitor's
 * action button and feeds frames until each link counts as connected. Every test starts from that
 * state and checks one area: the live values, the device table and link broadcasts, a stored
 * session through history, report and delete, the history charts and markers, or the history
 * menu's device switch.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperMinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.VallaDorMainActivity_;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.monitor.babymadeo2.charts.BabyMadeO2RecordMarkerView;
import app.session.UserSession;
import app.ui.toast.ToastUtil;
import app.bluetooth.BluetoothConnectionManager;
import start.TestApp;

/**
 * The baby oximeter home as the scan screen opens it (codes 7 and 11, isMonitor): the monitor tab's
 * own scan offers the bound stand-in HS20A and stand-in OC10B, "connect" links both, the readings and the
 * concentrator's state show, a finished session is stored and history lists it, opens its report and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyMadeO2MainActivityTest {
    /**
     * These fields are set by setUp and shared by every test: the application, the opened home,
     * its monitor tab and the two devices that feed it.
     */
    private Application app;
    private BabyMadeO2MainActivity_ home;
    private BabyMadeO2MonitorFragment monitor;
    private BleDeviceStandIn oximeter;
    private BleDeviceStandIn concentrator;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000071");
        BleDeviceStandIn.serveAppServices(app);
        // Clearing the singletons makes both managers be built fresh for this application instead
        // of reusing ones left by an earlier test.
        OximeterBleManager.instance = null;
        BluetoothConnectionManager.instance = null;
        // The binding lists both devices as name#address pairs, and the addresses match the ones
        // the two devices below advertise.
        ConfigPrefs.putString(app, "Device_binding", "HS20A-0071#00:11:22:33:44:71#OC10B#00:11:22:33:44:72");
        Intent start = new BabyMadeO2MainActivity_.IntentBuilder_(app).get().putExtra("isMonitor", true);
        home = Robolectric.buildActivity(BabyMadeO2MainActivity_.class, start).setup().get();
        monitor = home.monitorFragment;
        oximeter = new BleDeviceStandIn("HS20A-0071", "00:11:22:33:44:71");
        concentrator = new BleDeviceStandIn("OC10B-0072", "00:11:22:33:44:72");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        oximeter.advertise(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        concentrator.advertise(home);
        // Both devices must be in the monitor's discovered list before the action button is
        // pressed, because the press connects what was offered.
        assertTrue(await(() -> monitor.discoveredDevices.size() == 2));
        monitor.actionButton.performClick();
        assertTrue(await(() -> oximeter.notifying));
        // The oximeter counts as connected with its first reading; then the second offered device
        // is connected, and it too with its first status frame.
        assertTrue(await(() -> {
            oximeter.send(BleDeviceStandIn.oximeterFrames(96, 118, 1200, 40));
            return concentrator.notifying;
        }));
        assertTrue(await(() -> {
            concentrator.send(BleDeviceStandIn.statusFrame(93, 2, 3, 4, 0, 1, 0, 0x8D));
            return monitor.concentratorConnector.connected;
        }));
    }

    /**
     * Each loop feeds one second's worth of data: ten oximeter frames and one concentrator status
     * frame. It then runs an await whose condition never holds, used only to let time pass, and
     * ignores its result. readings(3) therefore sends 30 oximeter frames and 3 status frames.
     */
    private void readings(int seconds) {
        for (int s = 0; s < seconds; s++) {
            for (int k = 0; k < 10; k++) oximeter.send(BleDeviceStandIn.oximeterFrames(96, 118, 1200, 40));
            concentrator.send(BleDeviceStandIn.statusFrame(93, 2, 3, 4, 0, 1, 0, 0x8D));
            await(() -> false);
        }
    }

    @Test
    public void bothDevicesShowTheirValues() {
        assertEquals(4, home.bottomLayout.getChildCount());
        readings(1);
        assertTrue(await(() -> "96".equals(monitor.spo2Text.getText().toString())));
        assertEquals("118", monitor.pulseText.getText().toString());
        // powerText and modeText are filled from the concentrator's status frame, while spo2Text
        // and pulseText come from the oximeter frames.
        assertEquals("打开", monitor.powerText.getText().toString());
        assertEquals("Baby模式", monitor.modeText.getText().toString());
    }

    @Test
    public void connectedDevicesAreStoredAndLinkBroadcastsUpdateThem() {
        DaoHelperDeviceInfo devices = new DaoHelperDeviceInfo(app);
        assertNotNull(devices.findByMac("00:11:22:33:44:71"));
        assertNotNull(devices.findByMac("00:11:22:33:44:72"));
        // A bluetooth_status1 broadcast carries an address and a status. Status 8 sets that row's
        // isConnerction to 0, and status 0 sets it back to 1.
        home.sendBroadcast(new Intent("bluetooth_status1").putExtra("deviceAddress", "00:11:22:33:44:72").putExtra("status", 8));
        assertTrue(await(() -> devices.findByMac("00:11:22:33:44:72").isConnerction == 0));
        home.sendBroadcast(new Intent("bluetooth_status1").putExtra("deviceAddress", "00:11:22:33:44:72").putExtra("status", 0));
        assertTrue(await(() -> devices.findByMac("00:11:22:33:44:72").isConnerction == 1));
        boolean muted = monitor.audioPlayer.isMuted();
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(!muted, monitor.audioPlayer.isMuted());
    }

    @Test
    public void finishedSessionIsStoredListedAndOpensItsReport() throws Exception {
        readings(3);
        // saveRecord is called only once a sample has been collected, so the session is not empty
        // when stored.
        assertTrue(await(() -> !monitor.spo2Samples.isEmpty()));
        monitor.saveRecord();
        DaoHelperMinoTixData dao = new DaoHelperMinoTixData(app);
        assertTrue(await(() -> dao.getRecentData() != null && !dao.getRecentData().isEmpty()));
        MinoTixData row = dao.getRecentData().get(0);
        // Every oximeter frame carried 96, so the session's highest SpO2 is 96.
        assertEquals(96, row.oxygenMax);

        home.bottomLayout.getChildAt(1).performClick();
        BabyMadeO2HistoryFragment history = home.historyFragment;
        history.loadRecords();
        assertTrue(await(() -> history.adapter.getCount() > 0));
        // Clicking position 0 with a null view opens the report of the first listed row.
        history.listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BabyMadeO2ReportActivity_.class.getName(), open.getComponent().getClassName());
        BabyMadeO2ReportActivity_ report = Robolectric.buildActivity(BabyMadeO2ReportActivity_.class, open).setup().get();
        assertNotNull(report.oxygenData);
        assertEquals("96", report.durationText.getText().toString());
        List<Integer> spo2 = report.bloodOValues;
        assertTrue(spo2.contains(96));
        // save draws the report to a picture and writes it (MediaStore's copy needs native graphics)
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(report.oxygenLayout.getHeight() > 0);
        ToastUtil.init(app);
        report.saveButton.performClick();
        assertTrue(ShadowToast.showedToast("已保存至相册"));

        // The delete button is taken from a freshly made item view for position 0 and clicked,
        // after which the row must be gone from the database.
        history.adapter.getView(0, null, history.listView).findViewById(R.id.rl_deleteHolder).performClick();
        assertNull(dao.dao.queryForId(row.id));
        // Either outcome passes: the list is hidden, or it is shown without the deleted row.
        assertTrue(await(() -> history.listView.getVisibility() != View.VISIBLE
                || history.adapter.records.stream().noneMatch(r -> r.id == row.id)));
    }

    @Test
    public void historyChartsTheRecentRecordsOldestFirstAndTheMarkersShowThePickedOne() throws Exception {
        // Logging in a second user after setUp means only the three rows created here belong to
        // the current uid, so history counts exactly 3.
        TestApp.loggedIn("13800000073");
        DaoHelperMinoTixData dao = new DaoHelperMinoTixData(app);
        for (int i = 0; i < 3; i++) {
            MinoTixData row = new MinoTixData();
            row.user_id = UserSession.getInstance().getUid();
            row.isRead = "0";
            row.oxygenMax = 95 - i;
            row.oxygenMini = 90 - i;
            row.heartMax = 120 + i;
            row.heartMini = 100 + i;
            row.madeO2MaxConcentration = 93 - i;
            row.madeO2MinConcentration = 88 - i;
            // Row i is i hours older than now, so row 0 is the newest and row 2 the oldest.
            row.oxygenTimeTest = System.currentTimeMillis() - i * 3600_000L;
            dao.dao.create(row);
        }
        home.bottomLayout.getChildAt(1).performClick();
        BabyMadeO2HistoryFragment history = home.historyFragment;
        home.refreshHistory(); // what the monitor calls once it has stored a session
        assertTrue(await(() -> history.adapter.getCount() == 3));
        // Fewer than 7 records stand at the right end, x 5..7, oldest first.
        assertEquals(Arrays.asList(5f, 6f, 7f, 93f, 94f, 95f), points(history.log, 0));
        // Each expected list is read from the oldest row, i = 2, to the newest. Dataset 0 holds
        // oxygenMax (95 - i), dataset 3 holds heartMini (100 + i), and the concentration chart's
        // dataset 0 holds madeO2MaxConcentration (93 - i).
        assertEquals(Arrays.asList(5f, 6f, 7f, 102f, 101f, 100f), points(history.log, 3));
        assertEquals(Arrays.asList(5f, 6f, 7f, 91f, 92f, 93f), points(history.mConcentrationLineChart, 0));

        // Picking the newest point: each chart's marker tells that record's values.
        BabyMadeO2RecordMarkerView vitals = pick(history.log);
        // x 7 is row 0, so the marker reads 95 and 90 for SpO2 and 120 and 100 for pulse.
        assertEquals("血氧（最大:95% 最小:90%）", vitals.oxygenText.getText().toString());
        assertEquals("脉率（最高:120 最低:100）", vitals.heartRateText.getText().toString());
        // The concentration chart's marker shows row 0's concentrations, 93 and 88, in its
        // heartRateText field.
        assertEquals("最大:93% 最小:88%", pick(history.mConcentrationLineChart).heartRateText.getText().toString());
    }

    /**
     * Flattens one dataset into its x values followed by its y values, so a dataset of three
     * points gives six numbers.
     */
    private static List<Float> points(LineChart chart, int set) {
        List<Entry> values = chart.getLineData().getDataSets().get(set).getValues();
        List<Float> xy = new java.util.ArrayList<>();
        values.forEach(e -> xy.add(e.getX()));
        values.forEach(e -> xy.add(e.getY()));
        return xy;
    }

    /** Selects the point at x 7, draws the chart as the screen would, and returns its marker. */
    private static BabyMadeO2RecordMarkerView pick(LineChart chart) throws Exception {
        // The 1000 × 500 layout gives the chart a size to draw in. Passing false to highlightValue
        // leaves the chart's selection listener uncalled. The draw is what fills the marker with
        // the picked point's values, and because mMarker is private to Chart, reflection is needed
        // to read it.
        chart.layout(0, 0, 1000, 500);
        chart.highlightValue(7, 0, false);
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)));
        Field marker = Chart.class.getDeclaredField("mMarker");
        marker.setAccessible(true);
        return (BabyMadeO2RecordMarkerView) marker.get(chart);
    }

    @Test
    public void historyMenuSwitchesDeviceOnlyWhenNotConnecting() {
        ToastUtil.init(app); // as MyApp does at start for a user who has consented
        home.bottomLayout.getChildAt(1).performClick();
        // With Device_statu 0, picking the menu item is refused with a toast and starts nothing.
        ConfigPrefs.putInt(app, "Device_statu", 0);
        pickMenuItem(home.historyFragment.rightView, R.id.baby_sleep_watch);
        assertEquals("连接中，不能切换设备", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // With Device_statu 8, the same pick starts the VallaDor home and finishes this one.
        ConfigPrefs.putInt(app, "Device_statu", 8);
        pickMenuItem(home.historyFragment.rightView, R.id.baby_sleep_watch);
        assertEquals(VallaDorMainActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Taps the title's menu icon and picks the item of that id from the popup it shows. */
    private void pickMenuItem(View icon, int itemId) {
        icon.performClick();
        // The popup's content is taken as a ListView whose items are MenuItems; any other content
        // fails with ClassCastException.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) list.performItemClick(null, i, 0);
        }
    }
}
