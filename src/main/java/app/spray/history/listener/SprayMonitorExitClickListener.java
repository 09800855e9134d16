/*
 * Leaves the spray monitor by disconnecting its device manager first and then finishing the host
 * activity.
 */
package app.spray.history.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment.SprayMoniterFragment;

public class SprayMonitorExitClickListener implements View.OnClickListener {

    public final SprayMoniterFragment moniterFragment;

    public SprayMonitorExitClickListener(SprayMoniterFragment moniterFragment) {
        this.moniterFragment = moniterFragment;
    }

    @Override
    public void onClick(View view) {
        moniterFragment.deviceManager.disconnectDevice();
        moniterFragment.getActivity().finish();
    }
}
