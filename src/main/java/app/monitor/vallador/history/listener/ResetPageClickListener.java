/*
 * Reloads the history list from its first page when the attached view is clicked, which is the
 * same reset that pull-to-refresh and a new spinner choice perform.
 */
package app.monitor.vallador.history.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;

//设置默认页码
public class ResetPageClickListener implements View.OnClickListener {
    public final VallaDorHistoryFragment fragment;

    public ResetPageClickListener(VallaDorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageIndex = 1;
        fragment.loadRecordsForSelectedType();
    }
}
