/*
 * Click handler in the jaundice history screen. It sends the fragment's rawBytes to the device
 * through the host activity's dataStore.
 */
package app.monitor.jaundice.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceHistoryFragment;

public class JaundiceHistoryClickListener implements View.OnClickListener {
    public final JaundiceHistoryFragment fragment;

    public JaundiceHistoryClickListener(JaundiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The fragment's activity field must be set before the first click, or this line throws
        // NullPointerException.
        this.fragment.activity.dataStore.sendCommand(this.fragment.rawBytes);
    }
}
