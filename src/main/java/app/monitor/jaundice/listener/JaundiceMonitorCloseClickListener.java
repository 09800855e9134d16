/*
 * Close handler for the jaundice monitor. It releases the device service and then finishes the
 * host activity.
 */
package app.monitor.jaundice.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceMoniterFragment;

public class JaundiceMonitorCloseClickListener implements View.OnClickListener {
    public final JaundiceMoniterFragment fragment;

    public JaundiceMonitorCloseClickListener(JaundiceMoniterFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The service is released before finish, so it is let go even though the screen is
        // closing.
        this.fragment.deviceManager.releaseService();
        // getActivity() returns null once the fragment is detached, which would make finish()
        // throw.
        this.fragment.getActivity().finish();
    }
}
