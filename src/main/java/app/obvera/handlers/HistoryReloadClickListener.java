/*
 * Reloads the history list from the first page by resetting fragment.page to 1 and calling
 * loadData. Unlike the pull refresh, it does not re-enable load-more.
 */
package app.obvera.handlers;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.MinoTixHistoryFragment;

public class HistoryReloadClickListener implements View.OnClickListener
{
    public final MinoTixHistoryFragment fragment;

    public HistoryReloadClickListener(MinoTixHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.page = 1;
        fragment.loadData();
    }
}
