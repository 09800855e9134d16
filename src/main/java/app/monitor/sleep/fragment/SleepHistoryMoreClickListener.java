package app.monitor.sleep.fragment;

import android.view.MenuInflater;
import android.view.View;

import c.b.h.c0;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepHistoryFragment;

public class SleepHistoryMoreClickListener implements View.OnClickListener {

    public final SleepHistoryFragment fragment;

    public SleepHistoryMoreClickListener(SleepHistoryFragment sleepHistoryFragment) {
        fragment = sleepHistoryFragment;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored on the clicked view, and its listener is set before it is shown.
        c0 popup = new c0(fragment.t(), v, 0);
        MenuInflater inflater = popup.a();
        inflater.inflate(R.menu.main_jiahao, popup.b);
        popup.d = new SleepHistoryMenuListener(fragment);
        // 显示菜单项
        popup.b();
    }

}
