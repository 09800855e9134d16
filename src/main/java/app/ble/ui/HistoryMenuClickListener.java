package app.ble.ui;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;

public class HistoryMenuClickListener implements View.OnClickListener {
    public final BabyMadeO2HistoryFragment fragment;
    public HistoryMenuClickListener(BabyMadeO2HistoryFragment fragment) {this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        // Each tap builds a new PopupMenu from getActivity() and the tapped view, with its own listener.
        PopupMenu m = new PopupMenu(fragment.getActivity(), v, 0);
        MenuInflater f = m.getMenuInflater();
        f.inflate(R.menu.main_jiahao6, m.getMenu());
        // The listener is set before show() so the listener is in place when it runs.
        m.setOnMenuItemClickListener(new BabyMadeO2MenuListener(fragment));
        m.show();
    }
}
