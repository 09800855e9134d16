/*
 * Handles picks from a popup menu on the history screen. Each known item starts another device's
 * main activity and then finishes the current activity, so the history screen is not left behind.
 * The stored "Device_statu" value is checked first; when it reads 0, a toast is shown and nothing
 * is started. Every path returns false.
 */
package app.ble.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.jaldafen.abroadaccuratehealthy.MainActivity_;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.VallaDorMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepMainActivity_;

import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;

public class BabyMadeO2MenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the Context for the intent builders and the activity that is finished after a
     * launch.
     */
    public final BabyMadeO2HistoryFragment historyFragment;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Switching device is not allowed while a connection is in progress
        if (ConfigPrefs.getInt2(historyFragment.activity, "Device_statu") == 0) {
            ToastUtil.show("连接中，不能切换设备");
            return false;
        }
        // Each case only starts an activity. The finish call after the switch is shared, so a new
        // case needs no cleanup of its own.
        switch (menuItem.getItemId()) {
            case R.id.it_sleep_watch_name:
                new SleepMainActivity_.IntentBuilder_(historyFragment.activity).start();
                break;
            case R.id.it_high_oxygen_name:
                new ZenleRenMainActivity_.IntentBuilder_(historyFragment.getActivity()).setMonitor(false).start();
                break;
            case R.id.it_fhr_name:
                new FetalHeartMainActivity_.IntentBuilder_(historyFragment.activity).from(0).start();
                break;
            case R.id.it_oxygen_name:
                new MainActivity_.IntentBuilder_(historyFragment.getActivity()).withFrom(0).start();
                break;
            case R.id.pelvic_floor_name:
                new AllevikMainActivity_.IntentBuilder_(historyFragment.getActivity()).start();
                break;
            case R.id.baby_sleep_watch:
                new VallaDorMainActivity_.IntentBuilder_(historyFragment.getActivity()).start();
                break;
            default:
                // An unknown id returns early, so the current activity is not finished.
                return false;
        }

        // Reached only after a launch.
        historyFragment.getActivity().finish();
        return false;
    }

    public BabyMadeO2MenuListener(BabyMadeO2HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }
}
