package app.ble.ui;

import android.view.MenuInflater;
import android.view.View;

import c.b.h.c0;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;

public class HistoryMenuClickListener implements View.OnClickListener {
    public final BabyMadeO2HistoryFragment fragment;
    public HistoryMenuClickListener(BabyMadeO2HistoryFragment fragment) {this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        // Each tap builds a new c0 from t() and the tapped view, with its own listener.
        c.b.h.c0 m = new c0(fragment.t(), v, 0);
        MenuInflater f = m.a();
        f.inflate(R.menu.main_jiahao6, m.b);
        // m.d is set before m.b() so the listener is in place when it runs.
        m.d = new BabyMadeO2MenuListener(fragment);
        m.b();
    }
}
