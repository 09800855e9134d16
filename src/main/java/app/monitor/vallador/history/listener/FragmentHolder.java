package app.monitor.vallador.history.listener;

import app.widget.spinner.SpinnerItemMarker;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;

/**
 * Marks a history fragment as a spinner item and keeps the fragment reference it was given.
 */
public class FragmentHolder implements SpinnerItemMarker {
    public final VallaDorHistoryFragment fragment;

    public FragmentHolder(VallaDorHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
