/*
 * Retry tap handler that resets the report list to its first page and downloads it again.
 */
package app.monitor.sleep.fragment;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.DailyReporFragment;

/**
 * 点击刷新的事件监听
 */
public class DailyReportReloadListener implements View.OnClickListener {
    public final DailyReporFragment fragment;

    public DailyReportReloadListener(DailyReporFragment dailyReporFragment) {
        fragment = dailyReporFragment;
    }

    @Override
    public void onClick(View v) {
        // Unlike pull-to-refresh, this leaves the load-more setting as it is.
        fragment.pageIndex = 1;
        fragment.downloadData();
    }
}
