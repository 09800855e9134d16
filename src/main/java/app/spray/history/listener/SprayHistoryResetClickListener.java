/*
 * Reloads spray history from page 1. Unlike a pull-to-refresh, it leaves the load-more setting
 * unchanged.
 */
package app.spray.history.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment.SprayHistoryFragment;

public class SprayHistoryResetClickListener implements View.OnClickListener {

    public final SprayHistoryFragment fragment;

    public SprayHistoryResetClickListener(SprayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.page = 1;
        fragment.loadHistory();
    }
}
