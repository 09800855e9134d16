/*
 * Checks the pages that show an already stored plateau record: the replay and its share page, the
 * one-record share page and the summary page. setUp writes a four-value pulse file and stores a
 * ZenleRenData that points to it. Each page is then built straight from an intent, or with none
 * for the summary page, and its views are compared with the stored values.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauOxygenShareActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauShareActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenPlaybackActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenShareActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserSession;
import common.util.DateUtil;
import start.TestApp;

/**
 * The plateau record's other pages: the oximeter replay and its share page, the one-record plateau
 * share page, and the summary share page of all records.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenleRenShareScreensTest {
    private Application app;
    /**
     * The stored row that all pages read; its id is set when the dao creates it.
     */
    private ZenleRenData record;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000062");
        // The pulse file goes under the app's external files dir, and the record keeps only this
        // path.
        String pulse = app.getExternalFilesDir(null) + "/accurate/json/pulse/pulse_test.json";
        DateUtil.writeFile(pulse, "[40,41,42,43]");
        // Of these values the test reads back 95 as oxygenMax, 92 on the replay's heart rate view
        // and 3200 as the altitude, and the chart expects one point for each entry of a
        // three-value series.
        record = new ZenleRenData(UserSession.getInstance().getUid(), 95, 94, 92, 90, 85, 80, System.currentTimeMillis(),
                "00:00:03", "[80,85,90]", "[92,94,95]", "[1.2,1.3,1.4]", pulse, 3200, 0,
                "[92,94,95]", "[80,85,90]", "China", "", "Lhasa", "Chengguan", 91.1, 29.6);
        // Storing the row gives the summary page, which gets no extras, exactly one record to
        // count.
        new DaoHelperZenleRenData(app).dao.create(record);
    }

    @Test
    public void replayShareOneRecordAndSummary() {
        ZenleRenPlaybackActivity_ replay = Robolectric.buildActivity(ZenleRenPlaybackActivity_.class,
                new ZenleRenPlaybackActivity_.IntentBuilder_(app).get().putExtra("mdata", record)).setup().get();
        assertEquals("92", replay.heartRateView.getText().toString());
        // The title bar's right button opens the share page with the same record.
        replay.rightView.performClick();
        Intent share = shadowOf(replay).getNextStartedActivity();
        assertEquals(ZenleRenShareActivity_.class.getName(), share.getComponent().getClassName());
        ZenleRenShareActivity_ sharePage = Robolectric.buildActivity(ZenleRenShareActivity_.class, share).setup().get();
        // Comparing ids shows the share page received the very record that was stored.
        assertEquals(record.id, sharePage.oxygenData.id);
        assertNotNull(sharePage.shareDialog);

        PlateauShareActivity_ one = Robolectric.buildActivity(PlateauShareActivity_.class,
                new PlateauShareActivity_.IntentBuilder_(app).mdata(record).get()).setup().get();
        // The altitude is shown as the number followed by m, as on the monitor.
        assertEquals("3200m", one.altitudeText.getText().toString());
        assertEquals("95", one.oxygenMaxText.getText().toString());
        // Three points, one per entry of the record's three-value series.
        assertEquals(3, one.oxygenChart.getLineView().data.size());

        PlateauOxygenShareActivity_ summary = Robolectric.buildActivity(PlateauOxygenShareActivity_.class).setup().get();
        // With one stored record, the count shows 1 plus its unit.
        assertEquals("1次", summary.altitudeView.getText().toString());
        assertTrue(summary.footerView.getText().toString().startsWith("1"));
    }
}
