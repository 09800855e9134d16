/*
 * Exercises the DaoHelpers on DBHelper's database under Robolectric. Before each test, a user with
 * id 7 is saved to UserSession and the application is placed in AppContextHolder. The rows
 * inserted for user 8 show that the helpers scope their queries to that session user. After each
 * test the helper is closed and its static instance cleared, so the next getInstance opens the
 * database afresh. The device test calls this mid-test to show that rows survive a reopen.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;
import com.jaldafen.bean.LoginUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.session.AppContextHolder;
import app.session.UserSession;

/**
 * The DaoHelpers on the app's accurate.db (DBHelper, ORMLite on Robolectric's SQLite), with user 7
 * logged in through UserSession.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoHelperTest {
    private Context context;

    @Before
    public void logIn() {
        context = RuntimeEnvironment.getApplication();
        // The application is assigned before the session save and before any helper is built.
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        LoginUserInfo user = new LoginUserInfo();
        user.userId = 7;
        UserSession.getInstance().saveLoginUserInfo(user, false);
    }

    @After
    public void closeDatabase() {
        DBHelper.getInstance(context).close();
        // Clearing the static field forces a new helper on the next getInstance; without it,
        // getInstance could hand back the closed one.
        DBHelper.instance = null;
    }

    @Test
    public void deviceIsSavedOnceByMacAndReadBackAfterReopening() {
        DaoHelperDeviceInfo devices = new DaoHelperDeviceInfo(context);
        devices.saveOrUpdate(new DeviceInfo(7, "Oximeter", "AA:BB", 0, 1, 1, 500, 0));
        // The second save has the same MAC, "AA:BB", so it updates the row instead of adding one.
        // Its name replaces the first, but workToTime still reads 500, the first save's value.
        devices.saveOrUpdate(new DeviceInfo(7, "Oximeter 2", "AA:BB", 0, 1, 0, 300, 0));

        // Closing mid-test makes the checks below read from a freshly opened database.
        closeDatabase();
        DaoHelperDeviceInfo reopened = new DaoHelperDeviceInfo(context);
        assertEquals(1, reopened.findAll().size());
        DeviceInfo stored = reopened.findByMac("AA:BB");
        assertEquals("Oximeter 2", stored.DeviceName);
        assertEquals(500, stored.workToTime, 0);
        assertEquals("AA:BB", reopened.findByDeviceType(1).DeviceMac);
    }

    @Test
    public void treatmentRecordsAreFoundForTheSessionUserOnly() {
        DaoHelperAllevikRecord records = new DaoHelperAllevikRecord(context);
        records.insert(new AllevikRecord(7, 1000L, "1/12", "15:00", 20, "A", "盆底肌", 3));
        records.insert(new AllevikRecord(8, 2000L, "1/12", "15:00", 20, "A", "盆底肌", 3));
        // This row uses the longer constructor, whose extra last argument comes back as isGame 1
        // in the query below.
        records.insert(new AllevikRecord(7, 3000L, "", "05:00", 0, "C", "盆底肌", 3, 1));

        // The two user-7 rows are returned, while user 8's row with the same fields is left out.
        List<AllevikRecord> found = records.findByTreatmentAndDisease(3, "盆底肌治疗");
        assertEquals(2, found.size());
        // Plan "C" narrows the match to the third row only.
        List<AllevikRecord> game = records.findByTreatmentPlanAndDisease(3, "盆底肌", "C");
        assertEquals(1, game.size());
        assertEquals(1, game.get(0).isGame);
        // findAll is scoped to the session user as well: two of the three rows.
        assertEquals(2, records.findAll().size());
    }

    @Test
    public void jaundiceRangeTakesMillisecondsAndMatchesSeconds() {
        DaoHelperJaudiceInfoData jaundice = new DaoHelperJaudiceInfoData(context);
        jaundice.insert(new JaundiceInfo(7, 1000L, "5.1"));
        jaundice.insert(new JaundiceInfo(7, 2000L, "6.2"));
        jaundice.insert(new JaundiceInfo(8, 2500L, "7.0"));
        jaundice.insert(new JaundiceInfo(7, 3000L, "8.3"));

        // The bounds are milliseconds while stored times are seconds. 1_500_000 ms is 1500 s and
        // 3_000_999 ms is just over 3000 s, so 2000 and 3000 match, 1000 falls below the range,
        // and 2500 belongs to user 8.
        List<JaundiceInfo> found = jaundice.findByTimeRange(1_500_000L, 3_000_999L);
        assertEquals(2, found.size());
        // Results come back in ascending time order.
        assertEquals("6.2", found.get(0).jaundiceValue);
        assertEquals("8.3", found.get(1).jaundiceValue);
    }

    @Test
    public void historyPagesNewestFirstAndDeleteRemovesTheRow() {
        DaoHelperMinoTixData history = new DaoHelperMinoTixData(context);
        // Twelve rows for user 7, with times 1000 to 12000.
        for (int i = 1; i <= 12; i++) {
            MinoTixData data = new MinoTixData();
            data.user_id = 7;
            data.oxygenTimeTest = i * 1000L;
            history.insert(data);
        }
        // Pages hold ten rows, newest first: page 1 runs from 12000 down to 3000, and page 2 holds
        // 2000 and 1000.
        List<MinoTixData> first = history.getPage(1);
        assertEquals(10, first.size());
        assertEquals(12000L, first.get(0).oxygenTimeTest);
        List<MinoTixData> second = history.getPage(2);
        assertEquals(2, second.size());
        // A page past the end is null, not an empty list.
        assertNull(history.getPage(3));

        // delete returns the number of rows removed. Removing the row at 1000 leaves page 2 with
        // one row and getRecentData with 11.
        assertEquals(1, history.delete(second.get(1)));
        assertEquals(1, history.getPage(2).size());
        assertEquals(11, history.getRecentData().size());
    }
}
