/*
 * Handles a choice in the history screen's device-switch menu. While the stored Device_statu value
 * is 0 it only shows a toast and starts nothing. Otherwise it launches the chosen device's main
 * activity through its generated builder and then finishes the host activity. The method returns
 * false on every path.
 */
package app.allevik.treatment.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;

import com.jaldafen.abroadaccuratehealthy.MainActivity_;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.VallaDorMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.AllevikHistoryFragment;

public class HistoryMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final AllevikHistoryFragment fragment;

    public HistoryMenuItemClickListener(AllevikHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only a status of 0 blocks switching; any other value lets the switch go ahead, including
        // 8, which MoniterStopClickListener writes when stopping.
        if (ConfigPrefs.getInt2(
                fragment.activity,
                "Device_statu")
                == 0) {
            // 设备连接中，提示不能切换设备
            String words = "连接中，不能切换设备";
            ToastUtil.show(words);
        } else {
            switch (item.getItemId()) {
                case R.id.it_oxygen_name:    // 血氧仪
                    new MainActivity_.IntentBuilder_(fragment.getActivity())
                            .withFrom(0)
                            .start();
                    break;

                case R.id.it_fhr_name: {
                    // 胎心仪
                    new FetalHeartMainActivity_.IntentBuilder_(fragment.activity)
                            .from(0)
                            .start();
                    break;
                }
                case R.id.baby_sleep_watch: {
                    // 睡眠仪

                    new VallaDorMainActivity_.IntentBuilder_(fragment.getActivity())
                            .start();
                    break;
                }
                // An id other than the three handled entries returns before finish, so the current
                // screen stays open.
                default:
                    return false;
            }
            // Reached only after one of the three cases has started its activity, so the old
            // screen closes behind the new one.
            fragment.getActivity().finish();
        }

        return false;
    }
}
