/*
 * Handles a choice in the newer history screen's device-switch menu, which offers six devices. A
 * stored Device_statu of 0 blocks switching and shows a toast. Any other value starts the chosen
 * device's main activity through its generated intent builder and then finishes the host activity.
 * Ids outside the six cases return false at once and leave the screen open, and the handled paths
 * return false as well.
 */
package app.allevik.treatment.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;

import com.jaldafen.abroadaccuratehealthy.MainActivity_;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.BabyMadeO2MainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.VallaDorMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment.AllevikHistoryFragmentNew;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepMainActivity_;

public class NewHistoryMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final AllevikHistoryFragmentNew fragment;

    public NewHistoryMenuItemClickListener(AllevikHistoryFragmentNew fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Reads the shared status that MoniterStopClickListener sets to 8 on stop; only the value
        // 0 prevents switching here.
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
                    // withFrom(0) here and from(0) below pass the same origin value 0 to the
                    // oximeter and fetal heart screens.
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
                case R.id.baby_made_O2: {
                    // 呼吸仪
                    new BabyMadeO2MainActivity_.IntentBuilder_(fragment.getActivity())
                            .start();
                    break;
                }
                case R.id.it_high_oxygen_name:{
                    //高血氧
                    new ZenleRenMainActivity_.IntentBuilder_(fragment.getActivity())
                        .setMonitor(false)
                        .start();
                    break;
                }
                //睡眠手表
                case R.id.it_sleep_watch_name:{
                    new SleepMainActivity_.IntentBuilder_(fragment.getActivity())
                            .start();
                    break;
                }

                default:
                    return false;
            }
            // Runs only when one of the six cases matched, so the launched device screen replaces
            // this one.
            fragment.getActivity().finish();
        }

        return false;
    }
}
