/*
 * Handles a choice in the history screen's device-switch popup menu. If the stored device status
 * is 0, switching is refused with a toast. Otherwise the listener builds an intent for the screen
 * matching the chosen item and sets any extra that screen takes. It then starts that screen and
 * finishes the current activity. An item with no matching screen does nothing.
 */
package app.monitor.sleep.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import com.jaldafen.abroadaccuratehealthy.MainActivity_;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.BabyMadeO2MainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.VallaDorMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepHistoryFragment;

import app.ble.core.ConfigPrefs;

public class SleepHistoryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SleepHistoryFragment fragment;

    public SleepHistoryMenuListener(SleepHistoryFragment sleepHistoryFragment) {
        fragment = sleepHistoryFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Device_statu is read from ConfigPrefs. A value of 0 blocks switching, as the toast below
        // says.
        int status = ConfigPrefs.getInt2(fragment.activity,
                "Device_statu");
        if (status == 0) {
            app.ui.toast.ToastUtil.show("连接中，不能切换设备");
            // Returning false leaves the menu event unconsumed.
            return false;
        }
        // The shared ActivityIntentBuilder type lets a single start call below serve every case.
        ActivityIntentBuilder<?> intent;
        switch (item.getItemId()) {
            case R.id.baby_made_O2: // 母婴血氧
                intent = new BabyMadeO2MainActivity_.IntentBuilder_(fragment.getActivity());
                break;
            case R.id.baby_sleep_watch: // 婴儿睡眠
                intent = new VallaDorMainActivity_.IntentBuilder_(fragment.getActivity());
                break;
            case R.id.it_fhr_name: { // 胎心仪
                // The fetal heart, oxygen and high-altitude oxygen screens each get one extra set
                // on their builder before starting.
                FetalHeartMainActivity_.IntentBuilder_ fetalHeartIntent =
                        new FetalHeartMainActivity_.IntentBuilder_(fragment.getActivity());
                intent = fetalHeartIntent;
                fetalHeartIntent.from(0);
                break;
            }
            case R.id.it_oxygen_name: { // 血氧
                MainActivity_.IntentBuilder_ oxygenIntent = new MainActivity_.IntentBuilder_(fragment.getActivity());
                intent = oxygenIntent;
                oxygenIntent.withFrom(0);
                break;
            }
            case R.id.it_high_oxygen_name: { // 高原血氧
                ZenleRenMainActivity_.IntentBuilder_ zenleRenIntent =
                        new ZenleRenMainActivity_.IntentBuilder_(fragment.getActivity());
                intent = zenleRenIntent;
                zenleRenIntent.setMonitor(false);
                break;
            }
            case R.id.pelvic_floor_name: // 盆腔
                intent = new AllevikMainActivity_.IntentBuilder_(fragment.getActivity());
                break;
            default:
                // An unknown item id returns without starting anything or finishing this activity.
                return false;
        }
        intent.start();
        // Finishing after start replaces this screen, so back does not return to it.
        fragment.getActivity().finish();
        // Returns false even after switching, so the event is reported as not consumed.
        return false;
    }
}
