/*
 * Handles the device-switch popup menu of the history screen. While the stored Device_statu
 * preference is 0, a choice is refused with a toast. Otherwise each listed menu id starts the
 * matching device module's main activity and then finishes the current activity. Menu ids that are
 * not listed fall through the switch and do nothing. The method returns false in every path.
 */
package app.monitor.vallador.history.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.jaldafen.abroadaccuratehealthy.MainActivity_;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.BabyMadeO2MainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepMainActivity_;

import app.ble.core.ConfigPrefs;

import app.ui.toast.ToastUtil;

public class MenuItemSelectListener implements PopupMenu.OnMenuItemClickListener {
    public final VallaDorHistoryFragment fragment;

    public MenuItemSelectListener(VallaDorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // ConfigPrefs.getInt2 reads the connection state that StopMonitorClickListener sets to 8
        // after disconnecting; any value other than 0 allows switching.
        int Device_statu = ConfigPrefs.getInt2(fragment.activity, "Device_statu");
        if (Device_statu == 0) {
            ToastUtil.show("连接中，不能切换设备");
            // Nothing is started on this path; the user only sees the toast.
            return false;
        } else {
            switch (item.getItemId()) {
                // The oxygen entry goes to MainActivity_ with withFrom(0), the fetal heart entry
                // passes from(0) and the plateau oxygen entry passes setMonitor(false), while the
                // other three entries pass no extras.
                case R.id.it_oxygen_name:
                    //血氧
                    MainActivity_.IntentBuilder_ intentBuilder = new MainActivity_.IntentBuilder_(fragment.getActivity()).withFrom(0);
                    intentBuilder.start();
                    // finish() comes after start(), so the new module is launched before this
                    // activity closes.
                    fragment.getActivity().finish();
                    break;
                case R.id.it_fhr_name:
                    //胎心
                    FetalHeartMainActivity_.IntentBuilder_ intentBuilder1 = new FetalHeartMainActivity_.IntentBuilder_(fragment.activity).from(0);
                    intentBuilder1.start();
                    fragment.getActivity().finish();
                    break;
                case R.id.it_high_oxygen_name:
                    //高原血氧
                    ZenleRenMainActivity_.IntentBuilder_ intentBuilder2 = new ZenleRenMainActivity_.IntentBuilder_(fragment.getActivity()).setMonitor(false);
                    intentBuilder2.start();
                    fragment.getActivity().finish();
                    break;
                case R.id.baby_made_O2:
                    BabyMadeO2MainActivity_.IntentBuilder_ intentBuilder5 = new BabyMadeO2MainActivity_.IntentBuilder_(fragment.getActivity());
                    intentBuilder5.start();
                    fragment.getActivity().finish();
                    break;
                case R.id.it_sleep_watch_name:
                    //睡眠
                    SleepMainActivity_.IntentBuilder_ intentBuilder3 = new SleepMainActivity_.IntentBuilder_(fragment.activity);
                    intentBuilder3.start();
                    fragment.getActivity().finish();
                    break;
                case R.id.pelvic_floor_name:
                    //盆底
                    AllevikMainActivity_.IntentBuilder_ intentBuilder4 = new AllevikMainActivity_.IntentBuilder_(fragment.getActivity());
                    intentBuilder4.start();
                    fragment.getActivity().finish();

                    break;

            }
        }
        // This line is also reached after a successful switch, so the click is reported as not
        // consumed in that case too.
        return false;
    }
}
