/*
 * Opens the device-switch popup menu anchored to the tapped view. It inflates main_jiahao into the
 * popup and routes choices to SleepHistoryMenuListener.
 */
package app.monitor.sleep.fragment;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepHistoryFragment;

public class SleepHistoryMoreClickListener implements View.OnClickListener {

    public final SleepHistoryFragment fragment;

    public SleepHistoryMoreClickListener(SleepHistoryFragment sleepHistoryFragment) {
        fragment = sleepHistoryFragment;
    }

    @Override
    public void onClick(View v) {
        // Gravity 0 is no gravity, so the popup takes its default placement next to the anchor.
        PopupMenu popup = new PopupMenu(fragment.getActivity(), v, 0);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main_jiahao, popup.getMenu());
        // Each tap creates a new popup and a new listener, both bound to the same fragment.
        popup.setOnMenuItemClickListener(new SleepHistoryMenuListener(fragment));
        // 显示菜单项
        popup.show();
    }

}
