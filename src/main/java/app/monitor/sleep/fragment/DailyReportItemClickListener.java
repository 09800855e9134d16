/*
 * Handles a tap on a daily report row. It marks the tapped SleepInfo as read, saves that change
 * through the fragment's DAO helper, then opens the daily report screen with the record attached.
 */
package app.monitor.sleep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.DailyReportActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.DailyReporFragment;

/**
 * 列表中item 的单击事件回调
 */
public class DailyReportItemClickListener implements AdapterView.OnItemClickListener {
    public final DailyReporFragment fragment;

    public DailyReportItemClickListener(DailyReporFragment dailyReporFragment) {
        fragment = dailyReporFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SleepInfo info = (SleepInfo) parent.getItemAtPosition(position);
        // The read flag is a string. It is set before the save so the stored row carries it.
        info.isRead = "1";
        fragment.daoHelper.updateSleepInfo(info);
        SleepMainActivity mainActivity = fragment.mainActivity;
        DailyReportActivity_.IntentBuilder_ intent = new DailyReportActivity_.IntentBuilder_(mainActivity);
        // The record goes in under the key "mSleepInfo", so SleepInfo has to be a type an Intent
        // extra can hold.
        intent.get().putExtra("mSleepInfo", info);
        intent.start();
    }
}
