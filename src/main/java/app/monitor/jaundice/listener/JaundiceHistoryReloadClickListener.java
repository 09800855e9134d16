/*
 * Click handler that reloads the jaundice history from its first page.
 */
package app.monitor.jaundice.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceHistoryFragment;

public class JaundiceHistoryReloadClickListener implements View.OnClickListener {
    public final JaundiceHistoryFragment fragment;

    public JaundiceHistoryReloadClickListener(JaundiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JaundiceHistoryFragment jaundiceHistoryFragment = this.fragment;
        // Resets the page to 1 like pull-to-refresh does, but leaves the load-more setting
        // unchanged.
        jaundiceHistoryFragment.page = 1;
        jaundiceHistoryFragment.loadPage();
    }
}
