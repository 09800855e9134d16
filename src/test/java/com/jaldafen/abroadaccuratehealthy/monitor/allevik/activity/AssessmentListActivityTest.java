/*
 * Seeds a report for the current user dated January nine years ago with score 77, then reaches it
 * through history tile 5's report list by confirming the year/month wheel at its first items. The
 * row opens the results screen. Its share leaves the picture's path in ShareSDK.lastShareParams,
 * and its exit closes the screen without any stop frame, since this results screen was not started
 * by a live assessment.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import cn.sharesdk.framework.ShareSDK;

/**
 * Job 5, the assessment's listeners: on the report list from history tile 5 the year/month wheel
 * moves the calendar and shows that day's report; its row opens the results, whose share sends the
 * report's picture to the platform and whose exit (not opened from a live assessment) only leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentListActivityTest {

    @Test
    public void pickedDaysReportSharedThenLeft() throws Exception {
        // A mobile of its own keeps other tests' reports out of this user's calendar, so the count
        // below is exactly 1.
        PelvicHome pf = new PelvicHome("13800004034");
        AllevikMainActivity_ home = pf.open();
        AllevikReport old = new AllevikReport();
        old.user_id = UserSession.getInstance().getUid();
        // 10:00 on 1 January of the current year minus nine, the day the wheel's first items
        // select.
        old.StartTime = PelvicHome.januaryNineYearsAgo();
        old.AssessmentResults = 77;
        new DaoHelperAllevikReport(pf.app).insert(old);
        home.bottomBar.getChildAt(1).performClick();
        assertTrue(BleDeviceStandIn.await(() -> home.historyFragment.getView() != null));
        home.historyFragment.mode5Layout.performClick();
        AssessmentListActivity_ list = Robolectric.buildActivity(AssessmentListActivity_.class, PelvicHome.next(home)).setup().get();
        // Confirming the wheel moves the calendar to that month and shows the day's report in
        // listView.
        PelvicHome.pickJanuaryNineYearsAgo(list.dateText);
        assertEquals(View.VISIBLE, list.listView.getVisibility());
        assertEquals(1, list.adapter.getCount());

        list.listView.performItemClick(null, 0, 0);
        Intent shown = PelvicHome.next(list);
        assertEquals(old.id, ((AllevikReport) shown.getParcelableExtra("mAllevikReport")).id);
        AssessmentResultsActivity_ results = Robolectric.buildActivity(AssessmentResultsActivity_.class, shown).setup().get();
        // The score field shows AssessmentResults as text.
        assertEquals("77", results.scoreText.getText().toString());
        results.rightView.performClick();
        assertTrue(results.shareDialog.isShowing());
        // Toast and share parameters are reset, so the checks below see only this share.
        ShadowToast.reset();
        ShareSDK.lastShareParams = null;
        results.shareDialog.findViewById(R.id.tv_wechat).performClick();
        // The image path is set once the picture is written; the file must be non-empty, and no
        // toast may have been shown.
        assertTrue(BleDeviceStandIn.await(() -> ShareSDK.lastShareParams != null && ShareSDK.lastShareParams.getImagePath() != null));
        assertTrue(new File(ShareSDK.lastShareParams.getImagePath()).length() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(results.shareDialog.isShowing());

        pf.trainer.written.clear();
        results.findViewById(R.id.tv_exit).performClick();
        assertTrue(results.isFinishing());
        // Idles the main looper for 500 ms so that any delayed stop frame would already be written
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(pf.stopSent());
    }
}
