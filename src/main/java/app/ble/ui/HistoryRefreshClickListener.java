/*
 * Reloads the history list from its first page on a tap, by resetting pageIndex to 1 before
 * loadRecords reads it.
 */
package app.ble.ui;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;

public class HistoryRefreshClickListener implements View.OnClickListener {
    public final BabyMadeO2HistoryFragment fragment;
    public HistoryRefreshClickListener(BabyMadeO2HistoryFragment fragment) {this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        fragment.pageIndex = 1;
        fragment.loadRecords();
    }
}
