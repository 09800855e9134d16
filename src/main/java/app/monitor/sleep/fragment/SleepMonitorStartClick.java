/*
 * Click handler that delegates straight to the sleep monitor fragment's syncDeviceTime; whatever
 * the button starts is decided there.
 */
package app.monitor.sleep.fragment;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepMoniterFragment;

public class SleepMonitorStartClick implements View.OnClickListener{

    public final SleepMoniterFragment fragment;

    public SleepMonitorStartClick(SleepMoniterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.syncDeviceTime();
    }
}
