/*
 * Opens a sleep report when a list row is tapped. The row's SleepInfo is marked read, written back
 * through the fragment's daoHelper, and then handed to the report activity.
 */
package app.monitor.sleep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepReportActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepReportFragment;

public class SleepReportItemClickListener implements AdapterView.OnItemClickListener {

    public final SleepReportFragment fragment;

    public SleepReportItemClickListener(SleepReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold SleepInfo items; any other item type throws ClassCastException
        // here.
        SleepInfo sleepInfo = (SleepInfo) parent.getItemAtPosition(position);
        sleepInfo.isRead = "1";
        // The database update is issued before the report activity is started.
        fragment.daoHelper.updateSleepInfo(sleepInfo);//更新已经查看过的，设置状态为1表示已经读取过。
        SleepReportActivity_.IntentBuilder_ builder_ = SleepReportActivity_.intent(fragment.mainActivity);
        builder_.sleepInfo(sleepInfo).start();
    }
}
