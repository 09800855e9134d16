package app.monitor.vallador.history.listener;

import android.view.View;

import app.widget.spinner.SpinnerItemMarker;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.widget.NiceSpinner;

/**
 * Marks a history fragment as a spinner item and keeps the fragment reference it was given.
 * A new spinner choice reloads the records of that type.
 */
public class FragmentHolder implements SpinnerItemMarker {
    public final VallaDorHistoryFragment fragment;

    public FragmentHolder(VallaDorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        fragment.pageIndex = 1;
        fragment.loadRecordsForSelectedType();
    }
}
